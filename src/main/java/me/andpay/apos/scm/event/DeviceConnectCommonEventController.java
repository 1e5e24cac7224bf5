/*
 * Handles taps on the device-connection screen. The connect button first checks that something is
 * plugged into the headset jack, and only then asks the activity to start connecting. The two
 * notice links each open the common web view on a configured page, with the phone's manufacturer,
 * brand and model in lower case added as query parameters.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.scm.activity.DeviceConnectActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 设备连接
 */
public class DeviceConnectCommonEventController extends AbstractEventController{

	@Override
	public void onClick(Activity baseActivity,FormBean formBean, View view) {
		DeviceConnectActivity activity = (DeviceConnectActivity)baseActivity;
		switch(view.getId()){
		case R.id.scm_device_connect_btn:
			// If nothing is in the headset jack, a centred toast asks the user to plug in the
			// device and the method returns without starting a connection.
			if(!AudioUtil.isHeadsetInsert(activity)){
				ToastTools.centerToast(activity, "请插入设备至手机音频口");
				return;
			}
			activity.startConnect();
			break;
		case R.id.scm_device_connect_notice_after_tv3://跳转到设备匹配说明的H5页面，并带上手机厂商、品牌和型号
			Intent i = new Intent(activity, CommonWebViewActivity.class);
			// The base URL comes from the Samsung notice property key. The query string is joined
			// by plain concatenation with no URL encoding, so a model reported as "ABC 1" becomes
			// model=abc 1 with the space kept.
			i.putExtra("url", PropertiesUtil.getStringValue("device_match_notice_samsung_url")+"?manufacturer="+Build.MANUFACTURER.toLowerCase()+"&brand="+Build.BRAND.toLowerCase()+"&model="+Build.MODEL.toLowerCase());
			i.putExtra("title", "图例");
			activity.startActivity(i);
			break;
		case R.id.scm_device_connect_notice_after_tv4:
			Intent intent = new Intent(activity, CommonWebViewActivity.class);
			// Same as the link above, except that the base URL comes from the common notice
			// property key.
			intent.putExtra("url", PropertiesUtil.getStringValue("device_match_notice_common_url")+"?manufacturer="+Build.MANUFACTURER.toLowerCase()+"&brand="+Build.BRAND.toLowerCase()+"&model="+Build.MODEL.toLowerCase());
			intent.putExtra("title", "图例");
			activity.startActivity(intent);
			break;
		}

	}

}
