/*
 * Drives the category chart screen. Toolbar clicks switch between list and pie views, step the
 * month back or forward, close the screen, or jump to the chart start page. Tapping a category row
 * opens that category's journal entries for the year and month on display. Long presses are
 * consumed, and a refetch re-runs queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.activity.ChartsFirstPageActivity;
import me.andpay.apos.kam.activity.FilterJournaEntryActivity;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CategoryChartsActivityCommonEventController extends AbstractEventController {
    private static final String TAG = CategoryChartsActivityCommonEventController.class.getSimpleName();

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
    	CategoryChartActivity categoryChartActivity = (CategoryChartActivity)activity;
        switch(view.getId()) {
	        case R.id.kam_chart_top_chart_list_img:
	            categoryChartActivity.switch2ListChart();
	
	            break;
	
	        case R.id.kam_chart_top_chart_pie_img:
	            categoryChartActivity.switch2PieChart();
	
	            break;

	        case R.id.kam_chart_top_time_left_img:
	        	categoryChartActivity.previousMonth();
	        	
	        	break;
	        case R.id.kam_chart_top_time_right_img:
	        	categoryChartActivity.nextMonth();
	        	
	            break;

	        case R.id.titlebar_leftOperation_tv_img:
        		// The null and isFinishing check keeps finish from being called on a screen that
        		// is already closing.
        		if(categoryChartActivity != null &&  !categoryChartActivity.isFinishing()){
        			categoryChartActivity.finish();
        		}
        		
	            break;
	        case R.id.titlebar_title_layout:
	        	// Passing chartType as CHART_KEY and then finishing replaces this screen with the
	        	// start page instead of stacking one on top of the other.
	        	Intent intent = new Intent(categoryChartActivity, ChartsFirstPageActivity.class);
	        	intent.putExtra("CHART_KEY", categoryChartActivity.chartType);
	        	categoryChartActivity.startActivity(intent);
	        	categoryChartActivity.finish();
	
	            break;	
        }
    }

    @Override
    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
    	CategoryChartActivity categoryChartActivity = (CategoryChartActivity)activity;
    	// The tapped row's CategoryChartData is serialized to bytes with JacksonSerializer, so the
    	// whole object travels as a byte-array extra under CATEGORY_KEY.
    	CategoryChartData categoryChartData = (CategoryChartData)parent.getAdapter().getItem(position);
    	JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
    	CategoryChartData data = categoryChartData;
    	byte[] content = serializer.serialize(data.getClass(), categoryChartData);
    	Intent intent = new Intent();
    	intent.setClass(categoryChartActivity, FilterJournaEntryActivity.class);
    	// year and month limit the filtered list to the period currently shown on the chart.
    	intent.putExtra("year", categoryChartActivity.year);
    	intent.putExtra("month", categoryChartActivity.month);
    	intent.putExtra("CATEGORY_KEY", content);
    	categoryChartActivity.startActivity(intent);
    	
    }

    @Override
    public boolean onItemLongClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view, int position, long id) {
    	
    	// Returning true consumes the long press, so it does nothing and is not also handled as a
    	// click.
    	return true;
    }
    @Override
    public void onRefetch(Activity activity, FormBean formBean) {
        CategoryChartActivity currentActivity = (CategoryChartActivity)activity;
        // A refetch reloads the chart data through the activity's queryAll.
        currentActivity.queryAll();
    }
}
