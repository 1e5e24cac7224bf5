/*
 * Routes contact list query results to the contact screen: contacts go to its list view, a failed
 * query to the no-data view and a network error to the network-error view. The messages are not
 * shown.
 */
package me.andpay.apos.trf.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.trf.activity.CommonContactActivity;
import me.andpay.apos.trf.callback.QueryContactListCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class QueryContactListCallbackImpl implements
		QueryContactListCallback {

	private CommonContactActivity contactActivity;

	public QueryContactListCallbackImpl(CommonContactActivity activity) {
		this.contactActivity = activity;
	}

	@Override
	public void querySuccess(List<VasContact> contactList) {
		contactActivity.showContactListView(contactList);
	}

	@Override
	public void queryFaild(String message) {
		contactActivity.showNoDataView();
	}

	@Override
	public void networkError(String message) {
		contactActivity.showNetErrorView();
	}
}
