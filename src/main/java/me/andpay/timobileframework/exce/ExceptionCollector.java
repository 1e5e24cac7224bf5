package me.andpay.timobileframework.exce;

/**
 * 收集异常，如上报到统计平台。context 是发生异常时的请求（ActionRequest 或参数 Map）。
 */
public interface ExceptionCollector {

	void collectException(Throwable ex, Object context);
}
