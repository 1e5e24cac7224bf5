/*
 * Drives the loan repayment detail screen. Clicks open the repay-way dialog, the fee reminder or
 * the protocol, each with a tracking event, and refetch reloads the loan detail. Clicks on
 * installment rows keep the selection contiguous from the top. Rows whose status is "SD", "S" or
 * "schedule_info_mock_selected" never change; every other row toggles between "pressed_type" and
 * "". After each row click, the total of selected and "S" rows goes to the activity and the repay
 * fee is queried again.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.adapter.LoanDetailAdapter;
import me.andpay.apos.fln.model.LoanDetailRepayInfo;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnLoanDetailEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		FlnLoanDetailActivity repayCardActivity = (FlnLoanDetailActivity) activity;
		switch (view.getId()) {
		case R.id.fln_loan_detail_repay_way_rl:
			repayCardActivity.showSelectRepayWayDialog();
			publishEvent("v_fln_repayDetailPage_clickRepaymentMethod", null);
			break;
			
		case R.id.fln_loan_detail_repay_btn:
			repayCardActivity.repayFeeReminder();
			publishEvent("v_fln_repayDetailPage_clickCommitBtn", null);
			break;
			
		case R.id.fln_loan_detail_protocol:
			repayCardActivity.showProtocol();
			publishEvent("v_fln_repayDetailPage_showProtocol", null);
			break;
		}
		
	}
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		FlnLoanDetailActivity repayDetailActivity = (FlnLoanDetailActivity) activity;
		repayDetailActivity.queryLoanDetail();
	}

	@Override
	public void onItemClick(Activity activity,  FormBean formBean, AdapterView<?> adapterView, 
			View view, int index, long position) {
		FlnLoanDetailActivity repayCardActivity = (FlnLoanDetailActivity) activity;
		LoanDetailAdapter loanDetailAdapter = repayCardActivity.getLoanDetailAdapter();
		List<LoanDetailRepayInfo> loanDetailRepayInfoList = loanDetailAdapter.getRepayInfos();
		LoanDetailRepayInfo repayInfo = (LoanDetailRepayInfo)loanDetailAdapter.getItem(index);

		// A fixed row leaves the selection alone, but the total and the fee are still refreshed.
		if (giveUp(repayInfo.getStatusType())) { 	//不可点击的状态不改变选择
			noCanPressOperate(repayCardActivity , loanDetailRepayInfoList);
			return;
		}
		
		//前面的全变成选择状态
		//被点击的状态改变
		//后面的全变成未选择状态
		canPressOperate(repayCardActivity , loanDetailRepayInfoList , repayInfo , index);
		
		// Rows were changed in place, so the adapter must be told in order to redraw them.
		loanDetailAdapter.notifyDataSetChanged();
		
		//根据选择的要不要显示服务费
		Object[] canShowObject = getAllPressedAmountAndState(repayCardActivity, loanDetailRepayInfoList);
		// Slot 0 holds a Boolean and slot 1 a BigDecimal, which is passed on as text. Example:
		// selected amounts of 100.00 and 50.50 give (true, "150.50").
		repayCardActivity.itemClick((Boolean)canShowObject[0], String.valueOf((BigDecimal)canShowObject[1]));
		//单笔查询服务费
		repayCardActivity.queryRepayFee();
	}
	/**
	 * 返回选择的的元素总金额
	 * @param activity
	 * @param loanDetailRepayInfoList
	 * @return  @容纳两个数据 0boolean(是否有选中或已还的元素) 1 BigDecimal (选中元素的总金额)
	 */
	private Object[] getAllPressedAmountAndState(FlnLoanDetailActivity activity , List<LoanDetailRepayInfo> loanDetailRepayInfoList){

		// Counts rows in "pressed_type" or "S" that have schedule info. Starting from "0.00" keeps
		// two decimals, so with nothing counted the result is (false, 0.00).
		Object[] objects = new Object[2];
		BigDecimal amount = new BigDecimal("0.00");
		boolean isShowFee = false;
		
		for (LoanDetailRepayInfo loanDetailRepayInfo : loanDetailRepayInfoList) {
			if(("pressed_type".equals(loanDetailRepayInfo.getStatusType()) || "S".equals(loanDetailRepayInfo.getStatusType()))
					&& loanDetailRepayInfo.getScheduleInfo() != null){
				// The activity converts the schedule's repay amount into a BigDecimal before it is
				// added.
				amount = amount.add(activity.getBigDecimalValue(loanDetailRepayInfo.getScheduleInfo().getRepayAmt()));
				isShowFee = true;
			}
		}
		
		objects[0] = isShowFee;
		objects[1] = amount;
		
		return objects;
	}
	
	
	/**
	 * 不能被点击的元素操作和选择计算总额和请求服务费
	 * @param activity
	 */
	private void noCanPressOperate(FlnLoanDetailActivity activity , List<LoanDetailRepayInfo> loanDetailRepayInfoList){
		//根据选择的要不要显示服务费
		Object[] canShowObject = getAllPressedAmountAndState(activity, loanDetailRepayInfoList);
		activity.itemClick((Boolean)canShowObject[0], String.valueOf((BigDecimal)canShowObject[1]));
		//单笔查询服务费
		activity.queryRepayFee();
	}
	
	
	/**
	 * 可以被点击的元素点击的操作
	 * @param activity
	 * @param loanDetailRepayInfoList
	 * @param loanDetailRepayInfo
	 * @param index
	 */
	private void canPressOperate(FlnLoanDetailActivity activity , List<LoanDetailRepayInfo> loanDetailRepayInfoList , LoanDetailRepayInfo loanDetailRepayInfo , int index){
		
		// Every clickable row before index becomes selected, every clickable row after it becomes
		// unselected, and the clicked row toggles. Example with four clickable rows and none
		// selected: clicking row 2 selects rows 0 to 2; clicking row 2 again leaves rows 0 and 1
		// selected.
		LoanDetailRepayInfo preLoanDetailRepayInfo;
		//前面的全变成选择状态
		for (int i = 0; i < index; i++) {
			preLoanDetailRepayInfo = loanDetailRepayInfoList.get(i);
			if(giveUp(preLoanDetailRepayInfo.getStatusType())){
				continue;
			}
			
			preLoanDetailRepayInfo.setStatusType("pressed_type");
			preLoanDetailRepayInfo.setStatusIcon(R.drawable.com_success_blue_icon);
			
			loanDetailRepayInfoList.set(i, preLoanDetailRepayInfo);
		}
		
		LoanDetailRepayInfo followLoanDetailRepayInfo;
		//后面的全变成未选择状态
		for (int j = index + 1; j < loanDetailRepayInfoList.size(); j++) {
			followLoanDetailRepayInfo = loanDetailRepayInfoList.get(j);
			if(giveUp(followLoanDetailRepayInfo.getStatusType())){
				continue;
			}
			
			followLoanDetailRepayInfo.setStatusType("");
			followLoanDetailRepayInfo.setStatusIcon(R.drawable.com_choice_blue_icon);
			
			loanDetailRepayInfoList.set(j, followLoanDetailRepayInfo);
		}
		
		String select = "0";
		//被点击的状态改变
		if(!giveUp(loanDetailRepayInfo.getStatusType())){
			if("pressed_type".equals(loanDetailRepayInfo.getStatusType())){
				loanDetailRepayInfo.setStatusType("");
				loanDetailRepayInfo.setStatusIcon(R.drawable.com_choice_blue_icon);
				// "1" is sent when the row is deselected and "0" when it becomes selected.
				select = "1";
			}else{
				loanDetailRepayInfo.setStatusType("pressed_type");
				loanDetailRepayInfo.setStatusIcon(R.drawable.com_success_blue_icon);
				select = "0";
			}
			Map<String , String> data = new HashMap<String,String>();
			data.put("select", select);
			// Clickable rows must carry schedule info, since its idx is read without a null check.
			data.put("idx", String.valueOf(loanDetailRepayInfo.getScheduleInfo().getIdx()));
			publishEvent("v_fln_repayDetailPage_clickTerm", data);
		}
		
		loanDetailRepayInfoList.set(index, loanDetailRepayInfo);
		
	}
	
	/**
	 * 是否为不可点击的状态
	 * @param repayStatus
	 * @return
	 */
	private boolean giveUp(String repayStatus){
		// A null status returns false, because equals is called on the literal.
		if("SD".equals(repayStatus) || "S".equals(repayStatus) || "schedule_info_mock_selected".equals(repayStatus)){
			return true;
		}
		return false; 
	}
	
	
	public void publishEvent(String eventCode,Map<String , String> data){
		EventPublisherManager.getInstance().publishOriginalEvent(eventCode, data);		
	}


}
