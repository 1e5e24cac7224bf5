package me.andpay.facepp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.facepp.callback.LicenseAuthCallback;

/**
 * Channel "1" needs the liveness licence, which is refused; channel "2" needs none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceLicenceTest {

	private final List<String> results = new ArrayList<String>();

	private final LicenseAuthCallback callback = new LicenseAuthCallback() {
		public void licenseAuthSuccess() {
			results.add("success");
		}

		public void licenseAuthFail() {
			results.add("fail");
		}
	};

	@Test
	public void licensedChannelIsRefused() throws Exception {
		FaceDetectorManager.getInstance().netWorkWarranty(RuntimeEnvironment.getApplication(), callback, "1");
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[fail]", results.toString());
	}

	@Test
	public void channelWithoutLicenceGoesOn() {
		FaceDetectorManager.getInstance().netWorkWarranty(RuntimeEnvironment.getApplication(), callback, "2");
		assertEquals("[success]", results.toString());
	}
}
