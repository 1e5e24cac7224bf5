/*
 * Renders the no-device-found state of the selection screen. It shows the selection title and a
 * header saying nothing was found. The search container stays visible, but both its last-match row
 * and its nearby list are hidden, and all match panels and the animation are off. It then starts
 * the campaign content keyed findNoDevice, changes no click lock and runs no action.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;

/**
 * 搜索失败状态
 */
@HandlerStatus(status = CardReaderStatus.SEARCH_FAILED)
public class SearchFailedCardReaderStatusHandler extends CardReaderStatusHandler{

	@Override
	public void updateView(ScmCardReaderSetControl setContrl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity);
		curActivity.initCampaign("findNoDevice");
	}
	
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("设备选择");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(true);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		curActivity.statusHeadTv.setText("未搜索到设备");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(
				R.color.common_background_4));
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		// Unlike the success and failure match states, the loading bar is not touched here, so it
		// keeps whatever visibility it had.
		curActivity.searchAndLastMatchLay.setVisibility(View.VISIBLE);
		// 禁用 上次匹配设备
		curActivity.lastMatchLay.setVisibility(View.GONE);
		// 禁用 附近POS
		curActivity.searchSuccessLay.setVisibility(View.GONE);;
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 禁用 匹配中
		curActivity.matchingTv.setVisibility(View.GONE);
		// 动画
		curActivity.animationView.clearAnimation();
		// clearAnimation stops the sweep started by the matching state before the view is hidden.
		curActivity.animationView.setVisibility(View.GONE);
		// 禁用 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		// 禁用 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
	}
	

}
