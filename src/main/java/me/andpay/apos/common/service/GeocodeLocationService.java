/*
 * Gets a device location fix and forward-geocodes its address and city into a point for the
 * caller. A request stores the caller's callback and registers this object as the location
 * listener; success starts an async geocode, and failure reports straight to the callback.
 */
package me.andpay.apos.common.service;

import com.google.inject.Inject;

import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.search.GeoCoderSearchService;
import me.andpay.ma.lib.location.search.GeocodeSearchCallback;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class GeocodeLocationService implements LocationCallback {

    @Inject
    private LocationService locationService;

    @Inject
    private GeoCoderSearchService geoCoderSearchService;

    @Inject
    private TiApplication tiApplication;

    /**
     * Shared across requests: a later request replaces the callback that an earlier pending fix
     * will report to.
     */
    private GeocodeSearchCallback callback;

    public void requestGeocodeLocation(GeocodeSearchCallback callback) {

        this.callback = callback;
        locationService.requestLocation(tiApplication.getApplicationContext(), this);
    }

    @Override
    public void locationSuccess(TiLocation location) {

        if(callback != null) {

            // The geocoder gets the same callback, so its results go straight to the requester and
            // never pass back through this class.
            geoCoderSearchService.setGeocodeSearchCallback(callback);

            geoCoderSearchService.getFromLocationNameAsyn(tiApplication.getApplicationContext(), location.getAddress(), location.getCity());
        }
    }

    @Override
    public void locationFailed(String message) {

        if(callback != null) {

            callback.getLatLonPointFailed(message);
        }
    }
}
