package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Collections;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.PayCodeActivity;
import me.andpay.apos.scm.activity.ReferralCodeActivity;
import me.andpay.apos.stub.server.StubMerchantStore;

/**
 * The merchant's codes: the static pay code the server issues is shown as a QR image (我 → 收款码),
 * and a referral code is bound when the server knows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantCodeTest extends AposTestSupport {

	@Test
	public void payCodeIsShownAsTheServersQrCode() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("C10");
		Party party = AposTestSupport.party(home);
		PayCodeActivity payCode = (PayCodeActivity) AposTestSupport.tapMeRow(home, "收款码");
		Bitmap qr = ((BitmapDrawable) ((ImageView) payCode.findViewById(R.id.scm_pay_code_qr_img)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// Light modules are transparent: read the code as shown over a white page.
			pixels[i] = pixels[i] >>> 24 == 0 ? 0xFFFFFFFF : pixels[i];
		}
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		assertEquals("https://qr.example.invalid/static/" + party.getPartyId(), text);
	}

	@Test
	public void knownReferralCodeIsBound() throws Exception {
		Party party = AposTestSupport.login();
		ReferralCodeActivity referral = enterReferralCode("A10001");
		assertEquals("A10001", StubMerchantStore.merchant(party).inviter);
		assertTrue(referral.isFinishing());
	}

	@Test
	public void unknownReferralCodeIsRefused() throws Exception {
		Party party = AposTestSupport.login();
		ReferralCodeActivity referral = enterReferralCode("Z99999");
		assertNull(StubMerchantStore.merchant(party).inviter);
		assertTrue(!referral.isFinishing());
	}

	/** On the referral code screen, types the code and confirms it. */
	private static ReferralCodeActivity enterReferralCode(String code) throws Exception {
		ReferralCodeActivity referral = AposTestSupport.start(ReferralCodeActivity.class, null);
		((EditText) referral.findViewById(R.id.verify_code)).setText(code);
		AposTestSupport.tap(referral, R.id.sure_btn);
		AposTestSupport.pump();
		return referral;
	}
}
