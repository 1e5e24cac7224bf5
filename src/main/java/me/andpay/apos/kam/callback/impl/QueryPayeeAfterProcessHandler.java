/*
 * Shows category dictionaries for PayeeActivity, sometimes headed by a placeholder entry. When the
 * activity's purpose is PURPOSE_ACCOUNT, afterRequest puts a new CategoryDict at the head, named
 * according to the father category name. It then stores the list on the activity, switches views,
 * and creates or refills the PayeeAdapter under a lock on the activity. The request form from the
 * constructor goes to the adapter and is reused when the query is retried after a network error.
 */
package me.andpay.apos.kam.callback.impl;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.apos.kam.adapter.PayeeAdapter;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryPayeeAfterProcessHandler extends AfterProcessWithErrorHandler {

  private PayeeActivity activity;
  
  private QueryCategoryDictRequest form;
  
  public QueryPayeeAfterProcessHandler(Activity rootActivity,QueryCategoryDictRequest form) {
    super(rootActivity);
    // The cast requires rootActivity to be a PayeeActivity; any other Activity fails here with
    // ClassCastException.
    this.activity = (PayeeActivity)rootActivity;
    this.form = form;
  }

  @Override
  public void afterRequest(ModelAndView mav) {
    
    List<CategoryDict> cds = (List<CategoryDict>)mav.getValue("categoryDicts");
    // Copied into a LinkedList so addFirst can place the placeholder ahead of the returned rows.
    LinkedList<CategoryDict> linkedTls = new LinkedList<CategoryDict>(cds);

    // activity.purpose must be non-null here, since equals is called on it.
    if(activity.purpose.equals("PURPOSE_ACCOUNT")){
      CategoryDict dict = new CategoryDict();
      dict.setFatherCategoryName(activity.fatherCategoryName);
      dict.setFatherCategoryId(activity.fatherCategoryId);
      // The placeholder always carries the father category's name and id. Its own name is set only
      // for these two fixed father names and stays unset otherwise.
      if(activity.fatherCategoryName.equals("收款方(如供应商)")){
        dict.setCategoryName("无收款方");
      }else if(activity.fatherCategoryName.equals("付款方(如客户)")){
        dict.setCategoryName("无付款方");
      }
      linkedTls.addFirst(dict);
    }
    // Stored with the placeholder included, so the activity and the adapter see the same list.
    activity.categoryDictLinkedList = linkedTls;
    //判断是否查询到数据
    if(linkedTls.size() == 0){
      activity.showNoDataView();
      if(activity.getAdapter() != null)
    	  activity.getAdapter().destory();
    }else{
      activity.showListView();
    }

    //加锁更新适配器
    synchronized(activity){
      if(activity.getAdapter() == null){
        PayeeAdapter adapter = initAdapter(form,linkedTls);
        activity.getRefresh_layout().setAdapter(adapter);
        activity.setAdapter(adapter);
      }else{
    	  activity.getAdapter().destory();
    	  // The constructor's form is applied again, not a form read back from the result.
    	  activity.getAdapter().setForm(form);
    	  activity.getAdapter().addValues(linkedTls);
      }
      activity.getAdapter().notifyDataSetChanged();
      activity.getListView().setSelection(0);
    }
  }

  private PayeeAdapter initAdapter(QueryCategoryDictRequest form,LinkedList<CategoryDict> tls){
    return new PayeeAdapter(tls,activity,form);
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
		// Retries with the same request form this handler was built with.
		activity.queryAllPayees(form);
  }

}
