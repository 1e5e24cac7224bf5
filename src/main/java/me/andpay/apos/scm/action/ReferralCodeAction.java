/*
 * Binds an inviter by referral code: bindReferralCode reads an UpdateInviterRequest from the
 * request, calls PartyInfoService.updateInviter, reports success or a parsed error message through
 * ReferralCodeCallback, and returns null.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.UpdateInviterRequest;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.ReferralCodeCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 邀请码介绍人绑定Action
 */
@ActionMapping(domain = ReferralCodeAction.DOMAIN_NAME)
public class ReferralCodeAction extends MultiAction {

    public final static String DOMAIN_NAME = "/scm/referralCode.action";

    public final static String BIND_REFERRAL_CODE = "bindReferralCode";

    /**
     * Key under which callers store the UpdateInviterRequest; BIND_REFERRAL_CODE matches the
     * method name.
     */
    public final static String BIND_REFERRAL_CODE_REQUEST = "bind_referral_code_request";

    @Inject
    private Application application;

    private PartyInfoService partyInfoService;

    /**
     * 绑定邀请码
     */
    public ModelAndView bindReferralCode(ActionRequest request) {
        ReferralCodeCallback callback = (ReferralCodeCallback) request.getHandler();
        UpdateInviterRequest inviterRequest = (UpdateInviterRequest) request.getParameterValue(BIND_REFERRAL_CODE_REQUEST);
        try {
            // The service returns nothing that is used here, so success is signalled only by the
            // call finishing without an exception.
            partyInfoService.updateInviter(inviterRequest);
            callback.bindReferralCodeSuccess();
        } catch (Throwable e){
            // Every failure, business or not, goes through ErrorMsgUtil.parseError, and is then
            // collected together with the request.
            callback.bindReferralCodeFail(ErrorMsgUtil.parseError(application, e));
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return null;
    }


}
