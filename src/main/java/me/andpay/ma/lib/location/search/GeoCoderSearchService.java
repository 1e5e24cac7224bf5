/*
 * Turns an address and a city name into coordinates through AMap geocoding, either synchronously
 * or asynchronously. Both paths first pass the inputs through StringUtil.replaceSpace and create
 * one shared GeocodeSearch on first use. The synchronous method returns the first match's point or
 * null. The asynchronous method hands the result to the inner listener, which builds a TiLocation
 * from the first match, stores it for getLocation and reports to the GeocodeSearchCallback. That
 * callback has to be set before the asynchronous call if results are to be delivered.
 */
package me.andpay.ma.lib.location.search;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.util.StringUtil;

public class GeoCoderSearchService {
	
	private GeocodeSearch geocodeSearch;
	private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener;
	private TiLocation location;
	private GeocodeSearchCallback geocodeSearchCallback;
	
	/**
	 * Runs the query synchronously and returns the first result's point; an empty result list and
	 * an AMapException both yield null, so callers cannot tell them apart.
	 */
	public LatLonPoint getFromLocationName(Context mContext,String address,String cityName) {
		address = StringUtil.replaceSpace(address);
		cityName = StringUtil.replaceSpace(cityName);
		if(geocodeSearch == null){
			geocodeSearch = new GeocodeSearch(mContext);
		}
		// The listener may still be null here if the asynchronous method has never run; the
		// synchronous result does not go through it.
		geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
		GeocodeQuery query = new GeocodeQuery(address, cityName);
		try {
			List<GeocodeAddress> geocodeAddressList = geocodeSearch.getFromLocationName(query);
			if(geocodeAddressList!=null && geocodeAddressList.size()>0){
	            GeocodeAddress geocodeAddress = geocodeAddressList.get(0);
	            return geocodeAddress.getLatLonPoint();
	        }
		} catch (AMapException e) {
		
		}
		return null;
	}
	
	/**
	 * 异步获取坐标点,结果通过GeocodeSearchCallback返回
	 */
	public void getFromLocationNameAsyn(Context mContext,String address,String cityName) {
		address = StringUtil.replaceSpace(address);
		cityName = StringUtil.replaceSpace(cityName);
		if(geocodeSearch == null){
			geocodeSearch = new GeocodeSearch(mContext);
		}
		// The listener is created once and reused, so each asynchronous result writes to the same
		// location field.
		if(onGeocodeSearchListener == null){
			onGeocodeSearchListener = new AndroidOnGeocodeSearchListener();
		}
		geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
		GeocodeQuery query = new GeocodeQuery(address, cityName);
		geocodeSearch.getFromLocationNameAsyn(query);
	}
	
	public TiLocation getLocation(){
		return location;
	}
	
	public class AndroidOnGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener{

		@Override
		public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
			//不使用
		}

		@Override
		public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
			// Any code other than AMap success is passed unchanged to
			// getLatLonPointException.
			if (rCode == AMapException.CODE_AMAP_SUCCESS) {
				// A success code with a missing or empty result list is reported as a failure with
				// a user-facing message, not as an exception code.
				if(geocodeResult != null && geocodeResult.getGeocodeAddressList()!=null &&geocodeResult.getGeocodeAddressList().size()>0){
					GeocodeAddress geocodeAddres = geocodeResult.getGeocodeAddressList().get(0);
					if(geocodeAddres != null){
						// Each result replaces the stored location that getLocation returns; a
						// missing province, city or district is stored as an empty string.
						location = new TiLocation();
						location.setSpecLatitude(geocodeAddres.getLatLonPoint().getLatitude());
						location.setSpecLongitude(geocodeAddres.getLatLonPoint().getLongitude());
						if(StringUtil.isNotEmpty(geocodeAddres.getProvince())){
							location.setProvince(geocodeAddres.getProvince());
						}else{
							location.setProvince("");
						}
						if(StringUtil.isNotEmpty(geocodeAddres.getCity())){
							location.setCity(geocodeAddres.getCity());
						}else{
							location.setCity("");
						}
						if(StringUtil.isNotEmpty(geocodeAddres.getDistrict())){
							location.setDistrict(geocodeAddres.getDistrict());
						}else{
							location.setDistrict("");
						}
						location.setAddress(geocodeAddres.getFormatAddress());
						if(geocodeSearchCallback!=null && location!=null){
							geocodeSearchCallback.getLatLonPointSuccess(location);
						}else if(geocodeSearchCallback!=null){
							geocodeSearchCallback.getLatLonPointFailed("未获取到地址编码，请确认具体地址是否输入正确！");
						}
					}
				}else{
					if(geocodeSearchCallback!=null){
						geocodeSearchCallback.getLatLonPointFailed("未获取到地址编码，请确认具体地址是否输入正确！");
					}
				}
			}else{
				if(geocodeSearchCallback!=null){
					geocodeSearchCallback.getLatLonPointException(rCode);
				}
			}
		}
	}

	/**
	 * Set this before getFromLocationNameAsyn; while it is null, results are still stored in
	 * location but nothing is reported.
	 */
	public void setGeocodeSearchCallback(GeocodeSearchCallback geocodeSearchCallback) {
		this.geocodeSearchCallback = geocodeSearchCallback;
	}
}
