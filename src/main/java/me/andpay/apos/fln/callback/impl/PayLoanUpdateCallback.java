/*
 * Customizes the loan-type update check for the cashing screen. The presenter's progress dialog is
 * dismissed on every outcome. A negative check shows a prompt in place of the default handling,
 * while a positive result or an error falls through to DefaultUpdateCallback.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.fln.contract.presenter.FlnCashingPresenter;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class PayLoanUpdateCallback extends DefaultUpdateCallback {
    private FlnCashingPresenter flnCashingPresenter;
    private TiActivity activity;

    public PayLoanUpdateCallback(TiActivity activity, UpdateManager updateManager, FlnCashingPresenter presenter) {
        super(activity, updateManager, UpdateType.LOAN);
        this.activity = activity;
        this.flnCashingPresenter = presenter;
    }

    @Override
    public void checkUpdateCompleted(Boolean checkResult) {
        flnCashingPresenter.dismissProgressDialog();
        // checkResult is unboxed here, so the caller must pass a non-null Boolean. False shows the
        // latest-version prompt; true keeps the default update handling.
        if (!checkResult) {
            flnCashingPresenter.showPromptDialog("当前已是最新版本");
        } else {
            super.checkUpdateCompleted(checkResult);
        }
    }

    @Override
    public void processThrowable(ThrowableInfo throwableInfo) {
        flnCashingPresenter.dismissProgressDialog();
        super.processThrowable(throwableInfo);
    }
}
