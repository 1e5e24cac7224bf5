/*
 * changeUI stores the injected reader manager in a field, and changeAction reads that field, so
 * changeUI must run first. The amount view's text and size depend on the transaction type. The
 * goods image is fetched only while the activity's goodsMap is still null, so it is downloaded
 * once and reused on re-entry. When debug is on, a log entry records the reader type.
 */
package me.andpay.apos.tam.context.handler;

import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;

import java.util.Date;

import me.andpay.apos.R;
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

/**
 * Status "A" shows the amount or the balance-inquiry hint and an optional goods image. It then
 * moves to "C" if a reader is connected, to "O" if no reader driver is loaded, otherwise to "B".
 */
@HandlerStatus(status="A")
public class InitStatusHandler extends GenChangeStatusHander{
    
    private CardReaderManager cardReaderManager;
    
    @Override
    protected boolean preAction(TxnControl txnControl) {
        // Delegates unchanged, so the base class's pre-check decides whether this status proceeds.
        return super.preAction(txnControl);
    } 
    

    @Override
    public void changeUI(TxnControl txnControl) {
        cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,txnControl.getCurrActivity());
        TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
        txnAcitivty.resetConnectView();

        txnAcitivty.purLayout.setVisibility(View.VISIBLE);
        txnAcitivty.txnContentLay.setVisibility(View.VISIBLE);
        txnAcitivty.txnBottomImage.setVisibility(View.VISIBLE);
        TxnContext context = txnControl.getTxnContext();
        // Type "0100" shows the balance-inquiry hint at 18dip, and any other type shows the
        // formatted amount at 46dip. A null type throws NullPointerException here.
        if (context.getTxnType().equals("0100")) {
            txnAcitivty.amtTxnView.setTextColor(txnAcitivty.getResources().getColor(R.color.common_text_1));
            txnAcitivty.amtTxnView.setText("余额查询功能支持所有银联卡");
            txnAcitivty.amtTxnView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            txnAcitivty.amtTxnView.setTextColor(txnAcitivty.getResources().getColor(R.color.common_text_1));
            txnAcitivty.amtTxnView.setText(context.getAmtFomat());
            txnAcitivty.amtTxnView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46);
        }
        
        //如果图片url不为空，则下载图片
        if(StringUtil.isNotBlank(txnControl.getTxnContext().getGoodsFileURL())){
            // Once goodsMap is set, later entries skip both the download and the visibility change
            // and keep the layout as it was.
            if(txnAcitivty.goodsMap == null){
                txnAcitivty.goodsMap = BitMapUtil.getBitmap(txnControl.getTxnContext().getGoodsFileURL(), 5);
                txnAcitivty.goodsImg.setBackgroundDrawable(new BitmapDrawable(txnAcitivty.getResources(), txnAcitivty.goodsMap));
                txnAcitivty.goodsLay.setVisibility(View.VISIBLE);
            }
        }else{
            txnAcitivty.goodsLay.setVisibility(View.GONE);  
        }
        
        
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel logModel = new LogModel();
            logModel.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            logModel.setDataType("刷卡消费流程");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("刷卡器类型", cardReaderManager.getCardReaderType());
            } catch (Exception e) {
            }
            logModel.setData(jsonObject.toString());
            logModel.setDataMemo("初始状态");
            writeAposLogService.writeLog(logModel.toString());
        }
    } 

    
    @Override
    protected void changeAction(TxnControl txnControl) {
        // Relies on the cardReaderManager set in changeUI, which is null if changeUI has not run.
        TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
        // The connection check comes first, so a connected reader goes to "C" whatever its type.
        // An unconnected reader of type 0 goes to "O", and an unconnected reader of type 2 goes to
        // "B".
        if(cardReaderManager.isDeviceConnect()){
            txnControl.changeTxnStatus("C",txnAcitivty);
        }else if(cardReaderManager.getCardReaderType() == 0){
            // no driver loaded: "O" loads the chosen reader's driver or searches for a reader
            txnControl.changeTxnStatus("O", txnAcitivty);
        }else{
            txnControl.changeTxnStatus("B", txnAcitivty);
        }
    }

}
