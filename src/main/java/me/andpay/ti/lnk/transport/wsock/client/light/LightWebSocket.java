package me.andpay.ti.lnk.transport.wsock.client.light;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import me.andpay.ti.lnk.transport.websock.common.WebSockFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One open WebSocket connection of the light client. A daemon thread reads its frames and hands
 * data frames to the listener; pings are answered.
 */
public class LightWebSocket {

	private static final Logger LOG = LoggerFactory.getLogger(LightWebSocket.class);

	public interface Listener {

		void onMessage(byte[] data);

		/**
		 * The connection ended; cause is null when it was closed on purpose.
		 */
		void onClose(Throwable cause);

	}

	private final Socket socket;

	private final InputStream in;

	private final OutputStream out;

	private final Listener listener;

	private volatile boolean closed;

	LightWebSocket(Socket socket, InputStream in, Listener listener, String name) throws IOException {
		this.socket = socket;
		this.in = in;
		this.out = socket.getOutputStream();
		this.listener = listener;
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "LightWebSocket-" + name);
		reader.setDaemon(true);
		reader.start();
	}

	private void readLoop() {
		Throwable cause = null;
		try {
			while (!closed) {
				WebSockFrame frame = WebSockFrame.read(in);
				switch (frame.getOpcode()) {
				case WebSockFrame.OP_PING:
					sendFrame(WebSockFrame.OP_PONG, frame.getPayload());
					break;
				case WebSockFrame.OP_PONG:
					break;
				case WebSockFrame.OP_CLOSE:
					cause = closed ? null : new EOFException("Closed by server.");
					closed = true;
					break;
				default:
					listener.onMessage(frame.getPayload());
				}
			}
		} catch (IOException e) {
			cause = closed ? null : e;
		} catch (RuntimeException e) {
			LOG.error("WebSocket listener meet error.", e);
			cause = e;
		}
		closeSocket();
		listener.onClose(cause);
	}

	private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
		WebSockFrame.write(out, opcode, payload, true);
	}

	public void send(byte[] data) throws IOException {
		if (closed) {
			throw new IOException("WebSocket is closed.");
		}
		sendFrame(WebSockFrame.OP_BINARY, data);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		if (closed) {
			return;
		}
		closed = true;
		try {
			sendFrame(WebSockFrame.OP_CLOSE, new byte[0]);
		} catch (IOException e) {
			// the socket is closed below anyway
		}
		closeSocket();
	}

	private void closeSocket() {
		try {
			socket.close();
		} catch (IOException e) {
			// nothing left to release
		}
	}

}
