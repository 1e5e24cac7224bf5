package me.andpay.apos.common.callback;

import me.andpay.ac.term.api.lbs.LocateGeoResult;

/**
 * 地理编码结果
 */
public interface GeocodeCallback {

	void geocodeSuccess(LocateGeoResult locateGeoResult);

	void geocodeFailed(String errorMsg);
}
