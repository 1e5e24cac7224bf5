/*
 * A compound widget for one detection prompt: it inflates a layout holding an image, a name label
 * and a CountDownProgressBar, and passes its setters through to those children. The countdown bar
 * is shown when startCountDown runs. Its circle color, text color and timeout callback are all set
 * through this view, so a host can drive the prompt and hear of the timeout without reaching into
 * the bar.
 */
package me.andpay.facepp.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.facepp.R;

public class ActionView extends LinearLayout {
    private ImageView actionImg;
    private TextView actionNameTv;
    private CountDownProgressBar countDownProgressBar;

    public ActionView(Context context) {
        super(context);
        initView(context);
    }

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true adds the layout's children to
     * this LinearLayout, and the returned view is this layout, so the lookups search those
     * children.
     */
    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.detect_action_view, this, true);
        actionImg = (ImageView)v.findViewById(R.id.action_img);
        actionNameTv = (TextView)v.findViewById(R.id.action_name_tv);

        countDownProgressBar = (CountDownProgressBar)v.findViewById(R.id.action_countdown_bar);
    }

    public void setActionImg(int actionImgRes) {
        actionImg.setImageResource(actionImgRes);
    }

    /**
     * An AnimationDrawable does not play just because it is set on the ImageView, so it is started
     * here; other drawables are only shown.
     */
    public void setActionImg(Drawable drawable) {
        actionImg.setImageDrawable(drawable);
        if(drawable instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable)drawable;
            ad.start();
        }
    }

    public void setActionName(String actionName) {
        actionNameTv.setText(actionName);
    }

    public void setActionNameColor(int actionNameColor) {
        actionNameTv.setTextColor(actionNameColor);
    }

    /**
     * count is in seconds. The bar is made visible before it starts and nothing in this class
     * hides it again.
     */
    public void startCountDown(int count) {
        countDownProgressBar.setVisibility(VISIBLE);
        countDownProgressBar.startCountDown(count);
    }

    public void setCountDownTextColor(int textColor) {
        countDownProgressBar.setTextColor(textColor);
    }

    public void setCountDownCircleColor(int circleColor) {
        countDownProgressBar.setCircleColor(circleColor);
    }

    /**
     * The callback is called by the bar when its seconds count has run down to zero.
     */
    public void setCountDownCallback(CountDownProgressBar.CountDownCallback countDownCallback) {
        countDownProgressBar.setCountDownCallback(countDownCallback);
    }
}
