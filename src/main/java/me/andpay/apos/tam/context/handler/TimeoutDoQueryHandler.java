/*
 * Reacts to the transaction entering status "G", the timeout re-query step. The UI pass resolves
 * the card reader manager from the current activity and puts the formatted amount back on the
 * amount view. When debug logging is on, it also writes a log entry with the reader type. The
 * action pass does nothing.
 */
package me.andpay.apos.tam.context.handler;

import java.util.Date;

import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONObject;

/**
 * 交易超时重新查询状态
 *
 */
@HandlerStatus(status = "G")
public class TimeoutDoQueryHandler extends GenChangeStatusHander {

	private CardReaderManager cardReaderManager;
	
	@Override
	protected void changeUI(TxnControl control) {
		TxnAcitivty activity = (TxnAcitivty) control.getCurrActivity();
		// The field is resolved again from the activity's injector on every UI pass, so it belongs
		// to whichever activity is current now.
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, activity);
		TxnContext  txnContext = control.getTxnContext();
		activity.amtTxnView.setText(txnContext.getAmtFomat());
		if(AposDebugUtil.debugIsOpen(aposContext)){
			LogModel model = new LogModel();
			model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
			model.setDataType("刷卡消费流程");
			JSONObject object = new JSONObject();
			// Any exception here is swallowed, so the log entry is still written, just with an
			// empty JSON object.
			try{
				object.put("刷卡器类型", cardReaderManager.getCardReaderType());
			}catch(Exception e){
			}
			model.setData(object.toString());
			model.setDataMemo("交易超时重新查询状态");
			writeAposLogService.writeLog(model.toString());
		}
	}

	/**
	 * Nothing happens for this status beyond the UI pass.
	 */
	@Override
	protected void changeAction(TxnControl control) {
		
	}

}
