/*
 * Event handlers for the refetch and cancel-filter actions of the card batch query fragment.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentCardHandleController extends AbstractEventController {


  /**
   * Repeats the query using the request currently stored on the fragment.
   */
  public void onRefetch(Fragment fragment, FormBean formBean) {
    TxnBatchCardQueryFragment bcqFragment = (TxnBatchCardQueryFragment) fragment;
    bcqFragment.queryBatchTxn(bcqFragment.getRecordsRequest());
  }

  /**
   * 筛选界面取消动作
   */
  public void onCancelScreen(Fragment fragment, FormBean formBean) {
    // Resets the arrows and drops the stored request, so a later refetch does not reuse the
    // filter, then queries everything.
    TxnBatchCardQueryFragment bcqFragment = (TxnBatchCardQueryFragment) fragment;
    bcqFragment.defaultArrowUpDown();
    bcqFragment.setRecordsRequest(null);
    bcqFragment.queryAll();
  }

}
