package me.andpay.ti.lnk.transport;

public interface ChannelMessageHandler {

	void onMessage(Message message);

	void onError(Throwable e);

}
