/*
 * When a RefreshPartyEvent arrives, redraws the SCM main fragment on the main thread. The
 * background-thread handler is left empty.
 */
package me.andpay.apos.scm.event;

import me.andpay.apos.common.otto.event.RefreshPartyEvent;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.timobileframework.mvc.controller.AbstractViewController;

public class UpdateScmFragmentController extends AbstractViewController<RefreshPartyEvent> {

    @Override
    public void onEventMainThread(RefreshPartyEvent refreshPartyEvent) {
        // The cast assumes this controller is bound to a MyScmMainFragment.
        MyScmMainFragment fragment = (MyScmMainFragment) getFragment();

        fragment.updateViews();
    }

    @Override
    public void onEventBackgroundThread(RefreshPartyEvent refreshPartyEvent) {

    }
}
