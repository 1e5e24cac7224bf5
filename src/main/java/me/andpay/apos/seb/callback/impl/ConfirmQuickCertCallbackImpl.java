/*
 * Forwards quick certification results to the calling screen, but only when that screen is a
 * FastCertificationActivity. For any other activity, both success and failure are dropped.
 */
package me.andpay.apos.seb.callback.impl;

import me.andpay.ac.term.api.open.QuickCertResp;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.seb.callback.GetQuickCertCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class ConfirmQuickCertCallbackImpl implements GetQuickCertCallback {

    /**
     * The activity given at construction. Results reach it only when it is the certification
     * screen.
     */
    private TiActivity tiActivity;

    public ConfirmQuickCertCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    @Override
    public void getSuccess(QuickCertResp quickCertResp) {
        if (tiActivity instanceof FastCertificationActivity) {
            ((FastCertificationActivity) tiActivity).getSuccess(quickCertResp);
        }
    }

    @Override
    public void getFailed(String errMsg) {
        if (tiActivity instanceof FastCertificationActivity) {
            ((FastCertificationActivity) tiActivity).getFailed(errMsg);
        }
    }
}
