/*
 * Shows the hidden user accounts returned by a query in HiddenUserAccountListActivity.
 * afterRequest switches between the empty and list views. Then, under a lock on the activity, it
 * creates the HiddenUserAccountAdapter on first use or clears and refills it, and scrolls to the
 * top. The error hooks set the network-error or empty view before calling the base handler, and a
 * retry calls activity.queryAll.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.apos.kam.adapter.HiddenUserAccountAdapter;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryHiddenUserAccountAfterProcess extends AfterProcessWithErrorHandler {

  private HiddenUserAccountListActivity activity;

  public QueryHiddenUserAccountAfterProcess(HiddenUserAccountListActivity rootActivity) {
    super(rootActivity);
    this.activity = rootActivity;
  }

  @Override
  public void afterRequest(ModelAndView mav) {
    List<UserAccount> accounts = (List<UserAccount>)mav.getValue("queryUserAccounts");
    // Copied into a LinkedList because initAdapter takes that type.
    LinkedList<UserAccount> linkedAts = new LinkedList<UserAccount>(accounts);
    
    //判断是否查询到数据
    if(linkedAts.size() == 0){
      activity.showNoDataView();
      // With no rows the adapter is cleared here and the block below still runs, so an empty
      // result leaves an attached but empty adapter.
      if(activity.getAdapter() != null)
    	  activity.getAdapter().destory();
    }else{
      activity.showListView();
    }

    //加锁更新适配器
    synchronized(activity){
      if(activity.getAdapter() == null){
        HiddenUserAccountAdapter adapter = initAdapter(linkedAts);
        activity.getRefresh_layout().setAdapter(adapter);
        activity.setAdapter(adapter);
      }else{
    	  activity.getAdapter().destory();
    	  activity.getAdapter().addValues(linkedAts);
      }
      activity.getAdapter().notifyDataSetChanged();
      // Resets the scroll to the first row for each new result.
      activity.getListView().setSelection(0);
    }

  }
  private HiddenUserAccountAdapter initAdapter(LinkedList<UserAccount> accounts){

	  return new HiddenUserAccountAdapter(accounts ,activity);
  }
  
  @Override
	protected void processNetworkError() {
		activity.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable e) {
		activity.showNoDataView();
		super.processBizException(e);
	}

	@Override
	public void processOtherError(Throwable e) {
		activity.showNetErrorView();
		super.processOtherError(e);
	}

	@Override
	protected void refreshAfterNetworkError() {
		activity.queryAll();
	}
}
