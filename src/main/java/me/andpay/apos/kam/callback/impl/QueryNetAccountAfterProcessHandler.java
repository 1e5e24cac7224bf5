/*
 * Shows category dictionaries in UserNetAccountListActivity's netListView. With data, it creates
 * or updates the NetAccountAdapter under a lock on the activity and shows the list. With no data,
 * it still attaches an adapter if none exists, then shows the empty view.
 */
package me.andpay.apos.kam.callback.impl;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.UserNetAccountListActivity;
import me.andpay.apos.kam.adapter.NetAccountAdapter;
import me.andpay.apos.kam.service.QueryCategoryDictRequest;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 
 * 描述: 网络商家分类回调
 *
 */
public class QueryNetAccountAfterProcessHandler extends AfterProcessWithErrorHandler {

  private UserNetAccountListActivity activity;
  
  private QueryCategoryDictRequest form;
  
  public QueryNetAccountAfterProcessHandler(Activity rootActivity,QueryCategoryDictRequest form) {
    super(rootActivity);
    // The cast requires rootActivity to be a UserNetAccountListActivity; any other Activity fails
    // here with ClassCastException.
    this.activity = (UserNetAccountListActivity)rootActivity;
    this.form = form;
  }
  
  @Override
	public void afterRequest(ModelAndView mav) {
		// Cast to ArrayList, so a result stored under categoryDicts as another List type fails
		// with ClassCastException.
		List<CategoryDict> dicts = (ArrayList<CategoryDict>)mav.getValue("categoryDicts");
		
		if(dicts != null && dicts.size() > 0){
            synchronized (activity) {
                if (activity.adapter == null) {
                    NetAccountAdapter adapter = initAdapter(dicts);
                    activity.netListView.setAdapter(adapter);
                    activity.adapter = adapter;
                } else {
                	activity.adapter.updateListView(dicts);
                }
                activity.adapter.notifyDataSetChanged();
            }
            activity.showListView();
		}else{
	           // Makes sure the list view has an adapter even when the first result is empty. An
	           // existing adapter is not updated here, so it keeps its earlier rows.
	           if (activity.adapter == null) {
	                NetAccountAdapter adapter = initAdapter(dicts);
	                activity.netListView.setAdapter(adapter);
	                activity.adapter = adapter;
	            }
			activity.showNoDataView();
		}
	}
	
    private NetAccountAdapter initAdapter(
            List<CategoryDict> invertorys) {
    	return new NetAccountAdapter(activity,invertorys);
    }
}
