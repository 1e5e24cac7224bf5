package me.andpay.ti.lnk.transport;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the first reply or error to the wrapped handler, and a ChannelReadTimeoutException when
 * nothing came within timeout ms. Only one of them is delivered; the channel is closed then.
 */
public class TimeAndOnceChannelMessageHandler implements ChannelMessageHandler {

	private final Channel channel;

	private final ChannelMessageHandler handler;

	private final AtomicBoolean done = new AtomicBoolean();

	private final TimerTask timeoutTask;

	public TimeAndOnceChannelMessageHandler(Channel channel, Timer timer, final long timeout,
			ChannelMessageHandler handler) {
		this.channel = channel;
		this.handler = handler;
		this.timeoutTask = new TimerTask() {
			@Override
			public void run() {
				onError(new ChannelReadTimeoutException("No reply in " + timeout + " ms."));
			}
		};
		timer.schedule(timeoutTask, timeout);
	}

	private boolean once() {
		if (!done.compareAndSet(false, true)) {
			return false;
		}
		timeoutTask.cancel();
		channel.close();
		return true;
	}

	@Override
	public void onMessage(Message message) {
		if (once()) {
			handler.onMessage(message);
		}
	}

	@Override
	public void onError(Throwable e) {
		if (once()) {
			handler.onError(e);
		}
	}

}
