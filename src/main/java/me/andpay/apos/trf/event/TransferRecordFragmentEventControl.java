/*
 * Opens the transfer detail screen for a tapped row in the transfer record fragment's list. The
 * record is passed as JSON under "vasTxnRecord".
 */
package me.andpay.apos.trf.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.trf.activity.TransferDetailActivity;
import me.andpay.apos.trf.fragment.TransferRecordFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 转账历史事件控制
 *
 */

public class TransferRecordFragmentEventControl extends AbstractEventController {
    @Override
    public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
        // Despite its name, this variable is the fragment; the record is read from the fragment's
        // own adapter, not from the parent view.
        TransferRecordFragment activity = (TransferRecordFragment) fragment;

        // The record at the clicked position is attached as JSON under "vasTxnRecord".
        VasTxnRecord vasTxnRecord = activity.getAdapter().getItem(position);
        Intent intent = new Intent(activity.getActivity(),TransferDetailActivity.class);
        intent.putExtra("vasTxnRecord", JacksonSerializer.newPrettySerializer().serialize(vasTxnRecord.getClass(), vasTxnRecord));
        // The host activity is not finished here, so it stays on the back stack under the detail
        // screen.
        activity.getActivity().startActivity(intent);



    }
}
