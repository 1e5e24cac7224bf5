/*
 * Handles clicks on TxnDetailActivity's retry, more, memo and contact-us areas. Retry and more
 * call the activity and then publish an analytics event, while memo and contact-us publish first
 * and then navigate. The memo screen opens for a result with request code 1001. Contact-us chooses
 * between the web help center and the native HelpCenterActivity by a terminal parameter.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.apos.tqm.activity.TxnDetailRemarkActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class TxnDetailClickController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
        switch (v.getId()){
            case R.id.meet_cond_retry_btn:
                txnDetailActivity.retryQueryDetail();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_retry_click", null);
                break;
            case R.id.tqm_txn_detail_more_lay:
                txnDetailActivity.clickMore();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_more_click", null);
                break;
            case R.id.tqm_txn_detail_memo_lay:
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_memo_click", null);
                Intent remarkIntent = new Intent(txnDetailActivity, TxnDetailRemarkActivity.class);
                // With no transaction info the memo event is still published but no screen opens,
                // since there is no id to send under "txnIdKey".
                PayTxnInfo payTxnInfo = txnDetailActivity.txnInfo;
                if(payTxnInfo != null){
                    remarkIntent.putExtra("txnIdKey", payTxnInfo.getTxnId());
                    // The call is made on the activity, so the result with code 1001 returns to
                    // TxnDetailActivity's onActivityResult.
                    activity.startActivityForResult(remarkIntent, 1001);
                }
                break;
            case R.id.tqm_online_lay:
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailPage_contactUs_click", null);  //交易详情页联系我们点击事件
                // When TermParamsUtil reports the web help center as open, the contact page is
                // reached through the "helpCenterContactSite" key; otherwise the native help
                // center activity starts.
                if(TermParamsUtil.isWebHelpCenterOpen(txnDetailActivity.getTiApplication())){
                    TermParamsUtil.jumpToHelpCenterPageUrl(txnDetailActivity, txnDetailActivity.getTiApplication(),
                            "helpCenterContactSite", null);
                 }else{
                    Intent helpCenterIntent = new Intent(activity, HelpCenterActivity.class);
                    activity.startActivity(helpCenterIntent);
                 }
                break;
        }

    }
}
