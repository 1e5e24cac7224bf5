/*
 * Applies a geocoding result to the company registration flow. Both outcomes first close the
 * activity's progress dialog, then write to the ExpandBusinessContext held by the flow controller.
 * Success stores the coordinate type, latitude and longitude, while failure clears them and shows
 * the error. The activity's isNextStep flag decides whether a success also saves the form and
 * moves the flow on.
 */
package me.andpay.apos.common.callback.impl;

import me.andpay.ac.term.api.lbs.LocateGeoResult;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.callback.GeocodeCallback;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class GeocodeCallbackImpl implements GeocodeCallback {
    private RegisterCompanyActivity activity;

    public GeocodeCallbackImpl(RegisterCompanyActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void geocodeSuccess(LocateGeoResult locateGeoResult) {
        if (activity.dialog != null) {
            activity.dialog.cancel();
        }
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        expandBusinessContext.setPlaceAddressCoordType(locateGeoResult.getCoordType());
        expandBusinessContext.setPlaceAddressLatitude(locateGeoResult.getLatitude());
        expandBusinessContext.setPlaceAddressLongitude(locateGeoResult.getLongitude());
        // A newly geocoded place address invalidates any certification address and its
        // coordinates, so those fields are reset to null.
        expandBusinessContext.setCertificationPlaceAddressCoordType(null);
        expandBusinessContext.setCertificationPlaceAddressLatitude(null);
        expandBusinessContext.setCertificationPlaceAddressLongitude(null);
        expandBusinessContext.setCertificationPlaceAddress(null);
        expandBusinessContext.setCertificationCityCode(null);
        if(activity.isNextStep){
            // Cleared before advancing so that a repeated success does not save and step the flow
            // a second time.
            activity.isNextStep = false;
            activity.saveData();
            TiFlowControlImpl.instanceControl().nextSetup(activity,"finish");
        }
    }

    @Override
    public void geocodeFailed(String errorMsg) {
        if (activity.dialog != null) {
            activity.dialog.cancel();
        }
        // Reset on failure so that a later success only updates the coordinates and does not
        // advance the flow.
        activity.isNextStep = false;
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        expandBusinessContext.setPlaceAddressCoordType(null);
        expandBusinessContext.setPlaceAddressLatitude(null);
        expandBusinessContext.setPlaceAddressLongitude(null);
        new PromptDialog(activity, null, errorMsg).show();
    }

}
