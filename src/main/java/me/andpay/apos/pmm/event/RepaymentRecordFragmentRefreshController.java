package me.andpay.apos.pmm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * Pull-to-refresh and load-more both go to the fragment's loadMoreData; the flag true means a
 * refresh and false means the next page.
 */
public class RepaymentRecordFragmentRefreshController extends AbstractEventController {

    public RepaymentRecordFragmentRefreshController(){}

    @Override
    public void onRefresh(Fragment fragment, FormBean formBean) {
        loadMoreData(fragment, formBean, true);
    }

    @Override
    public void onLoadMore(Fragment fragment, FormBean formBean) {
        loadMoreData(fragment, formBean, false);
    }

    /**
     * Casting requires the fragment to be a RepaymentRecordFragment; any other fragment fails with
     * a ClassCastException.
     */
    private void loadMoreData(Fragment fragment, FormBean formBean, boolean isRefresh){
        RepaymentRecordFragment repaymentRecordFragment = (RepaymentRecordFragment) fragment;
        repaymentRecordFragment.loadMoreData(isRefresh);
    }

}
