/*
 * Handles clicks, item taps and refetches on the monthly chart screen. The arrow images step the
 * shown year back or forward. The two chart images switch between the list and pie views. Tapping
 * a month opens FilterJournaEntryActivity with the activity's year and that month, so the entries
 * for that month can be listed. A refetch reloads the chart data through queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.apos.kam.activity.MonthlyChartActivity;
import me.andpay.apos.kam.model.MonthlyChartData;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class MonthlyChartsActivityCommonEventController extends AbstractEventController {
	
	private static final String TAG =  MonthlyChartsActivityCommonEventController.class.getSimpleName();

	public void onClick(Activity activity, FormBean fb, View source) {
		MonthlyChartActivity monthlyChartActivity = (MonthlyChartActivity)activity;
		switch(source.getId()){
			case R.id.kam_chart_top_time_left_img:
				monthlyChartActivity.previousYear();
				break;
			case R.id.kam_chart_top_time_right_img:
				monthlyChartActivity.nextYear();
				break;
			
			case R.id.kam_chart_top_chart_list_img:
				monthlyChartActivity.switch2ListChart();
				break;
				
			case R.id.kam_chart_top_chart_pie_img:
				monthlyChartActivity.switch2PieChart();
				break;
		
			default: break;
		}
			
	}

	/**
	 * The item comes from the list's adapter at the tapped position. The month must be a numeric
	 * string: "03" parses to 3, while a non-numeric month throws NumberFormatException.
	 */
	public void onItemClick(Activity activity, FormBean fb,
			AdapterView<?> adapter, View view, int position, long id) {
		MonthlyChartActivity monthlyChartActivity = (MonthlyChartActivity)activity;
		 //跳转到流水页面，并显示相关月份的流水
        MonthlyChartData chartData = (MonthlyChartData)adapter.getAdapter().getItem(position);
        
        byte[] string = JacksonSerializer.newPrettySerializer().serialize(chartData.getClass(), chartData);
        
        Intent intent = new Intent();
        intent.setClass(monthlyChartActivity,FilterJournaEntryActivity.class);
        intent.putExtra("year",monthlyChartActivity.year);
        intent.putExtra("month", Integer.parseInt(chartData.getMonth()));
        monthlyChartActivity.startActivity(intent);
	}

	/**
	 * Called by the framework to reload; it reruns the activity's full query.
	 */
	public void onRefetch(Activity activity, FormBean fb) {
		MonthlyChartActivity monthlyChartActivity = (MonthlyChartActivity)activity;
		monthlyChartActivity.queryAll();
	}
	
	

}
