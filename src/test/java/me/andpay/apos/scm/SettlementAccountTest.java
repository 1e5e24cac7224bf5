package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.activity.ScmChangeAccountActivity;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.stub.server.StubMerchantStore;

/**
 * Change of the settlement account (scm_change_settlement_account_flow): from the user detail that
 * the merchant on 我 opens, after the login password is checked, a new card and its city are given and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementAccountTest extends AposTestSupport {

	@Test
	public void newCardIsSavedAsTheSettlementAccount() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("10", "08");
		PartySettleInfo settle = StubMerchantStore.merchant(AposTestSupport.party(home)).settleInfo;
		ScmChangeAccountActivity change = newCardTyped(home, settle);

		tap(change, R.id.biz_select_bank_city_lay);
		SelectCityActivity city = AposTestSupport.next(change, SelectCityActivity.class);
		AposTestSupport.pickCity(city, "北京市", "北京市", "东城区");
		assertTrue(city.isFinishing());
		AposTestSupport.resume(change);

		tap(change, R.id.biz_select_account_checkbox_pre_tv);
		tap(change, R.id.biz_select_account_next_step_btn);
		keepSlowCard();
		AposTestSupport.pump();

		assertEquals("6222021234567890123", settle.getSettleAccountNo().replace(" ", ""));
		assertEquals("中国工商银行", settle.getSettleAccountPrimaryBankName());
		assertEquals("110101", settle.getSettleAccountCityCode());
	}

	@Test
	public void cityPickedAfterGoingBackShowsOnlyItsOwnPath() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("10", "08");
		ScmChangeAccountActivity change = newCardTyped(home, StubMerchantStore.merchant(AposTestSupport.party(home)).settleInfo);

		tap(change, R.id.biz_select_bank_city_lay);
		SelectCityActivity city = AposTestSupport.next(change, SelectCityActivity.class);
		AposTestSupport.pickCity(city, "广东省", "广州市");
		city.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AposTestSupport.pickCity(city, "深圳市", "南山区");
		AposTestSupport.resume(change);

		assertEquals("广东省深圳市南山区", change.cityTextView.getText().toString());
	}

	/**
	 * With 张三's card on file, the change screen is opened from the user detail with the password,
	 * and a new card is typed there and kept.
	 */
	private static ScmChangeAccountActivity newCardTyped(HomePageActivity home, PartySettleInfo settle)
			throws Exception {
		settle.setPartyType("2222");
		settle.setCertName("张三");
		settle.setSettleAccountHolder("张三");
		settle.setSettleAccountNo("6222020200112233445");
		settle.setSettleAccountPrimaryBankName("工商银行");
		settle.setSettleAccountCityCode("110100");
		ScmChangeAccountActivity change = ScmTestSupport.openWithPassword(ScmTestSupport.openDetail(home),
				R.id.scm_account_card_number_lay, ScmChangeAccountActivity.class);
		tap(change, R.id.biz_select_account_number_lay);
		InputCardNumberActivity card = AposTestSupport.next(change, InputCardNumberActivity.class);
		card.cardNoInputEdit.setText("6222021234567890123");
		tap(card.sureButton);
		AposTestSupport.pump();
		keepSlowCard();
		assertTrue(card.isFinishing());
		AposTestSupport.resume(change);
		return change;
	}

	/**
	 * The new card is not one of the fast-settling banks: the warning is answered "keep it".
	 */
	private static void keepSlowCard() {
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_cancel_btn));
	}
}
