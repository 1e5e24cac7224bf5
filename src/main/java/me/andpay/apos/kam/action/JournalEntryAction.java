/*
 * Routes journal entry requests to JournalEntryService. getJournalEntrys queries with a condition
 * form and puts the results and the form back into the model. Create, update and delete pass the
 * service's OperateResult to a JournalEntryOperateCallback handler. accountDeleteJournalEntrys
 * runs the same delete but also hands its callback the UserAccount carried in the result's
 * extData.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.callback.JournalEntryOperateCallback;
import me.andpay.apos.kam.callback.UserAccountDeleteJournalEntryCallback;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.CreateJournalEntryRequest;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.UpdateJournalEntryRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = JournalEntryAction.DOMAIN_NAME)
public class JournalEntryAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/kam/journalEntry.action";
	
	public static final String GET_JOURNALENTRYS = "getJournalEntrys";
	
	public static final String CREATE_JOURNALENTRY = "createJournalEntrys";
	
	public static final String UPDATE_JOURNALENTRY = "updateJournalEntrys";
	
	public static final String DELETE_JOURNALENTRY = "deleteJournalEntrys";
	
	public static final String ACCOUNT_DELETE_JOURNALENTRY = "accountDeleteJournalEntrys";
	

	
	@Inject
	private JournalEntryService journalEntryService;

	public ModelAndView getJournalEntrys(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		QueryJournalEntryCondForm condForm =(QueryJournalEntryCondForm) actionRequest.getParameterValue("queryJournalEntryCondForm");
		List resultList =journalEntryService.queryJournalEntrys(condForm);
		// The results are copied into a new LinkedList before being stored; the LinkedList
		// constructor throws if the service returns null.
		mv.addModelValue("journalEntrys", new LinkedList(resultList));
		// The condition form goes back under queryAccountCondForm, not under its parameter name,
		// so the view must read it with that key.
		mv.addModelValue("queryAccountCondForm", condForm);
		return mv;
	}
	
	public ModelAndView createJournalEntrys(ActionRequest actionRequest) {
		// The handler is cast first and never null-checked, so it must be a
		// JournalEntryOperateCallback. The outcome reaches the caller only through it; the
		// returned ModelAndView is empty.
		JournalEntryOperateCallback callback =(JournalEntryOperateCallback)  actionRequest.getHandler();
		ModelAndView mv = new ModelAndView();
		CreateJournalEntryRequest  creatForm= (CreateJournalEntryRequest) actionRequest.getParameterValue("createJournalEntryRequest");
		OperateResult result= journalEntryService.createJournalEntry(creatForm);
		callback.createResult(result);
		return mv;
	}
	
	public ModelAndView updateJournalEntrys(ActionRequest actionRequest) {
		JournalEntryOperateCallback callback =(JournalEntryOperateCallback)  actionRequest.getHandler();
		ModelAndView mv = new ModelAndView();
		UpdateJournalEntryRequest  updateForm= (UpdateJournalEntryRequest) actionRequest.getParameterValue("updateJournalEntryRequest");
	    OperateResult result= journalEntryService.updateJournalEntry(updateForm);
		callback.updateResult(result);
		return mv;
	}
	public ModelAndView deleteJournalEntrys(ActionRequest actionRequest) {
		JournalEntryOperateCallback callback =(JournalEntryOperateCallback)  actionRequest.getHandler();
		ModelAndView mv = new ModelAndView();
		String  journalId= (String) actionRequest.getParameterValue("journalId");
	    // Deletion is by journal id alone, with no request object.
	    OperateResult result= journalEntryService.deleteJournalEntry(journalId);
		callback.deleteResult(result);
		return mv;
		
	}
	
	public ModelAndView accountDeleteJournalEntrys(ActionRequest actionRequest) {
		UserAccountDeleteJournalEntryCallback callback =(UserAccountDeleteJournalEntryCallback)  actionRequest.getHandler();
		ModelAndView mv = new ModelAndView();
		String  journalId= (String) actionRequest.getParameterValue("journalId");
	    // This is the same service call as deleteJournalEntrys. extData is then cast to
	    // UserAccount, so it must hold a UserAccount or null, or a ClassCastException is thrown
	    // before the callback.
	    OperateResult result= journalEntryService.deleteJournalEntry(journalId);
	    UserAccount ua=(UserAccount)result.getExtData();
		callback.deleteResult(result, ua);
		return mv;
		
	}
}
