package me.andpay.apos.common.callback;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * Reports where the device is when the app starts, as an analytics event.
 */
public class DeviceLocationCallback implements LocationCallback {

	public static final String LOCATION_EVENT = "a_device_location";

	private Context context;

	public DeviceLocationCallback(Context context) {
		this.context = context;
	}

	@Override
	public void locationSuccess(TiLocation location) {
		if (location == null) {
			return;
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("latitude", String.valueOf(location.getSpecLatitude()));
		data.put("longitude", String.valueOf(location.getSpecLongitude()));
		data.put("city", location.getCity());
		data.put("address", location.getAddress());
		EventPublisherManager.getInstance().publishOriginalEvent(LOCATION_EVENT, data);
	}

	@Override
	public void locationFailed(String msg) {
	}
}
