/*
 * Handles the response of a settlement query made from the settlement list fragment and fills that
 * fragment's list. On a non-empty result it creates the list adapter on the first response and
 * reuses it on later ones, then shows the list. An empty result, a business error or a network
 * error switches the fragment to its no-data or network-error view. The fragment serves as the
 * lock around adapter changes.
 */
package me.andpay.apos.stl.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.stl.adapter.SettleListAdapter;
import me.andpay.apos.stl.callback.QuerySettleCallback;
import me.andpay.apos.stl.form.QuerySettleCondForm;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentQuerySettleCallbackImpl extends
		FragmentAfterProcessWithErrorHandler implements QuerySettleCallback {
	
	
	public StlTxnQueryFragment fragment;
	private QuerySettleCondForm form;
	public FragmentQuerySettleCallbackImpl(StlTxnQueryFragment fragment,QuerySettleCondForm form) {
		super(fragment);
		this.form=form;
		this.fragment=fragment;
		
	}

	
	@Override
	public void afterRequest(ModelAndView _modelAndView) {
		List<SettleOrder> settleResult = (ArrayList<SettleOrder>) _modelAndView
				.getValue("settleResult");

		// A null or empty result leaves the adapter untouched and only shows the no-data view.
		if (settleResult == null || settleResult.size() <= 0) {
			synchronized (fragment) {
				fragment.showNoData();
			}
			return;
		
		} else {
			// The form in the response goes to the adapter; the constructor's form is kept for
			// retrying after a network error.
			QuerySettleCondForm form1=(QuerySettleCondForm) _modelAndView.getValue("settleQueryForm");
			
			// The adapter takes a LinkedList, so the returned list is copied into one.
			LinkedList<SettleOrder> settles = new LinkedList<SettleOrder>();
			settles.addAll(settleResult);
			synchronized (fragment) {
				// The first response builds the adapter and attaches it to the refresh layout;
				// later responses keep that adapter and only swap its rows and form.
				if (fragment.settleListAdapter == null) {
					SettleListAdapter adapter = initAdapter(form1, settles);
					fragment.settleListAdapter = adapter;
					fragment.refresh_layout.setAdapter(adapter);
				} else {
					fragment.settleListAdapter.destory();
					fragment.settleListAdapter.addValues(settles);
					fragment.settleListAdapter.setQuerySettleCondForm(form1);
				}
				if (settleResult == null || settleResult.size() == 0) {
					
					fragment.showNoData();
				} else {
					
					fragment.settleListAdapter.notifyDataSetChanged();
					fragment.showListView();
				}
			}
		}

	}

	private SettleListAdapter initAdapter(QuerySettleCondForm form,
			LinkedList<SettleOrder> settles) {
		return new SettleListAdapter(settles, form,fragment.getActivity());
	}
	
	/**
	 * A network failure shows the fragment's network-error view before the base handler runs.
	 */
	protected void processNetworkError(){
		
		fragment.showNetErrorView();
		super.processNetworkError();
	}
	protected void processBizException(Throwable throwable){
		
		fragment.showNoData();
		super.processBizException(throwable);
	}
	public  void processOtherError(Throwable throwable){
		
		fragment.showNetErrorView();
		super.processOtherError(throwable);
	}
	protected void refreshAfterNetworkError(){
		
		// A retry resends the same form that started this query.
		fragment.sendQueryForm(form);
	}

}
