package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.rcs.RcsService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.scm.callback.ScmPartyLimitCallBack;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 查询party交易限额
 */
@ActionMapping(domain = ScmPartyLimitAction.DOMAIN_NAME)
public class ScmPartyLimitAction extends MultiAction {

    public static final String DOMAIN_NAME = "/scm/partyLimit.action";

    public static final String QUERY_PARTY_TXN_AMT_QUOTA = "queryPartyTxnAmtQuota";

    @Inject
    private Application application;

    private RcsService rcsService;

    public ModelAndView queryPartyTxnAmtQuota(ActionRequest request) {
        ScmPartyLimitCallBack callBack = (ScmPartyLimitCallBack) request.getHandler();
        try {
            callBack.querySuccess(rcsService.queryPartyTxnAmtQuota());
        } catch (AppBizException e) {
            callBack.queryError(e.getLocalizedMessage());
            ExceptionCollectorManager.getInstance().collectException(e, request);
        } catch (Throwable e) {
            callBack.queryError(ErrorMsgUtil.parseError(application, e));
            ExceptionCollectorManager.getInstance().collectException(e, request);
        }
        return new ModelAndView();
    }
}
