/*
 * Routes the sign flow once the default instant-settlement (T0) setting is known. Each result
 * reads SignContext and TxnContext from the shared flow control and records on TxnContext whether
 * default T0 is open. Most paths then close the progress dialog and move the activity to
 * "success3" for a pre-T0 sign context or "success" otherwise. T0 is submitted straight away only
 * when it is on, the app config marks it confirmed and the context is pre-T0. A network error
 * keeps the user on the page with a retry dialog.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.callback.DefaultT0GetCallback;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SignGetT0CallbackImpl implements DefaultT0GetCallback {

    private SignActivity activity;

    public SignGetT0CallbackImpl(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getDefaultT0SuccessNew(DefaultT0StlSettings settings) {
        if (settings != null) {
            getDefaultT0Success(settings.isEnabled());
        }
    }

    @Override
    public void getDefaultT0Success(boolean isDefaultT0) {
        SignContext signContext = TiFlowControlImpl
                .instanceControl()
                .getFlowContextData(SignContext.class);

        TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);

        if (!isDefaultT0) {

            if (txnContext != null) {
                txnContext.setDefaultT0Open(false);
            }
            goNext(activity, signContext);
        } else {

            if (txnContext != null) {
                txnContext.setDefaultT0Open(true);
            }

            // The attribute is read through its string form, so a Boolean true and the text "true"
            // in any letter case both count as confirmed; null or anything else goes to goNext.
            Object object = activity.getAppConfig().getAttribute("has_sure_default_t0_open");

            if (object != null && Boolean.valueOf(object.toString())) {

                // The progress dialog stays open on the submit path; without a pre-T0 context the
                // flow goes to "success" even though T0 is on.
                if (signContext != null && signContext.isPreT0Flag()) {
                    activity.submitT0();
                } else {
                    activity.closeProcessDialog();
                    activity.nextSetup("success");
                }
            } else {
                goNext(activity, signContext);
            }
        }
    }

    /**
     * A failed lookup is handled like T0 being off: the flag is cleared and routing matches
     * goNext.
     */
    @Override
    public void getDefaultT0Failed(String errorMsg) {
        SignContext signContext = TiFlowControlImpl
                .instanceControl()
                .getFlowContextData(SignContext.class);

        TxnContext txnContext = TiFlowControlImpl
                .instanceControl()
                .getFlowContextData(TxnContext.class);

        if (txnContext != null) {
            txnContext.setDefaultT0Open(false);
        }

        activity.closeProcessDialog();

        if (signContext != null && signContext.isPreT0Flag()) {
            activity.nextSetup("success3");
        } else {
            activity.nextSetup("success");
        }
    }

    @Override
    public void networkError() {
        activity.closeProcessDialog();
        activity.showT0RetryDialog();
    }

    /**
     * Shared exit for the T0-off and not-yet-confirmed cases; a missing sign context counts as not
     * pre-T0 and leads to "success".
     */
    private void goNext(final SignActivity activity, SignContext signContext) {
        activity.closeProcessDialog();
        if (signContext != null && signContext.isPreT0Flag()) {
            activity.nextSetup("success3");
        } else {
            activity.nextSetup("success");
        }
    }
}
