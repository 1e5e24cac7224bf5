/*
 * Handles the chart start page. The expense and income entries open the category chart with
 * CHART_KEY 1 or 2 and close this page. The monthly entry opens the monthly chart on top of this
 * page. The back icon and the title both close the page.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.activity.ChartsFirstPageActivity;
import me.andpay.apos.kam.activity.MonthlyChartActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ChartsFirstPageEventController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        ChartsFirstPageActivity currentActivity = (ChartsFirstPageActivity)activity;
       
        switch(view.getId()) {
		        case R.id.kam_chart_expense_category:
		        	Intent intent = new Intent(currentActivity, CategoryChartActivity.class);
		        	// CHART_KEY is passed as a String, not an int: "1" for the expense entry and
		        	// "2" for the income entry.
		        	intent.putExtra("CHART_KEY", "1");
		        	currentActivity.startActivity(intent);
		        	currentActivity.finish();
		
		            break;
		
		        case R.id.kam_chart_income_category:
		        	Intent intent2 = new Intent(currentActivity, CategoryChartActivity.class);
		        	intent2.putExtra("CHART_KEY", "2");
		        	currentActivity.startActivity(intent2);
		        	currentActivity.finish();
		        	
		            break;
		        case R.id.kam_chart_monthly:
		        	
		        	Intent intent3 = new Intent(currentActivity, MonthlyChartActivity.class);
		        	// This page is not finished here, so backing out of the monthly chart returns
		        	// to it.
		        	currentActivity.startActivity(intent3);
	        	
	            break;	

		        case R.id.titlebar_leftOperation_tv_img:
	        		// The null and isFinishing check keeps finish from being called on a page that
	        		// is already closing.
	        		if(currentActivity != null &&  !currentActivity.isFinishing()){
	        			currentActivity.finish();
	        		}
	        		
		            break;
		        case R.id.titlebar_title_layout:
		        	if(currentActivity != null &&  !currentActivity.isFinishing()){
	        			currentActivity.finish();
	        		}
		        	
		
		        	break;
		        	
        }
    }
}
