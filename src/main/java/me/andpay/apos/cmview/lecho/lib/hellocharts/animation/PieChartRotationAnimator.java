/*
 * Contract for rotating a pie chart from a start angle to a target angle. It can also cancel the
 * rotation, report whether it is running, and notify a start/finish listener.
 */
package me.andpay.apos.cmview.lecho.lib.hellocharts.animation;

/**
 * Simple angle (rotate) animator for pie charts.
 *
 */
public interface PieChartRotationAnimator {
	public static final int FAST_ANIMATION_DURATION = 200;

	public void startAnimation(float startAngle, float targetAngle);

	public void cancelAnimation();

	public boolean isAnimationStarted();
	
	public void setChartAnimationListener(ChartAnimationListener listener);

}
