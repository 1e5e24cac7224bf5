/*
 * Runs liveness license authorization on a background thread and reports the outcome to
 * LicenseAuthCallback on the main thread. A cached license with at least two whole hours left
 * counts as success without any network call. Otherwise the license is fetched for the given uuid
 * and the cache is checked again. An exception during construction, checking or fetching is
 * reported as failure.
 */
package me.andpay.facepp.mgr;

import android.content.Context;

import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import me.andpay.facepp.callback.LicenseAuthCallback;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class AndpayLicenseManager {

    public static void licenseAuthorization(final Context context, final String uuid,final LicenseAuthCallback licenseAuthCallback) {
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                try {
                    final Manager manager = new Manager(context);
                    final LivenessLicenseManager livenessLicenseManager = new LivenessLicenseManager(context);
                    // The cached value is compared with the current time in seconds, and the
                    // difference is turned into whole hours by integer division. For example,
                    // 7,000 seconds left gives 1 and is not enough, while 7,200 seconds gives 2
                    // and passes.
                    long check = livenessLicenseManager.checkCachedLicense();
                    long nowTime = System.currentTimeMillis() / 1000;
                    long time = (check - nowTime) / (60 * 60);
                    if (time > 1) {
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                licenseAuthCallback.licenseAuthSuccess();
                            }
                        });
                        return;
                    }
                    // Registration comes before the network fetch. After the fetch, any positive
                    // cached value counts as success, even one below the two-hour threshold used
                    // above.
                    manager.registerLicenseManager(livenessLicenseManager);
                    manager.takeLicenseFromNetwork(uuid);
                    long date = livenessLicenseManager.checkCachedLicense();
                    if (date > 0L) {
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                licenseAuthCallback.licenseAuthSuccess();
                            }
                        });
                    }else {
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                licenseAuthCallback.licenseAuthFail();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure ends here and is still delivered on the main thread as
                    // licenseAuthFail.
                    e.printStackTrace();
                    AMDispatchTools.dispatchToMain(new AMBlock() {
                        @Override
                        public void invokeBlock() {
                            licenseAuthCallback.licenseAuthFail();
                        }
                    });
                }
            }
        });
    }

}
