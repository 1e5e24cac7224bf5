package me.andpay.apos.cmview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that counts down: while it counts it is disabled and shows the seconds left ("59s");
 * at zero the OnTimeoutListener is told and the caller sets the text and enables it again.
 */
public class TiTimeButton extends Button {

	public interface OnTimeoutListener {
		void onTimeout();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	private OnTimeoutListener onTimeoutListener;

	private int secondsLeft;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			secondsLeft--;
			if (secondsLeft <= 0) {
				if (onTimeoutListener != null) {
					onTimeoutListener.onTimeout();
				}
				return;
			}
			setText(secondsLeft + "s");
			handler.postDelayed(this, 1000);
		}
	};

	public TiTimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTimeoutListener(OnTimeoutListener onTimeoutListener) {
		this.onTimeoutListener = onTimeoutListener;
	}

	public void startTimer(int seconds) {
		handler.removeCallbacks(tick);
		secondsLeft = seconds;
		setEnabled(false);
		setText(secondsLeft + "s");
		handler.postDelayed(tick, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
