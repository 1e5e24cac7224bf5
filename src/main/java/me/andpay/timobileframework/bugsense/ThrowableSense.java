package me.andpay.timobileframework.bugsense;

import java.util.HashMap;
import java.util.Map;

import me.andpay.timobileframework.exce.ExceptionCollectorManager;

/**
 * 异常感知：在异常的 cause 链中查找指定类型；为线程装上收集未捕获异常的处理器。
 */
public class ThrowableSense {

	/**
	 * True when the throwable or one of its causes is an instance of the type.
	 */
	public static boolean isAssignThrowable(Throwable ex, Class<? extends Throwable> type) {
		return getAssignThrowable(ex, type) != null;
	}

	/**
	 * The first throwable of the type along the cause chain, or null.
	 */
	public static <T extends Throwable> T getAssignThrowable(Throwable ex, Class<T> type) {
		Throwable current = ex;
		while (current != null) {
			if (type.isInstance(current)) {
				return type.cast(current);
			}
			if (current.getCause() == current) {
				break;
			}
			current = current.getCause();
		}
		return null;
	}

	/**
	 * An uncaught throwable of the thread is handed to the exception collector, then to the
	 * handler the thread had before. Calling it again for the same thread adds nothing.
	 */
	public static void caughtThrowable(Thread thread) {
		Thread.UncaughtExceptionHandler current = thread.getUncaughtExceptionHandler();
		if (current instanceof CollectingHandler) {
			return;
		}
		thread.setUncaughtExceptionHandler(new CollectingHandler(current));
	}

	private static class CollectingHandler implements Thread.UncaughtExceptionHandler {

		private final Thread.UncaughtExceptionHandler previous;

		CollectingHandler(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread t, Throwable e) {
			Map<String, String> context = new HashMap<String, String>();
			context.put("thread", t.getName());
			ExceptionCollectorManager.getInstance().collectException(e, context);
			if (previous != null) {
				previous.uncaughtException(t, e);
			}
		}
	}
}
