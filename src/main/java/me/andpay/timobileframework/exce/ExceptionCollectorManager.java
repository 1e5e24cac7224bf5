package me.andpay.timobileframework.exce;

/**
 * 全局的异常收集入口。没设收集器时异常只被丢弃。
 */
public class ExceptionCollectorManager {

	private static final ExceptionCollectorManager instance = new ExceptionCollectorManager();

	private volatile ExceptionCollector exceptionCollector;

	private ExceptionCollectorManager() {
	}

	public static ExceptionCollectorManager getInstance() {
		return instance;
	}

	public void setExceptionCollector(ExceptionCollector exceptionCollector) {
		this.exceptionCollector = exceptionCollector;
	}

	public void collectException(Throwable ex, Object context) {
		ExceptionCollector collector = this.exceptionCollector;
		if (collector != null) {
			collector.collectException(ex, context);
		}
	}
}
