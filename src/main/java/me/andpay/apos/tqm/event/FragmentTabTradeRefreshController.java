/*
 * Maps pull-to-refresh and load-more on the trade list onto one fragment call,
 * TabTradeFragment.loadMoreData, with true marking a refresh and false a next-page load.
 */
package me.andpay.apos.tqm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tqm.fragment.TabTradeFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentTabTradeRefreshController extends AbstractEventController {

    @Override
    public void onRefresh(Fragment fragment, FormBean formBean) {
        loadMoreData(fragment, formBean, true);
    }

    @Override
    public void onLoadMore(Fragment fragment, FormBean formBean) {
        loadMoreData(fragment, formBean, false);
    }

    /**
     * The cast means both callbacks require a TabTradeFragment host.
     */
    private void loadMoreData(Fragment fragment, FormBean formBean, boolean isOnRefresh){
        TabTradeFragment tabTradeFragment = (TabTradeFragment) fragment;
        tabTradeFragment.loadMoreData(isOnRefresh);
    }
}
