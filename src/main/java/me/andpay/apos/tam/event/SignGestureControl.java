/*
 * Tracks signature strokes on the signing screen. Each started stroke adds one to a gesture count
 * in the flow's SignContext, and each motion event adds one to a length counter. When a stroke
 * ends, the clear and next buttons are enabled once at least two strokes exist. The counters are
 * skipped when the flow holds no SignContext.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.view.MotionEvent;
import android.view.View;

import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SignGestureControl extends AbstractEventController {
	@Override
	public void onGestureStarted(Activity activity, FormBean formBean, GestureOverlayView targetView, MotionEvent event) {
	    SignContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(SignContext.class);
	    if(flowContext != null) {
	        // This counts strokes, not points; it is the value onGestureEnded compares with two.
	        flowContext.setGesturesCount(flowContext.getGesturesCount() + 1);
	    }
	    SignActivity signActivity = (SignActivity)activity;
        /**
         *如果不是开店签名的话 在签名开始时消失警告信息 按钮变成完成签名
         */
        if(!"register_sign".equals(signActivity.signType)){
            signActivity.signWarningTv.setVisibility(View.GONE);
            signActivity.nextBtn.setText("完成签名");
            signActivity.verifySignFlag = true;
        }
	}
	 
	@Override
    public void onGesture(Activity activity, FormBean formBean, GestureOverlayView targetView, MotionEvent event) {
        SignContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(SignContext.class);
        if(flowContext != null) {
            // This runs on each motion event within a stroke, so it grows with stroke length
            // rather than stroke count.
            flowContext.setGesturesLength(flowContext.getGesturesLength() + 1);
        }
	}
	 
	@Override
    public void onGestureEnded(Activity activity, FormBean formBean, GestureOverlayView targetView, MotionEvent event) {
	    SignActivity signActivity = (SignActivity)activity;
	    SignContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(SignContext.class);
	    // Example: after one stroke the count is 1 and the buttons stay as they were; the end of
	    // the second stroke enables both. Without a SignContext the buttons are never enabled
	    // here.
	    if(flowContext != null && flowContext.getGesturesCount() >= 2) {
            signActivity.clearBtn.setEnabled(true);
            signActivity.nextBtn.setEnabled(true);
        }
	}
	    
	 
	@Override
    public void onGestureCancelled(Activity activity, FormBean formBean, GestureOverlayView targetView, MotionEvent event) {
	}
}
