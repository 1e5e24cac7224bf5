/*
 * Turns month-comparison chart rows from the query result into MonthlyChartActivity's list and
 * chart. With data, it creates a MonthlyChartAdapter the first time or calls updateListView on the
 * existing one, under a lock on the activity. It then shows the list and passes the same rows to
 * updateUI. A null or empty result only shows the empty view, leaving earlier rows and chart in
 * place.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.kam.activity.MonthlyChartActivity;
import me.andpay.apos.kam.adapter.MonthlyChartAdapter;
import me.andpay.apos.kam.model.MonthlyChartData;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryMonthlyChartDataAfterProcessHandler extends AfterProcessWithErrorHandler {

  private MonthlyChartActivity activity;

  public QueryMonthlyChartDataAfterProcessHandler(MonthlyChartActivity rootActivity) {
    super(rootActivity);
    this.activity = rootActivity;
  }
  
  @Override
  public void afterRequest(ModelAndView mav) {
    
	  // Read under the key queryCompareMonth and cast to ArrayList; another List type stored there
	  // would throw ClassCastException.
	  List<MonthlyChartData> datas = (ArrayList<MonthlyChartData>)mav.getValue("queryCompareMonth");
		
      if(datas != null && datas.size() > 0){
          synchronized (activity) {
              if (activity.adapter == null) {
            	  MonthlyChartAdapter adapter = initAdapter(datas);
                  activity.contentListView.setAdapter(adapter);
                  activity.adapter = adapter;
              } else {
            	  activity.adapter.updateListView(datas);
              }
              activity.adapter.notifyDataSetChanged();
          }
          activity.showListView();
          // Runs after the adapter is notified and outside the lock, with the same list the
          // adapter holds.
          activity.updateUI(datas);
      }else{
    	  activity.showNoDataView();
      }
  }
  private MonthlyChartAdapter initAdapter(
          List<MonthlyChartData> days) {

	  return new MonthlyChartAdapter(activity,days);
  }
}
