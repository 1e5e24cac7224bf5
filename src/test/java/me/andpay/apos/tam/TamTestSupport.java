package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.landicorp.android.mpos.reader.LandiAndPayMposDriver;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubTermParaService;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.ma.lib.location.constants.LocationSourceSwitch;

/**
 * What the payment tests share beyond AposTestSupport: a merchant logged in through the screens, a
 * Landi reader set up from the purchase page, an amount typed on its keypad, the card read by the
 * reader stand-in; and the pages that keep asking the server, run for a fixed time.
 */
public class TamTestSupport {

	static final String LANDI = "APOS4S-0001";

	/**
	 * A new merchant of this phone whose server-side settlement account (usage "0") is the given
	 * card, valid or not, with the given privileges, logged in through the phone and password
	 * screens; the reader is on, with no card, and the app has loaded no reader driver yet.
	 */
	public static HomePageActivity login(String settleCard, boolean valid, String... privileges) throws Exception {
		unloadLandiDriver();
		StubCardReader.get().reset();
		// merchants may use audio and Bluetooth readers: the amount page shows its reader button
		StubTermParaService.supportMSRMediaTypes = "1,2";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
		// the phone's own location service gives the payment its position
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(LocationSourceSwitch.LOCATION_SOURCE_SWITCH, LocationSourceSwitch.ORIGINAL).commit();
		return AposTestSupport.loginThroughScreens(user -> {
			AccountInfo account = new AccountInfo();
			account.setAccountUsage("0");
			account.setAccountNo(settleCard);
			account.setValid(valid);
			PartySettleInfo settle = StubMerchantStore.merchant(user.parties.get(0)).settleInfo;
			settle.setAccountInfos(new ArrayList<AccountInfo>(Arrays.asList(account)));
			settle.setPartyType("2222");
			settle.setCertName("张三");
			settle.setSettleAccountHolder("张三");
			settle.setSettleAccountNo(settleCard);
			settle.setSettleAccountPrimaryBankName("工商银行");
			settle.setSettleAccountCityCode("110100");
		}, privileges);
	}

	/**
	 * The Landi driver stays loaded for the life of the app's process, and hears of a dropped link
	 * through the application it was loaded with; each test is a new process of the app.
	 */
	private static void unloadLandiDriver() throws Exception {
		java.lang.reflect.Field driver = LandiAndPayMposDriver.class.getDeclaredField("mBasicSimpleReader");
		driver.setAccessible(true);
		driver.set(null, null);
	}

	/** Taps the home page's 刷卡收款 button: the amount page. */
	public static GatewayMoneyActivity tapPurchase(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		home.findViewById(R.id.tam_gateway_purchase).performClick();
		return (GatewayMoneyActivity) AposTestSupport.follow(home);
	}

	/**
	 * A merchant with privilege 04 (and the given ones) opens 刷卡收款 and sets a Landi reader up from
	 * its reader button: found, connected, loaded with the server's keys; gives the amount page.
	 */
	static GatewayMoneyActivity purchaseWithLandiReader(String... privileges) throws Exception {
		String[] all = Arrays.copyOf(privileges, privileges.length + 1);
		all[privileges.length] = "04";
		GatewayMoneyActivity purchase = tapPurchase(login("6222021234567890123", true, all));
		setUpLandi(purchase);
		return purchase;
	}

	/** Sets a Landi reader up from the amount page's reader button, and 开始使用 back to the page. */
	public static void setUpLandi(GatewayMoneyActivity purchase) throws Exception {
		CardReaderAdapterSuccessActivity ready = CardReaderTestSupport.setUp(CardReaderTestSupport.openSetUp(purchase), LANDI);
		ready.startBtn.performClick();
		AposTestSupport.follow(ready);
	}

	/**
	 * Sets a Landi reader up from the amount page of 刷卡收款 and goes back to the home page, as a
	 * merchant does before paying with a card elsewhere in the app.
	 */
	public static void setUpLandiFromHome(HomePageActivity home) throws Exception {
		GatewayMoneyActivity purchase = tapPurchase(home);
		setUpLandi(purchase);
		purchase.onBackPressed();
		AposTestSupport.pump();
	}

	/** Types the amount on the purchase page's keypad, as a user taps its keys. */
	static void typeAmount(Activity purchase, String amount) {
		for (char c : amount.toCharArray()) {
			int key = c == '.' ? R.id.com_dzero_lay
					: new int[] { R.id.com_zero_lay, R.id.com_one_lay, R.id.com_two_lay, R.id.com_three_lay,
							R.id.com_four_lay, R.id.com_five_lay, R.id.com_six_lay, R.id.com_seven_lay,
							R.id.com_eight_lay, R.id.com_nine_lay }[c - '0'];
			purchase.findViewById(key).performClick();
		}
	}

	/**
	 * Taps 确定 on the keypad, then 立即收款 while the phone knows where it is; gives the screen that
	 * follows (the payment screen, or the amount page when it refused).
	 */
	static Activity collect(Activity purchase) throws Exception {
		purchase.findViewById(R.id.com_sure_lay).performClick();
		AposTestSupport.pump();
		purchase.findViewById(R.id.tam_collect_now_btn).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((LocationManager) purchase.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		return AposTestSupport.follow(purchase);
	}

	/** The phone learns where it is, as its location service reports a fix. */
	static void locate(Activity screen) throws Exception {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/**
	 * The cardholder swipes the card on the reader and types the PIN on the phone; gives the screen
	 * that follows.
	 */
	public static Activity swipe(TxnAcitivty txn, String card, String pin) throws Exception {
		assertEquals("请刷卡或插入IC卡", txn.titleBar.getTitle().getText().toString());
		StubCardReader.get().presentCard(new StubCardReader.Card(card, "2512", "101", pin, false));
		AposTestSupport.pump();
		AposTestSupport.type(txn, R.id.tam_txn_pwd_et, pin);
		txn.submitBtn.performClick();
		return AposTestSupport.follow(txn);
	}

	/** The cardholder signs and confirms: the screen that follows. */
	public static Activity sign(SignActivity sign) throws Exception {
		for (int i = 0; i < 2; i++) {
			stroke(sign, MotionEvent.ACTION_DOWN, 10);
			stroke(sign, MotionEvent.ACTION_MOVE, 60);
			stroke(sign, MotionEvent.ACTION_UP, 120);
		}
		sign.nextBtn.performClick();
		return AposTestSupport.follow(sign);
	}

	private static void stroke(SignActivity sign, int action, float at) {
		long now = SystemClock.uptimeMillis();
		sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, at, 0));
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dialogText(android.app.Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The words a user sees on the view and the views in it. */
	public static String shown(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder words = new StringBuilder();
		if (view instanceof TextView) {
			words.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				words.append(shown(((ViewGroup) view).getChildAt(i)));
			}
		}
		return words.toString();
	}

	/**
	 * The page the given one started, when that page keeps asking the server.
	 */
	static <T extends Activity> T nextPolling(Activity from, Class<T> expected) throws Exception {
		T activity = Robolectric.buildActivity(expected, shadowOf(from).getNextStartedActivity()).setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs the main looper for two seconds.
	 */
	static void idle() throws InterruptedException {
		for (int i = 0; i < 80; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
