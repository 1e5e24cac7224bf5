/*
 * Bridges the async config request result to MyScmMainFragment, closing the progress dialog first
 * on both outcomes.
 */
package me.andpay.apos.lam.task.vcfg;

import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class ViewDisplayConfigsCallbackImpl implements ViewDisplayConfigsCallback {

    private MyScmMainFragment mMyScmMainFragment;

    public ViewDisplayConfigsCallbackImpl(final MyScmMainFragment myScmMainFragment) {
        this.mMyScmMainFragment = myScmMainFragment;
    }

    @Override
    public void viewDisplayConfigsSuccess(ViewDisplayResponse viewDisplayResponse) {
        ProcessDialogUtil.closeDialog();

        // Success is forwarded only when both the response and the fragment are non-null;
        // otherwise only the dialog is closed.
        if (viewDisplayResponse != null && mMyScmMainFragment != null) {
            mMyScmMainFragment.viewDisplayConfigsSuccess(viewDisplayResponse);
        }
    }

    @Override
    public void viewDisplayConfigFail() {
        ProcessDialogUtil.closeDialog();

        // Failure is forwarded to the fragment directly after the dialog closes.
        mMyScmMainFragment.viewDisplayConfigFail();
    }

}
