/*
 * Routes actions on the device list screen. Tapping a row serializes that row's PartyMSRInfo to
 * JSON and opens either the repair-record screen or the device-detail screen, depending on its
 * repair status. The buy link opens an order-system URL through the page router, and a refetch
 * asks the activity to load the list again. Each action except refetch also publishes a named
 * event.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.util.UrlUtil;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.activity.DeviceListActivity;
import me.andpay.apos.scm.activity.DeviceRepairRecordActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class DeviceListEventControl extends AbstractEventController{

	@Override
	public void onItemClick(Activity context, FormBean formBean,
			AdapterView<?> parent, View view, int position, long id) {
		DeviceListActivity activity = (DeviceListActivity) context;
		// With no adapter, or a position at or past the list size, the tap does nothing and no
		// event is published.
		if(activity.adapter != null){
			List<PartyMSRInfo> msrs = activity.adapter.getData();
			if(msrs != null && msrs.size() > position){
				PartyMSRInfo partyMSRInfo = msrs.get(position);
				
				Intent intent = new Intent();
				// A reStatus of "0", "1", "2" or "3" opens the repair record; null, empty or any
				// other value opens the detail screen. For example, "2" goes to the record and "4"
				// goes to detail.
				if(StringUtil.isNotEmpty(partyMSRInfo.getReStatus()) && ("0".equals(partyMSRInfo.getReStatus()) || "1".equals(partyMSRInfo.getReStatus()) || "2".equals(partyMSRInfo.getReStatus()) || "3".equals(partyMSRInfo.getReStatus()))){
					 intent.setClass(activity, DeviceRepairRecordActivity.class);
				}else{
					 intent.setClass(activity, DeviceDetailActivity.class);
				}
				intent.putExtra("partyMSRInfo", JacksonSerializer.newPrettySerializer().serializeAsString(PartyMSRInfo.class, partyMSRInfo));
				activity.startActivity(intent);
				
				Map<String, String> mapValue = new HashMap<String, String>();
				mapValue.put("ksn", partyMSRInfo.getKsn());
				EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceListPage_selectBtn", mapValue);
			}
		}
	}
	
	@Override
	public void onClick(Activity baseActivity, FormBean formBean, View view) {
		DeviceListActivity activity = (DeviceListActivity)baseActivity;
		switch(view.getId()){
		case R.id.buy_device_tv:
			// The URL is built with code "06". A blank result skips navigation, but the buy event
			// below is still published.
			String url = UrlUtil.getOrderSystemUrl(activity.getTiApplication(), "06");
			if(StringUtil.isNotBlank(url)){
				PageRouterModuleManager.openWithRoute(activity, url, null);
			}
			
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceListPage_buyDevice", null);
			break;
		}
	}
	
	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		DeviceListActivity ctx = (DeviceListActivity) activity;
		ctx.getDeviceList();
	}
}
