/*
 * Shows a seconds countdown beside a spinning image and hides itself when done. startCountDown
 * makes the view visible, starts the rotate animation and posts a message that the Handler posts
 * again after each step. The text shows time, then time-1 and so on down to 1, then "start" for
 * 300 ms. After that the view is set GONE and timeout is called. The current value lives in time,
 * which the Handler lowers on each message.
 */
package me.andpay.facepp.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.facepp.R;

public class CountDownRotateBar extends LinearLayout {
    private TextView countDownTv;
    private ImageView rotateImg;
    private int time;
    private Context mContext;

    private CountDownHandler countDownHandler;
    private TimeoutCallback timeoutCallback;

    public CountDownRotateBar(Context context) {
        super(context);
        initView(context);
    }

    public CountDownRotateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownRotateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownRotateBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View countDown = LayoutInflater.from(context).inflate(R.layout.countdown_rotate_view, this, true);
        countDownTv = (TextView) countDown.findViewById(R.id.countdown_tv);
        rotateImg = (ImageView) countDown.findViewById(R.id.countdown_rotate_img);

        countDownHandler = new CountDownHandler();
    }

    /**
     * With time 3, "3" shows at once, "2" at 1 s, "1" at 2 s and "start" at 3 s; the view hides
     * and times out at 3.3 s. With time 0, "start" shows at once, and a negative time hides the
     * view on the first message.
     */
    public void startCountDown(int time) {
        this.time = time;
        setVisibility(VISIBLE);
        countDownHandler.sendEmptyMessage(0);
        Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        rotateImg.startAnimation(rotate);
    }

    private void setText(String text) {
        countDownTv.setText(text);
    }

    public void setTimeoutCallback(TimeoutCallback timeoutCallback) {
        this.timeoutCallback = timeoutCallback;
    }

    @SuppressLint("HandlerLeak")
    private class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Zero is the last step: it moves time below zero so that the next message, 300 ms
            // later, takes the finishing branch.
            if (time == 0) {
                time--;
                CountDownRotateBar.this.setText("start");
                this.sendEmptyMessageDelayed(0, 300);
            } else if (time < 0) {
                // The view is hidden before the callback, so the callback sees it already GONE.
                CountDownRotateBar.this.setVisibility(GONE);
                removeMessages(0);
                if (timeoutCallback != null) {
                    timeoutCallback.timeout();
                }
            } else {
                // The number is shown before time is lowered, so the value passed to
                // startCountDown appears first.
                CountDownRotateBar.this.setText(String.valueOf(time));
                time--;
                this.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    public interface TimeoutCallback {
        void timeout();
    }
}
