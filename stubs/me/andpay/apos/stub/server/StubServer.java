// Stands in for the app's server: a small lnk server on loopback (WebSocket, JSON protocol) that
// serves the terminal API from in-memory service objects registered with register().
package me.andpay.apos.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ti.lnk.protocol.json.JsonProtocolFactory;
import me.andpay.ti.lnk.rpc.server.DefaultServerObjectRegistry;
import me.andpay.ti.lnk.transport.Message;
import me.andpay.ti.lnk.transport.websock.common.MessageCodec;
import me.andpay.ti.lnk.transport.websock.common.WebSockFrame;
import me.andpay.ti.lnk.transport.wsock.client.light.LightWebSockClient;

/**
 * Register a service: StubServer.register(SomeService.class, impl). Start: StubServer.start(0)
 * (0 = a free port), then StubServer.pointAppAt(port) before the app reads its settings. From a
 * shell: java ... me.andpay.apos.stub.server.StubServer [port].
 */
public class StubServer {

	private static final JsonProtocolFactory PROTOCOL = new JsonProtocolFactory();

	private static final DefaultServerObjectRegistry REGISTRY = new DefaultServerObjectRegistry();

	private static final StubSessions SESSIONS = new StubSessions();

	private static ServerSocket serverSocket;

	private static ExecutorService workers;

	static {
		REGISTRY.setSessionFactory(SESSIONS);
		StubServices.registerAll();
	}

	public static <T> void register(Class<T> serviceInterface, T impl) {
		REGISTRY.registerServerObject(impl, serviceInterface);
	}

	/**
	 * The current caller's session attributes; a session is opened when the caller has none.
	 */
	public static Map<String, Object> session() {
		return SESSIONS.session();
	}

	/**
	 * Whether a caller's call is being served on this thread (else the server reads its own stores).
	 */
	public static boolean inCall() {
		return SESSIONS.inCall();
	}

	/**
	 * Ends the current caller's session; the client forgets its session id.
	 */
	public static void invalidateSession() {
		SESSIONS.invalidate();
	}

	/**
	 * The cookies the current caller sent.
	 */
	public static Map<String, String> cookies() {
		return SESSIONS.cookies();
	}

	/**
	 * Listens on 127.0.0.1; port 0 takes a free port. Returns the port. A running server is kept.
	 */
	public static synchronized int start(int port) throws IOException {
		if (serverSocket != null) {
			return serverSocket.getLocalPort();
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		REGISTRY.setServerInfo("stub-server@127.0.0.1:" + serverSocket.getLocalPort());
		workers = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server-worker");
			t.setDaemon(true);
			return t;
		});
		final ServerSocket listening = serverSocket;
		daemon("stub-server-accept", () -> {
			while (!listening.isClosed()) {
				try {
					final Socket socket = listening.accept();
					daemon("stub-server-conn", () -> serve(socket));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return serverSocket.getLocalPort();
	}

	/** The server's web pages, as the app's settings name them (web_host_url). */
	static synchronized String webHost() {
		return "http://127.0.0.1:" + (serverSocket == null ? 7380 : serverSocket.getLocalPort()) + "/web/";
	}

	public static synchronized void stop() throws IOException {
		if (serverSocket != null) {
			serverSocket.close();
			workers.shutdown();
			serverSocket = null;
		}
	}

	/**
	 * Points the app's settings (every URL on 127.0.0.1) at this port. Call it before the app reads
	 * them, e.g. before the application starts.
	 */
	public static void pointAppAt(int port) throws Exception {
		Class<?> util = Class.forName("me.andpay.timobileframework.util.PropertiesUtil");
		util.getMethod("getStringValue", String.class).invoke(null, "simple_ssl_url");
		Field field = util.getDeclaredField("pro");
		field.setAccessible(true);
		Properties props = (Properties) field.get(null);
		for (String key : props.stringPropertyNames()) {
			String value = props.getProperty(key);
			props.setProperty(key, value.replaceAll("//127\\.0\\.0\\.1:\\d+", "//127.0.0.1:" + port));
		}
	}

	private static void daemon(String name, Runnable task) {
		Thread t = new Thread(task, name);
		t.setDaemon(true);
		t.start();
	}

	private static void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			final OutputStream out = socket.getOutputStream();
			String requestLine = LightWebSockClient.readLine(in);
			Map<String, String> headers = new java.util.HashMap<String, String>();
			for (String line = LightWebSockClient.readLine(in); !line.isEmpty(); line = LightWebSockClient.readLine(in)) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
				}
			}
			String key = headers.get("sec-websocket-key");
			if (key == null && (StubUploads.serve(requestLine, headers, in, out) || StubDownloads.serve(requestLine, out))) {
				return;
			}
			if (key == null) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
					+ "Sec-WebSocket-Accept: " + LightWebSockClient.acceptKey(key) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			while (true) {
				WebSockFrame frame = WebSockFrame.read(in);
				if (frame.getOpcode() == WebSockFrame.OP_CLOSE) {
					send(out, WebSockFrame.OP_CLOSE, new byte[0]);
					return;
				} else if (frame.getOpcode() == WebSockFrame.OP_PING) {
					send(out, WebSockFrame.OP_PONG, frame.getPayload());
				} else if (frame.getOpcode() == WebSockFrame.OP_BINARY) {
					final Message request = MessageCodec.decode(frame.getPayload());
					workers.execute(() -> {
						Message reply = REGISTRY.process(request, PROTOCOL);
						for (Map.Entry<String, String> p : request.getProperties().entrySet()) {
							if (p.getKey().startsWith("ti-lnk.")) {
								reply.setProperty(p.getKey(), p.getValue());
							}
						}
						try {
							send(out, WebSockFrame.OP_BINARY, MessageCodec.encode(reply));
						} catch (IOException e) {
							// the client went away
						}
					});
				}
			}
		} catch (IOException e) {
			// connection ended
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static void send(OutputStream out, int opcode, byte[] payload) throws IOException {
		synchronized (out) {
			WebSockFrame.write(out, opcode, payload, false);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stub server listening on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}

}
