/*
 * Click handler for the settlement choice screen, dispatching on view id. The T0 and T1 rows move
 * the activity forward, and the question row toggles an answer panel. The switch toggles default
 * T0 settlement and reports the new state.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.T0SelectActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class T0SelectCommonClickControl extends AbstractEventController {
	@Override
	public void onClick(Activity activity, FormBean formBean, View source) {
		T0SelectActivity t0SelectActivity = (T0SelectActivity) activity;
		switch (source.getId()) {
		case R.id.t0_select_lay:
			t0SelectActivity.submitT0();
			break;
		case R.id.t1_select_lay:
			t0SelectActivity.nextSuccessStep();
			break;
		case R.id.question_lay:
			// The arrow's selected state serves as the expanded flag, so the arrow and the answer
			// layout always change together.
			if (t0SelectActivity.arrowIv.isSelected()) {
				t0SelectActivity.arrowIv.setSelected(false);
				t0SelectActivity.answerLay.setVisibility(View.GONE);
			} else {
				t0SelectActivity.arrowIv.setSelected(true);
				t0SelectActivity.answerLay.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.t0_switch_iv: // 设置默认T0切换点击
			if (t0SelectActivity.t0SwitchIv.isSelected()) {
				t0SelectActivity.t0SwitchIv.setSelected(false);
				t0SelectActivity.setDefaultT0Stl(false);
			} else {
				// 开启默认T0
				t0SelectActivity.t0SwitchIv.setSelected(true);
				t0SelectActivity.setDefaultT0Stl(true);
			}
			// The switch is read after toggling: turning it on passes false, so "0" is sent.
			sendT0SwitchEvent(!t0SelectActivity.t0SwitchIv.isSelected());
			break;
		case R.id.t0_sure_btn:              		//DEFAULT_T0_OPEN
			// Stores in app config that the user confirmed default T0 before submitting.
			t0SelectActivity.getAppConfig().setAttribute("has_sure_default_t0_open", true);
			t0SelectActivity.submitT0();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 0表示开启默认T0，1表示开启默认T1
	 */
	private void sendT0SwitchEvent(boolean open){
		Map <String, String> params=new HashMap<>();
		params.put("open", open?"1":"0");
		EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_selectT0T1Page_clickDefaultT0", params);
	}

}
