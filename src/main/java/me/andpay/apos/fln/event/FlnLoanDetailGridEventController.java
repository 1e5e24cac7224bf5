/*
 * Makes a loan-term grid behave as single choice. The clicked model is marked pressed and every
 * other one unpressed, then the grid redraws. The activity then rebuilds its loan data before
 * rebuilding its view, and the clicked index is published as a tracking event.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.adapter.LoanWayGridAdapter;
import me.andpay.apos.fln.model.LoanWayModel;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnLoanDetailGridEventController extends AbstractEventController {

	@Override
	public void onItemClick(Activity activity,  FormBean formBean, AdapterView<?> adapterView, 
			View view, int index, long position) {
		FlnLoanDetailActivity repayDetailActivity = (FlnLoanDetailActivity) activity;
        LoanWayGridAdapter repayGridAdapter = repayDetailActivity.getLoanWayGridAdapter();
        List<LoanWayModel> loanWayModels = repayGridAdapter.getLoanWayModels();
        
        LoanWayModel loanWayModel;
        // When index is in range, exactly one model ends up pressed.
        for (int i = 0; i < loanWayModels.size(); i++) {
            loanWayModel = loanWayModels.get(i);
            
            if(i == index) {
            	loanWayModel.setPress(true);
            } else {
            	loanWayModel.setPress(false);
            }
            
            loanWayModels.set(i, loanWayModel);
        }
        
        repayGridAdapter.notifyDataSetChanged();
      //选择期数以后数据发生变化，重新初始化loan数据
        repayDetailActivity.initLoanData();
        //刷新界面
        repayDetailActivity.initView();
        Map<String, String> data=new HashMap<String, String>();
        // The index is sent as a decimal string under the key "index".
        data.put("index", index+"");
        
        publishEvent("v_fln_repayDetailPage_termBtn", data);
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
