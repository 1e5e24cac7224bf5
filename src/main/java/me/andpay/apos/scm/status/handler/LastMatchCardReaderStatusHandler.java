/*
 * Shows the last matched device, if one is remembered, so the user can pick it again. The
 * Bluetooth name is read from app config under a key chosen by the current reader type. When the
 * name is present, it fills the last-match row and the title, header and panels switch to the
 * selection layout. Otherwise the handler switches the screen to the searching state instead.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@HandlerStatus(status= CardReaderStatus.LAST_MATCH)
public class LastMatchCardReaderStatusHandler  extends
		CardReaderStatusHandler {
	
	private CardReaderManager cardReaderManager;

	@Override
	public void updateView(ScmCardReaderSetControl setContrl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,curActivity);
		// The config key depends on the reader type, so a name saved under one reader type is not
		// shown for another.
		String bluetoothName = (String) curActivity.getAppConfig().getAttribute(CardReaderResourceSelector.getBluetoothNameKey(cardReaderManager.getCardReaderType()));
		if(StringUtil.isNotBlank(bluetoothName)){
			curActivity.lastMatchDeviceTv.setText(bluetoothName);
			updateTitleBar(curActivity);
			updateHeaderView(curActivity);
			updateContentView(curActivity);
		}else{
			// With no remembered name there is nothing to show, so the screen moves on to
			// searching; none of this handler's views are touched in that case.
			curActivity.changeCardReaderStatus(CardReaderStatus.SEARCHING);
		}
	}
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("设备选择");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(true);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		curActivity.statusHeadTv.setText("设备未匹配");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(
				R.color.common_background_4));
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		// Both the outer search/last-match container and the last-match row must be visible, while
		// the nearby-device list inside the container is hidden.
		curActivity.searchAndLastMatchLay.setVisibility(View.VISIBLE);
		curActivity.lastMatchLay.setVisibility(View.VISIBLE);
		// 禁用 附近POS
		curActivity.searchSuccessLay.setVisibility(View.GONE);
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 禁用 匹配中
		curActivity.matchingTv.setVisibility(View.GONE);
		// 动画
		curActivity.animationView.clearAnimation();
		curActivity.animationView.setVisibility(View.GONE);
		// 禁用 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		// 禁用 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
	}
	
}
