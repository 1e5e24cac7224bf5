/*
 * No-op animation listener for callers that must supply one but ignore its events.
 */
package me.andpay.apos.cmview.lecho.lib.hellocharts.animation;

public class DummyChartAnimationListener implements ChartAnimationListener {

	@Override
	public void onAnimationStarted() {

	}

	@Override
	public void onAnimationFinished() {

	}

}
