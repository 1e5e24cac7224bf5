/*
 * Handles status "Q" by turning the screen into the device list. It hides the preparation layout,
 * stops and hides the searching animation, shows the "not matched" header and the list, and
 * refreshes the list adapter. changeAction then restarts the reader search. The txnAcitivty field
 * is set only when changeUI sees a TxnAcitivty, and changeAction depends on that.
 */
package me.andpay.apos.tam.context.handler;

import android.view.View;

import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.timobileframework.mvc.support.TiActivity;

@HandlerStatus(status="Q")
public class CardReaderNoLastDeviceStatusHandler  extends GenChangeStatusHander{

    private TxnAcitivty txnAcitivty;
    
    @Override
    public void changeUI(TxnControl txnControl) {
        TiActivity activity = txnControl.getCurrActivity();
        if (activity instanceof TxnAcitivty) {
            txnAcitivty = (TxnAcitivty)activity;
            txnAcitivty.titleBar.setTitle("设备连接");
            txnAcitivty.titleBar.setRightOperationTvVisiable(true);
            txnAcitivty.devicePrepareLay.setVisibility(View.GONE);
            // clearAnimation stops the horizontal animation that status "O" starts before the view
            // is hidden.
            txnAcitivty.animationView.clearAnimation();
            txnAcitivty.animationView.setVisibility(View.GONE);
            txnAcitivty.amtTxnView.setVisibility(View.GONE);
            txnAcitivty.statusHeadTv.setVisibility(View.VISIBLE);
            txnAcitivty.statusHeadTv.setText("设备未匹配");
            txnAcitivty.deviceListLay.setVisibility(View.VISIBLE);
            txnAcitivty.audioMatchFailedLay.setVisibility(View.VISIBLE);
            txnAcitivty.getCardReaderListAdapter().notifyDataSetChanged();
        }
    }
    
    @Override
    public void changeAction(TxnControl txnControl) {
        // Stopping before starting means the search always restarts from a stopped state.
        txnAcitivty.stopSearch();
        txnAcitivty.startSearch();
    }

}
