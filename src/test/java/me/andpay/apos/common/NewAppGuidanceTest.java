package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import me.andpay.ac.term.api.accs.model.AppGuidanceResult;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.NewAppGuidanceActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.BitmapFileUtil;
import me.andpay.apos.common.util.GuidanceImgUtil;
import me.andpay.ti.util.JacksonSerializer;

/**
 * The guidance of a new home page, once its pictures are in: each tap shows the next picture, the
 * last one closes the guidance, which is then marked as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppGuidanceTest extends AposTestSupport {

	@Test
	public void tapsGoThroughThePicturesAndMarkTheGuidanceShown() throws Exception {
		AposTestSupport.login();
		// what the guidance task leaves: the scene's pictures and the server's answer
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppGuidanceResult result = new AppGuidanceResult();
		result.setSceneName("newHomeAndroidV2");
		result.setImageList(Arrays.asList("http://127.0.0.1/g0.png", "http://127.0.0.1/g1.png"));
		for (int i = 0; i < 2; i++) {
			BitmapFileUtil.saveImage("newHomeAndroidV2" + i, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("newHomeAndroidV2",
				JacksonSerializer.newPrettySerializer().serializeAsString(result));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAppGuidanceActivity.class);
		intent.putExtra(GuidanceImgUtil.APP_GUIDANCE_SCENE, "newHomeAndroidV2");
		NewAppGuidanceActivity guidance = AposTestSupport.start(NewAppGuidanceActivity.class, intent);
		assertFalse(guidance.isFinishing());
		assertEquals(GuidanceImgUtil.HAS_SHOWN, AposContextUtil.getAppConfig(guidance).getAttribute(GuidanceImgUtil.NEW_HOME_SHOW));

		guidance.findViewById(R.id.new_app_guidance_img).performClick();
		assertFalse(guidance.isFinishing());
		guidance.findViewById(R.id.new_app_guidance_img).performClick();
		assertTrue(guidance.isFinishing());
	}
}
