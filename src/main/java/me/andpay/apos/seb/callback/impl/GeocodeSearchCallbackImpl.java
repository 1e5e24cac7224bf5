/*
 * Handles the result of geocoding an address for the company registration screen. If the returned
 * point equals the screen's last location, or the lookup fails or throws, the screen is asked to
 * search again. Otherwise the point becomes the place address in the flow context and the
 * certification address fields are cleared. The flow then advances if the screen asked for the
 * next step.
 */
package me.andpay.apos.seb.callback.impl;

import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.search.GeocodeSearchCallback;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class GeocodeSearchCallbackImpl implements GeocodeSearchCallback {

    private RegisterCompanyActivity activity;

    public GeocodeSearchCallbackImpl(RegisterCompanyActivity activity){
        this.activity = activity;
    }

    @Override
    public void getLatLonPointSuccess(TiLocation tiLocation) {
        // A result identical to lastLocation is treated as unresolved and triggers another search
        // rather than being saved.
        if (tiLocation.getSpecLongitude() == activity.lastLocation.getSpecLongitude() &&
        tiLocation.getSpecLatitude() == activity.lastLocation.getSpecLatitude()){
            activity.geocodeSeach();
        } else {
            if (null != activity.dialog) {
                activity.dialog.cancel();
            }
            ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            // Coordinate type "1" is stored together with the new latitude and longitude.
            context.setPlaceAddressCoordType("1");
            context.setPlaceAddressLatitude(tiLocation.getSpecLatitude());
            context.setPlaceAddressLongitude(tiLocation.getSpecLongitude());

            // Clearing the certification address fields leaves the new geocoded place address as
            // the only location kept.
            context.setCertificationPlaceAddressCoordType(null);
            context.setCertificationPlaceAddressLatitude(null);
            context.setCertificationPlaceAddressLongitude(null);
            context.setCertificationPlaceAddress(null);
            context.setCertificationCityCode(null);

            // The flag is reset before saving, so a single result advances the flow only once.
            if (activity.isNextStep) {
                activity.isNextStep = false;
                activity.saveData();
                TiFlowControlImpl.instanceControl().nextSetup(activity, "finish");
            }
        }
    }

    @Override
    public void getLatLonPointFailed(String failedStr) {
        activity.geocodeSeach();
    }

    @Override
    public void getLatLonPointException(int rCode) {
        activity.geocodeSeach();
    }


}
