/*
 * Handles the response of the card list query for CreditCardListActivity. When data arrives, it
 * builds or refills the activity's CardInfoAdapter and shows the list. An empty result or a
 * business error shows the no-data view, while network or other errors show the network error view
 * before the base handling. refreshAfterNetworkError reruns queryAll.
 */
package me.andpay.apos.pmm.callback.impl;

import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.apos.pmm.adapter.CardInfoAdapter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CreditCardListAfterProcessHandler extends AfterProcessWithErrorHandler {
	
	private CreditCardListActivity activity;
	
	public CreditCardListAfterProcessHandler(CreditCardListActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterRequest(ModelAndView modelAndView) {

		List<VasContact> vasContacts = (List<VasContact>) modelAndView.getValue("vasContacts");
		if(vasContacts != null && vasContacts.size() > 0){
			LinkedList<VasContact> contacts = new LinkedList<VasContact>();
			contacts.addAll(vasContacts); 
			activity.vasContacts = vasContacts;
			// hasIcon becomes true if any contact has a non-empty icon. It is set on the adapter
			// before notifyDataSetChanged, so rebound rows see it.
			boolean hasIcon = false;
			for (int i = 0; i < vasContacts.size(); i++) {
				if (StringUtil.isNotEmpty(vasContacts.get(i).getIcon())) {
					hasIcon = true;
				}
			}
			// The adapter is created on the first response and attached to the refresh layout.
			// Later responses reuse it, calling destory before adding the new contacts.
			synchronized (activity) {
				if(activity.adapter == null){
					CardInfoAdapter adapter = initAdapter(contacts);
					adapter.setHasIcon(hasIcon);
					activity.adapter = adapter;
					activity.getRefresh_layout().setAdapter(adapter);
				}else{
					activity.adapter.destory();
					activity.adapter.setHasIcon(hasIcon);
					activity.adapter.addValues(contacts);
				}
			    activity.adapter.notifyDataSetChanged();
			    activity.showListView();
			}
			
		}else{	
			synchronized (activity){
				activity.showNoDataView();
			}
		}
		
	}
	
	private CardInfoAdapter initAdapter(LinkedList<VasContact> contacts){
		CardInfoAdapter adapter = new CardInfoAdapter(contacts, activity);
		
		return adapter;
	}

	@Override
	protected void processNetworkError() {
		
		activity.showNetErrorView();
		super.processNetworkError();

		
	}

	@Override
	protected void processBizException(Throwable exception) {
		activity.showNoDataView();
		super.processBizException(exception);

	}

	@Override
	public void processOtherError(Throwable exception) {
		activity.showNetErrorView();
		super.processOtherError(exception);
	
	}


	@Override
	protected void refreshAfterNetworkError() {
		activity.queryAll();
		
	}

}
