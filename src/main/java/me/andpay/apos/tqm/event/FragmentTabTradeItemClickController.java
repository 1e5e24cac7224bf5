/*
 * Handles taps on TabTradeFragment's transaction list. Each in-range tap is reported as an
 * analytics event that carries the tapped row serialized to JSON, and then the fragment is asked
 * to load that transaction's detail. Only rows that have a record, a status other than "1" and a
 * non-blank transaction id reach queryTxnDetail.
 */
package me.andpay.apos.tqm.event;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.tqm.fragment.TabTradeFragment;
import me.andpay.apos.tqm.model.TermTxnRecordClient;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentTabTradeItemClickController extends AbstractEventController {

    @Override
    public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
        TabTradeFragment tabTradeFragment = (TabTradeFragment) fragment;
        if (parent.getId() == R.id.list_view) {
            // With 10 adapter items, position 10 returns here before anything is read or
            // published.
            if (position >= tabTradeFragment.getAdapter().getCount()) {
                return;
            }
            TermTxnRecordClient obj = tabTradeFragment.getAdapter().getItem(position);
            Map<String, String> clickRow = new HashMap<String, String>();
            // The event is published before the null and status checks below, so a tap on a row
            // with no record, or with status "1", is still reported.
            clickRow.put("object",JSON.getDefault().toJSONString(obj));
            EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_queryTxnList_detailTxnCell_click",clickRow);
            if (obj == null || obj.getTermTxnRecord() == null) {
                return;
            }

            TermTxnRecord termTxnRecord = obj.getTermTxnRecord();
            if ("1".equals(termTxnRecord.getTxnStatus())) {
                return;
            }

            // A blank txnId leaves the tap with no effect beyond the event already sent.
            if (StringUtil.isNotBlank(termTxnRecord.getTxnId())) {
                tabTradeFragment.queryTxnDetail(termTxnRecord.getTxnId());
            }
        }
    }
}
