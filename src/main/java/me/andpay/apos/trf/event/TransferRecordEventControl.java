package me.andpay.apos.trf.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.trf.activity.TransferDetailActivity;
import me.andpay.apos.trf.activity.TransferRecordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 *  转账记录事件控制
 */
public class TransferRecordEventControl extends AbstractEventController {
    @Override
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
        TransferRecordActivity transferRecord = (TransferRecordActivity) activity;

        // The detail screen is opened with no extras, and this screen is finished, so going back
        // skips it.
        Intent intent = new Intent(transferRecord, TransferDetailActivity.class);
        transferRecord.startActivity(intent);
        transferRecord.finish();


    }
}
