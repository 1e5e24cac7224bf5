/*
 * Handles a tap on a transaction row. It publishes a click event with mode 0 and the row as JSON,
 * then asks the fragment to load the transaction detail for that row's transaction id.
 */
package me.andpay.apos.tqm.event;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.apos.tqm.model.TermTxnRecordClient;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentQueryBatchTxnItemClickController extends AbstractEventController {

  public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view,
      int position, long id) {

    TxnBatchQueryFragment thisFragment = (TxnBatchQueryFragment) fragment;
    if (parent.getId() == R.id.list_view) {
      // A position at or past the adapter's count returns without publishing anything.
      if (position >= thisFragment.getAdapter().getCount()) {
        return;
      }

      TermTxnRecordClient termTxnRecordClient = thisFragment.getAdapter().getItem(position);
      Map<String, String> eventItemAttrs = new HashMap();
      eventItemAttrs.put("mode", "0");
      eventItemAttrs.put("object", JSON.getDefault().toJSONString(termTxnRecordClient));
      // The event is published before the null checks below, so even a row without a record is
      // logged.
      EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_item_click",
          eventItemAttrs);

      if (termTxnRecordClient == null || termTxnRecordClient.getTermTxnRecord() == null) {
        return;
      }
      TermTxnRecord txnRecord = termTxnRecordClient.getTermTxnRecord();
      // Records with status "1" open no detail, and neither do records with a blank transaction
      // id.
      if ("1".equals(txnRecord.getTxnStatus())) {
        return;
      }
      if (StringUtil.isNotBlank(txnRecord.getTxnId())) {
        thisFragment.queryTxnDetail(txnRecord.getTxnId());
      }
    }
  }
}
