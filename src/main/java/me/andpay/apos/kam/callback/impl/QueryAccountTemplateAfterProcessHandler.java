/*
 * Receives the result of an account-template query and shows it in AccountTemplateListActivity.
 * afterRequest reads the template list and the query form echoed back in the ModelAndView, and
 * switches between the empty view and the list. It then builds or refills the activity's
 * AccountTemplateAdapter under a lock on the activity. The error hooks switch the screen to the
 * network-error or empty view before handing off to the base handler, and a retry reissues the
 * query with the form kept from construction.
 */
package me.andpay.apos.kam.callback.impl;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.AccountTemplate;
import me.andpay.apos.kam.activity.AccountTemplateListActivity;
import me.andpay.apos.kam.adapter.AccountTemplateAdapter;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryAccountTemplateAfterProcessHandler extends AfterProcessWithErrorHandler {

  /**
   * Held as the concrete activity type because the adapter, refresh layout and list view accessors
   * used below live there.
   */
  private AccountTemplateListActivity activity;
  
  /**
   * The original request, kept so refreshAfterNetworkError can resend the same query.
   */
  private QueryUserAccountRequest form;
  
  public QueryAccountTemplateAfterProcessHandler(Activity rootActivity,QueryUserAccountRequest form) {
    super(rootActivity);
    // The cast requires rootActivity to be an AccountTemplateListActivity; any other Activity
    // fails here with ClassCastException.
    this.activity = (AccountTemplateListActivity)rootActivity;
    this.form = form;
  }

  @Override
  public void afterRequest(ModelAndView mav) {
    
	  List<AccountTemplate> ats = (List<AccountTemplate>)mav.getValue("queryAllAccountsTemplate");
    LinkedList<AccountTemplate> linkedAts = new LinkedList<AccountTemplate>(ats);
    // The adapter below receives this form read back from the result, not the constructor's form.
    QueryUserAccountRequest retForm = (QueryUserAccountRequest)mav.getValue("queryCodition");
    
    //判断是否查询到数据
    if(linkedAts.size() == 0){
      activity.showNoDataView();
      // Clears the old rows so they do not remain behind the empty view.
      if(activity.getAdapter() != null)
    	  activity.getAdapter().destory();
    }else{
      activity.showListView();
    }

    //加锁更新适配器
    synchronized(activity){
      // The first result creates the adapter and attaches it. Later results reuse it: destory
      // clears it, retForm is swapped in, and the new rows are appended.
      if(activity.getAdapter() == null){
        AccountTemplateAdapter adapter = initAdapter(retForm,linkedAts);
        activity.getRefresh_layout().setAdapter(adapter);
        activity.setAdapter(adapter);
      }else{
    	  activity.getAdapter().destory();
    	  activity.getAdapter().setForm(retForm);
    	  activity.getAdapter().addValues(linkedAts);
      }
      activity.getAdapter().notifyDataSetChanged();
      // Scrolls back to the top so each new result set starts at its first row.
      activity.getListView().setSelection(0);
    }
  }

  private AccountTemplateAdapter initAdapter(QueryUserAccountRequest form,LinkedList<AccountTemplate> tls){
    return new AccountTemplateAdapter(tls,activity,form);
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
		// Reissues the query with the constructor's form, not the one last returned in a result.
		activity.queryAllAccountsTemplate(form);
  }

}
