/*
 * Receives a geocoded TiLocation, a failure message, or a non-success AMap result code.
 */
package me.andpay.ma.lib.location.search;

import me.andpay.ma.lib.location.loc.TiLocation;

public interface GeocodeSearchCallback {
	void getLatLonPointSuccess(TiLocation location);
	
	void getLatLonPointFailed(String message);
	
	void getLatLonPointException(int rCode);
	
}
