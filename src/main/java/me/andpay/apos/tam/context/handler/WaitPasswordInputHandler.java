/*
 * Runs the transaction flow step for status "D", where a password entry view may be shown on the
 * phone. preAction fetches the card reader manager and operation listener from the injector for
 * the current TxnAcitivty and, for pinpad type 1, moves straight on to status "F". changeUI then
 * either lays out the password screen or, when the context needs no PIN, also moves on to "F".
 * changeUI reads the cardReaderManager field that preAction assigns, so preAction has to run first
 * on the same instance.
 */
package me.andpay.apos.tam.context.handler;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import java.util.Date;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.listener.TxnOperateListener;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BitMapUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONObject;

@HandlerStatus(status = "D")
public class WaitPasswordInputHandler extends GenChangeStatusHander{
	
	/**
	 * Assigned in preAction and read by changeUI for the pinpad type, IC support and reader type.
	 */
	private CardReaderManager cardReaderManager;
	
	private TxnOperateListener operateListener;
	@Override
	protected boolean preAction(TxnControl txnControl) {
		
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,
				(TxnAcitivty)txnControl.getCurrActivity());
		
		operateListener = RoboGuiceUtil.getInjectObject(TxnOperateListener.class,
				(TxnAcitivty)txnControl.getCurrActivity());
		
		if(cardReaderManager.getPinpadType() == 1){
			//密码键盘类型为1时，变更状态到F
			txnControl.changeTxnStatus("F", txnControl.getCurrActivity());
			// True only on the pinpad type 1 path, which has already switched the status to "F";
			// any other type returns false with no change.
			return true;
		}else{
			return false;
		}
		
	}

	@Override
	protected void changeUI(TxnControl txnControl) {
		TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
		// Nothing is drawn onto a missing or finishing activity.
		if(txnAcitivty == null || txnAcitivty.isFinishing()){
			return;
		} 
		
		TxnContext txnContext = txnControl.getTxnContext();
		
		 if(txnContext.isNeedPin() ){
			// Clears any earlier entry and resets the password bar to zero length, so a repeated
			// visit starts empty.
			txnAcitivty.pwdTextView.setText("");
			txnAcitivty.solfKeyBoard.showKeyboard(txnAcitivty.pwdTextView,txnAcitivty.passwordBar);
			txnAcitivty.passwordBar.setLength(0);
			// Type "0100" hides purLayout altogether; every other type shows it but hides the
			// amount image.
			if(txnControl.getTxnContext().getTxnType().equals("0100")){
				txnAcitivty.purLayout.setVisibility(View.GONE);
			}else{
				txnAcitivty.purLayout.setVisibility(View.VISIBLE);
				txnAcitivty.amtImageView.setVisibility(View.GONE);
			}
			
			txnAcitivty.txnLay.setBackgroundColor(txnAcitivty
					.getResources().getColor(
							R.color.com_password_bg_color));
			
			txnAcitivty.pwdTextView.setVisibility(View.VISIBLE);
			txnAcitivty.passwordBar.setVisibility(View.VISIBLE);
			txnAcitivty.txnBottomImage.setVisibility(View.VISIBLE);
			txnAcitivty.txnContentLay.setVisibility(View.VISIBLE);
			
			/**
			 * 卡片操作提示层
			 */
			//刷卡方式提示语
			if(cardReaderManager.isSupportIC() && txnContext.isIcCardTxn()){
				txnAcitivty.titleBar.setTitle("输入密码，请不要拔出卡");
			}else{
				
				txnAcitivty.titleBar.setTitle(txnAcitivty.getResources().
					                              getString(R.string.tam_top_input_pass_str));
			}

			txnAcitivty.txnContentLay.setVisibility(View.VISIBLE);
			txnAcitivty.txnBottomImage.setVisibility(View.VISIBLE);
			
			if(StringUtil.isNotBlank(txnControl.getTxnContext().getGoodsFileURL())){
				// The goods bitmap is loaded once and kept on the activity; when goodsMap is
				// already set, neither the image nor the amount layout is touched again.
				if(txnAcitivty.goodsMap == null){
					txnAcitivty.goodsMap = BitMapUtil.getBitmap(txnControl.getTxnContext().getGoodsFileURL(), 5);
					txnAcitivty.goodsImg.setBackgroundDrawable(new BitmapDrawable(txnAcitivty.getResources(),txnAcitivty.goodsMap));
					txnAcitivty.goodsLay.setVisibility(View.VISIBLE);
					// With a goods image the amount view is vertically centred and left-aligned
					// beside it; without one (the else branch) it is centred in its parent.
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					param.addRule(RelativeLayout.CENTER_VERTICAL);
					txnAcitivty.amtTxnView.setLayoutParams(param);
					txnAcitivty.amtTxnView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				}
			}else{
				txnAcitivty.goodsLay.setVisibility(View.GONE);
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);
				txnAcitivty.amtTxnView.setLayoutParams(param);
				txnAcitivty.amtTxnView.setGravity(Gravity.CENTER);
			}
			
			txnAcitivty.amtTxnView.setText(txnContext.getAmtFomat());
			
			// In debug mode a log entry with the reader type is written; a failure to put that
			// value is swallowed, so the entry is still written with an empty JSON object.
			if(AposDebugUtil.debugIsOpen(aposContext)){
				LogModel log = new LogModel();
				log.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
				log.setDataType("刷卡消费流程");
				JSONObject json = new JSONObject();
				try{
					json.put("刷卡器类型", cardReaderManager.getCardReaderType());
				}catch(Exception e){}
				log.setData(json.toString());
				log.setDataMemo("等待密码输入");
				writeAposLogService.writeLog(log.toString());
			}
		}else{
			//不需要输入密码，则直接变更状态到F
			txnControl.changeTxnStatus("F", txnControl.getCurrActivity());
		} 
	}

	/**
	 * Left empty: all work for this status happens in preAction and changeUI.
	 */
	@Override
	protected void changeAction(TxnControl txnControl) {
		
	}
	
	

}
