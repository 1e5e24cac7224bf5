/*
 * Handles clicks on the device-matching screen and picks the action from the button's current
 * caption rather than from a stored state. While the activity reports a click lock, clicks only
 * show a notice. The main button starts a device search and hides itself for its match-now,
 * other-device and search-again captions, or finishes the flow for its start-using caption. The
 * head button logs a rematch or a match click event and then starts matching.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class DeviceMatchCommonClickController extends AbstractEventController {

  public void onClick(Activity activity, FormBean formBean, View view) {
    DeviceMatchActivity deviceMatchActivity = (DeviceMatchActivity)activity;

    // Checked before the switch so that neither button acts while the screen is locked.
    if(deviceMatchActivity.isClickLocked()) {
      deviceMatchActivity.showClickLockNotice();
      return;
    }

    switch (view.getId()){
      case R.id.scm_device_match_btn :
       // Captions are compared as exact text, so a changed label string that matches no branch
       // makes the main button do nothing.
       if("立即匹配".equals(deviceMatchActivity.scm_device_match_btn.getText().toString()) ||
           "其他设备".equals(deviceMatchActivity.scm_device_match_btn.getText().toString())){
         deviceMatchActivity.startSearch();
         deviceMatchActivity.scm_device_match_btn.setVisibility(View.GONE);
       }
       else if("重新搜索".equals(deviceMatchActivity.scm_device_match_btn.getText().toString())){
         deviceMatchActivity.startSearch();
         deviceMatchActivity.scm_device_match_btn.setVisibility(View.GONE);
       }else if("开始使用".equals(deviceMatchActivity.scm_device_match_btn.getText().toString())){
         TiFlowControlImpl.instanceControl().nextSetup(deviceMatchActivity, "finish");
       }
       break;
      case R.id.scm_device_match_head_btn :
      	// The caption only selects the event name; both cases go on to startMatch below.
      	if("重新匹配".equals(deviceMatchActivity.scm_device_match_head_btn.getText().toString())){
      		EventPublisherManager.getInstance().publishViewOnClickEvent(deviceMatchActivity.getClass().getName(), "rematchBtn");
        }else{
        	EventPublisherManager.getInstance().publishViewOnClickEvent(deviceMatchActivity.getClass().getName(), "matchBtn");
        }
    // 点击头部按钮
    	deviceMatchActivity.startMatch();
       break;
    }
  }
}
