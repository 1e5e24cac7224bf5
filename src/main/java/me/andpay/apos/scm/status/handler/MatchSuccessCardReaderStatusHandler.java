/*
 * Fills the match-success screen from two sources. The card reader manager, fetched from the
 * activity's injector, supplies the type name, the communication mode and the Bluetooth name
 * lookup. The flow's CardReaderSetContext supplies the battery level, the charging flag and the
 * device serial. updateView sets the title with no left button and a success-coloured header,
 * fills the content, then unlocks clicks.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Shows the matched reader (name, model, power, connection, device number) with 开始使用 and 切换;
 * the screen stays until the user leaves it.
 */
@HandlerStatus(status=CardReaderStatus.MATCH_SUCCESS)
public class MatchSuccessCardReaderStatusHandler extends
		CardReaderStatusHandler {

	/**
	 * Assigned at the start of updateView, before updateContentView reads it.
	 */
	private CardReaderManager cardReaderManager;
	
	@Override
	public void updateView(ScmCardReaderSetControl setContrl) {
		
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, curActivity);
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity, setContrl.getSetContext());
		curActivity.unlockClick();
	}

	/** 更新移动内容：匹配到的设备信息 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity, CardReaderSetContext setContext) {
		curActivity.searchAndLastMatchLay.setVisibility(View.GONE);
		curActivity.searchingTv.setVisibility(View.GONE);
		curActivity.matchingTv.setVisibility(View.GONE);
		curActivity.animationView.clearAnimation();
		curActivity.animationView.setVisibility(View.GONE);
		// The loading bar left by the current-device state is hidden too.
		curActivity.loadingBar.setVisibility(View.GONE);
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		curActivity.matchSuccessStatusLay.setVisibility(View.VISIBLE);

		String bluetoothName = CardReaderResourceSelector.getDefaultCardreaderName(curActivity.getAppConfig(),
				cardReaderManager.getCardReaderType());
		// The name row appears only for a Bluetooth connection with a non-blank default name; an
		// audio reader or a missing name hides it.
		if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH && StringUtil.isNotBlank(bluetoothName)) {
			curActivity.bluetoothNameLay.setVisibility(View.VISIBLE);
			curActivity.bluetoothNameText.setText(bluetoothName);
		} else {
			curActivity.bluetoothNameLay.setVisibility(View.GONE);
		}
		curActivity.cardreaderTypeText.setText(cardReaderManager.getCardReadCnName());
		// Any mode other than COMM_AUDIO is labelled Bluetooth.
		curActivity.commTypeText.setText(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO ? "音频" : "蓝牙");
		// The power text is the level plus a percent sign and a charging note; for example, power
		// "80" while charging shows 80%（充电中）. A null context or blank power hides the row.
		if (setContext != null && StringUtil.isNotBlank(setContext.getPower())) {
			curActivity.powerLay.setVisibility(View.VISIBLE);
			curActivity.powerText.setText(setContext.getPower() + "%" + (setContext.isCharging() ? "（充电中）" : ""));
		} else {
			curActivity.powerLay.setVisibility(View.GONE);
		}
		// A null context or null serial shows an empty string rather than leaving earlier text in
		// place.
		curActivity.ksnText.setText(setContext == null || setContext.getKsn() == null ? "" : setContext.getKsn());
	}
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("匹配成功");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(false);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		
		curActivity.statusHeadLay.setVisibility(View.VISIBLE);
		curActivity.statusHeadTv.setText("设备已成功匹配");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(R.color.common_background_9));
	}

}
