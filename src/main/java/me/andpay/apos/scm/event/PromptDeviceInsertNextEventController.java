/*
 * Handles the audio card-reader setup screen. Next advances the flow only when a headset-jack
 * device is detected, and otherwise shows a toast and stays. The buy button opens the order-system
 * page when a URL is configured and always publishes an analytics event.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.UrlUtil;
import me.andpay.apos.scm.activity.PromptDeviceInsertActivity;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;

/**
 * 设备音频检测
 */
public class PromptDeviceInsertNextEventController extends AbstractEventController {

	@Inject
	private CardReaderManager cardReaderManager;
	
	@Override
	public void onClick(Activity activity, FormBean bean, View v) {
		PromptDeviceInsertActivity ppromptDeviceInsertActivity = (PromptDeviceInsertActivity)activity;
		int viewId = v.getId();
		switch (viewId) {
			case R.id.scm_next_btn: //点击下一步
				// The flow context is fetched before the check but changed only on success, so a
				// failed attempt leaves its state untouched.
				CardReaderSetContext context = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
                // AudioUtil.isHeadsetInsert detects a plugged-in audio jack. Marking a card reader
                // as selected before nextSetup records the choice in the flow context before the
                // flow moves on.
                if(AudioUtil.isHeadsetInsert(activity)){
                	 context.setHasSelectCardreader(true);
					 TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
                }else{
                   // Without a detected jack the flow stays on this step and only a top toast
                   // explains why.
                   ToastTools.topToast(activity, "您的设备未正确连接手机", 45, 0);
                }
				break;
                
            case R.id.scm_buy_device: //购买刷卡头
            	String scmDeviceUrl =UrlUtil.getOrderSystemUrl(ppromptDeviceInsertActivity.getTiApplication(), "05");
            	// The page opens only when the order-system URL is not blank, so a missing
            	// configuration results in no navigation.
            	if (StringUtil.isNotBlank(scmDeviceUrl)){
            		PageRouterModuleManager.openWithRoute(ppromptDeviceInsertActivity, scmDeviceUrl, null);
            	}
            	// The event with type "1" is published whether or not a page was opened.
            	Map<String,String> data = new HashMap<>();
            	data.put("type","1");
            	EventPublisherManager.getInstance().publishOriginalEvent("v_scm_cardReaderAudioPage_buyDevice", data);
				break;
                
			default:
				break;
		}
                
	}

}
