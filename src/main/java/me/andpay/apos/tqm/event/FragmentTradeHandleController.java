/*
 * Makes both a refetch request and cancelling the filter screen lead to the same full reload
 * through TabTradeFragment.queryAll.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TabTradeFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentTradeHandleController extends AbstractEventController {

    @Override
    public void onRefetch(Fragment fragment, FormBean formBean) {
        TabTradeFragment tabTradeFragment = (TabTradeFragment) fragment;
        tabTradeFragment.queryAll();
    }

    @Override
    public void onCancelScreen(Fragment fragment, FormBean formBean) {
        TabTradeFragment tabTradeFragment = (TabTradeFragment) fragment;
        tabTradeFragment.queryAll();
    }

}
