/*
 * Refreshes the home fragment's views when a RefreshPartyEvent arrives on the main thread; the
 * background-thread handler does nothing.
 */
package me.andpay.apos.common.event;

import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.otto.event.RefreshPartyEvent;
import me.andpay.timobileframework.mvc.controller.AbstractViewController;

/**
 * HomeFragment 更新controller
 * 
 * 
 */
public class UpdateHomeFragmentController extends AbstractViewController<RefreshPartyEvent> {

    @Override
    public void onEventBackgroundThread(RefreshPartyEvent event) {

    }

    @Override
    public void onEventMainThread(RefreshPartyEvent event) {
        // The attached fragment must be a HomeFragment, or this cast fails.
        HomeFragment homeFragment = (HomeFragment) getFragment();
        homeFragment.updateViews();
    }
}
