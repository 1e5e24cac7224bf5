package me.andpay.ti.lnk.transport.wsock.client;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.andpay.ti.base.InterruptedRuntimeException;
import me.andpay.ti.lnk.locator.Address;
import me.andpay.ti.lnk.transport.Channel;
import me.andpay.ti.lnk.transport.ChannelMessageHandler;
import me.andpay.ti.lnk.transport.ClientTransport;
import me.andpay.ti.lnk.transport.Message;
import me.andpay.ti.lnk.transport.websock.common.MessageCodec;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.NetworkOpPhase;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.lnk.transport.wsock.client.light.LightWebSocket;
import me.andpay.ti.lnk.transport.wsock.client.light.LightWebSockClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Calls over one WebSocket connection per server address. Each channel has an id that the server
 * sends back with the reply, so many calls share the connection. Network errors of an address are
 * counted until a reply comes.
 */
public class WebSockClientTransport implements ClientTransport {

	public static final String CHANNEL_ID_PROPERTY = "ti-lnk.channel-id";

	private static final Logger LOG = LoggerFactory.getLogger(WebSockClientTransport.class);

	private LightWebSockClient lightWebSockClient;

	private long latency = 200;

	private AtomicInteger channelIds = new AtomicInteger();

	private Map<WebSockAddress, Connection> connections = new ConcurrentHashMap<WebSockAddress, Connection>();

	private Map<WebSockAddress, AtomicInteger> errorCounts = new ConcurrentHashMap<WebSockAddress, AtomicInteger>();

	public WebSockClientTransport(LightWebSockClient lightWebSockClient) {
		this.lightWebSockClient = lightWebSockClient;
	}

	private AtomicInteger errorCount(WebSockAddress address) {
		return errorCounts.computeIfAbsent(address, a -> new AtomicInteger());
	}

	private synchronized Connection getConnection(Address address) {
		WebSockAddress wsAddress = (WebSockAddress) address;
		Connection connection = connections.get(wsAddress);
		// a connection the client's stop closed is replaced before its close is reported
		if (connection == null || connection.socket.isClosed()) {
			connection = new Connection(wsAddress);
			try {
				connection.socket = lightWebSockClient.connect(wsAddress, connection);
			} catch (IOException e) {
				throw new NetworkErrorException(NetworkOpPhase.CONNECT, 0, "Fail to connect " + address + ".",
						errorCount(wsAddress).incrementAndGet(), e);
			}
			connections.put(wsAddress, connection);
		}
		return connection;
	}

	/**
	 * Connects ahead of the first call; when the server cannot be reached now, the first call
	 * tries again and reports the error.
	 */
	@Override
	public void connect(Address address) {
		try {
			getConnection(address);
		} catch (NetworkErrorException e) {
			LOG.warn("Fail to connect {}, the next call tries again.", address);
		}
	}

	/**
	 * New calls get a new connection; the old one closes once the calls still waiting on it are
	 * done, so one failed call does not fail the others.
	 */
	@Override
	public synchronized void disconnect(Address address) {
		Connection connection = connections.remove(address);
		if (connection != null) {
			connection.retired = true;
			connection.closeIfIdle();
		}
	}

	@Override
	public void reconnect(Address address) {
		disconnect(address);
		connect(address);
	}

	@Override
	public synchronized Channel open(Address address) {
		return new WebSockChannel(getConnection(address), Integer.toString(channelIds.incrementAndGet()));
	}

	@Override
	public long getLatency() {
		return latency;
	}

	private class Connection implements LightWebSocket.Listener {

		private WebSockAddress address;

		private LightWebSocket socket;

		private Map<String, WebSockChannel> channels = new ConcurrentHashMap<String, WebSockChannel>();

		private volatile boolean retired;

		Connection(WebSockAddress address) {
			this.address = address;
		}

		synchronized void closeIfIdle() {
			if (retired && channels.isEmpty()) {
				retired = false;
				socket.close();
			}
		}

		@Override
		public void onMessage(byte[] data) {
			Message message;
			try {
				message = MessageCodec.decode(data);
			} catch (IOException e) {
				LOG.error("Drop an unreadable message from {}.", address, e);
				return;
			}
			errorCount(address).set(0);
			WebSockChannel channel = channels.get(message.getProperty(CHANNEL_ID_PROPERTY));
			if (channel != null) {
				channel.deliver(message);
			}
		}

		@Override
		public void onClose(Throwable cause) {
			synchronized (WebSockClientTransport.this) {
				if (connections.get(address) == this) {
					connections.remove(address);
				}
			}
			int count = errorCount(address).incrementAndGet();
			for (WebSockChannel channel : channels.values()) {
				channel.deliver(new NetworkErrorException(NetworkOpPhase.READ_WRITE, 0,
						"Connection to " + address + " closed.", count, cause));
			}
		}
	}

	private class WebSockChannel implements Channel {

		private Connection connection;

		private String id;

		private BlockingQueue<Object> replies = new LinkedBlockingQueue<Object>();

		private volatile ChannelMessageHandler handler;

		WebSockChannel(Connection connection, String id) {
			this.connection = connection;
			this.id = id;
			connection.channels.put(id, this);
		}

		void deliver(Object reply) {
			ChannelMessageHandler h = handler;
			if (h == null) {
				replies.offer(reply);
			} else if (reply instanceof Message) {
				h.onMessage((Message) reply);
			} else {
				h.onError((Throwable) reply);
			}
		}

		@Override
		public void write(Message message) {
			message.setProperty(CHANNEL_ID_PROPERTY, id);
			try {
				connection.socket.send(MessageCodec.encode(message));
			} catch (IOException e) {
				throw new NetworkErrorException(NetworkOpPhase.READ_WRITE, 0, "Fail to send to " + connection.address + ".",
						errorCount(connection.address).incrementAndGet(), e);
			}
		}

		@Override
		public Message read(long timeout) {
			Object reply;
			try {
				reply = replies.poll(timeout, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				throw new InterruptedRuntimeException(e);
			}
			if (reply == null) {
				throw new WebSockTimeoutException(NetworkOpPhase.READ_WRITE, "No reply from " + connection.address
						+ " in " + timeout + " ms.", errorCount(connection.address).incrementAndGet());
			}
			if (reply instanceof RuntimeException) {
				throw (RuntimeException) reply;
			}
			return (Message) reply;
		}

		@Override
		public void registerHandler(ChannelMessageHandler handler) {
			this.handler = handler;
			for (Object reply = replies.poll(); reply != null; reply = replies.poll()) {
				deliver(reply);
			}
		}

		@Override
		public void close() {
			connection.channels.remove(id);
			connection.closeIfIdle();
		}
	}

}
