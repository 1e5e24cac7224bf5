/*
 * Handles the done button on the repayment result page. It publishes a success or failure tracking
 * event, then closes the page.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.FlnRepayLoanResultActivity;
import me.andpay.apos.fln.model.RepayLoanResultContext;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnRepayLoanReusltEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		FlnRepayLoanResultActivity repayResultActivity = (FlnRepayLoanResultActivity) activity;
        switch (view.getId()){
            case R.id.fln_repay_loan_result_btn:
            	RepayLoanResultContext repayLoanResultContext = repayResultActivity.getRepayLoanResultContext();
            	// A missing result context counts as failure, so the failure event is sent.
            	if(repayLoanResultContext!=null&&repayLoanResultContext.isSuccess()){
            		publishEvent("v_fln_repaySuccessPage_done", null);
            	}else{
            		publishEvent("v_fln_repayFailedPage_donw", null);
            	}
                // Runs after the event in both outcomes.
                repayResultActivity.finishPage();
                break;
        }
	}
	/**
	 * 通知埋点。
	 * @param eventCode
	 * @param data
	 */
	public void publishEvent(String eventCode,Map<String , String> data){
		EventPublisherManager.getInstance().publishOriginalEvent(eventCode, data);		
	}


}
