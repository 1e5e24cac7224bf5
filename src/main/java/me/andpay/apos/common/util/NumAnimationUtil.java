package me.andpay.apos.common.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up from zero in a text view.
 */
public class NumAnimationUtil {

	public static void startAnim(final TextView textView, final float target, long duration) {
		final boolean whole = target == Math.floor(target);
		ValueAnimator animator = ValueAnimator.ofFloat(0, target);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				textView.setText(whole ? String.valueOf(Math.round(value)) : String.format("%.2f", value));
			}
		});
		animator.start();
	}
}
