/*
 * Builds the model for an account screen from one QueryAccountDataRequest. Three queries are run,
 * each limited to the request's category owner. Their lists go into the ModelAndView under
 * categoryDicts, userAccounts and categoryDictPays. The third query's parent category is derived
 * from the request's parent id.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.model.QueryAccountDataRequest;
import me.andpay.apos.kam.service.CategoryDictService;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.apos.kam.service.UserAccountService;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = AccountAction.DOMAIN_NAME)
public class AccountAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/kam/accountAction.action";
	
	public static final String QUERY_ACCOUNT_DATA = "queryAccountData";
	
	@Inject
	private CategoryDictService categoryDictService;
	
	@Inject
	private UserAccountService userAccountService;
	
	public ModelAndView queryAccountData(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		QueryAccountDataRequest request = (QueryAccountDataRequest)actionRequest.getParameterValue("queryAccountDataRequest");
		
		// One owner set is shared by all three queries, so every list is scoped to the same single
		// owner.
		Set<String> accountOwnerSet = new HashSet<String>();
		accountOwnerSet.add(request.getCategoryOwner());
	
		QueryCategoryDictRequest qcdr = new QueryCategoryDictRequest();
		qcdr.setFatherCategoryId(request.getFatherCategoryId());
		qcdr.setFatherCategoryName(request.getFatherCategoryName());
		qcdr.setCategoryOwner(accountOwnerSet);
		List<CategoryDict> cdList = categoryDictService.queryCategoryDict(qcdr);
		mv.addModelValue("categoryDicts", cdList);
		
	    QueryUserAccountRequest qur = new QueryUserAccountRequest();
	    // Accounts are requested with hidden set to false.
	    qur.setHidden(false);
	    qur.setAccountOwner(accountOwnerSet);
	    List<UserAccount> uaList = userAccountService.queryUserAccounts(qur);
	    mv.addModelValue("userAccounts", uaList);
	    
	    QueryCategoryDictRequest cdp = new QueryCategoryDictRequest();
	    // Parent id "1" maps to counterpart category "5" and "2" maps to "6". Any other id leaves
	    // cdp's parent id and name unset. The parent id must be non-null, since equals is called
	    // on it.
	    if(request.getFatherCategoryId().equals("1")){
	    	cdp.setFatherCategoryId("5");
	    	cdp.setFatherCategoryName("收款方(如供应商)");
		}else if(request.getFatherCategoryId().equals("2")){
			cdp.setFatherCategoryId("6");
			cdp.setFatherCategoryName("付款方(如客户)");
		}
	    cdp.setCategoryOwner(accountOwnerSet);
	    List<CategoryDict> cdps = categoryDictService.queryCategoryDict(cdp);
	    mv.addModelValue("categoryDictPays", cdps);
		return mv;
	}
}
