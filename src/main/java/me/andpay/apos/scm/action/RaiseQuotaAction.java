/*
 * Submits a quota raise of type "company_auth": the RaiseT1QuotaRequest from the action request is
 * wrapped in a data map under that key, the map is sent via PartyInfoService.raiseQuota, and
 * RaiseQuotaCallback gets success or an error message.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.RaiseQuotaRequest;
import me.andpay.ac.term.api.cif.RaiseT1QuotaRequest;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.RaiseQuotaCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = RaiseQuotaAction.DOMAIN_NAME)
public class RaiseQuotaAction extends MultiAction {
    public static final String DOMAIN_NAME = "/scm/raiseQuota.action";

    public static final String RAISEQUOTA = "raiseQuota";

    /**
     * RAISEQUOTA matches the method name; RAISEVALUE is the key under which callers store a
     * RaiseT1QuotaRequest.
     */
    public static final String RAISEVALUE = "raiseValue";

    @Inject
    private Application application;

    private PartyInfoService partyInfoService;

    public ModelAndView raiseQuota(ActionRequest request){
        ModelAndView mv = new ModelAndView();
        RaiseQuotaCallback handler = (RaiseQuotaCallback) request.getHandler();

        // The cast and the wrapping run before the try block, so a wrong parameter type throws out
        // of the method without reaching the callback.
        RaiseT1QuotaRequest raiseQuotaReq = (RaiseT1QuotaRequest) request.getParameterValue(RAISEVALUE);
        // This HashMap is the framework's cache class from the imports, not java.util.HashMap.
        Map<String, Object> raiseQuotaData = new HashMap<String, Object>();
        raiseQuotaData.put("company_auth", raiseQuotaReq);
        RaiseQuotaRequest raiseQuotaRequest = new RaiseQuotaRequest();
        raiseQuotaRequest.setType("company_auth");
        raiseQuotaRequest.setRaiseQuotaData(raiseQuotaData);

        try{

            // The service's return value is ignored; success means only that no exception was
            // thrown.
            partyInfoService.raiseQuota(raiseQuotaRequest);
            handler.raiseSuccess();

        } catch (AppBizException e) {

            handler.raiseFaild(e.getLocalizedMessage());
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Throwable e){
            handler.raiseFaild(ErrorMsgUtil.parseError(application, e));
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }

        return mv;
    }

}
