package me.andpay.ti.lnk.transport;

public interface CloseIncomingEventHandler {

	void onClosed();

}
