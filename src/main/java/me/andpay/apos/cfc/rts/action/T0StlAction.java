/*
 * Serves T0 settlement screens: it reads usable T0 amounts, settlement records and eligible
 * transactions, and submits settlement for the whole usable amount or for chosen transactions.
 * Query methods copy a QueryT0StlCondForm onto a service condition and put the results and the
 * form into the ModelAndView. Apply methods build a request, keep it on the form, call
 * T0StlService, and report through a T0StlApplyCallback, also putting the response (null on
 * failure) into the model. Because a form that already holds a request is resent unchanged, a
 * retry after a read/write network error reuses the same request and trace number. Runtime
 * business errors go to applyFail; other errors are routed by dealException or hasException.
 */
package me.andpay.apos.cfc.rts.action;

import android.app.Application;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.tpz.QueryT0StlInfoRequest;
import me.andpay.ac.term.api.tpz.QueryT0StlRecordCond;
import me.andpay.ac.term.api.tpz.T0StlRequest;
import me.andpay.ac.term.api.tpz.T0StlResponse;
import me.andpay.ac.term.api.tpz.T0StlService;
import me.andpay.ac.term.api.tpz.T0TxnsStlRequest;
import me.andpay.ac.term.api.tpz.UsableT0StlInfo;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.cfc.rts.callback.T0StlApplyCallback;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.common.action.SessionKeepAction;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.NetworkOpPhase;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain=T0StlAction.DOMAIN_NAME)
public class T0StlAction extends SessionKeepAction{
	
	public static final String DOMAIN_NAME = "/stl/t0stl.action";
	
	public static final String QUERY_T0STLRECORD = "queryT0StlRecord";
	
	public static final String APPLY_T0STL = "applyT0Stl";
	
	public static final String GET_T0STLINFO = "getUsableT0StlInfo";
	
	public static final String APPLY_SINGLE_T0STLINFO = "applySingleUsableT0StlInfo";
	
	public static final String APPLY_T0STL_SINGLE = "applySingleT0Stl";
	
	public static final String QUERY_SINGLE_T0TXNRECORD = "querySingleT0TxnRecord"; 
	
	private T0StlService t0StlService;
	
	@Inject
	private AposContext aposContext;
	
	@Inject
	private Application application;
	
	/**
	 * Same as queryT0StlRecord, but also fetches the usable T0 info first and adds it under
	 * "t0StlUsableInfo".
	 */
	public ModelAndView getUsableT0StlInfo(ActionRequest actionRequest){
		ModelAndView maView = new ModelAndView();
		UsableT0StlInfo usableT0StlInfo = t0StlService.getUsableT0StlInfo();
		maView.addModelValue("t0StlUsableInfo", usableT0StlInfo);

		QueryT0StlCondForm t0StlQueryForm = (QueryT0StlCondForm)actionRequest.getParameterValue("t0StlQueryForm");
		QueryT0StlRecordCond queryT0StlRecordCond =  new QueryT0StlRecordCond();
		// Only properties whose names match on both beans are carried from the form to the service
		// condition.
		BeanUtils.copyProperties(t0StlQueryForm, queryT0StlRecordCond);
		// The fixed paging arguments 0L and 10 are the same as in queryT0StlRecord.
		maView.addModelValue("t0StlResult", t0StlService.queryT0StlRecord(queryT0StlRecordCond, 0L, 10));
		maView.addModelValue("t0StlQueryForm", t0StlQueryForm);
		return maView;
	}
	
	public ModelAndView queryT0StlRecord(ActionRequest actionRequest) {
		ModelAndView modelAndView  = new ModelAndView();
		QueryT0StlCondForm t0StlQueryForm = (QueryT0StlCondForm)actionRequest.getParameterValue("t0StlQueryForm");
		QueryT0StlRecordCond queryT0StlRecordCond =  new QueryT0StlRecordCond();
		BeanUtils.copyProperties(t0StlQueryForm, queryT0StlRecordCond);
		modelAndView.addModelValue("t0StlResult", t0StlService.queryT0StlRecord(queryT0StlRecordCond, 0L, 10));
		modelAndView.addModelValue("t0StlQueryForm", t0StlQueryForm);
		return modelAndView;
	}
	
	/**
	 * Applies T0 settlement for the full usable amount passed in "t0StlUsableInfo", reusing a
	 * request already stored on the form if there is one.
	 */
	public ModelAndView applyT0Stl(ActionRequest actionRequest) {
		ModelAndView modelAndView  = new ModelAndView();
		T0StlApplyCallback callback = (T0StlApplyCallback)actionRequest.getHandler();
		UsableT0StlInfo usableT0StlInfo = (UsableT0StlInfo)actionRequest.getParameterValue("t0StlUsableInfo");
		QueryT0StlCondForm t0StlQueryForm = (QueryT0StlCondForm)actionRequest.getParameterValue("t0StlQueryForm");
		// A missing form is replaced so the built request has a place to be kept.
		if(t0StlQueryForm == null){
			t0StlQueryForm = new QueryT0StlCondForm();
		}
		T0StlResponse t0StlResponse = null;
		try {
			T0StlRequest t0StlRequest;
			if(t0StlQueryForm.getT0StlRequest() == null){
				t0StlRequest = new T0StlRequest();
				t0StlRequest.setRequestDate(new Date());
				t0StlRequest.setTxnAmts(usableT0StlInfo.getTxnAmts());
				// The int count becomes a Long by way of a string, for example 5 to "5" to 5L.
				t0StlRequest.setTxnCounts(Long.valueOf(usableT0StlInfo.getTxnCount()+""));
				LoginUserInfo loginUserInfo = (LoginUserInfo)aposContext.getAppContext().getAttribute("login_user");
				// The trace number is a 14-digit timestamp followed by the logged-in user's name.
				t0StlRequest.setTraceNo(StringUtil.format("yyyyMMddHHmmss", new Date())+loginUserInfo.getUserName());
				// The request is stored before the call, so a form handed back after a read/write
				// network error carries it and a retry resends it with the same trace number.
				t0StlQueryForm.setT0StlRequest(t0StlRequest);
			}else{
				t0StlRequest = t0StlQueryForm.getT0StlRequest();
			}
			t0StlResponse = t0StlService.applyT0Settle(t0StlRequest);
			callback.applySuccess(t0StlResponse);
		} catch (AppRtException e) {
			callback.applyFail(ErrorMsgUtil.parseError(application,e));
			LogUtil.e(this.getClass().getName(), "apply error",e);
			ExceptionCollectorManager.getInstance().collectException(e,actionRequest);
		}  catch (Exception e) {
			// Network and timeout errors go to processNetworkError through dealException; anything
			// else becomes applyFail.
			dealException(e,t0StlQueryForm,callback);
			ExceptionCollectorManager.getInstance().collectException(e,actionRequest);
		} 
		// Null here when the call threw.
		modelAndView.addModelValue("t0StlResponse", t0StlResponse);
		return modelAndView;
	}
	
	public ModelAndView querySingleT0TxnRecord(ActionRequest actionRequest){
		ModelAndView modelAndView  = new ModelAndView();
		QueryT0StlCondForm t0StlQueryForm = (QueryT0StlCondForm)actionRequest.getParameterValue("t0StlQueryForm");
		QueryTxnCond queryTxnCond =  new QueryTxnCond();
		BeanUtils.copyProperties(t0StlQueryForm, queryTxnCond);
		
		// The sort string is passed to the service as-is.
		queryTxnCond.setOrders("txnId-");
		
		modelAndView.addModelValue("t0TxnResult", t0StlService.queryEnableT0StlTxn(queryTxnCond, 0L, -1));
		modelAndView.addModelValue("t0StlQueryForm", t0StlQueryForm);
		return modelAndView;
	}
	
	/**
	 * Asks the service for usable T0 info restricted to the transactions in "txnOrders" and
	 * reports it through getUsableT0StlInfoSuccess.
	 */
	public ModelAndView applySingleUsableT0StlInfo(ActionRequest actionRequest){
		ModelAndView maView = new ModelAndView();

		T0StlApplyCallback callback = (T0StlApplyCallback)actionRequest.getHandler();
		List<TxnRecord> txns = (List<TxnRecord>)actionRequest.getParameterValue("txnOrders");
		UsableT0StlInfo usableT0StlInfo = null;
		try{
			QueryT0StlInfoRequest qisr =  new QueryT0StlInfoRequest();
			List<String> txnIds = new ArrayList<String>();
			// The ID list keeps the order of the chosen transactions.
			for(int i=0;i<txns.size();i++){
				txnIds.add(txns.get(i).getTxnId());
			}
			qisr.setTxnIds(txnIds);
			usableT0StlInfo = t0StlService.getUsableT0StlInfoByTxns(qisr);
			callback.getUsableT0StlInfoSuccess(usableT0StlInfo);
		} catch (AppRtException e) {
			callback.applyFail(ErrorMsgUtil.parseError(application,e));
			LogUtil.e(this.getClass().getName(), "apply error",e);
			ExceptionCollectorManager.getInstance().collectException(e,actionRequest);
		}  catch (Exception e) {
			// Unlike the apply methods, errors other than runtime business ones are split with
			// ErrorMsgUtil.isNetworkError into networkError or applyFail, and the form is never
			// passed back.
			hasException(callback,e);
			ExceptionCollectorManager.getInstance().collectException(e,actionRequest);
		} 
		
		maView.addModelValue("t0StlUsableInfo", usableT0StlInfo);
		return maView;
	}
	
	/**
	 * Applies T0 settlement for the chosen transactions, building a T0TxnsStlRequest on first use
	 * and resending the form's stored request on later calls.
	 */
	public ModelAndView applySingleT0Stl(ActionRequest actionRequest) {
		ModelAndView modelAndView  = new ModelAndView();
		T0StlApplyCallback callback = (T0StlApplyCallback)actionRequest.getHandler();
		List<TxnRecord> txns = (List<TxnRecord>)actionRequest.getParameterValue("txnOrders");
		QueryT0StlCondForm t0StlQueryForm = (QueryT0StlCondForm)actionRequest.getParameterValue("t0StlQueryForm");
		if(t0StlQueryForm == null){
			t0StlQueryForm = new QueryT0StlCondForm();
		}
		T0StlResponse t0StlResponse = null;
		try {
			T0TxnsStlRequest t0TxnsStlRequest;
			if(t0StlQueryForm.getT0StlRequest() == null){
				t0TxnsStlRequest = new T0TxnsStlRequest();
				t0TxnsStlRequest.setRequestDate(new Date());
				LoginUserInfo loginUserInfo = (LoginUserInfo)aposContext.getAppContext().getAttribute("login_user");
				t0TxnsStlRequest.setTraceNo(StringUtil.format("yyyyMMddHHmmss", new Date())+loginUserInfo.getUserName());
				List<String> txnIds = new ArrayList<String>();
				// Sums each transaction's sales amount and counts them; for example, amounts
				// 100.00 and 50.50 give a total of 150.50 and a count of 2L.
				BigDecimal totalAmt = new BigDecimal("0.00");
				for(int i=0;i<txns.size();i++){
					txnIds.add(txns.get(i).getTxnId());
					totalAmt = totalAmt.add(txns.get(i).getSalesAmt());
				}
				t0TxnsStlRequest.setTxnIds(txnIds);
				t0TxnsStlRequest.setTxnAmts(totalAmt);
				t0TxnsStlRequest.setTxnCounts(Long.valueOf((txns.size())+""));
				t0StlQueryForm.setT0StlRequest(t0TxnsStlRequest);
			}else{
				t0TxnsStlRequest = (T0TxnsStlRequest)t0StlQueryForm.getT0StlRequest();
			}
			t0StlResponse = t0StlService.applyTxnsT0Settle(t0TxnsStlRequest);
			callback.applySuccess(t0StlResponse);
		} catch (AppRtException e) {
			callback.applyFail(ErrorMsgUtil.parseError(application,e));
			LogUtil.e(this.getClass().getName(), "apply error",e);
			ExceptionCollectorManager.getInstance().collectException(e,actionRequest);
		}  catch (Exception e) {
			dealException(e,t0StlQueryForm,callback);
			ExceptionCollectorManager.getInstance().collectException(e,actionRequest);
		} 
		// Stored under a different key than applyT0Stl uses, so the two responses do not share a
		// model slot.
		modelAndView.addModelValue("t0StlSingleResponse", t0StlResponse);
		return modelAndView;
	}
	
	/**
	 * Takes the phase from a NetworkErrorException or a WebSockTimeoutException and hands it to
	 * processNetworkError; any other exception becomes applyFail with a parsed message.
	 */
	protected void dealException(Exception e,QueryT0StlCondForm t0StlQueryForm,T0StlApplyCallback callback){
		if(e instanceof NetworkErrorException){
			processNetworkError(((NetworkErrorException) e).getPhase(), e,t0StlQueryForm,callback);
		  }else if(e instanceof WebSockTimeoutException){
		    	processNetworkError(((WebSockTimeoutException) e).getPhase(), e,t0StlQueryForm,callback);
		  }else{
		    	callback.applyFail(ErrorMsgUtil.parseError(application,e));
		  }
	}
	
	  public void processNetworkError(NetworkOpPhase phase, 
			  Exception e,QueryT0StlCondForm t0StlQueryForm,T0StlApplyCallback callback) {
		    	// Only the READ_WRITE phase returns the form to the callback, so the caller can
		    	// retry with the stored request; every other phase is reported as an ordinary
		    	// failure.
		    	if (phase.equals(NetworkOpPhase.READ_WRITE)) {
		    		callback.readAndWriteNetworkError(t0StlQueryForm);
		    	} else {
		    		callback.applyFail(ErrorMsgUtil.parseError(application,e));
		    	}
		    	// Logged on both branches.
		    	LogUtil.e(this.getClass().getName(), "apply error",e);
	  }
	  
		/**
		 * Used by applySingleUsableT0StlInfo, where there is no form to hand back.
		 */
		public void hasException(T0StlApplyCallback callback,Exception e){
			if(ErrorMsgUtil.isNetworkError(e)){
				callback.networkError(ErrorMsgUtil.parseError(application,e));
			}else {
				callback.applyFail(ErrorMsgUtil.parseError(application,e));
			}
			LogUtil.e(this.getClass().getName(), "apply error",e);
		}
}
