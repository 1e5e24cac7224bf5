/*
 * Handles taps on the payer information screen. The next-step button cleans the typed ID number
 * and the optional phone number and checks them. Then it either shows a prompt dialog with the
 * error or passes both cleaned values to the activity's submitInfomation. A tap on the
 * common-payer image opens the contact picker for a result.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.trf.activity.CommonContactActivity;
import me.andpay.apos.trf.activity.PayerInfomationActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.IDCardUtil;

public class PayerInfomationEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
      PayerInfomationActivity infomationActivity = (PayerInfomationActivity)activity;
      
      
      int viewId = view.getId();
      if(R.id.trf_payer_next_step_btn == viewId){
    	  
    	 //校验付款人的身份证号的合法性
    	  String identityId = infomationActivity.idEdit.getText().toString();
    	  // Spaces inside the number are removed before the checks, so "1101 0119 9001 0112 34" is
    	  // tested as an 18-character string.
    	  identityId = identityId.replace(" ", "");
    	  identityId=identityId.trim();
    	  
    	  //如果身份证号码中有*号，替换成X
    	  if(identityId.contains("*")){ 
    		  identityId = identityId.replace("*", "X");
    	  }
    	  String msg = "";
    	  // Both the exact length of 18 and IDCardUtil.validate must pass; failing either sets the
    	  // same message.
    	  if(identityId.length() != 18 || !IDCardUtil.validate(identityId)){
    		  msg = "身份证输入不正确";
    	  }
    	 
    	 //手机号输入不为空的情况下，校验手机号是否合法
    	  String phone = infomationActivity.phoneEdit.getText().toString();
    	  if(StringUtil.isNotBlank(phone)){
    		  phone = phone.replace(" ", "");
        	  phone= phone.trim();
        	    // A blank phone skips this check and is submitted as typed. For example, "138 1234
        	    // 5678" becomes "13812345678", which is 11 digits starting with 1 and passes. If
        	    // both fields fail, this message replaces the ID message, so only the phone error
        	    // is shown.
        	    if(phone.length() != 11
        				|| !phone.startsWith("1")){
        			msg = "手机号输入不正确";
        		} 
    	  }
    	  
    	  //如果校验没有通过，弹出框提示
    	  if(StringUtil.isNotBlank(msg)){
    		  PromptDialog alert = new PromptDialog(infomationActivity, "提示",msg);
    		  alert.show();
    		  return;
    	  }else{
    		  infomationActivity.submitInfomation(identityId,phone);
    	  }

      }
      else if(R.id.trf_common_payer_image == viewId){
	    	Intent intent = new Intent(infomationActivity, CommonContactActivity.class);

	    	intent.putExtra("transferContactQueryType", "1");
			// Request code 3 is what the activity receives in onActivityResult when the picker
			// returns.
			infomationActivity.startActivityForResult(intent, 3);
	    }
    }
}
