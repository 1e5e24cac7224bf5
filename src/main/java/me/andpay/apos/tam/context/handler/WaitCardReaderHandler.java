/*
 * Reacts to the transaction entering status "B", waiting for the card reader. The UI pass reloads
 * the driver for the reader type and puts the screen into a click-locked "matching" state with a
 * moving animation, logging when debug is on. The action pass then opens the device asynchronously
 * with the Bluetooth id saved in config. changeAction reads the cardReaderManager field set in
 * changeUI, so the UI pass must run first.
 */
package me.andpay.apos.tam.context.handler;

import java.util.Date;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cardreader.listener.TxnOpenDeviceListener;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.common.animation.AnimationUtil;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONObject;

@HandlerStatus(status = "B")
public class WaitCardReaderHandler extends GenChangeStatusHander {

	private CardReaderManager cardReaderManager;
	@Override
	protected void changeUI(TxnControl control) {
		TxnAcitivty activity = (TxnAcitivty) control.getCurrActivity();
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, activity);
		int cardReaderType  = cardReaderManager.getCardReaderType();

		// Only readers that fail the Landi check have their current driver unloaded before the
		// reload; a Landi reader goes straight to loadCardreaderDriver.
		if (!AposCardReaderUtil.isLandiCardReader(cardReaderType)) {
			cardReaderManager.unLoadCardReaderDriver();
		}
		
		cardReaderManager.loadCardreaderDriver(activity.getApplication(), cardReaderType);
		
		// 修改文本，背景色
		activity.purLayout.setVisibility(View.VISIBLE);
		activity.amtTxnView.setVisibility(View.GONE);

		activity.statusHeadTv.setVisibility(View.VISIBLE);
		activity.statusHeadTv.setText("匹配中...");

		// Sets the activity's click lock flag while the matching text is shown.
		activity.clickLock = true;
		activity.headerView.setBackgroundColor(activity.getResources()
				.getColor(R.color.common_background_4));

		activity.stopSearch();
		// The horizontal animation starts only when the view was not already visible, so entering
		// this status again does not restart it.
		if (activity.animationView.getVisibility() != View.VISIBLE) {
			activity.animationView.setVisibility(View.VISIBLE);
			AnimationUtil.startHorizontalAnimation(activity, activity.animationView);
		}
		
		if(AposDebugUtil.debugIsOpen(aposContext)){
			LogModel model = new LogModel();
			model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			model.setDataType("刷卡消费流程");
			JSONObject object = new JSONObject();
			try{
				object.put("刷卡器类型", cardReaderManager.getCardReaderType());
			}catch(Exception e){
			}
			model.setData(object.toString());
			model.setDataMemo("等待刷卡器插入");
			writeAposLogService.writeLog(model.toString());
		}
		
	}

	@Override
	protected void changeAction(TxnControl control) {
		TxnAcitivty activity = (TxnAcitivty) control.getCurrActivity();
		
		// 按配置中保存的设备标识打开刷卡器
		String cardReaderId = (String)activity.getAppConfig().getAttribute(CardReaderResourceSelector.getBluetoothIdKey(cardReaderManager.getCardReaderType()));
		// Opening is asynchronous; the outcome goes to TxnOpenDeviceListener rather than coming
		// back here.
		cardReaderManager.asynOpenDevice(cardReaderId, new TxnOpenDeviceListener(activity));
	}

}
