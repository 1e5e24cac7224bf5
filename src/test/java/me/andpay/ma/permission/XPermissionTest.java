package me.andpay.ma.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.andpay.ma.permission.bridge.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XPermissionTest {

	private final List<String> granted = new ArrayList<String>();

	private final List<String> denied = new ArrayList<String>();

	private void requestCamera(Activity activity) {
		XPermission.with(activity).runtime().permission(Manifest.permission.CAMERA)
				.onGranted(granted::addAll)
				.onDenied(denied::addAll)
				.start();
	}

	@Test
	public void grantedPermissionReachesOnGrantedWithoutAsking() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

		requestCamera(activity);

		assertEquals(Collections.singletonList(Manifest.permission.CAMERA), granted);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void systemAnswerReachesTheRequestsCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		requestCamera(activity);
		Intent asked = shadowOf(activity).getNextStartedActivity();
		assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());

		PermissionActivity bridge = Robolectric.buildActivity(PermissionActivity.class, asked).create().get();
		bridge.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA },
				new int[] { PackageManager.PERMISSION_DENIED });

		assertEquals(Collections.singletonList(Manifest.permission.CAMERA), denied);
		assertEquals(0, granted.size());
	}
}
