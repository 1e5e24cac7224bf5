package me.andpay.apos.cmview.lecho.lib.hellocharts.animation;

/**
 * Simple {@link me.andpay.apos.cmview.lecho.lib.hellocharts.animation.ChartDataAnimator} and/or {@link me.andpay.apos.cmview.lecho.lib.hellocharts.animation.ChartViewportAnimator} listener that notifies
 * about animation start/end.
 *
 */
public interface ChartAnimationListener {
	/**
	 * These callbacks take no arguments, so a shared listener cannot tell which animator fired.
	 */
	public void onAnimationStarted();

	public void onAnimationFinished();

}
