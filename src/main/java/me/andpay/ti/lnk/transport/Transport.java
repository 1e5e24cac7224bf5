package me.andpay.ti.lnk.transport;

public interface Transport {

	String getTransportId();

	ClientTransport getClientTransport();

	ServerTransport getServerTransport();

	void start();

	void stop();

}
