/*
 * Handles three credit-quota requests: reading the transaction amount quota, reading the
 * quota-raise index, and submitting a raise request. Each method calls its service on the calling
 * thread and passes the result to its callback. An AppBizException reports its own message; any
 * other Throwable is turned into text by ErrorMsgUtil.parseError. Both kinds are also collected,
 * and every method returns an empty ModelAndView.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.RaiseQuotaRequest;
import me.andpay.ac.term.api.rcs.RcsService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.IncreaseAmountCallback;
import me.andpay.apos.scm.callback.QuotaRateCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = QuotaRateAction.DOMAIN_NAME)
public class QuotaRateAction extends MultiAction {

    public static final String DOMAIN_NAME = "/scm/quotaRate.action";
    /**
     * GET_QUOTA_RATE, GET_INCREASE_AMOUNT and INCREASE_AMOUNT match the three method names;
     * INCREASE_AMOUNT_PARAM is where callers store the RaiseQuotaRequest.
     */
    public static final String GET_QUOTA_RATE = "getQuotaRate";
    public static final String GET_INCREASE_AMOUNT = "getIncreaseAmount";
    public static final String INCREASE_AMOUNT_PARAM = "increase_amount_param";
    public static final String INCREASE_AMOUNT = "increaseAmount";

    @Inject
    private Application application;

    private RcsService rcsService;

    private PartyInfoService partyInfoService;

    public ModelAndView getQuotaRate(ActionRequest request) {
        ModelAndView mv = new ModelAndView();
        QuotaRateCallback callback = (QuotaRateCallback) request.getHandler();
        try {
            // The service result goes to the callback unchanged, so it receives whatever
            // queryPartyTxnAmtQuota returns.
            callback.obatainSuccess(rcsService.queryPartyTxnAmtQuota());
        } catch(AppBizException e) {
            callback.obtainFaild(e.getLocalizedMessage());
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Throwable e){
            callback.obtainFaild(ErrorMsgUtil.parseError(application, e));
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return mv;
    }

    public ModelAndView getIncreaseAmount(ActionRequest request) {
        ModelAndView mv = new ModelAndView();
        // This method and increaseAmount share the IncreaseAmountCallback type but call different
        // members of it: querySuccess and queryError here, raiseSuccess and getError there.
        IncreaseAmountCallback callback = (IncreaseAmountCallback) request.getHandler();
        try{
            callback.querySuccess(partyInfoService.queryRaiseQuotaIndex());
        } catch (AppBizException e) {
            callback.queryError(e.getLocalizedMessage());
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Throwable e){
            callback.queryError(ErrorMsgUtil.parseError(application, e));
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return mv;
    }

    public ModelAndView increaseAmount(ActionRequest request) {
        ModelAndView mv = new ModelAndView();
        IncreaseAmountCallback callback = (IncreaseAmountCallback) request.getHandler();
        // The request object is passed to raiseQuota as is, and its result is handed to
        // raiseSuccess.
        RaiseQuotaRequest raiseQuotaRequest = (RaiseQuotaRequest) request.getParameterValue(INCREASE_AMOUNT_PARAM);
        try{
            callback.raiseSuccess(partyInfoService.raiseQuota(raiseQuotaRequest));
        } catch (AppBizException e) {
           callback.getError(e.getLocalizedMessage());
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Throwable e){
            callback.getError(ErrorMsgUtil.parseError(application, e));
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return mv;
    }

}
