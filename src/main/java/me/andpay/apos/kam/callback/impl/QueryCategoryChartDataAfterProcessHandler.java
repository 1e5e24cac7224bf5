/*
 * Turns category chart rows from the query result into CategoryChartActivity's list and chart.
 * With data, it creates a CategoryChartAdapter the first time or updates the existing one, under a
 * lock on the activity. It then shows the list and passes the same rows to updateUI. A null or
 * empty result only shows the empty view, so the earlier adapter contents and chart stay as they
 * were.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.adapter.CategoryChartAdapter;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryCategoryChartDataAfterProcessHandler extends AfterProcessWithErrorHandler {

  private CategoryChartActivity activity;

  public QueryCategoryChartDataAfterProcessHandler(CategoryChartActivity rootActivity) {
    super(rootActivity);
    this.activity = rootActivity;
  }
  
  @Override
  public void afterRequest(ModelAndView mav) {
    
	  // Read under the key queryExp and cast to ArrayList; a different List type stored there
	  // would throw ClassCastException.
	  List<CategoryChartData> datas = (ArrayList<CategoryChartData>)mav.getValue("queryExp");
		
      if(datas != null && datas.size() > 0){
          synchronized (activity) {
              if (activity.adapter == null) {
            	  CategoryChartAdapter adapter = initAdapter(datas);
                  activity.contentListView.setAdapter(adapter);
                  activity.adapter = adapter;
              } else {
            	  activity.adapter.updateListView(datas);
              }
              activity.adapter.notifyDataSetChanged();
          }
          activity.showListView();
          // Runs after the list update and outside the lock, with the same list the adapter
          // received.
          activity.updateUI(datas);
      }else{
    	  activity.showNoDataView();
      }
  }
  private CategoryChartAdapter initAdapter(
          List<CategoryChartData> days) {

	  return new CategoryChartAdapter(activity,days);
  }
}
