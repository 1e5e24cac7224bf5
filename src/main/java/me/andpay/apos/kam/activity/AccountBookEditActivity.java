/*
 * Edits or deletes one user account book passed in as serialized bytes under "userAccountBook".
 * doCreate deserializes the book, sets up the title bar, and fills the name field with the book's
 * current name. Text changes and the button click are routed to separate event controllers through
 * annotations. Update and delete both send the book as an async request to the account-book action
 * and hand the result to the same callback, which receives this activity.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.model.UserAccountBook;
import me.andpay.apos.kam.callback.impl.EditUserAccountBookCallbackImpl;
import me.andpay.apos.kam.event.AccountBookEditClickController;
import me.andpay.apos.kam.event.AccountBookEditTextChangeEventController;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 账本编辑
 */
@ContentView(R.layout.kam_accountbook_edit_layout)
public class AccountBookEditActivity extends AposBaseActivity {
	
	/**
	 * Null when the intent carries no extras or an empty byte array; both requests still put it
	 * into submit data as it is.
	 */
	public UserAccountBook userAccountBook;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@EventDelegate(delegateClass = TextWatcher.class,
			delegate = "addTextChangedListener",
			toEventController = AccountBookEditTextChangeEventController.class)
	@InjectView(R.id.kam_accountbook_edit)
	public TiCleanableEditText kam_accountbook_edit;
	
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = AccountBookEditClickController.class)
	@InjectView(R.id.kam_accountbook_edit_btn)
	public Button kam_accountbook_edit_btn;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		// Must run before the name field is filled, because that step reads userAccountBook.
		initData();
		initTitleBar();
		
		if(null != userAccountBook){
			kam_accountbook_edit.setText(userAccountBook.getAccountBookName());
		}
		// Focus lands on the name field whether or not a book was loaded.
		kam_accountbook_edit.requestFocus();
		
	}

	private void initData() {
		if(null != getIntent() && null != getIntent().getExtras()){
			byte[] bytes = getIntent().getExtras().getByteArray("userAccountBook");
			if(null != bytes && bytes.length > 0){
				userAccountBook = JacksonSerializer.newPrettySerializer().deserialize(UserAccountBook.class, bytes);
			}
		}
		
	}

	private void initTitleBar() {
		View.OnClickListener backClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountBookEditActivity.this.finish();
			}
		};
		
		View.OnClickListener deleteClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete action in the title bar sends the request directly, with no
				// confirmation step in this class.
				deleteUserAccount();
			}
		};
		
		titleBar.setTitle("编辑账本");
		titleBar.setLeftOperationBack("返回", backClicklistener);
		titleBar.setRightOperationTv("删除", deleteClicklistener);
	}

	/**
	 * Sends the book together with the edited name trimmed of surrounding whitespace, e.g. "
	 * Travel " is sent as "Travel"; the name on the book object itself is not changed here.
	 */
	public void updateUserAccount(){
		
		EventRequest request = this.generateSubmitRequest(this);
		request.getSubmitData().put("userAccountBook", userAccountBook);
		request.getSubmitData().put("userAccountBookName", kam_accountbook_edit.getText().toString().trim());
		request.open("/kam/userAccountbook.action", "updateAccountBook", EventRequest.Pattern.async);
		request.callBack(new EditUserAccountBookCallbackImpl(this));
		request.submit();
		
	}
	
	/**
	 * Sends only the book; the text in the name field is ignored.
	 */
	public void deleteUserAccount(){
		
		EventRequest request = this.generateSubmitRequest(this);
		request.getSubmitData().put("userAccountBook", userAccountBook);
		request.open("/kam/userAccountbook.action", "deleteAccountBook", EventRequest.Pattern.async);
		request.callBack(new EditUserAccountBookCallbackImpl(this));
		request.submit();
	}
	
}
