/*
 * Shared payment checks: whether the user has passed real-name verification, and obtaining a
 * device location through the injected LocationService. The last cached location it used is kept
 * in the public lastLocation field.
 */
package me.andpay.apos.tam.helper;

import android.content.Context;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.timobileframework.mvc.support.TiFragment;

public class PaymentHelper {
    @Inject
    private UserStateRepository userStateRepository;

    @Inject
    private LocationService locationService;

    public TiLocation lastLocation;

    public PaymentHelper() {

    }

    /**
     * Returns the repository flag unchanged. When it is false and the fragment is attached, it
     * also shows a non-cancelable dialog whose confirm button dismisses it and starts quick
     * certification.
     */
    public boolean validateRealName(final TiFragment tiFragment){
        boolean flag = userStateRepository.isRealName();
        if(!flag && tiFragment != null && tiFragment.isAdded()){
            final OperationDialog operationDialog = new OperationDialog(tiFragment.getActivity(), "提示", "您尚未实名认证，赶快去认证吧",
                    "立即前往", "取消", true);
            operationDialog.setCancelable(false);
            operationDialog.show();
            operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operationDialog.dismiss();
                    SebUtil.getQuickCertInfo(tiFragment);
                }
            });
        }

        return flag;
    }

    public void initLocation(Context context){
        // Always requests a fresh location with no callback and ignores any cached one.
        locate(context, null);
    }

    public void initLocation(Context context, LocationCallback callback){
        // lastLocation is refreshed only on this cached path, not when a new location is
        // requested.
        boolean hasLocation = locationService.hasLocation();
        if (hasLocation) {
            lastLocation = locationService.getLocation();
            // The cached location is used only when both coordinates are non-zero; a zero in
            // either one triggers a new request. In the cached case the callback runs
            // synchronously.
            if(lastLocation.getSpecLongitude() != 0 && lastLocation.getSpecLatitude() != 0){
                callback.locationSuccess(lastLocation);
            }else{
                locate(context, callback);
            }
        } else {
            locate(context, callback);
        }
    }

    private void locate(Context context, LocationCallback callback){
        locationService.requestLocation(context, callback);
    }
}
