/*
 * Fetches the list of optional districts from the server for a fragment or an activity, after
 * first trying to get the device location. Each entry point asks PaymentHelper.initLocation for a
 * location. On success it sends the request with coordinates, and on failure it sends one without
 * them. The request goes asynchronously to the getOptionalDistricts method of
 * "/tam/txnProduct.action", with a TxnProductCallbackImpl bound to the caller, and a loading
 * dialog is shown right after submitting. The fragment and activity variants differ only in where
 * the request and the dialog come from.
 */
package me.andpay.apos.tam.helper;

import com.google.inject.Inject;

import me.andpay.ac.term.api.iprs.GetOptionalDistrictsRequest;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.callback.impl.TxnProductCallbackImpl;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.mvc.support.TiFragment;

public class OptionalMerchantHelper {
    
    @Inject
    private PaymentHelper mPaymentHelper;
    @Inject
    private TiApplication mTiApplication;

    public void getOptionalDistricts(final TiFragment tiFragment){

        if (tiFragment == null) {
            return;
        }

        // When PaymentHelper has a cached location with non-zero coordinates, locationSuccess runs
        // at once inside this call, before it returns.
        mPaymentHelper.initLocation(mTiApplication, new LocationCallback() {

            @Override
            public void locationSuccess(TiLocation location) {
                // A null location on the success path sends no request at all; only the failure
                // path falls back to a request without coordinates.
                if (location != null) {
                    doGetOptionalDistricts(tiFragment, location);
                }
            }

            @Override
            public void locationFailed(String message) {
                doGetOptionalDistricts(tiFragment, null);
            }
        });

    }

    public void getOptionalDistricts(final TiActivity tiActivity){

        if (tiActivity == null) {
            return;
        }

        mPaymentHelper.initLocation(mTiApplication, new LocationCallback() {

            @Override
            public void locationSuccess(TiLocation location) {
                if (location != null) {
                    doGetOptionalDistricts(tiActivity, location);
                }
            }

            @Override
            public void locationFailed(String message) {
                doGetOptionalDistricts(tiActivity, null);
            }
        });

    }


    private void doGetOptionalDistricts(TiFragment tiFragment, TiLocation location) {
        EventRequest request
                = tiFragment.generateSubmitRequest(tiFragment);
        request.open("/tam/txnProduct.action",
                "getOptionalDistricts",
                EventRequest.Pattern.async);

        request.callBack(new TxnProductCallbackImpl(tiFragment));

        // The built request travels to the action under this key in the submit data.
        request.getSubmitData().put("get_optional_districts_req",
                buildGetOptionalDistrictsRequest(location));

        request.submit();

        // The dialog is opened after the async submit, so it shows while the response is pending.
        ProcessDialogUtil.showDialog(tiFragment.getActivity(), "加载中...");
    }


    private void doGetOptionalDistricts(TiActivity tiActivity, TiLocation location) {
        EventRequest request
                = tiActivity.generateSubmitRequest(tiActivity);
        request.open("/tam/txnProduct.action",
                "getOptionalDistricts",
                EventRequest.Pattern.async);

        request.callBack(new TxnProductCallbackImpl(tiActivity));

        request.getSubmitData().put("get_optional_districts_req",
                buildGetOptionalDistrictsRequest(location));

        request.submit();

        ProcessDialogUtil.showDialog(tiActivity, "加载中...");
    }


    /**
     * Without a location the request is sent empty. With one, it carries latitude, longitude and
     * the city under the custom parameter "locationDistrictAddress".
     */
    private GetOptionalDistrictsRequest buildGetOptionalDistrictsRequest(TiLocation location) {
        GetOptionalDistrictsRequest req = new GetOptionalDistrictsRequest();
        if (location != null) {

            req.setLatitude(location.getSpecLatitude());
            req.setLongitude(location.getSpecLongitude());

            req.getCustomParam().put("locationDistrictAddress", location.getCity());
        }
        return req;
    }
}
