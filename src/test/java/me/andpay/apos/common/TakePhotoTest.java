package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.model.TakePhotoConfiguration;
import me.andpay.apos.common.util.TakePhotoConfigurationFactory;
import me.andpay.ti.util.JSON;

/**
 * The photo screen when the user takes a picture from the album instead: a copy of the chosen
 * picture is handed back. The photo screen is started directly: the app starts it only for a Weex
 * page's takePhoto call (NativeModule), a plugin call of the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends AposTestSupport {

	@Test
	public void pictureChosenFromTheAlbumIsHandedBack() throws Exception {
		AposTestSupport.login();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { 1, 2, 3 });
		out.close();

		// an ID card front, as the page's takePhoto call configures it
		TakePhotoConfiguration config = new TakePhotoConfiguration();
		config.setPhotoType("4");
		TakePhotoActivity photo = AposTestSupport.start(TakePhotoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class).putExtra("takePhotoConfigurationExtra",
						JSON.getDefault().toJSONString(TakePhotoConfigurationFactory.createConfiguration(config))));
		AposTestSupport.tap(photo, R.id.biz_scan_id_card_select_photo);
		AposTestSupport.pump();
		ShadowActivity.IntentForResult album = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		shadowOf(photo).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		assertTrue(photo.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		assertEquals(3, new File(shadowOf(photo).getResultIntent().getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT)).length());
	}
}
