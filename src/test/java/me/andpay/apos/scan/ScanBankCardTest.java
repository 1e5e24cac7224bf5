package me.andpay.apos.scan;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.activity.InputCreditCardNumberActivity;

/**
 * Scanning a bank card from the repayment's card number screen: the camera screen opens for card
 * recognition and, as the recognition engine's licence is refused, tells the user that
 * recognition failed, so the number is typed instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBankCardTest extends AposTestSupport {

	@Test
	public void unlicensedRecognitionSaysItFailed() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A4");
		CreditCardRepaymentActivity repayment = (CreditCardRepaymentActivity) AposTestSupport.tapHomeItem(home, "信用卡还款");
		tap(repayment, R.id.payment_card_number_lay);
		InputCreditCardNumberActivity input = AposTestSupport.next(repayment, InputCreditCardNumberActivity.class);
		tap(input, R.id.pmm_common_scan_image);

		ScanBankCardActivity scan = AposTestSupport.next(input, ScanBankCardActivity.class);
		AposTestSupport.pump();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.com_prompt_dialog_tv)).getText().toString().startsWith("识别失败"));
	}
}
