package me.andpay.timobileframework.bugsense;

/**
 * 交给 ThrowableHandler 的异常信息。alwaysThrows 为 true 表示异常在当前线程上分发，处理者不应再弹界面。
 */
public class ThrowableInfo {

	private Throwable ex;

	private boolean alwaysThrows;

	public ThrowableInfo(Throwable ex, boolean alwaysThrows) {
		this.ex = ex;
		this.alwaysThrows = alwaysThrows;
	}

	public Throwable getEx() {
		return ex;
	}

	public boolean isAlwaysThrows() {
		return alwaysThrows;
	}
}
