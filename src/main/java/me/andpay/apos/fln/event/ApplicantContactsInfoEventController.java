/*
 * Routes taps on the contacts step of the loan application to its activity: back and next buttons,
 * popups for the immediate-relative and other-relative relationship, and contact picking for each
 * phone row. The help text opens the bundled Contacts.html page through the page router with a
 * title parameter.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.fln.activity.ApplicantContactsInfoActivity;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 联系人信息的Controller
 */
public class ApplicantContactsInfoEventController extends AbstractEventController {

	
	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		ApplicantContactsInfoActivity _activity = (ApplicantContactsInfoActivity) activity;
		switch(view.getId()){
		    case R.id.fln_loan_contact_info_pre_btn:
		    	_activity.goBack();
		    	break;
		    case R.id.fln_loan_contact_info_help_text:
		    	HashMap<String,String> params = new HashMap<String, String>();
		    	params.put("title", "联系人添加失败?");
		    	PageRouterModuleManager.openWithRoute(_activity, "file:///android_asset/html/Contacts.html", params);
		    	break;
		    case R.id.fln_loan_contact_info_family_relative_lay:
		    	_activity.showPopupWindow(PopupItem.ImmediateRelationShip);
		    	break;
		    case R.id.fln_loan_contact_info_other_relative_lay:
		    	_activity.showPopupWindow(PopupItem.OtherRelationShip1);
		    	break;
		    case R.id.fln_loan_contact_info_family_phone_lay:
		    	// The two phone rows pass distinct codes to fetchContact, 1003 here and 1004 for
		    	// the other-relative row.
		    	_activity.fetchContact(1003);
		    	break;
		    case R.id.fln_loan_contact_info_other_phone_lay:
		    	_activity.fetchContact(1004);
		    	break;
		    case R.id.fln_loan_contact_info_next_btn:
		    	_activity.gotoNextStep();
		    	break;
		}
	}
}
