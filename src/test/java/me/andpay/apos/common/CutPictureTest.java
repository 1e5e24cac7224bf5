package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.CutPictureActivity;

/**
 * A goods photo cut to the frame the user keeps: saving writes the cut picture and hands its path
 * back to the goods screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CutPictureTest extends AposTestSupport {

	@Test
	public void savedCutIsHandedBack() throws Exception {
		AposTestSupport.login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// as the goods screen opens it with the photo just taken
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPictureActivity.class);
		intent.putExtra("image", new Uri.Builder().scheme("picture").appendPath(photo.getPath()).build());
		intent.putExtra("cutPictureType", "goodsEditTakePhoto");
		CutPictureActivity cut = AposTestSupport.start(CutPictureActivity.class, intent);
		cut.findViewById(R.id.cutpicture).performClick();

		assertTrue(cut.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
		assertTrue(new File(shadowOf(cut).getResultIntent().getStringExtra("goodsImgPath")).length() > 0);
	}
}
