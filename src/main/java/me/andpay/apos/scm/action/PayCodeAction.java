/*
 * Loads static collection-code data: getPayCodeData reads a GenStaticCodeReq from the request,
 * calls ScanCodeOrderService.genStaticCode, reports the result or an error message through
 * PayCodeCallback, and returns null.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.txn.scancode.GenStaticCodeReq;
import me.andpay.ac.term.api.txn.scancode.GenStaticCodeResp;
import me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.PayCodeCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 支付二维码
 */
@ActionMapping(domain = PayCodeAction.DOMAIN_NAME)
public class PayCodeAction extends MultiAction {

    public static final String DOMAIN_NAME = "/scm/paycode.action";


    /**
     * Matches the method name getPayCodeData; PARAM_PAY_CODE is the key under which callers store
     * the GenStaticCodeReq.
     */
    public static final String GETPAYCODDATA = "getPayCodeData";




    public static final String PARAM_PAY_CODE 	= "param_pay_code";

    @Inject
    private Application application;

    private ScanCodeOrderService scanCodeOrderService;

    /**
     * 得到收款码数据
     */
    public ModelAndView getPayCodeData(ActionRequest request) {
        PayCodeCallback callback = (PayCodeCallback) request.getHandler();

        GenStaticCodeReq req = (GenStaticCodeReq) request.getParameterValue(PARAM_PAY_CODE);
        try {
            GenStaticCodeResp genStaticCodeResp=scanCodeOrderService.genStaticCode(req);
            // A null response counts as a failure and gets a fixed message; unlike a thrown error,
            // this case is not sent to the exception collector.
            if (genStaticCodeResp == null){
                callback.error("加载数据失败");
            } else {
                callback.getSuccess(genStaticCodeResp);
            }
        }catch (Throwable t){
            // The callback gets a readable message first, then the same Throwable is collected
            // together with the request for diagnostics.
            callback.error(ErrorMsgUtil.parseError(application, t));
            ExceptionCollectorManager.getInstance().collectException(t,request);
        }

        return null;
    }





}
