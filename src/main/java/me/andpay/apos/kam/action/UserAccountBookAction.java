/*
 * Serves account-book screens from UserAccountBookService. The current user's name is read from
 * the app config attribute login_his_user in AposContext. Listing returns either the templates, or
 * the user's own books followed by one extra book built in memory with only its name set.
 * Creating, renaming and deleting cast the request's handler to a callback, pass the service's
 * OperateResult to it, and return null. Every new book gets the same fixed name whichever template
 * is chosen; the template supplies only its template name.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.callback.CreateUserAccountBookCallback;
import me.andpay.apos.kam.callback.EditUserAccountBookCallback;
import me.andpay.apos.kam.service.CreateUserAccountBookRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryUserAccountBookRequest;
import me.andpay.apos.kam.service.UpdateUserAccountBookRequest;
import me.andpay.apos.kam.service.UserAccountBookService;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 功能概要：账本信息控制器
 * 
 */
@ActionMapping(domain = UserAccountBookAction.DOMAIN_NAME)
public class UserAccountBookAction extends MultiAction {

	public static final String DOMAIN_NAME = "/kam/userAccountbook.action";

	public static final String GET_ACCOUNTBOOK_TEMPLATES = "getAccountBookTemplates";

	public static final String GET_ACCOUNTBOOKS = "getAccountBooks";

	public static final String CREATE_ACCOUNTBOOK = "createAccountBook";

	public static final String UPDATE_ACCOUNTBOOK = "updateAccountBook";

	public static final String DELETE_ACCOUNTBOOK = "deleteAccountBook";

	@Inject
	private UserAccountBookService userAccountBookService;
	
	@Inject
	private AposContext aposContext;
	
	public ModelAndView getAccountBookTemplates(ActionRequest request) {
		ModelAndView mav = new ModelAndView();

		List<AccountBookTemplate> accountbooks = new ArrayList<AccountBookTemplate>();

		accountbooks = userAccountBookService.queryAccountBookTemplates();

		mav.addModelValue("accountBookTemplates", accountbooks);

		return mav;
	}

	public ModelAndView getAccountBooks(ActionRequest request) {
		ModelAndView mav = new ModelAndView();

		List<UserAccountBook> userAccountbooks = new ArrayList<UserAccountBook>();
		
		// Stored books are filtered by this owner name, passed into the query as read from the
		// config.
		String username = (String)aposContext.getAppConfig().getAttribute("login_his_user");
		QueryUserAccountBookRequest queryRequest = new QueryUserAccountBookRequest();
		queryRequest.setAccountBookOwner(username);
		//组装自定义的账本信息
		userAccountbooks.addAll(userAccountBookService.queryUserAccountBook(queryRequest));

		// A book built here is always appended after the stored ones, so the list has at least one
		// entry even when the user owns none. Only its name is set.
		UserAccountBook userAccountBook = new UserAccountBook();
		userAccountBook.setAccountBookName("生意账本");
		userAccountbooks.add(userAccountBook);

		mav.addModelValue("userAccountBooks", userAccountbooks);

		return mav;
	}

	public ModelAndView createAccountBook(ActionRequest request) {

		CreateUserAccountBookCallback callback = (CreateUserAccountBookCallback) request
				.getHandler();
		
		// Only the template's name is read from this parameter.
		AccountBookTemplate accountBookTemplate = (AccountBookTemplate) request.getParameterValue("accountBookTemplate");
		
		//登陆的用户
		String username = (String)aposContext.getAppConfig().getAttribute("login_his_user");
		
		CreateUserAccountBookRequest createRequest = new CreateUserAccountBookRequest();
		createRequest.setAccountBookOwner(username);
		createRequest.setAccountBookTemplateName(accountBookTemplate.getAccountBookTemplateName());
		
		// The name is fixed and is the same one given to the extra book in getAccountBooks, so
		// every created book carries it regardless of template.
		createRequest.setAccountBookName("生意账本");
		
		OperateResult userAccountBook = userAccountBookService.createUserAccountBook(createRequest);

		callback.createResult(userAccountBook);

		return null;
	}

	public ModelAndView updateAccountBook(ActionRequest request) {

		EditUserAccountBookCallback callback = (EditUserAccountBookCallback) request
				.getHandler();

		// Only the book's id is taken from this object; the new name arrives separately as
		// userAccountBookName.
		UserAccountBook userAccountBook = (UserAccountBook) request.getParameterValue("userAccountBook");
		
		String userAccountBookName = (String) request.getParameterValue("userAccountBookName");
		
		UpdateUserAccountBookRequest updateRequest = new UpdateUserAccountBookRequest();
		updateRequest.setAccountBookId(userAccountBook.getAccountBookId());
		updateRequest.setAccountBookName(userAccountBookName);
		
		// The update request carries just the id and the new name, so no other book field is sent
		// to the service.
		OperateResult userAccountBookTemp = userAccountBookService.updateUserAccountBook(updateRequest);

		callback.updateResult(userAccountBookTemp);

		return null;
	}
	
	public ModelAndView deleteAccountBook(ActionRequest request) {

		// Deletion reports through the same EditUserAccountBookCallback as renaming, but via
		// deleteResult instead of updateResult.
		EditUserAccountBookCallback callback = (EditUserAccountBookCallback) request
				.getHandler();

		UserAccountBook userAccountBook = (UserAccountBook) request.getParameterValue("userAccountBook");
		
		// The book is deleted by id alone, and its result goes straight to the callback.
		OperateResult result = userAccountBookService.deleteUserAccountBook(userAccountBook.getAccountBookId());

		callback.deleteResult(result);

		return null;
	}
}
