package me.andpay.ti.lnk.transport;

/**
 * One request/reply exchange with a server. A reply is either read (blocking) or handed to a
 * registered handler.
 */
public interface Channel {

	void write(Message message);

	/**
	 * Waits up to timeout ms for the reply.
	 */
	Message read(long timeout);

	void registerHandler(ChannelMessageHandler handler);

	void close();

}
