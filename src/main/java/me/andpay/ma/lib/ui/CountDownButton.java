/*
 * A Button that counts down in whole seconds and then shows a retry label. startCountDown shows
 * the starting value at once. A java.util.Timer thread then decrements time every second and sends
 * a message to a Handler created on the calling thread, which rewrites the text. The tick that
 * takes time below zero restores the retry text, re-enables the button, notifies the
 * OnTimeoutListener and cancels the timer. stopCountDown cancels early and resets the label
 * without notifying the listener.
 */
package me.andpay.ma.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class CountDownButton extends Button {

	private String countDownText;
	
	private String recountDownText;
	
	private boolean countDownEnabled;
	
	/**
	 * The token in countDownText that is replaced by the remaining seconds; the default text when
	 * the attribute is unset is "$TIME$s".
	 */
	private final String TIME_PLACEHOLDER = "$TIME$";
	
	private int time;
	
	private Timer timer;
	
	private OnTimeoutListener onTimeoutListener;
	
	public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CountDownButton(Context context) {
		super(context);
		init(context, null, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton, defStyle, 0);
		
		countDownText = a.getString(R.styleable.CountDownButton_countDownText);
		recountDownText = a.getString(R.styleable.CountDownButton_recountDownText);
		countDownEnabled = a.getBoolean(R.styleable.CountDownButton_countDownEnabled, false);
		a.recycle();
		
		if (countDownText == null) {
			countDownText = TIME_PLACEHOLDER + "s";
		}
		
		if (recountDownText == null) {
			recountDownText = "重新获取";
		}
		
	}

	public void setOnTimeoutListener(OnTimeoutListener onTimeoutListener) {
		this.onTimeoutListener = onTimeoutListener;
	}

	/**
	 * With time 3 the button shows 3s at once, then 2s, 1s and 0s on successive one-second ticks.
	 * On the fourth tick time becomes -1 and the timeout branch runs. Any earlier timer is
	 * cancelled first so that countdown stops ticking.
	 */
	public void startCountDown(int time) {
		this.time = time;
		
		setText(countDownText.replace(TIME_PLACEHOLDER, Integer.toString(this.time)));
		// While the countdown runs, the enabled state comes from countDownEnabled, which defaults
		// to false and so disables the button.
		setEnabled(countDownEnabled);
		// The no-argument Handler binds to the current thread's Looper, so this method needs a
		// thread with a Looper, normally the UI thread, and all text updates run there.
		final Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					if (CountDownButton.this.time < 0) {
						setText(recountDownText);
						setEnabled(true);
						
						if (onTimeoutListener != null) {
							onTimeoutListener.onTimeout();
						}
					} else {
						setText(countDownText.replace(TIME_PLACEHOLDER, Integer.toString(CountDownButton.this.time)));
					}
				}
			}

		};
		
		if (timer != null) {
			timer.cancel();
		}
		final Timer countDownTimer = new Timer();
		timer = countDownTimer;
		TimerTask timerTask = new TimerTask() {
			
			@Override
			public void run() {
				CountDownButton.this.time--;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				
				if (CountDownButton.this.time < 0) {
					// Stops this task and its timer after the tick that pushes time below zero,
					// which is the tick that fires onTimeout.
					cancel();
					countDownTimer.cancel();
				}
			}
		};

		timer.schedule(timerTask, 1000, 1000);
	}
	
	public void stopCountDown() {
		if (timer != null) {
			timer.cancel();
			
			// post runs the reset on the UI thread. timer is not cleared, so calling this after a
			// natural timeout still resets the label.
			post(new Runnable() {

				@Override
				public void run() {
					setText(recountDownText);
					setEnabled(true);
				}
			});
		}
	}
	
	public interface OnTimeoutListener {
		
		public void onTimeout();
		
	}

}
