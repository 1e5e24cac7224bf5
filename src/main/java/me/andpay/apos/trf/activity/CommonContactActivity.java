/*
 * Lists the user's saved transfer contacts and hands the tapped one back to the caller as an
 * activity result. The intent extra "transferContactQueryType" picks the list: "0" for payees and
 * "1" for payers. It is re-read on every resume, and each resume runs the query again. Queries and
 * deletes go to the same async action, whose callback instance receives this activity.
 * showContactListView fills or refreshes the adapter and then shows the list through
 * ShowListViewTask. A tap returns the contact's fields with a per-type result code, and a long
 * press asks for confirmation before deleting.
 */
package me.andpay.apos.trf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.activity.AposBaseListActivity;
import me.andpay.apos.trf.adapter.ContactListAdapter;
import me.andpay.apos.trf.callback.impl.QueryContactListCallbackImpl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.common.AsyncTask;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventItemClickListener;

/**
 * 常用联系人
 */
public class CommonContactActivity extends AposBaseListActivity {
	/**
	 * Custom result codes passed to setResult in place of RESULT_OK, so the caller tells a chosen
	 * payer (30) from a chosen payee (20) by its resultCode.
	 */
	public static final int SELECT_PAYER_RESPONSE_CODE = 30;
	public static final int SELECT_PAYEE_RESPONSE_CODE = 20;
	/**
	 * Created by the first non-empty list and reused for later lists; the click listeners read
	 * items from it.
	 */
	private ContactListAdapter adapter;
	/**
	 * "0" or "1" from the launching intent, set in onResumeProcess and read by both listeners and
	 * by deleteContact.
	 */
	private String contactType;
	
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		// Reading the extra on resume rather than in doCreate means the title and the list are
		// refreshed each time the screen comes back to the foreground.
		contactType = getIntent().getStringExtra("transferContactQueryType");
		if(contactType.equals("0")){
			titleBar.setTitle("常用收款人");
		}else if(contactType.equals("1")){
			titleBar.setTitle("常用付款人");
		}
		queryContactList(contactType);
	}

	private void initTitleBar() {
		View.OnClickListener backListener = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		// Placeholder title until onResumeProcess sets it from the contact type.
		titleBar.setTitle("常用收款人");
		titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, backListener);

		addNetErrorViewListener();
		addListViewListener();
	}

	private void addNetErrorViewListener() {
		netErrorView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Retries the query with the type read on the last resume.
				queryContactList(contactType);
			}
		});
	}

	private void addListViewListener() {
		listView.setOnItemClickListener(new OnPublishEventItemClickListener(getClass().getName(), 
				new OnPublishEventItemClickListener.OnRealItemClickListener() {
			public void doItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The position indexes the adapter's current list, so it matches the rows as last
				// set by showContactListView.
				VasContact item = (VasContact) adapter.getItem(position);
				// A payee choice returns bank, card and name data; a payer choice returns mobile,
				// certificate number and name. Any other type returns nothing and leaves the
				// screen open.
				if(contactType.equals("0")){
					intent.putExtra("bankName", item.getBankName());
					intent.putExtra("iconUrl", item.getIcon());
					intent.putExtra("cardNo", item.getCardNo());
					intent.putExtra("payeeName", item.getPersonName());
					intent.putExtra("issuerId", item.getIssuerId());
					setResult(SELECT_PAYEE_RESPONSE_CODE, intent);
					finish();
				}else if(contactType.equals("1")){
					intent.putExtra("mobile", item.getMobileNo());
					intent.putExtra("certNo", item.getCertNo());
					intent.putExtra("payerName", item.getPersonName());
					setResult(SELECT_PAYER_RESPONSE_CODE, intent);
					finish();
				}
			}
		}));

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final VasContact  contact = (VasContact) adapter.getItem(position);
				
				final OperationDialog dialog = new OperationDialog(CommonContactActivity.this, "删除联系人", "您确定要删除当前联系人吗？", true);

				dialog.setSureButtonOnclickListener(new OnPublishEventClickListener("dialogDelContactBtn",
						getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
							public void doClick(View v) {
								Long contactId = contact.getContactId();
								// deleteContact takes a list of ids; here it holds only the
								// contact that was long-pressed.
								List<Long> contactIdList = new ArrayList<Long>();
								contactIdList.add(contactId);
								deleteContact(contactIdList);
								dialog.dismiss();
							}
						}));
				
				dialog.setCancelButtonOnclickListener(new OnPublishEventClickListener("dialogCancelBtn",
						getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){
					public void doClick(View v){
						dialog.dismiss();
					}
				}));
				dialog.show();
				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});
	}

	public void showContactListView(List<VasContact> contactList) {
		// A null list and an empty list both show the no-data view and leave the adapter
		// untouched.
		if (contactList == null || contactList.size() == 0) {
			showNoDataView();
		} else {
			// One contact with a non-empty icon switches the whole adapter into icon mode; for
			// example, icons "", "" and "x" give hasIcon true.
			boolean hasIcon = false;
			for(int i=0;i<contactList.size();i++){
				if(StringUtil.isNotEmpty(contactList.get(i).getIcon())){
					hasIcon = true;
				}
			}
			if(adapter == null){
				adapter = new ContactListAdapter(CommonContactActivity.this, contactList);
				adapter.setHasIcon(hasIcon);
				listView.setAdapter(adapter);
			}else{
				adapter.setContactList(contactList);
				adapter.setHasIcon(hasIcon);
			}
			adapter.notifyDataSetChanged();
			// The list view is made visible from the task's onPostExecute, after the adapter
			// already holds the new data.
			ShowListViewTask showListViewTask = new ShowListViewTask();
			showListViewTask.execute(contactList);
		}
	}

	private void deleteContact(List<Long> contactIds) {
		
		EventRequest eventRequest = this.generateSubmitRequest(this);
		// Deletion reuses the query action and callback: the ids travel under
		// "transferContactDeleteTag", and the type is sent as well, so the reply goes through the
		// same callback as a plain query.
		eventRequest.open("/trf/queryContactList.action", "queryContactList", EventRequest.Pattern.async);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("transferContactDeleteTag", contactIds);
		map.put("transferContactQueryType", contactType);
		
		eventRequest.callBack(new QueryContactListCallbackImpl(this));
		eventRequest.submit(map);
		// Shown after submit while the async request runs.
		this.showProgressView();
	}

	private void queryContactList(String queryType) {
		
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/trf/queryContactList.action", "queryContactList", EventRequest.Pattern.async);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("transferContactQueryType", queryType);
		
		eventRequest.callBack(new QueryContactListCallbackImpl(this));
		eventRequest.submit(map);
		this.showProgressView();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the screen without setting a result, so the caller gets no selection.
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does no work in the background; its only effect is that onPostExecute calls showListView,
	 * because doInBackground returns true.
	 */
	class ShowListViewTask extends AsyncTask<List<VasContact>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<VasContact>... params) {
			List<VasContact>contactList = params[0];

			return true;
		}

		@Override
		protected void onPostExecute(Boolean showState) {
			if (showState) {
				CommonContactActivity.this.showListView();
			}
		}

	}
}
