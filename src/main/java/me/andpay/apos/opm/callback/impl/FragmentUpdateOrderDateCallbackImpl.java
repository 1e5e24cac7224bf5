/*
 * Merges a page of orders from a pull-to-refresh or a load-more into the existing list adapter of
 * the order pay list fragment. It stops the matching spinner and prompts the user, then adds the
 * new orders and updates the count title. The refresh flag fixed at construction picks the
 * direction throughout, including the retry after a network error. The fragment's adapter must
 * already exist, because every path uses it.
 */
package me.andpay.apos.opm.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentUpdateOrderDateCallbackImpl extends FragmentAfterProcessWithErrorHandler {


    public OrderPayListFragment orderPayListFragment;
    /**
     * When true, new orders go at the front and the refresh spinner stops. When false, they go at
     * the end and the load-more spinner stops.
     */
    private boolean refresh;


    public FragmentUpdateOrderDateCallbackImpl(OrderPayListFragment orderPayListFragment , boolean refresh) {
        super(orderPayListFragment);
        this.orderPayListFragment = orderPayListFragment;
        this.refresh = refresh;
    }

    @Override
    public void afterRequest(ModelAndView mv) {
        ArrayList<OrderInfo> orderInfos = (ArrayList<OrderInfo>) mv.getValue("orderResult");
        LinkedList<OrderInfo> linkedOrders = new LinkedList<OrderInfo>();
        linkedOrders.addAll(orderInfos);
        // The spinner is stopped before the data changes, and the error paths stop it too.
        stopListView();
        onLoad(linkedOrders);

    }
     private void stopListView(){
         if (refresh) {
             orderPayListFragment.refreshLayout.stopRefresh();
         }else{
             orderPayListFragment.refreshLayout.stopLoadMore();
         }
     }

    private void onLoad(LinkedList<OrderInfo> orderInfos) {
        if (refresh) {
            // A refresh always prompts with the count, even zero. A load-more only reports when it
            // got no orders.
            this.showPrompt(orderInfos.size());
        }else{
            if (orderInfos.size() == 0) {
                this.showNoMoreData();
            }
        }
        if (orderInfos.size() > 0) {
            addDataByRefreshFlag(orderInfos);
            // The title shows the adapter's total after merging, not the size of this page.
            orderPayListFragment.resetCountTvTitle(orderPayListFragment.orderPayListAdapter.getCount());
        }
        orderPayListFragment.orderPayListAdapter.notifyDataSetChanged();
    }

    private void addDataByRefreshFlag(LinkedList<OrderInfo> orderInfos){
        // A refresh walks from the back, so for [A, B, C] it adds C first, then B, then A. The
        // list then starts A, B, C and keeps the page order. A load-more appends A, B, C in order.
        for (int i = 1 ; i <=orderInfos.size();i++) {
            if(refresh){
                orderPayListFragment.orderPayListAdapter.getOrders().addFirst(orderInfos.get(orderInfos.size()-i));
            }else {
                orderPayListFragment.orderPayListAdapter.getOrders().addLast(orderInfos.get(i-1));
            }
        }
    }

    @Override
    public void processNetworkError() {
        stopListView();
        showError();
    }

    @Override
    protected void processBizException(Throwable throwable) {
        stopListView();
        super.processBizException(throwable);
    }

    @Override
    protected void processOtherError(Throwable throwable) {
        stopListView();
        super.processOtherError(throwable);
    }

    @Override
    protected void refreshAfterNetworkError() {
        // The retry loads again in the same direction that failed.
        orderPayListFragment.loadMoreData(refresh);
    }

}
