/*
 * On a refetch event, reruns the fragment's batch query with the request it already holds.
 */
package me.andpay.apos.cfc.common.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CfcQueryFragmentOperationController extends AbstractEventController{
    @Override
    public void onRefetch(Fragment fragment, FormBean formBean) {
        CfcTxnQueryFragment cfcTxnQueryFragment = (CfcTxnQueryFragment) fragment;
        // The stored gatewayOrderQueryRequest is reused, so a refetch repeats the last query
        // unchanged.
        cfcTxnQueryFragment.queryBatchTxn(cfcTxnQueryFragment.gatewayOrderQueryRequest);
    }
}
