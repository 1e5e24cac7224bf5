/*
 * Relays an Alipay payment result map to whichever receiver the object was built with: a
 * loan-detail activity or a repay helper. Each constructor sets only one of the two fields, so the
 * other stays null.
 */
package me.andpay.apos.common.callback.impl;

import java.util.Map;

import me.andpay.apos.common.callback.AlipayCallback;
import me.andpay.apos.common.webview.util.RepayHelper;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class AlipayCallbackImpl implements AlipayCallback {

    private TiActivity tiActivity;

    private RepayHelper repayHelper;

    public AlipayCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    public AlipayCallbackImpl(RepayHelper repayHelper) {
        this.repayHelper = repayHelper;
    }

    @Override
    public void alipayComplete(Map<String, String> result) {
        // An activity of any other type is ignored, and instanceof also yields false when the
        // field is null.
        if (tiActivity instanceof FlnLoanDetailActivity) {
            ((FlnLoanDetailActivity) tiActivity).alipayComplete(result);
        }

        if (null != repayHelper) {
            repayHelper.alipayComplete(result);
        }
    }

}
