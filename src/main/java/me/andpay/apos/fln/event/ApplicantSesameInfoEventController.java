/*
 * Routes taps on the Sesame credit step of the loan application: the open button starts the score
 * query, the back and next buttons navigate, and the help text opens the bundled zhima.html page
 * through the page router with a title parameter.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.fln.activity.ApplicantSesameInfoActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 芝麻信息的Controller
 */
public class ApplicantSesameInfoEventController extends AbstractEventController {
	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		ApplicantSesameInfoActivity _activity = (ApplicantSesameInfoActivity) activity;
		switch(view.getId()){
		    case R.id.sesame_open_button:
		    	_activity.startQuerySesameScore();
		    	break;
		    case R.id.fln_loan_sesame_info_pre_btn:
		    	_activity.goBack();
		    	break;
		    case R.id.fln_loan_sesame_info_help_text:
		    	// Only a title is passed; the page itself is loaded from the app's assets folder.
		    	HashMap<String,String> params = new HashMap<String, String>();
		    	params.put("title", "芝麻授权失败?");
		    	PageRouterModuleManager.openWithRoute(_activity, "file:///android_asset/html/zhima.html", params);
		    	break;
		    case R.id.fln_loan_sesame_info_next_btn:
		    	_activity.gotoNextStep();
		    	break;
		}
	}
}
