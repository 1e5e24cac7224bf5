/*
 * Routes clicks and checkbox changes on the fast certification screen to that screen's own methods
 * or to a web page. A click on the confirm control starts the certification request. The real-name
 * control fetches invitation info through SebUtil. The agreement text publishes a tracking event,
 * then opens CommonWebViewActivity with a title, host and protocol URL. Every checkbox change is
 * handed back to the activity's checkedChanged.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

public class FastCertificationEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View v) {
		// The cast assumes this controller is bound only to FastCertificationActivity; any other
		// activity throws ClassCastException here, and views with any other id fall through the
		// switch and do nothing.
		FastCertificationActivity fastCertificationActivity = (FastCertificationActivity) activity;
		switch (v.getId()) {
			case R.id.seb_fast_certification_sure:
				fastCertificationActivity.certificationRequest();
				break;
			case R.id.seb_fast_certification_real_name:
				SebUtil.getInvitationInfo(fastCertificationActivity);
				break;
			case R.id.seb_fast_bottom_checkbox_tv:
				// The event is published before the web page is started, so it is recorded whether
				// or not the launch succeeds.
				EventPublisherManager.getInstance().publishOriginalEvent("v_seb_fastRealAuthPage_protocolBtn", null);
				Intent registerIntent = new Intent(activity, CommonWebViewActivity.class);
				registerIntent.putExtra("title", "\u670d\u52a1\u534f\u8bae");
				// The host comes from a properties entry and the URL from ProtocolUtil, which is
				// given the application object, so the activity's Application must be a
				// TiApplication.
				registerIntent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
				registerIntent.putExtra("url", ProtocolUtil.getRegisterProtocol((TiApplication) activity.getApplication()));
				activity.startActivity(registerIntent);
				break;
		}
	}

	@Override
	public void onCheckedChanged(Activity activity, FormBean formBean, CompoundButton buttonView, boolean isChecked) {
		((FastCertificationActivity) activity).checkedChanged();
	}
}
