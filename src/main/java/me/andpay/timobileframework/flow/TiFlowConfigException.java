package me.andpay.timobileframework.flow;

/**
 * 流程或映射配置读不到、写错时抛出
 */
public class TiFlowConfigException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TiFlowConfigException(String message) {
		super(message);
	}

	public TiFlowConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
