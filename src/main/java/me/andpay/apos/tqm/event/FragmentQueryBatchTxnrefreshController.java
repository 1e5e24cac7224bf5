/*
 * Maps the pull-to-refresh and load-more gestures on the transaction batch query fragment to the
 * fragment's loadMoreData, passing true for refresh and false for load-more.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentQueryBatchTxnrefreshController extends AbstractEventController {

  public void onRefresh(Fragment fragment, FormBean formBean) {
    loadMoreData(fragment, formBean, true);
  }

  public void onLoadMore(Fragment fragment, FormBean formBean) {
    loadMoreData(fragment, formBean, false);
  }

  /**
   * Shared path for both gestures; the boolean flag is the only difference between them.
   */
  private void loadMoreData(Fragment fragment, FormBean formBean, boolean isRefresh) {
    TxnBatchQueryFragment bqFragment = (TxnBatchQueryFragment) fragment;
    bqFragment.loadMoreData(isRefresh);
  }
}
