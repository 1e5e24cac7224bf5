/*
 * Serves bank-list lookups. Each action method reads its inputs from the ActionRequest, queries
 * the VAS transaction service and reports results through the request's RequestBankListCallback
 * handler, not through a returned view. Failures in either method go to one shared routine, which
 * sorts them into network, business or other errors for the handler. They are then also handed to
 * the exception collector. Both methods return null because the caller gets its results only
 * through the callback.
 */
package me.andpay.apos.common.action;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.common.callback.RequestBankListCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain=BankListAction.DOMAIN_NAME)
public class BankListAction extends MultiAction {

	public static final String DOMAIN_NAME ="/common/bankList.action";
	
	public static final String ACTION_REQUEST_BANKLIST ="requestBankList";
	public static final String ACTION_REQUEST_REPAYMENT_BANKLIST="requestRepaymentBankList";

	private static final String TAG = BankListAction.class.getName();
	
	private VasTxnService vasTxnService;
	
	/**
	 * queryCond, firstResult and maxResults are read from the request by name and cast before the
	 * try block. A parameter of the wrong type therefore throws ClassCastException out of the
	 * method, and the handler is never called.
	 */
	public ModelAndView requestBankList(ActionRequest request) throws Exception{
		final RequestBankListCallback handler = (RequestBankListCallback) request.getHandler();
		QueryVasTransferBankCond queryCond= (QueryVasTransferBankCond) request.getParameterValue("queryCond");
		Long firstResult = (Long) request.getParameterValue("firstResult");
		Integer maxResults = (Integer) request.getParameterValue("maxResults");

        try{
            List<VasBank> vasBanks =vasTxnService.queryTransferBanks(queryCond,firstResult,maxResults);

            handler.querySuccess(vasBanks);
        }catch(Throwable t){
        	processThrowable(handler,t);
        	ExceptionCollectorManager.getInstance().collectException(t, request);
        }
		
		return null;
		
	}
	
	/**
	 * Builds an empty repayment-bank condition and asks for up to 1000 banks from offset 0 in a
	 * single call. No paging input is taken from the request.
	 */
	public ModelAndView requestRepaymentBankList(ActionRequest request) throws Exception{
		final RequestBankListCallback handler = (RequestBankListCallback) request.getHandler();

		try{
			QueryVasRepayBankCond queryCond= new QueryVasRepayBankCond();
			handler.querySuccess(vasTxnService.queryRepayBanks(queryCond,0L,1000));
		}catch(Throwable t){
			processThrowable(handler,t);
			ExceptionCollectorManager.getInstance().collectException(t, request);
		}

		return null;

	}
	
	public void processThrowable(RequestBankListCallback handler,Throwable throwable){
		
		// The network and timeout checks run before the business-error check, so a throwable that
		// matches both is reported as a network error. Business errors carry their own localized
		// message; anything else gets a fixed message.
		if(ThrowableSense.isAssignThrowable(throwable, NetworkErrorException.class)
        		|| ThrowableSense.isAssignThrowable(throwable, WebSockTimeoutException.class)){
        	handler.networkError("网络异常");
        }else if(ThrowableSense.isAssignThrowable(throwable, AppBizException.class)){
        	handler.queryBizError(throwable.getLocalizedMessage());
        }else{
        	handler.queryOtherError("读取数据失败！");
        }
		
		LogUtil.e(TAG, "query bankList error",throwable);
	}
	
}
