/*
 * Opens the transfer detail screen for a tapped row of the transfer record list, then closes the
 * list screen.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.trf.activity.TransferDetailActivity;
import me.andpay.apos.trf.activity.TransferRecordActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 *  转账记录事件控制
 */
public class TransferRecordEventControl extends AbstractEventController {
    @Override
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
        // The cast requires this controller to be bound to TransferRecordActivity. The item is
        // read straight from the AdapterView, so its adapter must supply VasTxnRecord objects or
        // the cast throws.
        TransferRecordActivity transferRecord = (TransferRecordActivity) activity;

        // The detail screen gets the tapped record as JSON under "vasTxnRecord", and this screen is
        // finished, so going back skips it.
        VasTxnRecord vasTxnRecord = (VasTxnRecord) parent.getItemAtPosition(position);
        Intent intent = new Intent(transferRecord, TransferDetailActivity.class);
        intent.putExtra("vasTxnRecord", JacksonSerializer.newPrettySerializer().serialize(vasTxnRecord.getClass(), vasTxnRecord));
        transferRecord.startActivity(intent);
        transferRecord.finish();


    }
}
