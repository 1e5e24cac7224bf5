package me.andpay.timobileframework.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;

import me.andpay.timobileframework.util.LogUtil;

/**
 * 调试用的窗口服务：在本机回环地址 4939 端口上回答窗口列表（LIST）与当前焦点窗口（GET_FOCUS），
 * 供视图层级工具连接。只在调试包里使用。
 */
public class ViewServer implements Runnable {

	private static final String TAG = ViewServer.class.getName();

	private static final int VIEW_SERVER_PORT = 4939;

	private static ViewServer instance;

	private final Map<View, String> windows = new LinkedHashMap<View, String>();

	private View focusedWindow;

	private ServerSocket server;

	private ViewServer() {
	}

	/**
	 * The one server of the process, started on first use.
	 */
	public static synchronized ViewServer get(Context context) {
		if (instance == null) {
			instance = new ViewServer();
			instance.start();
		}
		return instance;
	}

	public void addWindow(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		synchronized (windows) {
			windows.put(decorView, activity.getClass().getName());
		}
	}

	public void removeWindow(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		synchronized (windows) {
			windows.remove(decorView);
			if (focusedWindow == decorView) {
				focusedWindow = null;
			}
		}
	}

	public void setFocusedWindow(Activity activity) {
		synchronized (windows) {
			focusedWindow = activity.getWindow().getDecorView();
		}
	}

	private void start() {
		try {
			server = new ServerSocket(VIEW_SERVER_PORT, 10, InetAddress.getByName("127.0.0.1"));
			Thread thread = new Thread(this, "ViewServer");
			thread.setDaemon(true);
			thread.start();
		} catch (IOException e) {
			LogUtil.w(TAG, "view server not started: " + e.getMessage());
		}
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				try {
					answer(client);
				} finally {
					client.close();
				}
			} catch (IOException e) {
				LogUtil.w(TAG, "view server connection failed: " + e.getMessage());
			}
		}
	}

	private void answer(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()), 1024);
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream()), 8 * 1024);
		String command = in.readLine();
		synchronized (windows) {
			if ("LIST".equalsIgnoreCase(command)) {
				for (Map.Entry<View, String> entry : windows.entrySet()) {
					writeWindow(out, entry.getKey(), entry.getValue());
				}
				out.write("DONE.\n");
			} else if ("GET_FOCUS".equalsIgnoreCase(command)) {
				if (focusedWindow != null) {
					writeWindow(out, focusedWindow, windows.get(focusedWindow));
				} else {
					out.write("\n");
				}
			}
		}
		out.flush();
	}

	private void writeWindow(BufferedWriter out, View view, String name) throws IOException {
		out.write(Integer.toHexString(System.identityHashCode(view)));
		out.write(' ');
		out.write(name);
		out.write('\n');
	}
}
