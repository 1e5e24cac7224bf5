package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.landicorp.android.mpos.reader.LandiAndPayMposDriver;

import de.greenrobot.event.EventBus;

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
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.ma.lib.location.constants.LocationSourceSwitch;

/**
 * What the payment tests share beyond AposTestSupport: a merchant logged in through the screens, a
 * Landi reader set up from the purchase page, an amount typed on its keypad, the card read by the
 * reader stand-in; and the pages that keep asking the server, run for a fixed time. The payment
 * tests extend it: each starts with no payment on the server, and leaves the server's reader types
 * as they were.
 */
public class TamTestSupport extends AposTestSupport {

	static final String LANDI = "APOS4S-0001";

	@Before
	public void noPaymentsYet() {
		StubTxnStore.clear();
		StubTxnService.clear();
	}

	/** {@link #login} lets merchants use audio and Bluetooth readers; the server's own is Bluetooth. */
	@After
	public void serverDefault() {
		StubTermParaService.supportMSRMediaTypes = "2";
	}

	/**
	 * A new merchant of this phone whose server-side settlement account (usage "0") is the given
	 * card, valid or not, with the given privileges, logged in through the phone and password
	 * screens; the reader is on, with no card, and the app has loaded no reader driver yet.
	 */
	public static HomePageActivity login(String settleCard, boolean valid, String... privileges) throws Exception {
		return login(user -> { }, settleCard, valid, privileges);
	}

	/** As {@link #login(String, boolean, String...)}, with more of the new user's server data set up. */
	public static HomePageActivity login(Consumer<StubUserStore.User> more, String settleCard, boolean valid,
			String... privileges) throws Exception {
		unloadLandiDriver();
		newEventBus();
		StubCardReader.get().reset();
		// merchants may use audio and Bluetooth readers: the amount page shows its reader button
		StubTermParaService.supportMSRMediaTypes = "1,2";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		// the phone's own location service gives the payment its position
		useOwnLocation();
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
			more.accept(user);
		}, privileges);
	}

	/** The app asks the phone's own location service (allowed to it) where the phone is. */
	public static void useOwnLocation() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(LocationSourceSwitch.LOCATION_SOURCE_SWITCH, LocationSourceSwitch.ORIGINAL).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** The phone's location service finds where the phone is (Shenzhen). */
	public static void locate(Activity screen) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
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

	/**
	 * The screens hear of the reader on the event bus of the app's process, which outlives a test's
	 * screens; each test is a new process of the app.
	 */
	private static void newEventBus() throws Exception {
		java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Taps the home page's 刷卡收款 button: the amount page. */
	public static GatewayMoneyActivity tapPurchase(HomePageActivity home) throws Exception {
		AposTestSupport.showTab(home, HomePageActivity.TAG_HOME);
		AposTestSupport.tap(home, R.id.tam_gateway_purchase);
		return (GatewayMoneyActivity) AposTestSupport.follow(home);
	}

	/**
	 * A merchant with privilege 04 (and the given ones) opens 刷卡收款 and sets a Landi reader up from
	 * its reader button: found, connected, loaded with the server's keys; gives the amount page.
	 */
	static GatewayMoneyActivity purchaseWithLandiReader(String... privileges) throws Exception {
		return purchaseWithReader(LANDI, privileges);
	}

	/** As {@link #purchaseWithLandiReader}, with the reader of the given name. */
	public static GatewayMoneyActivity purchaseWithReader(String reader, String... privileges) throws Exception {
		GatewayMoneyActivity purchase = tapPurchase(login("6222021234567890123", true, withPurchase(privileges)));
		setUpReader(purchase, reader);
		return purchase;
	}

	/**
	 * A merchant with privilege 04 (and the given ones) who has set a Landi reader up from 刷卡收款
	 * and gone back: the home page.
	 */
	public static HomePageActivity homeWithLandiReader(String... privileges) throws Exception {
		HomePageActivity home = login("6222021234567890123", true, withPurchase(privileges));
		setUpLandiFromHome(home);
		return home;
	}

	private static String[] withPurchase(String... privileges) {
		String[] all = Arrays.copyOf(privileges, privileges.length + 1);
		all[privileges.length] = "04";
		return all;
	}

	/** A merchant with a Landi reader set up types the amount on 刷卡收款 and collects: the payment screen. */
	static TxnAcitivty collectWithLandiReader(String amount) throws Exception {
		return collectWithReader(LANDI, amount);
	}

	/** As {@link #collectWithLandiReader}, with the reader of the given name. */
	static TxnAcitivty collectWithReader(String reader, String amount) throws Exception {
		GatewayMoneyActivity purchase = purchaseWithReader(reader);
		typeAmount(purchase, amount);
		return (TxnAcitivty) collect(purchase);
	}

	/**
	 * A merchant with privilege 04 and no reader set up types 100 on 刷卡收款 and collects: the payment
	 * screen, searching for a reader.
	 */
	static TxnAcitivty collectWithNoReader() throws Exception {
		GatewayMoneyActivity purchase = tapPurchase(login("6222021234567890123", true, "04"));
		typeAmount(purchase, "100");
		TxnAcitivty txn = (TxnAcitivty) collect(purchase);
		assertEquals("搜索中...", txn.statusHeadTv.getText().toString());
		return txn;
	}

	/** Sets the named reader up from the amount page's reader button, and 开始使用 back to the page. */
	static void setUpReader(GatewayMoneyActivity purchase, String reader) throws Exception {
		CardReaderAdapterSuccessActivity ready = CardReaderTestSupport.setUp(CardReaderTestSupport.openSetUp(purchase), reader);
		AposTestSupport.tap(ready.startBtn);
		AposTestSupport.follow(ready);
	}

	/**
	 * Sets a Landi reader up from the amount page of 刷卡收款 and goes back to the home page, as a
	 * merchant does before paying with a card elsewhere in the app.
	 */
	public static void setUpLandiFromHome(HomePageActivity home) throws Exception {
		GatewayMoneyActivity purchase = tapPurchase(home);
		setUpReader(purchase, LANDI);
		purchase.onBackPressed();
		AposTestSupport.pump();
	}

	/** Types the amount on the purchase page's keypad, as a user taps its keys. */
	public static void typeAmount(Activity purchase, String amount) {
		for (char c : amount.toCharArray()) {
			int key = c == '.' ? R.id.com_dzero_lay
					: new int[] { R.id.com_zero_lay, R.id.com_one_lay, R.id.com_two_lay, R.id.com_three_lay,
							R.id.com_four_lay, R.id.com_five_lay, R.id.com_six_lay, R.id.com_seven_lay,
							R.id.com_eight_lay, R.id.com_nine_lay }[c - '0'];
			AposTestSupport.tap(purchase, key);
		}
	}

	/**
	 * Taps 确定 on the keypad, then 立即收款 while the phone knows where it is; gives the screen that
	 * follows (the payment screen, or the amount page when it refused).
	 */
	public static Activity collect(Activity purchase) throws Exception {
		AposTestSupport.tap(purchase, R.id.com_sure_lay);
		AposTestSupport.pump();
		return collectNow(purchase);
	}

	/** Taps 立即收款 (the keypad confirmed) while the phone knows where it is: the screen that follows. */
	static Activity collectNow(Activity purchase) throws Exception {
		AposTestSupport.tap(purchase, R.id.tam_collect_now_btn);
		locate(purchase);
		return AposTestSupport.follow(purchase);
	}

	/**
	 * Types the amount on 刷卡收款 and collects, which the page refuses with a prompt: the prompt's
	 * words. The merchant closes it and taps the amount to type another.
	 */
	static String refusedAmount(GatewayMoneyActivity purchase, String amount) throws Exception {
		typeAmount(purchase, amount);
		assertEquals(GatewayMoneyActivity.class, collect(purchase).getClass());
		String prompt = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		ShadowDialog.getLatestDialog().dismiss();
		touch(purchase.findViewById(R.id.tam_amt_txnview));
		return prompt;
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
		AposTestSupport.tap(txn.submitBtn);
		return AposTestSupport.follow(txn);
	}

	/**
	 * Taps the confirmation's button, and the payer swipes the paying card on the reader and types
	 * its PIN: the screen that follows.
	 */
	public static Activity confirmAndSwipe(Activity confirm, int button) throws Exception {
		AposTestSupport.tap(confirm, button);
		return swipe((TxnAcitivty) AposTestSupport.follow(confirm), "6222021234567890128", "123456");
	}

	/** The cardholder signs and confirms: the screen that follows. */
	public static Activity sign(SignActivity sign) throws Exception {
		for (int i = 0; i < 2; i++) {
			stroke(sign, MotionEvent.ACTION_DOWN, 10);
			stroke(sign, MotionEvent.ACTION_MOVE, 60);
			stroke(sign, MotionEvent.ACTION_UP, 120);
		}
		AposTestSupport.tap(sign.nextBtn);
		return AposTestSupport.follow(sign);
	}

	/** The cardholder signs and the merchant takes next-day settlement (T1): the voucher. */
	public static Activity signForNextDay(SignActivity sign) throws Exception {
		Activity t0 = sign(sign);
		AposTestSupport.tap(t0, R.id.t1_select_lay);
		return AposTestSupport.follow(t0);
	}

	/** A finger's tap on the view: down, then up. */
	public static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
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

	/** How many rows the list shows, its load-more footer left out. */
	public static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The words each row of the list shows, a string a row. */
	public static List<String> rowsShown(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < rows(list); i++) {
			rows.add(shown(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** Checks the rows are as many as given, and show each of the words among them. */
	public static void assertRowsShow(List<String> rows, int count, String... words) {
		assertEquals(rows.toString(), count, rows.size());
		for (String word : words) {
			assertTrue(rows.toString(), rows.toString().contains(word));
		}
	}

	/**
	 * Taps the title bar's records (its right-hand operation) on the screen: the rows the records
	 * screen then shows in its list.
	 */
	public static List<String> recordRows(Activity screen, Class<? extends Activity> records) throws Exception {
		AposTestSupport.tap(screen, R.id.titlebar_rightOperation_tv);
		Activity shown = AposTestSupport.next(screen, records);
		AposTestSupport.pump();
		return rowsShown((ListView) shown.findViewById(R.id.list_view));
	}

	/**
	 * Taps the screen's button that opens a list to pick from, picks the list's first row and hands
	 * the pick back to the screen: the rows the list showed.
	 */
	public static List<String> pickFirstRow(Activity screen, int button, Class<? extends Activity> picker, int listId)
			throws Exception {
		AposTestSupport.tap(screen, button);
		Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
		Activity list = AposTestSupport.next(screen, picker);
		ListView listView = (ListView) list.findViewById(listId);
		List<String> shown = rowsShown(listView);
		listView.performItemClick(null, 0, 0);
		shadowOf(screen).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		AposTestSupport.pump();
		return shown;
	}

	/**
	 * The page the given one started, when that page keeps asking the server.
	 */
	static <T extends Activity> T nextPolling(Activity from, Class<T> expected) throws Exception {
		T activity = Robolectric.buildActivity(expected, shadowOf(from).getNextStartedActivity()).setup().get();
		idle();
		AposTestSupport.checkScreen(activity);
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
