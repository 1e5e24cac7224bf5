/*
 * Renders the search-success state. It shows the selection title, a header asking the user to pick
 * a device, and the search container with the nearby-device list visible and the last-match row
 * hidden. All match panels and the animation are turned off. It starts no campaign, changes no
 * click lock and runs no action.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;

@HandlerStatus(status = CardReaderStatus.SEARCH_SUCCESS)
public class SearchSuccessCardReaderStatusHandler extends CardReaderStatusHandler{

	@Override
	public void updateView(ScmCardReaderSetControl setContrl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity);
	}
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("设备选择");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(true);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		curActivity.statusHeadTv.setText("请选择设备");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(
				R.color.common_background_4));
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		// The layout matches the search-failed state except that the nearby list is shown; this
		// handler sets no list contents.
		curActivity.searchAndLastMatchLay.setVisibility(View.VISIBLE);
		// 禁用 上次匹配设备
		curActivity.lastMatchLay.setVisibility(View.GONE);
		// 启用 附近POS
		curActivity.searchSuccessLay.setVisibility(View.VISIBLE);;
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 禁用 匹配中
		curActivity.matchingTv.setVisibility(View.GONE);
		// 动画
		curActivity.animationView.clearAnimation();
		// Hiding the view after clearAnimation ensures any sweep left from matching is both
		// stopped and invisible.
		curActivity.animationView.setVisibility(View.GONE);
		// 禁用 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		// 禁用 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
	}

}
