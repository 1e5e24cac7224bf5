/*
 * Contract for animating a chart's viewport from a start viewport to a target one, optionally with
 * a given duration. It can also cancel the animation, report whether it is running, and notify a
 * listener on start and finish.
 */
package me.andpay.apos.cmview.lecho.lib.hellocharts.animation;

import me.andpay.apos.cmview.lecho.lib.hellocharts.model.Viewport;

/**
 *  Viewport animator interface.
 *
 */
public interface ChartViewportAnimator {
	public static final int FAST_ANIMATION_DURATION = 300;

    public void startAnimation(Viewport startViewport, Viewport targetViewport);

    public void startAnimation(Viewport startViewport, Viewport targetViewport, long duration);

    public void cancelAnimation();

    public boolean isAnimationStarted();
	
	public void setChartAnimationListener(ChartAnimationListener listener);

}
