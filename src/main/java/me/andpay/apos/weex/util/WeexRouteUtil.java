package me.andpay.apos.weex.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Checks made before a Weex page routes to a native page.
 */
public class WeexRouteUtil {

    /**
     * True when the system location service is on through GPS or the network.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
