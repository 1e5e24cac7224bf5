/*
 * Pull-to-refresh for the card batch query fragment sets the fragment's isRefresh flag and re-runs
 * the stored query. Load-more does nothing.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentCardQueryBatchTxnRefreshController extends AbstractEventController {

  public void onRefresh(Fragment fragment, FormBean formBean) {
    TxnBatchCardQueryFragment thisFragment = (TxnBatchCardQueryFragment) fragment;
    // The flag is set before the query is started, so it is already true while the query runs.
    thisFragment.isRefresh = true;
    thisFragment.queryBatchTxn(thisFragment.getRecordsRequest());
  }

  public void onLoadMore(Fragment fragment, FormBean formBean) {
  }
  
  private void loadMoreData(Fragment fragment, FormBean formBean, boolean isRefresh) {
  }

}
