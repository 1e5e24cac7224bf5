package me.andpay.ti.lnk.transport;

public interface ServerTransport {

	/**
	 * Stops taking requests; the handler is told when no more come in.
	 */
	void closeIncoming(CloseIncomingEventHandler handler);

}
