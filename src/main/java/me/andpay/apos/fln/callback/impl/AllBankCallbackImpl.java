/*
 * Forwards the bank account query outcome to AllBankActivity, and supplies a fixed load-failed
 * message when the server gives none.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.ac.term.api.nglcs.service.bankacct.QueryBankAccountResponse;
import me.andpay.apos.fln.activity.AllBankActivity;
import me.andpay.apos.fln.callback.AllBankCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class AllBankCallbackImpl implements AllBankCallback {

    private AllBankActivity activity;

    public AllBankCallbackImpl(AllBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getSuccess(QueryBankAccountResponse response) {
        activity.getSuccess(response);
    }

    @Override
    public void getFail(String errorMsg) {
        // A blank message, as StringUtil.isBlank judges it, is replaced, so the activity always
        // receives non-empty text.
        if (StringUtil.isBlank(errorMsg)) {
            errorMsg = "数据加载失败，请稍后重试";
        }
        activity.getFail(errorMsg);
    }
}
