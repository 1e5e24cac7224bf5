/*
 * Receives the result of a query for the day's transactions and updates the list on
 * TabTradeFragment. The flags set at construction choose the path. With loadMore set, the spinner
 * is stopped first. Paging (isRefresh false) then appends rows to the existing adapter. Any other
 * case replaces the whole list. Adapter creation and replacement run inside a lock on the
 * fragment, so the fragment's adapter field and the refresh layout's adapter are set together. A
 * failure or network error either only stops the spinner or switches the fragment to its no-data
 * or network-error view.
 */
package me.andpay.apos.tqm.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tqm.adapter.TxnTimeListAdapter;
import me.andpay.apos.tqm.callback.QueryTxnCallback;
import me.andpay.apos.tqm.fragment.TabTradeFragment;
import me.andpay.apos.tqm.model.TermTxnRecordClient;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@CallBackHandler
//服务回调
public class QueryTxnTabTradeCallbackImpl implements QueryTxnCallback{

  /**
   * Fragment whose views and adapter every callback reads and writes.
   */
  private TabTradeFragment fragment;
  
  /**
   * Used when loadMore is set. True means a pull-down refresh: the list is rebuilt and stopRefresh
   * is called. False means paging: rows are appended and stopLoadMore is called.
   */
  private boolean  isRefresh;
  
  private boolean loadMore; // true为加载更多。false为普通请求

  public QueryTxnTabTradeCallbackImpl(TabTradeFragment fragment,boolean isRefresh) {
    super();
    this.fragment = fragment;
    this.loadMore = isRefresh;
  }
  
  /**
   * Constructor for requests started by the list's refresh and load-more gestures, so the matching
   * spinner can be stopped when the result arrives.
   */
  public QueryTxnTabTradeCallbackImpl(TabTradeFragment fragment,boolean isRefresh,boolean loadMore) {
    super();
    this.fragment = fragment;
    this.isRefresh = isRefresh;
    this.loadMore = loadMore;
  }
  
  @Override
  public void queryTimeTxnSuccess(LinkedList<TermTxnRecordClient> list) {
    // The spinner is stopped first so it also ends on an empty result. Only paging appends and
    // returns early; a refresh falls through and rebuilds the list.
    if(loadMore){
      stopListView();
      if(!isRefresh){
        onLoad(list);
        return;
      }
    }
    // A null or empty result shows the no-data view and clears the rows of any existing adapter.
    if(CollectionUtil.isEmpty(list)){
      fragment.showNoDataView();
      if(fragment.getAdapter() != null){
        fragment.getAdapter().destory();
      }
    }else{
      fragment.showListView();
    }
    // The first result creates the adapter and attaches it to the refresh layout. Later results
    // clear and refill that same adapter. Either way the list then scrolls back to the top.
    synchronized (fragment) {
      if (fragment.getAdapter() == null) {
        TxnTimeListAdapter adapter = initTimeAdapter(list);
        fragment.getRefresh_layout().setAdapter(adapter);//填充到listview
        fragment.setAdapter(adapter);
      } else {
        // Clearing before addValues makes the new rows replace the old ones instead of piling onto
        // them.
        fragment.getAdapter().destory();
        fragment.getAdapter().addValues(list);
      }
      fragment.getAdapter().notifyDataSetChanged();
      fragment.getTqm_txn_list_lv().setSelection(0);
    }
  }

  @Override
  public void queryTimeTxnFailed() {
    // A failed refresh or paging request keeps the current rows and only stops the spinner. A
    // normal request falls through and shows an empty list.
    if(loadMore){
      stopListView();
      return;
    }
    fragment.showNoDataView();
    synchronized (fragment) {
      // An empty list is bound so the adapter ends up empty, matching the no-data view.
      LinkedList<TermTxnRecordClient> list = new LinkedList<TermTxnRecordClient>();
      if (fragment.getAdapter() == null) {
        TxnTimeListAdapter adapter = initTimeAdapter(list);
        fragment.getRefresh_layout().setAdapter(adapter);//填充到listview
        fragment.setAdapter(adapter);
      } else {
        fragment.getAdapter().destory();
        fragment.getAdapter().addValues(list);
      }
      fragment.getAdapter().notifyDataSetChanged();
      fragment.getTqm_txn_list_lv().setSelection(0);
    }
  }

  @Override
  public void networkError() {
    // During paging the list stays on screen, so a toast reports the error. Otherwise the whole
    // fragment switches to the network-error view.
    if(loadMore){
      stopListView();
      showError();
      return;
    }
    fragment.showNetErrorView();
    
  }
  
  /**
   * Adds rows one at a time. With isRefresh the list is walked backwards, so for [a, b, c]
   * addValue receives c, b, a, each with true. Otherwise it receives a, b, c, each with false.
   */
  private void addDataByRefreshFlag(LinkedList<TermTxnRecordClient> list) {
    for (int i = 1; i <= list.size(); i++) {
      if (isRefresh) {
        fragment.getAdapter().addValue(list.get(list.size() - i), true);
      } else {
        fragment.getAdapter().addValue(list.get(i - 1), false);
      }
    }
  }
  
  /**
   * Paging that returns no rows shows the end-of-list message. Rows are added, and the adapter
   * notified, only when the list is non-empty.
   */
  private void onLoad(LinkedList<TermTxnRecordClient> list) {
    if (isRefresh) {
      showPrompt(list.size());//显示刷新提示信息
    } else {
      if(list.size() == 0){
        showNoMoreData();//到底
      }
    }
    if(list.size() > 0){
      synchronized (fragment) {
        addDataByRefreshFlag(list);
        fragment.getAdapter().notifyDataSetChanged();
      }
    }
  }
  
  //显示加载更多出错
  public void showError() {
    if(ActivityUtil.isActive(fragment)){//判定Activity是否存活
      ToastTools.topToast(fragment.getActivity(), ResourceUtil.getString(fragment.getActivity(),
          R.string.com_net_error_str),45,0);
    }
  }

  // 显示刷新提示信息,0条时提示没有新数据,否则提示刷新出的条数
  public void showPrompt(int index) {
    if (ActivityUtil.isActive(fragment)) {//判定Activity是否存活
      // For index 3 the refresh string is formatted with 3; for 0 the no-new-data string is used
      // instead.
      String msg = index == 0 ? fragment.getActivity().getApplicationContext()
          .getString(R.string.com_data_no_refresh_str) : StringUtil.formatString(fragment.getActivity().getApplicationContext()
          .getString(R.string.com_data_refresh_str), index);
      ToastTools.topToast(fragment.getActivity(),msg,45,1); 
    }
  }
  
  // 显示刷新没有更多数据的提示.
  public void showNoMoreData() {
    if (ActivityUtil.isActive(fragment)) {//判定Activity是否存活
      try {
        // The month count comes from the app context attribute txn_field_month. If it is missing,
        // unboxing null throws; a non-Integer value fails the cast. The catch then falls back to a
        // fixed three-month message.
        AposContext context = RoboGuiceUtil.getInjectObject(AposContext.class, fragment.getActivity());
        int monthCount = (Integer) context.getAppContext().getAttribute("txn_field_month");
        String msg = "最多展示近"+monthCount + "个月的交易记录";
        fragment.setNoLoadMoreText(msg);
      } catch (Exception e) {
        String msg = "最多展示近3个月的交易记录";
        fragment.setNoLoadMoreText(msg);
      }
    }
  }
  
  /**
   * Stops the spinner that matches the gesture: the refresh spinner when isRefresh is set, the
   * load-more spinner otherwise.
   */
  private void stopListView(){
    if(isRefresh){
      fragment.getRefresh_layout().stopRefresh();
    }else{
      fragment.getRefresh_layout().stopLoadMore();
    }
  }
  
  //创建列表适配器
  private TxnTimeListAdapter initTimeAdapter(LinkedList<TermTxnRecordClient> list) {
    // The adapter also receives the fragment's date string, read at the moment the adapter is
    // created.
    return new TxnTimeListAdapter(list, fragment.getActivity(), fragment.getDateStr());
  }
}
