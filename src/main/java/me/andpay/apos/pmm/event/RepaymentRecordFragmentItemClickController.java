/*
 * Handles taps in the repayment record fragment: a row in the main list opens its detail screen,
 * and an entry in the popup list is handed back to the fragment.
 */
package me.andpay.apos.pmm.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.pmm.activity.RepaymentDetailActivity;
import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepaymentRecordFragmentItemClickController extends AbstractEventController {

    public RepaymentRecordFragmentItemClickController(){}

    @Override
    public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent,
                            View view, int position, long id) {
        RepaymentRecordFragment repaymentRecordFragment = (RepaymentRecordFragment) fragment;
        switch(parent.getId()){
            case R.id.list_view:
                // Positions at or beyond the adapter's count, such as an extra footer row, are
                // ignored.
                if(position >= repaymentRecordFragment.getAdapter().getCount())
                    return;
                VasTxnRecord vasTxnRecord = repaymentRecordFragment.getAdapter().getItem(position);
                Intent intent = new Intent(repaymentRecordFragment.getActivity(), RepaymentDetailActivity.class);
                // The record is serialized using its runtime class and passed under the key
                // "vasTxnRecord" for the detail screen to read.
                intent.putExtra("vasTxnRecord", JacksonSerializer.newPrettySerializer().serialize(vasTxnRecord.getClass(), vasTxnRecord));
                repaymentRecordFragment.startActivity(intent);
                break;
            case R.id.popupwindow_list:
                // The popup position is passed on unchecked, and the fragment decides what it
                // selects.
                repaymentRecordFragment.clickPopupWindowItem(position);
                break;
        }
    }
}
