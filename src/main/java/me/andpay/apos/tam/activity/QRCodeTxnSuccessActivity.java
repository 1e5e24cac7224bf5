/*
 * Shows the result of a successful QR-code payment using the order pay result held in the flow
 * context. The pay-type icon, message, amount, settlement date note and coupon note are each shown
 * only when their data is present. After the screen is built it asks the server for campaigns of
 * type "scanSuccess" and shows any that come back. Every key press is swallowed, so the title
 * bar's done button is the only way forward.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.tam.callback.impl.GetDataCallbackImpl;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.ma.lib.location.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_qrcode_txn_success)
public class QRCodeTxnSuccessActivity extends AposBaseActivity {

    @InjectView(R.id.tv_txn_amt)
    TextView txnAmtTv;

    @InjectView(R.id.tv_txn_description)
    TextView txnDescriptionTv;

    @InjectView(R.id.tv_txn_success)
    TextView txnSuccessTv;

    @InjectView(R.id.iv_txn_success)
    private ImageView successIv;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    @InjectView(R.id.tv_txn_coupon)
    TextView txnCouponTv;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initData();
        initCampaign();
    }

    private void initData(){
        // Reads the context from the flow rather than from the intent; without it every view keeps
        // its layout default.
        QRCodeTxnContext qrCodeTxnContext = getFlowContextData(QRCodeTxnContext.class);

        if(qrCodeTxnContext == null){
            return;
        }

        GetOrderPayResultResp getOrderPayResultResp = qrCodeTxnContext.getOrderPayResult();

        if(qrCodeTxnContext.getGenCodeOrderReq() != null){
            String payType = qrCodeTxnContext.getGenCodeOrderReq().getPayType();

            // Each of the four payType codes picks its own icon; any other code, or a missing
            // request, keeps the layout's default image.
            if("0".equals(payType)){
                successIv.setImageResource(R.drawable.com_pay_wechat_success_icon);
            } else if("1".equals(payType)){
                successIv.setImageResource(R.drawable.com_alipay_blue_big);
            } else if("3".equals(payType)){
                successIv.setImageResource(R.drawable.com_qqwallet_big_icon);
            } else if("2".equals(payType)){
                successIv.setImageResource(R.drawable.com_unionpaylogo_large_icon);
            }

        }

        // Each text view below is filled only when its field in the pay result is non-empty, and
        // is hidden otherwise, so a missing pay result hides all four.
        if(getOrderPayResultResp != null && StringUtil.isNotEmpty(getOrderPayResultResp.getRespMsg())){
            txnSuccessTv.setText(getOrderPayResultResp.getRespMsg());
        } else {
            txnSuccessTv.setVisibility(View.GONE);
        }

        if(getOrderPayResultResp != null && getOrderPayResultResp.getAmt() != null){
            txnAmtTv.setText(APOSNumberFormat.format(getOrderPayResultResp.getAmt()));
        } else {
            txnAmtTv.setVisibility(View.GONE);
        }

        if(getOrderPayResultResp != null && StringUtil.isNotEmpty(getOrderPayResultResp.getSettleValueDateMsg())){
            txnDescriptionTv.setText(getOrderPayResultResp.getSettleValueDateMsg());
        } else {
            txnDescriptionTv.setVisibility(View.GONE);
        }

        if(getOrderPayResultResp != null && StringUtil.isNotEmpty(getOrderPayResultResp.getCouponComment())){
            // Set visible on purpose, unlike the other views, which are only hidden when empty.
            txnCouponTv.setVisibility(View.VISIBLE);
            txnCouponTv.setText(getOrderPayResultResp.getCouponComment());
        } else {
            txnCouponTv.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化标题栏<br/>
     *
     */
    private void initTitleBar() {

        View.OnClickListener doneListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Moves the flow on with the "finish" step, then publishes a click event for this
                // done button.
                nextSetup("finish");
                //发布点击事件
                EventPublisherManager.getInstance().publishOriginalEvent("v_wxzf_successPage_doneBtn", null);
            }
        };

        titleBar.setTitle("交易成功");
        titleBar.setRightOperationTv("完成", doneListener);

    }


    /**
     * 初始化活动
     */
    private void initCampaign() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/tam/postvc.action", "getCampaignInfo", EventRequest.Pattern.async);

        // The campaign type tells the server which campaigns to send for the payment-success
        // screen.
        eventRequest.getSubmitData().put("get_campaign_type", "scanSuccess");
        // GetDataCallbackImpl gets the response; getSuccess is there to take the campaign list.
        eventRequest.callBack(new GetDataCallbackImpl(this));
        eventRequest.submit();
    }

    public void getSuccess(List<CampaignInfo> campaignInfoList) {
        // A null or empty list shows nothing.
        if (campaignInfoList != null && campaignInfoList.size() > 0) {
            CampaignUtil.showCampaign(campaignInfoList, this, null, null);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, including back, so no key press reaches the default handling
        // and this screen cannot be left that way.
        return true;
    }
}
