package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.ScmChangeAccountActivity;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;

/**
 * The payment entry checks the merchant's settlement card: a card the server no longer settles to
 * is refused with the offer to change it; once changed (password, new card, city) to a card of a
 * bank the server knows, 刷卡收款 opens the amount page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleCardEntryTest extends TamTestSupport {

	@Test
	public void refusedSettleCardChangedToAValidOneOpensThePayment() throws Exception {
		HomePageActivity home = TamTestSupport.login("6222020200112233445", false, "04");
		showTab(home, HomePageActivity.TAG_HOME);
		AposTestSupport.tap(home, R.id.tam_gateway_purchase);
		assertEquals(HomePageActivity.class, AposTestSupport.follow(home).getClass());
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertEquals("您的结算卡暂时无法支持结算到账，请及时更换，以免影响交易结算", TamTestSupport.dialogText(refusal, R.id.com_prompt_dialog_tv));

		AposTestSupport.tap(refusal.findViewById(R.id.com_sure_btn));
		AposTestSupport.givePassword(AposTestSupport.PASSWORD);
		ScmChangeAccountActivity change = (ScmChangeAccountActivity) AposTestSupport.follow(home);

		AposTestSupport.tap(change, R.id.biz_select_account_number_lay);
		InputCardNumberActivity card = AposTestSupport.next(change, InputCardNumberActivity.class);
		card.cardNoInputEdit.setText("6222021234567890123");
		AposTestSupport.tap(card.sureButton);
		AposTestSupport.pump();
		keepSlowCard();
		AposTestSupport.resume(change);
		AposTestSupport.tap(change, R.id.biz_select_bank_city_lay);
		SelectCityActivity city = AposTestSupport.next(change, SelectCityActivity.class);
		AposTestSupport.pickCity(city, "北京市", "北京市", "东城区");
		AposTestSupport.resume(change);
		change.biz_select_account_checkbox.setChecked(true);
		AposTestSupport.tap(change, R.id.biz_select_account_next_step_btn);
		keepSlowCard();
		AposTestSupport.pump();
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		AposTestSupport.follow(change);

		Activity purchase = TamTestSupport.tapPurchase(home);
		assertTrue(purchase instanceof GatewayMoneyActivity);
	}

	/** The new card is not one of the fast-settling banks: the warning is answered "keep it". */
	private static void keepSlowCard() {
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_cancel_btn));
	}
}
