package me.andpay.apos.common.callback;

/**
 * 业务异常测试结果
 */
public interface TestExceptionCallback {

	void handleException(Throwable e);
}
