/*
 * Handles clicks in the repayment-method list. The clicked model becomes the only one pressed and
 * the list redraws. A tracking event is then published that depends on the method's repay type.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.adapter.FlnRepayModeAdapter;
import me.andpay.apos.fln.model.FlnRepayModeModel;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnLoanRepayTypeGridEventController extends AbstractEventController {

 
	@Override
	public void onItemClick(Activity activity,  FormBean formBean, AdapterView<?> adapterView, 
			View view, int index, long id) {
    	FlnLoanDetailActivity repayCardActivity = (FlnLoanDetailActivity) activity;
    	
    	// The adapter comes from the clicked AdapterView, so the clicked item and the list being
    	// updated share one source.
    	FlnRepayModeAdapter adapter = (FlnRepayModeAdapter) adapterView.getAdapter();
    	FlnRepayModeModel repayWayModel = adapter.getItem(index);
    	
    	changeItemStatus(adapter, index);
    	isShowServiceFee(repayCardActivity, repayWayModel);
    	clickEvent(repayWayModel);
	}
	
	private void clickEvent(FlnRepayModeModel model){
		String repayType = model.getRepayMethod().getRepayType();
		// Only repay type "1" gets the credit event; any other value, null included, gets the
		// debit event.
		if("1".equals(repayType)){ //信用
			publishEvent("v_fln_repayDetailPage_clickCreditMethodBtn", null);
		}else{
			publishEvent("v_fln_repayDetailPage_clickDebitMethodBtn", null);
		}
	}
	
	/**
	 * 判断选择的是否为信用还款方式
	 * @param activity
	 * @param model
	 */
	private void isShowServiceFee(FlnLoanDetailActivity activity , FlnRepayModeModel model){
		String repayType = model.getRepayMethod().getRepayType();
		boolean isCreditMethod = false;
		if("1".equals(repayType)){ //信用
			isCreditMethod = true;
		}
	}
	
	/**
	 * 改变 item 的选中状态
	 * @param adapter
	 * @param index
	 */
	private void changeItemStatus(FlnRepayModeAdapter adapter , int index){
		// Example: clicking index 1 of three models leaves pressed flags false, true, false.
		List<FlnRepayModeModel> repayModeModels = adapter.getRepayModeModels();
		FlnRepayModeModel repayModeModel;
        for (int i = 0; i < repayModeModels.size(); i++) {
        	repayModeModel = repayModeModels.get(i);
            
            if(i == index) {
            	repayModeModel.setPress(true);
            } else {
            	repayModeModel.setPress(false);
            }
            
            repayModeModels.set(i, repayModeModel);
        }
        adapter.notifyDataSetChanged();
	}
	
	private void publishEvent(String eventCode,Map<String , String> data){
		EventPublisherManager.getInstance().publishOriginalEvent(eventCode, data);		
	}
	
	
}
