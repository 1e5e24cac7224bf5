/*
 * Handles the result screen of the face liveness check. Every text edit makes the activity
 * re-evaluate its next button, and each button routes to an activity action: redo liveness, go
 * back, retake the OCR photo, load the photo wall or re-verify the entered details. The re-verify
 * and exit buttons both run the form validation and then an ID card number check. A bad ID card
 * number shows a prompt and stops the click. Several buttons publish a tracking event carrying the
 * mobile number from ExpandBusinessContext.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.seb.activity.FaceppResultActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

public class FaceppResultClickEventControl extends AbstractEventController {

    public void beforeTextChanged(Activity activity, FormBean formBean,
                                  CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(Activity activity, FormBean formBean,
                              CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit of a bound field so the next button follows the current input.
     */
    public void afterTextChanged(Activity activity, FormBean formBean,
                                 Editable s) {
        ((FaceppResultActivity) activity).enableNextBtn();
    }

    public void onClick(Activity activity, FormBean formBean, View view) {
        FaceppResultActivity faceppResultActivity = (FaceppResultActivity)activity;

        switch (view.getId()) {
            case R.id.detect_again_btn://重新做活体检测
            // Both redo buttons share the same action, and the event is published after liveness
            // is started.
            case R.id.detect_again_btn1://验证失败时的重新活体的按钮
                faceppResultActivity.startLiveness();
                publishEvent("v_seb_faceppResultPage_nextBtn");
                break;
            case R.id.detect_all_again_btn://验证失败的重新拍摄按钮/验证异常的重新上传的按钮
                faceppResultActivity.previousSetup();
                break;
            case R.id.detect_reverify_info_btn://验证异常比对按钮
                // The retry event is published before validation, so it is recorded even when the
                // input is rejected.
                publishEvent("v_seb_faceppResultPage_retryBtn");
                // A true result from ValidateHelper stops the click here, before the ID card
                // check.
                if (ValidateHelper.validate(activity, formBean, null)) {
                    return;
                }
                if(!EditTextUtil.validateIdentityCard(faceppResultActivity.identityEdit)){
                    final PromptDialog promptDialog = new PromptDialog(activity, null, "身份证输入不正确");
                    // The OK listener also publishes a "validateError" event with the activity
                    // class name before dismissing the prompt.
                    promptDialog.setSureButtonOnclickListener(
                            new OnPublishEventClickListener("validateError",activity.getClass().getName(),
                                    new  OnPublishEventClickListener.OnRealClickListener() {
                                        @Override
                                        public void doClick(View v) {
                                            promptDialog.dismiss();
                                        }
                                    }
                    ));
                    promptDialog.show();
                    return ;
                }
                // The entered details are saved before the liveness check runs again.
                faceppResultActivity.savePersonalInfo();
                faceppResultActivity.checkLiveness();
                break;
            case R.id.detect_next_btn://下一步操作的按钮
                faceppResultActivity.getPhotoWall();
                publishEvent("v_seb_faceppResultPage_nextBtn");
            	break;
            case R.id.detect_rephoto_btn://验证失败的重新拍摄按钮
                faceppResultActivity.startOcr();
                break;
            case R.id.detect_exit_btn1: //微照墙模式，退出的按钮
                faceppResultActivity.getPhotoWall();
                publishEvent("v_seb_faceppResultPage_nextBtn");
                break;
            case R.id.detect_exit_btn:
            	// The event code is the same as the next button's, and it is sent before
            	// validation runs.
            	publishEvent("v_seb_faceppResultPage_nextBtn");
            	
                if (ValidateHelper.validate(activity, formBean, null)) {
                    return;
                }
                if(!EditTextUtil.validateIdentityCard(faceppResultActivity.identityEdit)){
                    final PromptDialog promptDialog = new PromptDialog(activity, null, "身份证输入不正确");
                    promptDialog.setSureButtonOnclickListener(
                            new OnPublishEventClickListener("validateError",activity.getClass().getName(),
                                    new  OnPublishEventClickListener.OnRealClickListener() {
                                        @Override
                                        public void doClick(View v) {
                                            promptDialog.dismiss();
                                        }
                                    }
                            ));
                    promptDialog.show();
                    return ;
                }
                // Only input that passed both the form validation and the ID card check reaches
                // the name and ID verification.
                faceppResultActivity.validateUserCardIdAndName(formBean);
                break;
            default:
                break;
        }

    }
    
    /**
     * Sends the event with a single "mobile" attribute taken from the current flow context.
     */
    private void publishEvent(String eventcode){
    	 ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(
	                ExpandBusinessContext.class);
    	Map<String,String> attributes = new HashMap<String, String>();
    	attributes.put("mobile", expandBusinessContext.getMobile());
    	EventPublisherManager.getInstance().publishOriginalEvent(eventcode, attributes);
    }
}
