package me.andpay.apos.cmview.lecho.lib.hellocharts.animation;

/**
 * Chart data animator.
 *
 */
public interface ChartDataAnimator {
	/**
	 * This is the shared default for the duration argument of startAnimation.
	 */
	public static final long DEFAULT_ANIMATION_DURATION = 500;

	public void startAnimation(long duration);

	/**
	 * Stop chart data animation at current animation state, do not jump to end with this method.
	 */
	public void cancelAnimation();

	public boolean isAnimationStarted();
	
	public void setChartAnimationListener(ChartAnimationListener listener);

}
