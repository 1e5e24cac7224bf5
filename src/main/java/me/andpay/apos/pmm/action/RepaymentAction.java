/*
 * Multi-action bound to the repayment domain path, where each public method serves one action name
 * and calls VasTxnService. The query methods put the service result into a ModelAndView under a
 * fixed key. The delete method reports through the request's handler callback and returns null.
 */
package me.andpay.apos.pmm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayContactCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.pmm.callback.CreditCardListDeleteCallback;
import me.andpay.ti.base.AppRtException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = RepaymentAction.DOMAIN_NAME)
public class RepaymentAction extends MultiAction {
	
	/**
	 * Each action name equals the name of the method below that handles it.
	 */
	public static final String QUERY_REPAYBANK_INSTRUCIOONS = "queryRepayBankInstructions";
	
	public static final String QUERY_REPAY_CONTACTS = "queryRepayContacts";
	
	public static final String DELETE_REPAY_CONTACTS = "deleteRepayContacts";
	
	public static final String QUERY_TXN = "queryTxn";
	
	public static final String DOMAIN_NAME = "/pmm/repayment.action";
	
	
	@Inject
	private AposContext aposContext;

	@Inject
	private Application application;
	
	private VasTxnService vasTxnService;
	
	public ModelAndView queryRepayBankInstructions(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		mav.addModelValue("repayBanks", vasTxnService.queryRepayBankInstructionsV2());
		return mav;
	}
	
	/**
	 * Only contacts of type "2" are requested, and only the first page: offset 0, at most 10
	 * contacts.
	 */
	public ModelAndView queryRepayContacts(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		QueryVasRepayContactCond queryVasRepayContactCond = new QueryVasRepayContactCond();
		String contactType = "2";
		queryVasRepayContactCond.setContactType(contactType);
		long first = 0;
		int max = 10;
		List<VasContact> vasContacts = vasTxnService.queryRepayContacts(queryVasRepayContactCond, first, max);
		mav.addModelValue("vasContacts", vasContacts);
		return mav;
	}
	
	/**
	 * Expects the handler to be a CreditCardListDeleteCallback and a vasContact parameter. The
	 * contact's single id is wrapped in a list for the batch delete call.
	 */
	public ModelAndView deleteRepayContacts(ActionRequest request){
		CreditCardListDeleteCallback callback = (CreditCardListDeleteCallback) request.getHandler();
		VasContact vasContact = (VasContact) request.getParameterValue("vasContact");
		
		try {
			Long contactId = vasContact.getContactId();
			List<Long> contactIds =  new ArrayList<Long>();
			contactIds.add(contactId);
			vasTxnService.deleteRepayContacts(contactIds);
			callback.deleteSuccess(vasContact);
		} catch (AppRtException e) {
			callback.deleteFailed(e.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "delete error", e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		
		// The outcome goes only through the callback, so no view is returned.
		return null;
	}
	
	public ModelAndView queryTxn(ActionRequest request){
		ModelAndView mav = new ModelAndView();
		QueryVasTxnCond queryVasTxnCond = (QueryVasTxnCond) request.getParameterValue("queryVasTxnCond");
		// The caller's condition object is changed in place: any transaction type it carried is
		// replaced with "0010", and paging is fixed to the first 10 records.
		queryVasTxnCond.setVasTxnType("0010");
		long first = 0;
		int max = 10;
		mav.addModelValue("vasTxnRecords", vasTxnService.queryTxn(queryVasTxnCond, first, max));
		return mav;
	}
	
	/**
	 * Sends network errors to networkError and everything else to deleteFailed. Both get a message
	 * built by ErrorMsgUtil from the application context.
	 */
	public void hasException(CreditCardListDeleteCallback callback, Exception e) {
		if (ErrorMsgUtil.isNetworkError(e)) {
			callback.networkError(ErrorMsgUtil.parseError(application, e));
		} else {
			callback.deleteFailed(ErrorMsgUtil.parseError(application, e));
		}

		LogUtil.e(this.getClass().getName(), "delete error", e);
	}

}
