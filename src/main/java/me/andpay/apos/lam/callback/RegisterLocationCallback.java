/*
 * Turns a location fix into a geocode search by name. When locationSuccess runs, this object
 * registers itself as the geocode callback and starts an async search with the fix's address and
 * city. The other four callbacks have empty bodies, so location failures and geocode results,
 * errors included, take no action here.
 */
package me.andpay.apos.lam.callback;

import android.content.Context;

import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.search.GeoCoderSearchService;
import me.andpay.ma.lib.location.search.GeocodeSearchCallback;

public class RegisterLocationCallback implements GeocodeSearchCallback,
    LocationCallback {
	private LoginRegisterPartyCallback registerPartyCallback;
	private GeoCoderSearchService geoCoderSearchService;
	private Context context;

	public RegisterLocationCallback(Context context,
	    GeoCoderSearchService geoCoderSearchService,
	    LoginRegisterPartyCallback registerPartyCallback) {
		this.registerPartyCallback = registerPartyCallback;
		this.geoCoderSearchService = geoCoderSearchService;
		this.context = context;
	}

	@Override
	public void locationSuccess(TiLocation location) {
		// The callback is set before the search starts, so the async result comes back to this
		// object.
		geoCoderSearchService.setGeocodeSearchCallback(this);
		geoCoderSearchService.getFromLocationNameAsyn(context,
		    location.getAddress(), location.getCity());
	}

	@Override
	public void locationFailed(String msg) {

	}

	@Override
	public void getLatLonPointSuccess(TiLocation location) {

	}

	@Override
	public void getLatLonPointFailed(String msg) {

	}

	@Override
	public void getLatLonPointException(int errCode) {

	}

}
