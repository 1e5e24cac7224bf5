package me.andpay.mobile.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.ocr.callback.RecognizeBankCardCallback;
import me.andpay.mobile.ocr.manager.RecognizeBankcardManager;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.mobile.ocr.view.DetectBankCardView;

/**
 * The bank-card scanner's licence is refused, so the scanner reports an init error (the screen then
 * offers manual entry) and never starts recognizing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankCardScanLicenceTest {

	@Test
	public void refusedLicenceReportsInitError() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> errors = new ArrayList<String>();
		final List<String> successes = new ArrayList<String>();
		RecognizeBankCardCallback callback = new RecognizeBankCardCallback() {
			public void initOCREngineError(String errorMessage) {
				errors.add(errorMessage);
			}

			public void initOCREngineSuccess() {
				successes.add("init");
			}

			public void recognizeBankCardSuccess(BankcardResult bankcardResult) {
				successes.add(bankcardResult.getCardNumber());
			}

			public void recognizeBankCardError(String msg) {
			}
		};
		RecognizeBankcardManager manager = new RecognizeBankcardManager(app, new CameraManager(app),
				new DetectBankCardView(app, null), callback, "");
		for (int i = 0; i < 200 && errors.isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The licence server was not reached: BankCardAuth's network error.
		assertEquals("[204]", errors.toString());
		assertFalse(successes.contains("init"));
		manager.startRecgnizeBankCard();
		assertEquals(0, successes.size());
	}
}
