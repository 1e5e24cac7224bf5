/*
 * Fills the order pay list fragment from a finished order query. The first result creates the list
 * adapter and binds it to the refresh layout. Later results reuse that adapter and replace its
 * orders and query form. It switches the fragment between its list, no-data and network-error
 * states. A retry after a network error resends the same query form.
 */
package me.andpay.apos.opm.callback.impl;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.adapter.OrderPayListAdapter;
import me.andpay.apos.opm.form.QueryOrderCondForm;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentQueryOrderCallBackImpl extends FragmentAfterProcessWithErrorHandler {

    /**
     * Cast from the constructor argument, so the fragment passed in must be an
     * OrderPayListFragment.
     */
    public OrderPayListFragment orderFragment;

    /**
     * Kept only so that refreshAfterNetworkError can resend the original query.
     */
    private QueryOrderCondForm form;

    private CardReaderManager cardReaderManager;

    public FragmentQueryOrderCallBackImpl(Fragment fragment , QueryOrderCondForm form, CardReaderManager cardReaderManager) {
        super(fragment);
        this.form = form;
        this.orderFragment = (OrderPayListFragment) fragment;
        this.cardReaderManager = cardReaderManager;
    }

    @Override
    public void afterRequest(ModelAndView mv) {
        ArrayList<OrderInfo> orderResult = (ArrayList<OrderInfo>) mv.getValue("orderResult");
        QueryOrderCondForm condForm = (QueryOrderCondForm) mv.getValue("orderQueryForm");

        LinkedList<OrderInfo> linkedOrders = new LinkedList<OrderInfo>();
        linkedOrders.addAll(orderResult);

        // A null adapter means this is the first load, so one is created and attached. Otherwise
        // the existing adapter gets the new list and form, and no new adapter is attached.
        if (orderFragment.orderPayListAdapter == null) {
            OrderPayListAdapter adapter = initAdapter(condForm, linkedOrders);
            this.orderFragment.orderPayListAdapter = adapter;
            this.orderFragment.refreshLayout.setAdapter(orderFragment.orderPayListAdapter);
        } else {
            orderFragment.orderPayListAdapter.setOrders(linkedOrders);
            orderFragment.orderPayListAdapter.setQueryOrderCondForm(condForm);
        }
        // An empty result shows the no-data view. Only a non-empty result notifies the adapter and
        // reveals the list.
        if (orderResult == null || orderResult.size() == 0) {
            this.orderFragment.showNoData();
        } else {
            this.orderFragment.orderPayListAdapter.notifyDataSetChanged();
            this.orderFragment.showListView();
        }
    }

    private OrderPayListAdapter initAdapter(QueryOrderCondForm form, LinkedList<OrderInfo> orderInfoLinkedList){
        return new OrderPayListAdapter(orderInfoLinkedList , form , orderFragment, this.cardReaderManager);
    }
    
    /**
     * Network and other errors show the network-error state, while business exceptions show no
     * data. Each then falls through to the base handler.
     */
    @Override
    protected void processOtherError(Throwable throwable) {
        this.orderFragment.showNetError();
        super.processOtherError(throwable);
    }

    @Override
    protected void processNetworkError() {
        this.orderFragment.showNetError();
        super.processNetworkError();
    }

    @Override
    protected void processBizException(Throwable throwable) {
        this.orderFragment.showNoData();
        super.processBizException(throwable);
    }

    
    @Override
    protected void refreshAfterNetworkError() {
    	// Resends the query with the form this callback was built with.
    	this.orderFragment.sendQueryForm(form);
    }

}
