/*
 * Drives the transaction remark screen. The save button calls the activity's save and then reports
 * an analytics event, and each text change enables the save button only while the remark field
 * holds text.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tqm.activity.TxnDetailRemarkActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class TxnDetailRemarkController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        TxnDetailRemarkActivity remarkActivity = (TxnDetailRemarkActivity) activity;
        // Only the save button id is handled; any other view is ignored.
        switch (v.getId()){
            case R.id.tqm_txn_detail_remark_save_btn:
                // save runs before the event is published, so an exception in save also stops the
                // event.
                remarkActivity.save();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_txnDetailRemarkPage_save_click", null); //添加备注页面的保存按钮点击事件
                break;
        }
    }

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        TxnDetailRemarkActivity remarkActivity = (TxnDetailRemarkActivity) activity;
        // The field itself is checked, not the s argument: clearing all text disables the button,
        // and typing one character enables it again.
        if(remarkActivity.remarkEt.length() > 0){
            remarkActivity.remarkBtn.setEnabled(true);
        } else {
            remarkActivity.remarkBtn.setEnabled(false);

        }
    }

    /**
     * Both of these text callbacks are empty; all button state is set in onTextChanged.
     */
    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {

    }
}
