/*
 * Draws an arc that shrinks with progress, with a centered number, and runs a countdown with two
 * message kinds on one Handler. Message 0 lowers progress by one every 100 ms. Message 1 lowers
 * the seconds count every 1000 ms and redraws the text. Progress starts at ten times the count, so
 * the arc empties at about the time the seconds reach zero. When message 1 finds the count at
 * zero, it removes both messages and calls actionTimeOut. All state is read and changed on the
 * thread whose Looper the Handler was bound to when the view was built.
 */
package me.andpay.facepp.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import me.andpay.facepp.R;
import me.andpay.ti.util.StringUtil;

public class CountDownProgressBar extends View {
    private Paint circlePaint;
    private Paint textPaint;
    /**
     * 圆弧的绘制区域
     */
    private RectF oval;
    /**
     * Stroke width in pixels, also used as the inset of the arc's bounds from the circle.
     */
    private int strokeWidth;
    /**
     * 当前进度
     */
    private int progress = 100;
    /**
     * 最大进度
     */
    private int max = 100;
    /**
     * 记录进度条正在执行的倒计时值
     */
    private int count = 10;
    /**
     * 圆弧内部动态绘制的文字
     */
    private String mText;
    private DisplayMetrics mDisplayMetrics;
    /**
     * One handler serves both ticks; clearing both message kinds in startCountDown lets a restart
     * replace a running countdown instead of adding a second one.
     */
    private CountDownHandler countDownHandler;
    private CountDownCallback countDownCallback;

    public CountDownProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        strokeWidth = 7;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
        //设置默认颜色为绿色
        circlePaint.setColor(getResources().getColor(R.color.green));

        oval = new RectF();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.white));
        // Twenty scaled pixels, so the text follows the user's font size setting.
        textPaint.setTextSize(20 * mDisplayMetrics.scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);

        countDownHandler = new CountDownHandler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasWidth = canvas.getWidth();
        int canvasHeith = canvas.getHeight();

        // The radius is half the shorter side, and the bounds are inset by strokeWidth: a 100x80
        // canvas gives radius 40 and an oval from (17,7) to (83,73).
        int radius = canvasWidth < canvasHeith ? canvasWidth / 2 : canvasHeith / 2;
        oval.set(canvasWidth / 2 - radius + strokeWidth, canvasHeith / 2 - radius + strokeWidth
                , canvasWidth / 2 + radius - strokeWidth, canvasHeith / 2 + radius - strokeWidth);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps progress/max of a full
        // turn; 15 of 30 draws half a circle.
        canvas.drawArc(oval, -90, ((float)progress / max) * 360, false, circlePaint);

        if(StringUtil.isNotBlank(mText)) {
            // The baseline is moved by half of descent plus ascent, and ascent is negative, so the
            // glyphs sit centered on the canvas height.
            int centerY = (int) (canvasHeith / 2 - ((textPaint.descent() + textPaint.ascent()) / 2));
            canvas.drawText(mText, canvasWidth / 2, centerY, textPaint);
        }
    }

    /**
     * 开始倒数，进度从count * 10开始递减
     * @param count 秒钟数
     */
    public void startCountDown(int count) {
        this.count = count;
        // Ten progress steps per second match the 100 ms progress tick. With count 3, max is 30,
        // and the text shows 2, 1 and 0 at 1.2 s, 2.2 s and 3.2 s. actionTimeOut runs at 4.2 s.
        this.max = count * 10;
        mText = String.valueOf(count);
        progress = max;
        countDownHandler.removeMessages(0);
        countDownHandler.removeMessages(1);
        // The first seconds tick comes at 1200 ms and the first progress step at 200 ms; after
        // that each repeats at its own interval.
        countDownHandler.sendEmptyMessageDelayed(1, 1200);
        countDownHandler.sendEmptyMessageDelayed(0, 200);
        invalidate();
    }

    /**
     * Does not invalidate, so the number shows at the next redraw. It also changes when a running
     * countdown will stop.
     */
    public void setCount(int count) {
        this.count = count;
        mText = String.valueOf(count);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        circlePaint.setColor(circleColor);
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setCountDownCallback(CountDownCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    @SuppressLint("HandlerLeak")
    private class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The progress tick keeps going for as long as count is not zero; it checks count,
                // not progress.
                case 0:
                    //当计时减完则移除所有任务
                    if (count == 0) {
                        removeMessages(0);
                        removeMessages(1);
                    } else {
                        progress--;
                        setProgress(progress);
                        sendEmptyMessageDelayed(0, 100);
                    }
                    break;

                case 1:
                    //当计时减完则移除所有任务
                    if (count == 0) {
                        removeMessages(1);
                        removeMessages(0);
                        if (countDownCallback != null) {
                            countDownCallback.actionTimeOut();
                        }
                    } else {
                        count--;
                        setText(String.valueOf(count));
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    }

    /**
     * 倒数结束回调
     */
    public interface CountDownCallback {
        /**
         * Called on the handler's thread, once per started countdown, when the seconds tick finds
         * count at zero.
         */
        void actionTimeOut();
    }
}
