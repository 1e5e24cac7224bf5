package me.andpay.mobile.eventbus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs blocks on the main thread or on a background thread.
 */
public class AMDispatchTools {

	private static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

	private static Handler mainHandler;

	private AMDispatchTools() {
	}

	/**
	 * Posts the block to the main thread's queue; it runs later, even when called on the main
	 * thread.
	 */
	public static void dispatchToMain(final AMBlock block) {
		getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				block.invokeBlock();
			}
		});
	}

	/**
	 * Runs the block on a pooled background thread.
	 */
	public static void dispatchToBackground(final AMBlock block) {
		backgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				block.invokeBlock();
			}
		});
	}

	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
