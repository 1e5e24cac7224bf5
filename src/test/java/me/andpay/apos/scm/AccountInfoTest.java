package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.activity.AddressChangeActivity;
import me.andpay.apos.scm.activity.BillNameChangeActivity;
import me.andpay.apos.scm.activity.ChangePhoneActivity;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubUserStore;

/**
 * The merchant's own data, from the merchant on 我: the user detail screen shows what the server
 * keeps, and the bill name, the business address and the phone number are changed there after the
 * login password is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest extends AposTestSupport {

	@Test
	public void billNameIsChangedFromTheUserDetail() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("C8", "08");
		Party party = AposTestSupport.party(home);
		ScmUserDetailActivity detail = ScmTestSupport.openDetail(home);
		assertEquals(party.getPartyName(), ((TextView) detail.findViewById(R.id.scm_shop_name_text)).getText().toString());

		BillNameChangeActivity change = ScmTestSupport.openWithPassword(detail, R.id.scm_shop_name_lay, BillNameChangeActivity.class);
		((EditText) change.findViewById(R.id.scm_bill_new_name_text)).setText("新店名");
		AposTestSupport.tap(change, R.id.scm_bill_name_change_btn);
		AposTestSupport.pump();

		assertEquals("新店名", StubMerchantStore.merchant(party).settleInfo.getVoucherMerchantName());
		assertTrue(change.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
	}

	@Test
	public void businessAddressIsChangedWithItsCity() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("08");
		Party party = AposTestSupport.party(home);
		ScmUserDetailActivity detail = ScmTestSupport.openDetail(home);
		AddressChangeActivity change = ScmTestSupport.openWithPassword(detail, R.id.scm_operate_address_lay, AddressChangeActivity.class);
		// an address without its city is refused
		assertEquals("点击选择", AposTestSupport.textOnScreen(change.getWindow().getDecorView(), R.id.scm_address_city_text));
		((EditText) change.findViewById(R.id.scm_address_new_name_text)).setText("长安街1号");
		AposTestSupport.tap(change, R.id.scm_address_change_btn);
		AposTestSupport.pump();
		assertEquals("请选择城市。", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		// the user picks the city; a quicker click may count as a double click
		Thread.sleep(1500);
		AposTestSupport.tap(change, R.id.scm_address_city_lay);
		Intent pickCity = shadowOf(change).getNextStartedActivityForResult().intent;
		SelectCityActivity city = AposTestSupport.start(SelectCityActivity.class, pickCity);
		AposTestSupport.pickCity(city, "北京市", "北京市", "东城区");
		shadowOf(change).receiveResult(pickCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		((EditText) change.findViewById(R.id.scm_address_new_name_text)).setText("长安街1号");
		AposTestSupport.tap(change, R.id.scm_address_change_btn);
		AposTestSupport.pump();

		String address = StubMerchantStore.merchant(party).settleInfo.getPlaceAddress();
		assertTrue(address, address.contains("东城区") && address.endsWith("长安街1号"));
		assertTrue(change.isFinishing());
	}

	@Test
	public void phoneIsChangedWithTheCodeTextedToTheNewNumber() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("08");
		String oldPhone = (String) AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_his_user");
		ScmUserDetailActivity detail = ScmTestSupport.openDetail(home);
		ChangePhoneActivity change = ScmTestSupport.openWithPassword(detail, R.id.scm_phone_lay, ChangePhoneActivity.class);
		change.phoneEdit.setText("138 0013 8000");
		AposTestSupport.tap(change, R.id.scm_change_phone_code_time_btn);
		AposTestSupport.pump();
		((EditText) change.findViewById(R.id.scm_change_code_input_edit)).setText(StubUserStore.lastCode("13800138000"));
		// the user reads the text before going on; a quicker click may count as a double click
		Thread.sleep(1500);
		AposTestSupport.tap(change, R.id.scm_change_phone_code_btn);
		AposTestSupport.pump();

		assertNotNull(StubUserStore.user("13800138000"));
		assertNull(StubUserStore.user(oldPhone));
	}
}
