/*
 * Shows the available account-book templates in a list and creates a user account book from a
 * chosen one. doCreate sets up the title bar and at once starts an async query for the templates,
 * whose result goes to a handler that is given this activity. Item clicks go to an event
 * controller, and createUserAccount submits the chosen template with its own callback.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.AccountBookTemplate;
import me.andpay.apos.kam.adapter.AccountBookTemplateAdapter;
import me.andpay.apos.kam.callback.impl.CreateUserAccountBookCallbackImpl;
import me.andpay.apos.kam.callback.impl.QueryAccountBookTemplateAfterProcessHandler;
import me.andpay.apos.kam.event.AccountBookTemplateItemClickController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 账簿模板选择
 */
@ContentView(R.layout.kam_accountbook_template_layout)
public class AccountBookTemplateActivity extends AposBaseActivity {
	/** listView **/
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
			toEventController = AccountBookTemplateItemClickController.class)
	@InjectView(R.id.kam_accountbook_template_list)
	public ListView listView;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * Never assigned in this class; it is null until set through setAdapter or the public field
	 * from outside.
	 */
	public AccountBookTemplateAdapter adapter;
	
	/**
	 * Likewise only filled from outside this class.
	 */
	public List<AccountBookTemplate> accountBookTemplates;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		initTitleBar();
		queryAll();
		
	}

	private void initTitleBar() {
		View.OnClickListener backClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountBookTemplateActivity.this.finish();
			}
		};
		titleBar.setTitle("选择账本模版");
		titleBar.setLeftOperationBack("返回", backClicklistener);
	}
	
	public void queryAll(){
		EventRequest request = this.generateSubmitRequest(this);
		request.open("/kam/userAccountbook.action", "getAccountBookTemplates", EventRequest.Pattern.async);
		request.callBack(new QueryAccountBookTemplateAfterProcessHandler(this));
		request.submit();
	}

	/**
	 * Puts the template under "accountBookTemplate" and submits asynchronously; each call sends a
	 * separate request.
	 */
	public void createUserAccount(AccountBookTemplate accountBookTemplate){
		
		EventRequest request = this.generateSubmitRequest(this);
		request.getSubmitData().put("accountBookTemplate", accountBookTemplate);
		request.open("/kam/userAccountbook.action", "createAccountBook", EventRequest.Pattern.async);
		request.callBack(new CreateUserAccountBookCallbackImpl(this));
		request.submit();
		
	}
	public AccountBookTemplateAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(AccountBookTemplateAdapter adapter) {
		this.adapter = adapter;
	}
	
}
