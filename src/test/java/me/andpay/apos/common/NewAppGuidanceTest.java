package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.NewAppGuidanceActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.BitmapFileUtil;
import me.andpay.apos.common.util.GuidanceImgUtil;
import me.andpay.apos.stub.server.StubTermAppGuidanceService;
import me.andpay.apos.weex.util.WeexFileUtil;

/**
 * The guidance of a new home page, once its pictures are in: each tap shows the next picture, the
 * last one closes the guidance, which is then marked as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppGuidanceTest extends AposTestSupport {

	@Test
	public void tapsGoThroughThePicturesAndMarkTheGuidanceShown() throws Exception {
		// the server's guidance of the new home page; the pictures its addresses give are saved as
		// the download leaves them (nothing is fetched here)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubTermAppGuidanceService.SCENES.put("newHomeAndroidV2", Arrays.asList("http://127.0.0.1/g0.png", "http://127.0.0.1/g1.png"));
		for (int i = 0; i < 2; i++) {
			BitmapFileUtil.saveImage("newHomeAndroidV2" + i, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}
		// the new (Weex) home page's module, as its download leaves it
		File module = new File(WeexFileUtil.getWeexFileFolder(RuntimeEnvironment.getApplication()), "mw-apos-home");
		module.mkdirs();
		Files.write(new File(module, "index.js").toPath(), "// weex bundle".getBytes());

		// a merchant with the new home page logs in; the login fetches the guidance after the home
		// page is first shown, so it shows when the user comes back to the home page from 我
		HomePageActivity home = AposTestSupport.loginThroughScreens("C13", "04");
		AposTestSupport.showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME_WEEX);
		NewAppGuidanceActivity guidance = (NewAppGuidanceActivity) AposTestSupport.follow(home);
		assertFalse(guidance.isFinishing());
		assertEquals(GuidanceImgUtil.HAS_SHOWN, AposContextUtil.getAppConfig(guidance).getAttribute(GuidanceImgUtil.NEW_HOME_SHOW));

		AposTestSupport.tap(guidance, R.id.new_app_guidance_img);
		assertFalse(guidance.isFinishing());
		AposTestSupport.tap(guidance, R.id.new_app_guidance_img);
		assertTrue(guidance.isFinishing());
	}
}
