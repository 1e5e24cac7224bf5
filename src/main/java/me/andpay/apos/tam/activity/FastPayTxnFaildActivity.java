/*
 * Shows the failure result of a fast-pay transaction from the FastPayTxnContext held in the flow.
 * doCreate sets a default "交易失败" title bar with an exit action, then changeUI fills the
 * description, the amount and the final title from that context. Both the title-bar exit and the
 * retry button publish an analytics event and then move the flow on with "finish".
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.event.FastPayTxnFaildEventController;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.FastPayTxnResponse;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_fastpay_txn_fail)
public class FastPayTxnFaildActivity extends AposBaseActivity {

    @InjectView(R.id.tv_txn_fail)
    private TextView titleTv;

    @InjectView(R.id.tv_txn_description)
    private TextView txnDescriptionTv;

    @InjectView(R.id.tv_txn_amt)
    private TextView txnAmtTv;

    /**
     * Clicks on this button go to FastPayTxnFaildEventController through the EventDelegate
     * annotation; no listener is set on it in this class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
    toEventController = FastPayTxnFaildEventController.class)
    @InjectView(R.id.btn_retry_fastpay)
    private Button reTryBtn;


    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // initTitleBar has to run before changeUI, because changeUI may replace the default
        // failure title with the in-process title; in the other order the bar would always read
        // failed.
        initTitleBar();
        changeUI();

    }


    private void changeUI() {
        FastPayTxnContext fastPayTxnContext = getFlowContextData(FastPayTxnContext.class);
        FastPayTxnResponse response = fastPayTxnContext.getFastPayTxnResponse();
        // If the response is missing or its message is blank, the description row is hidden rather
        // than shown empty.
        if(response!=null&& StringUtil.isNotBlank(response.getResponMsg())){
            txnDescriptionTv.setText(response.getResponMsg());
        }else{
            txnDescriptionTv.setVisibility(View.GONE);
        }
        /*
        * LTXN.068 表示交易处理中
        * */

        if(response!=null&& "LTXN.068".equals(response.getRespCode())){
            // Only that exact response code switches both the page heading and the bar title to
            // the in-process wording; a null response or any other code keeps the failure wording.
            titleTv.setText("交易处理中");
            mTitleBar.setTitle("交易处理中");
        }else{
            titleTv.setText("交易失败");
            mTitleBar.setTitle("交易失败");
        }

        // The amount is printed as plain String.valueOf text with no number formatting, and the
        // view is hidden when the context has no amount.
        if(fastPayTxnContext.getSalesAmt()!=null){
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
                // The event is published before nextSetup, so it is sent before the flow leaves
                // this screen.
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_failedPage_closeBtn",null);
                nextSetup("finish");
            }
        };
        mTitleBar.setTitle("交易失败");
        mTitleBar.setRightOperationTv("退出",rightBtnListener);
    }


    /**
     * Retry ends in the same "finish" transition as the exit button; only the published event name
     * tells the two apart.
     */
    public void reTryTxn(){
        EventPublisherManager.getInstance().publishOriginalEvent("v_fp_failedPage_retryBtn",null);
        nextSetup("finish");
    }

}
