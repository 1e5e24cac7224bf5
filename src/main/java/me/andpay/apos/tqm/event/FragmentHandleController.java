/*
 * Event handlers for the refetch and cancel-filter actions of the transaction batch query
 * fragment.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentHandleController extends AbstractEventController {


  /**
   * Repeats the query using the request currently stored on the fragment.
   */
  public void onRefetch(Fragment fragment, FormBean formBean) {
    TxnBatchQueryFragment bqFragment = (TxnBatchQueryFragment) fragment;
    bqFragment.queryBatchTxn(bqFragment.getRecordsRequest());
  }

  /**
   * 筛选界面取消动作
   */
  public void onCancelScreen(Fragment fragment, FormBean formBean) {
    // Resets the arrows and drops the stored request, so a later refetch does not reuse the
    // filter, then queries everything.
    TxnBatchQueryFragment bqFragment = (TxnBatchQueryFragment) fragment;
    bqFragment.defaultArrowUpDown();
    bqFragment.setRecordsRequest(null);
    bqFragment.queryAll();
  }

}
