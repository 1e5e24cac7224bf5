/*
 * Renders the Bluetooth match-failure state. It uses the same title and failure header as the
 * audio case, but shows only the Bluetooth failure panel. It hides the loading bar, unlocks clicks
 * and starts the campaign content keyed deviceConnectFailed. Unlike the audio handler, it selects
 * no reader button.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;

@HandlerStatus(status=CardReaderStatus.BLUETOOTH_MATCH_FAILED)
public class BluetoothMatchFailedCardReaderStatusHandler extends
		CardReaderStatusHandler {

	@Override
	public void updateView(ScmCardReaderSetControl setControl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setControl.getCurActivity();
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity);
		curActivity.unlockClick();
		// The campaign key differs per state: this one uses deviceConnectFailed, while the
		// search-failed state uses findNoDevice.
		curActivity.initCampaign("deviceConnectFailed");
	}
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("匹配失败");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(true);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		curActivity.statusHeadLay.setVisibility(View.VISIBLE);
		curActivity.statusHeadTv.setText("设备匹配失败");
		// The header takes the failure colour common_background_23, shared with the audio failure
		// state.
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(R.color.common_background_23));
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		
		curActivity.searchAndLastMatchLay.setVisibility(View.GONE);
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 禁用 匹配中
		curActivity.matchingTv.setVisibility(View.GONE);
		// 动画
		curActivity.animationView.clearAnimation();
		curActivity.animationView.setVisibility(View.GONE);
		// 禁用 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		// 显示 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.VISIBLE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
		
		// The loading bar, which the current-device state shows, is hidden here.
		curActivity.loadingBar.setVisibility(View.GONE);
	}
	
}
