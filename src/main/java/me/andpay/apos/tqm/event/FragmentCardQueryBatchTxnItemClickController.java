/*
 * Handles a tap on a card statistics row. It publishes a click event with mode 1 and the record as
 * JSON, then opens the credit card detail screen for that row's card token.
 */
package me.andpay.apos.tqm.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.data.TxnCardStatsRecord;
import me.andpay.apos.R;
import me.andpay.apos.tqm.activity.TxnCreditCardDetailActivity;
import me.andpay.apos.tqm.constant.TxnKeyAttrs;
import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentCardQueryBatchTxnItemClickController extends AbstractEventController {

  public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view,
      int position, long id) {

    TxnBatchCardQueryFragment thisFragment = (TxnBatchCardQueryFragment) fragment;
    // Only taps on list_view are handled. A position at or past the adapter's count returns
    // without doing anything.
    if (parent.getId() == R.id.list_view) {
      if (position >= thisFragment.getAdapter().getCount()) {
        return;
      }
      //交易点击率
      TxnCardStatsRecord record = thisFragment.getAdapter().getItem(position);
      Map<String, String> map = new HashMap();
      map.put("mode", "1");
      map.put("object", JSON.getDefault().toJSONString(record));
      EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_item_click", map);

      // The event is published for every row in range, but only a row with a non-blank card token
      // opens the detail screen.
      if(StringUtil.isBlank(record.getCardNoToken())){
        return;
      }
      Intent intent = new Intent(thisFragment.getActivity(),
          TxnCreditCardDetailActivity.class);
      // The token is passed under CARD_NO_KEY, whose string value is s3EncCardNo.
      intent.putExtra(TxnKeyAttrs.CARD_NO_KEY, record.getCardNoToken());
      thisFragment.startActivity(intent);
    }
  }
}
