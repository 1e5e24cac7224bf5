/*
 * Shows the success result of a fast-pay transaction from the FastPayTxnContext held in the flow.
 * doCreate sets a fixed "交易成功" title with a "完成" button, then changeUI shows the settlement
 * value-date message and the sale amount, hiding each one when it is absent. The done button
 * publishes an analytics event and then moves the flow on with "finish".
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.FastPayTxnResponse;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_fastpay_txn_success)
public class FastPayTxnSuccessActivity extends AposBaseActivity {

    @InjectView(R.id.tv_txn_description)
    private TextView txnDescriptionTv;

    @InjectView(R.id.tv_txn_amt)
    private TextView txnAmtTv;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();

        // Unlike the failure page, changeUI never touches the title here, so the title set in
        // initTitleBar stays as it is.
        changeUI();

    }


    private void changeUI() {
        FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
        FastPayTxnResponse response = fastPayTxnContext.getFastPayTxnResponse();
        // This page shows the settlement value-date message, not the response message shown on the
        // failure page, and hides the row when that message is null or blank.
        if(response!=null&& StringUtil.isNotBlank(response.getSettleValueDateMessage())){
            txnDescriptionTv.setText(response.getSettleValueDateMessage());
        }else{
            txnDescriptionTv.setVisibility(View.GONE);
        }


        if(fastPayTxnContext.getSalesAmt()!=null){
            // The amount is printed as raw String.valueOf text, with no number formatting.
            txnAmtTv.setText(String.valueOf(fastPayTxnContext.getSalesAmt()));
        }else{
            txnAmtTv.setVisibility(View.GONE);
        }

    }



    private void initTitleBar(){
        // 设置title
        View.OnClickListener rightBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is sent first; nextSetup("finish") then ends the flow from this
                // screen.
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_successPage_closeBtn",null);
                nextSetup("finish");

            }
        };
        mTitleBar.setTitle("交易成功");
        mTitleBar.setRightOperationTv("完成",rightBtnListener);
    }
}
