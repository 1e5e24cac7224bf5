/*
 * Reacts to the transaction entering status "F", the submit step for a card reader that can take a
 * PIN. The UI pass sets the submit title and, in debug mode, logs the reader type. The action pass
 * hands the current activity to the control's challengeElements.
 */
package me.andpay.apos.tam.context.handler;

import java.util.Date;

import me.andpay.apos.R;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONObject;

@HandlerStatus(status = "F")
public class TxnSubmitWithPinHandler extends GenChangeStatusHander {
	
	private CardReaderManager cardReaderManager;
	
	@Override
	protected void changeUI(TxnControl control) {
		TxnAcitivty activity = (TxnAcitivty) control.getCurrActivity();
		// This must be resolved before the debug block below, which reads the reader type from
		// this field.
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, activity);
		activity.titleBar.setTitle(activity.getResources().getString(
				R.string.tam_txn_submit_top_str));
		if(AposDebugUtil.debugIsOpen(aposContext)){
			LogModel model = new LogModel();
			model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			model.setDataType("刷卡消费流程");
			JSONObject object = new JSONObject();
			// A failure reading the reader type is swallowed, so the log entry is still written
			// without it.
			try{
				object.put("刷卡器类型", cardReaderManager.getCardReaderType());
			}catch(Exception e){
			}
			model.setData(object.toString());
			model.setDataMemo("可输入pin读卡器交易提交");
			writeAposLogService.writeLog(model.toString());
		}
	}

	@Override
	protected void changeAction(TxnControl control) {
		 // The action pass only delegates to the control with the current activity.
		 control.challengeElements(control.getCurrActivity());
	}
}
