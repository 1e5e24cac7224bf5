package me.andpay.ti.lnk.rpc.server;

public class NotFoundServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotFoundServiceException(String serviceId) {
		super("Not found the service, serviceId=[" + serviceId + "].");
	}

}
