/*
 * Handler chosen for the "searching" card-reader status. updateView turns the status activity into
 * its search screen, and doAction starts the device search on that same activity. Both methods
 * cast the control's current activity to ScmCardReaderStatusActivity, so that activity must be the
 * one in front. updateView sets the title bar, then the header, then the content. The content step
 * hides the match, failure and success panels, shows the searching text and starts an endless
 * sliding animation.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import me.andpay.apos.R;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;

/**
 * The HandlerStatus annotation registers this handler under the "searching" status value.
 */
@HandlerStatus(status = "searching")
public class SearchingCardReaderStatusHandler extends CardReaderStatusHandler {

	@Override
	public void updateView(ScmCardReaderSetControl control) {
		ScmCardReaderStatusActivity activity = (ScmCardReaderStatusActivity)control.getCurActivity();
        updateTitleBar(activity);
        updateHeaderView(activity);
        updateContentView(activity);
	}

	@Override
	void doAction(ScmCardReaderSetControl control) {
		ScmCardReaderStatusActivity activity = (ScmCardReaderStatusActivity)control.getCurActivity();
		doSearch(activity);
	}
	
	private void updateTitleBar(ScmCardReaderStatusActivity activity) {
		activity.setTitle("设备搜索");
		activity.showRightTv(false);
		activity.showLeftTv(true);
	}
	
	private void updateHeaderView(ScmCardReaderStatusActivity activity) {
    	activity.statusHeadTv.setText("搜索中...");
        activity.statusHeadLay.setBackgroundColor(activity.getResources().getColor(R.color.common_background_4));
	}
	
	private void updateContentView(ScmCardReaderStatusActivity activity){
		// Only one content mode is visible at a time: the search/last-match panel and every result
		// panel are hidden, while the searching text and the animated view are shown.
		activity.searchAndLastMatchLay.setVisibility(View.GONE);
		activity.searchingTv.setVisibility(View.VISIBLE);
		activity.matchingTv.setVisibility(View.GONE);
		activity.animationView.setVisibility(View.VISIBLE);	
		startAnimation(activity);	
		activity.audioMatchFailedLay.setVisibility(View.GONE);
        activity.bluetoothMatchFailedLay.setVisibility(View.GONE);
        activity.matchSuccessStatusLay.setVisibility(View.GONE);
	}
	
	private void startAnimation(ScmCardReaderStatusActivity activity) {
        // The view slides right by one full screen width with no vertical movement. On a 1080 px
        // wide screen it moves from 0 to 1080 px, so it crosses the screen once per cycle.
        float width = HardWareUtil.getScreenWidth(activity);
        TranslateAnimation animation = new TranslateAnimation(0, width ,0,0);
        // Each pass lasts one second, and INFINITE repeats mean the animation never stops by
        // itself.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        activity.animationView.startAnimation(animation);
    }
	
	private void doSearch(ScmCardReaderStatusActivity activity) {
		// The activity runs the search itself; this handler only triggers it.
		activity.startSearch();
	}

}
