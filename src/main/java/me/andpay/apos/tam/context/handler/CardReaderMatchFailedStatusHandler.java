/*
 * Handles status "P" by showing the match-failed screen. It resets the connect view, shows the
 * failure header over a colored background and hides the amount. It then reveals the Bluetooth or
 * the audio failure layout, depending on the reader manager's communication mode. In audio mode it
 * also marks the button that matches the current reader type as selected. changeAction is empty,
 * so this status starts no further transition itself.
 */
package me.andpay.apos.tam.context.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@HandlerStatus(status="P")
public class CardReaderMatchFailedStatusHandler extends GenChangeStatusHander{
    
    private TxnAcitivty txnAcitivty;
    
    private CardReaderManager cardReaderManager;

    @Override
    public void changeUI(TxnControl txnControl) {
        // Precondition: the current activity must be a TxnAcitivty, because this cast is unchecked
        // and throws ClassCastException otherwise.
        txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
        cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,txnAcitivty);
        txnAcitivty.resetConnectView();
        txnAcitivty.titleBar.setRightOperationTvVisiable(true);
        txnAcitivty.statusHeadTv.setText("设备匹配失败");
        txnAcitivty.headerView.setBackgroundColor(txnAcitivty.getResources().getColor(R.color.common_background_23));
        txnAcitivty.statusHeadTv.setVisibility(View.VISIBLE);
        txnAcitivty.amtTxnView.setVisibility(View.GONE);
         // A mode that is neither Bluetooth nor audio reveals neither failure layout.
         if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
            txnAcitivty.bluetoothMatchFailedLay.setVisibility(View.VISIBLE);
        }else if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
            txnAcitivty.audioMatchFailedLay.setVisibility(View.VISIBLE);
            // Types 7, 1, 2 and 6 each select one button, and any other type leaves all four
            // unselected.
            int selectType = cardReaderManager.getCardReaderType();
            if(selectType == 7){
                txnAcitivty.aposOneSBtn.setSelected(true);
            }else if(selectType == 1){
                txnAcitivty.aposOneBtn.setSelected(true);
            }else if(selectType == 2){
                txnAcitivty.aposTwoBtn.setSelected(true);
            }else if(selectType == 6){
                txnAcitivty.aposSixBtn.setSelected(true);
            }
        }
    }

    @Override
    public void changeAction(TxnControl txnControl) {
        
    }

}
