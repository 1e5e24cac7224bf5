package me.andpay.ma.lib.location.loc;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.inject.Singleton;

import java.util.List;
import java.util.Locale;

import me.andpay.ma.lib.location.constants.LocationSourceSwitch;

/**
 * Keeps the last position fix for the whole app and requests new ones. The data source is chosen by
 * the locationSourceSwitch preference: Original reads the device's own providers, anything else asks
 * AMap.
 */
@Singleton
public class LocationService {

	private TiLocation location;

	public boolean hasLocation() {
		return location != null;
	}

	/**
	 * Last successful fix, or null before the first one. A failed request keeps the previous fix.
	 */
	public TiLocation getLocation() {
		return location;
	}

	/**
	 * Asks for one fix and reports it to callback, which may be null when the caller only wants the
	 * stored location refreshed.
	 */
	public void requestLocation(Context context, LocationCallback callback) {
		Context appContext = context.getApplicationContext();
		String source = PreferenceManager.getDefaultSharedPreferences(appContext)
				.getString(LocationSourceSwitch.LOCATION_SOURCE_SWITCH, LocationSourceSwitch.AUTONAVI);
		if (LocationSourceSwitch.ORIGINAL.equals(source)) {
			requestOriginal(appContext, callback);
		} else {
			requestAutonavi(appContext, callback);
		}
	}

	private void requestAutonavi(Context context, final LocationCallback callback) {
		final AMapLocationClient client;
		try {
			// Throws until the app has told the SDK that its privacy terms were shown and agreed to.
			client = new AMapLocationClient(context);
		} catch (Exception e) {
			failed(callback, "定位失败");
			return;
		}
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		option.setNeedAddress(true);
		client.setLocationOption(option);
		client.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				client.stopLocation();
				client.onDestroy();
				if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
					failed(callback, aMapLocation == null ? "定位失败" : aMapLocation.getErrorInfo());
					return;
				}
				TiLocation loc = new TiLocation();
				loc.setSpecLatitude(aMapLocation.getLatitude());
				loc.setSpecLongitude(aMapLocation.getLongitude());
				loc.setAddress(aMapLocation.getAddress());
				loc.setProvince(aMapLocation.getProvince());
				loc.setCity(aMapLocation.getCity());
				loc.setDistrict(aMapLocation.getDistrict());
				success(callback, loc);
			}
		});
		client.startLocation();
	}

	private void requestOriginal(final Context context, final LocationCallback callback) {
		final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (!locationManager.isProviderEnabled(provider)) {
			failed(callback, "定位服务未开启");
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		try {
			final LocationListener listener = new LocationListener() {
				@Override
				public void onLocationChanged(Location fix) {
					handler.removeCallbacksAndMessages(null);
					locationManager.removeUpdates(this);
					TiLocation loc = new TiLocation();
					loc.setSpecLatitude(fix.getLatitude());
					loc.setSpecLongitude(fix.getLongitude());
					fillAddress(context, loc);
					success(callback, loc);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			};
			locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
			// A request that gets no fix within 30 s fails, and the provider is stopped.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					locationManager.removeUpdates(listener);
					failed(callback, "定位失败");
				}
			}, 30000);
		} catch (SecurityException e) {
			failed(callback, "没有定位权限");
		}
	}

	/**
	 * The device's providers give coordinates only; the address comes from the platform geocoder
	 * where one is present.
	 */
	private void fillAddress(Context context, TiLocation loc) {
		if (!Geocoder.isPresent()) {
			return;
		}
		try {
			List<Address> addresses = new Geocoder(context, Locale.CHINA)
					.getFromLocation(loc.getSpecLatitude(), loc.getSpecLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				loc.setProvince(address.getAdminArea());
				loc.setCity(address.getLocality());
				loc.setDistrict(address.getSubLocality());
				loc.setAddress(address.getAddressLine(0));
			}
		} catch (Exception e) {
			// 只保留坐标
		}
	}

	private void success(LocationCallback callback, TiLocation loc) {
		location = loc;
		if (callback != null) {
			callback.locationSuccess(loc);
		}
	}

	private void failed(LocationCallback callback, String msg) {
		if (callback != null) {
			callback.locationFailed(msg);
		}
	}
}
