/*
 * Handles clicks on the device-detail repair screen by reading and changing the activity's public
 * views and fields directly. Picking any of the five preset questions hides the list and copies
 * that question's text into the question label; only the fifth also shows and focuses the
 * description input. Submitting checks the question, the description, the tracking number and the
 * return address in that order and stops at the first failure with a toast; only when all pass
 * does it call the activity's updateOrder. Each handled click also publishes a named event, with
 * or without a string map, through the shared EventPublisherManager.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.scm.activity.AddressActivity;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.model.AddressModel;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * Holds no state of its own: everything lives in the DeviceDetailActivity that is passed in. The
 * cast at the top of onClick throws ClassCastException if this controller is bound to any other
 * activity.
 */
public class DeviceDetailEventControl extends AbstractEventController{

	@Override
	public void onClick(Activity baseActivity, FormBean formBean, View view) {
		DeviceDetailActivity activity = (DeviceDetailActivity)baseActivity;
		
		switch(view.getId()){ 
		case R.id.scm_device_detail_change_btn:
			// goToBuy runs before the event is published. The event carries the device's ksn and
			// the warranty value, turned into its string form by concatenating it with an empty
			// string.
			activity.goToBuy();
			
			Map<String, String> changeMapValue = new HashMap<String, String>();
			changeMapValue.put("ksn", activity.partyMSRInfo.getKsn());
			changeMapValue.put("isUnderWarranty", "" + activity.isUnderWarranty);
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_changeBtn", changeMapValue);
			break;
		case R.id.scm_device_detail_question_content_tv1:
			activity.hideQuestionList();
			activity.scm_device_detail_question_tv.setText(activity.scm_device_detail_question_content_tv1.getText());
			// For the first four questions the description layout is hidden, which closes an input
			// left open by an earlier pick of the fifth question.
			activity.scm_device_detail_question_des_layout.setVisibility(View.GONE);
			
			Map<String, String> q1MapValue = new HashMap<String, String>();
			// The event carries the same label text that was just copied, so the published
			// question matches what the user sees.
			q1MapValue.put("question", activity.scm_device_detail_question_content_tv1.getText().toString());
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_questionBtn", q1MapValue);
			break;
		case R.id.scm_device_detail_question_content_tv2:
			activity.hideQuestionList();
			activity.scm_device_detail_question_tv.setText(activity.scm_device_detail_question_content_tv2.getText());
			activity.scm_device_detail_question_des_layout.setVisibility(View.GONE);
			
			Map<String, String> q2MapValue = new HashMap<String, String>();
			q2MapValue.put("question", activity.scm_device_detail_question_content_tv2.getText().toString());
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_questionBtn", q2MapValue);
			break;
		case R.id.scm_device_detail_question_content_tv3:
			activity.hideQuestionList();
			activity.scm_device_detail_question_tv.setText(activity.scm_device_detail_question_content_tv3.getText());
			activity.scm_device_detail_question_des_layout.setVisibility(View.GONE);
			
			Map<String, String> q3MapValue = new HashMap<String, String>();
			q3MapValue.put("question", activity.scm_device_detail_question_content_tv3.getText().toString());
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_questionBtn", q3MapValue);
			break;
		case R.id.scm_device_detail_question_content_tv4:
			activity.hideQuestionList();
			activity.scm_device_detail_question_tv.setText(activity.scm_device_detail_question_content_tv4.getText());
			activity.scm_device_detail_question_des_layout.setVisibility(View.GONE);
			
			Map<String, String> q4MapValue = new HashMap<String, String>();
			q4MapValue.put("question", activity.scm_device_detail_question_content_tv4.getText().toString());
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_questionBtn", q4MapValue);
			break;
		case R.id.scm_device_detail_question_content_tv5:
			activity.hideQuestionList();
			activity.scm_device_detail_question_tv.setText(activity.scm_device_detail_question_content_tv5.getText());
			//显示问题描述输入框
			activity.scm_device_detail_question_des_layout.setVisibility(View.VISIBLE);
			// Focus moves to the description input so the user can type at once. The submit step
			// requires this text only when the chosen label reads "其他".
			activity.scm_device_detail_question_des_text.requestFocus();
			
			Map<String, String> q5MapValue = new HashMap<String, String>();
			q5MapValue.put("question", activity.scm_device_detail_question_content_tv5.getText().toString());
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_questionBtn", q5MapValue);
			break;
		case R.id.scm_device_detail_question_select://选择按钮
			// Toggles on the list's current visibility: VISIBLE hides it, and anything else
			// (INVISIBLE or GONE) shows it.
			if(activity.scm_device_detail_question_content_layout.getVisibility() == View.VISIBLE){
				activity.hideQuestionList();
			}else{
				activity.showQuestionList();
			}
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_selectQuestionBtn", null);
			break;
		case R.id.scm_device_detail_send_address_layout:
			Intent intent = new Intent(activity, AddressActivity.class);
			if(activity.addressModel != null){
				// An existing address is passed as a JSON string so AddressActivity can fill in
				// its fields; when there is none, the intent has no extra. The result returns
				// under DeviceDetailActivity.Request_Code.
				intent.putExtra("addressModel", JacksonSerializer.newPrettySerializer().serializeAsString(AddressModel.class, activity.addressModel));
			}
			activity.startActivityForResult(intent, DeviceDetailActivity.Request_Code);
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_backAddressBtn", null);
			break;
		case R.id.scm_device_detail_submit_btn:
			// If the label still holds the placeholder "请选择返修问题", no question was picked. The
			// check compares trimmed text, so it relies on the placeholder matching exactly.
			if("请选择返修问题".equals(activity.scm_device_detail_question_tv.getText().toString().trim())){
				ToastTools.centerToast(activity, "请选择返修问题");
				return;
			}
			// A description is required only when the label is "其他"; text made only of whitespace
			// counts as empty because it is trimmed first.
			if("其他".equals(activity.scm_device_detail_question_tv.getText().toString().trim()) && StringUtil.isEmpty(activity.scm_device_detail_question_des_text.getText().toString().trim())){
				ToastTools.centerToast(activity, "请输入问题描述");
				return;
			}
			if(StringUtil.isEmpty(activity.scm_device_detail_express_text.getText().toString().trim())){
				ToastTools.centerToast(activity, "请输入快递单号");
				return;
			}
			// All three return-address fields must be non-empty after trimming; a single blank
			// field blocks submission.
			if(StringUtil.isEmpty(activity.scm_device_detail_send_address_name.getText().toString().trim()) || 
					StringUtil.isEmpty(activity.scm_device_detail_send_address_phone.getText().toString().trim()) || StringUtil.isEmpty(activity.scm_device_detail_send_address.getText().toString().trim())){
				ToastTools.centerToast(activity, "请填写完整的寄回地址");
				return;
			}
			// Reached only when every check above passes; the commit event is published after
			// updateOrder is called.
			activity.updateOrder();
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceDetailPage_commitBtn", null);
			break;
		}
	}

	
}
