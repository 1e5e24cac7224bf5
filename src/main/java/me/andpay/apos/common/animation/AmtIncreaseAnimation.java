/*
 * Animates a TextView from half of a fixed amount up to the full amount, formatting each frame as
 * currency; startAnimation runs it on the same TextView given to the constructor.
 */
package me.andpay.apos.common.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import me.andpay.timobileframework.util.StringConvertor;

/**
 * 金额增长动画实现,文案Format
 */
public class AmtIncreaseAnimation extends Animation {
    private Context context;
    private TextView textView;

    private double amt;

    public AmtIncreaseAnimation(Context context, TextView textView, double amt) {
        this.context = context;
        this.textView = textView;
        this.amt = amt;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The shown value is amt * (0.5 + 0.5 * interpolatedTime), so it rises from half to all of
        // amt; for amt 100 it shows 50 at the start, 75 halfway and 100 at the end.
        textView.setText(StringConvertor.convert2Currency(amt * (interpolatedTime * (1 - 0.5d) + 0.5d)));
    }

    public void startAnimation() {
        textView.startAnimation(this);
    }
}
