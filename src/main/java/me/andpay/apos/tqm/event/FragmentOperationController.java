/*
 * Refetch action for the transaction batch query fragment. It calls queryAll instead of reusing
 * the fragment's stored request.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentOperationController extends AbstractEventController {

  public void onRefetch(Fragment fragment, FormBean formBean) {
    TxnBatchQueryFragment bqFragment = (TxnBatchQueryFragment) fragment;
    bqFragment.queryAll();
  }

}
