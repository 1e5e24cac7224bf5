/*
 * Animates a TextView from half of a fixed amount up to the full amount, using the currency
 * formatter but stripping the yuan sign, so only the formatted number is shown.
 */
package me.andpay.apos.common.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import me.andpay.timobileframework.util.StringConvertor;

/**
 * 不带货币的数字动画
 */
public class AmtIntcreaseNoCurrencyAnimation extends Animation {
    private Context context;
    private TextView textView;

    private double amt;

    public AmtIntcreaseNoCurrencyAnimation(Context context, TextView textView, double amt) {

        this.context = context;
        this.textView = textView;
        this.amt = amt;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For amt 200 the value runs from 100 to 200 through 0.5 + 0.5 * interpolatedTime;
        // removing "￥" after formatting keeps the grouping and decimals of the currency format
        // without the symbol.
        textView.setText(StringConvertor.convert2Currency(amt * (interpolatedTime * (1 - 0.5d) + 0.5d)).replace("￥", ""));
    }

    public void startAnimation() {
        textView.startAnimation(this);
    }

}
