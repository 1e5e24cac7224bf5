/*
 * Handles the matching state. updateView shows the matching text and a sweeping line, stops any
 * running search and locks clicks. doAction then starts a match through the match action with a
 * ScmCardReaderMatchCallback. The match action is fetched in updateView and kept in a field for
 * doAction, which relies on processStatus calling them in that order.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderMatchAction;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.callback.impl.ScmCardReaderMatchCallback;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@HandlerStatus(status=CardReaderStatus.MATCHING)
public class MatchingCardReaderStatusHandler extends CardReaderStatusHandler {

	private CardReaderMatchAction matchAction;

	@Override
	public void updateView(ScmCardReaderSetControl setContrl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		matchAction = RoboGuiceUtil.getInjectObject(CardReaderMatchAction.class, curActivity);
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity);
		// stopSearch runs inside updateView, so the search is stopped before doAction begins the
		// match.
		curActivity.stopSearch();
		curActivity.lockClick();
	}
	
	@Override
	void doAction(ScmCardReaderSetControl setContrl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		matchAction.doMatch(curActivity, new ScmCardReaderMatchCallback(curActivity));
	}

	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("设备匹配");
		curActivity.showRightTv(false);
		curActivity.showLeftTv(true);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		curActivity.statusHeadTv.setText("匹配中...");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(
				R.color.common_background_4));
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		
		curActivity.searchAndLastMatchLay.setVisibility(View.GONE);
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 显示 匹配中
		curActivity.matchingTv.setVisibility(View.VISIBLE);
		// 动画
		if(curActivity.animationView.getVisibility()!=View.VISIBLE){
			curActivity.animationView.setVisibility(View.VISIBLE);
			startAnimation(curActivity);
		}
		
		// 禁用 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		// 禁用 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
	}

	/**
	 * 匹配滚动线条
	 */
	private void startAnimation(ScmCardReaderStatusActivity curActivity) {
		float width = (float) HardWareUtil.getScreenWidth(curActivity);

		// Moves the line from x 0 to one full screen width to the right, for example 0 to 1080
		// pixels on a 1080-pixel-wide screen, taking one second per pass and repeating until
		// another state clears it.
		final TranslateAnimation animation = new TranslateAnimation(0.0f,
				width, 0.0f, 0.0f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		curActivity.animationView.startAnimation(animation);

	}


}
