package me.andpay.apos;

import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.dao.model.District;
import android.widget.ListView;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.scm.model.AposSetItemModel;
import me.andpay.apos.scm.model.ScmGridSetItem;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.mvc.action.DispatchCenter;

/**
 * What the job tests share, as their base class: the server stand-in, started before a class's
 * tests and stopped after them, the app started from its launcher screen, a merchant logged in
 * through the app's own RPC client with the context the login leaves, and the screens started as
 * Android starts them.
 */
public class AposTestSupport {

	public static final String PASSWORD = "abc12345";

	private static int userSeq = 0;

	/** The screens started, in the order they were made: the task's stack. */
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new LinkedHashMap<Activity, ActivityController<?>>();

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	public static <T> T service(Class<T> type) {
		return ModuleManager.getModule(RpcModule.class).getLnkService(type);
	}

	/**
	 * A new user with one merchant that holds the given privileges, logged in and bound.
	 */
	public static Party login(String... privileges) throws Exception {
		startApp();
		String userName = "1390000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, PASSWORD, null);
		Party party = user.parties.get(0);
		for (String privilege : privileges) {
			party.getPrivileges().put(privilege, privilege);
		}
		LoginRequest request = new LoginRequest();
		request.setUserName(userName);
		request.setPassword(PASSWORD);
		service(UserAuthService.class).login(request);
		service(UserPartyAuthService.class).bindParty(party.getPartyId());

		LoginUserInfo loginUser = new LoginUserInfo();
		loginUser.setUserName(userName);
		PartyInfo partyInfo = new PartyInfo();
		partyInfo.setPartyId(party.getPartyId());
		partyInfo.setPartyName(party.getPartyName());
		partyInfo.setPrivileges(new HashMap<String, String>(party.getPrivileges()));
		partyInfo.setExtFuncConfigs(new HashMap<String, String>());
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("login_user", loginUser);
		AposContextUtil.getAppContext(RuntimeEnvironment.getApplication()).setAttribute("party", partyInfo);
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_select_party_id", party.getPartyId());
		AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication()).setAttribute("login_his_user", userName);
		return party;
	}

	/**
	 * Starts the launcher screen as Android does when the user opens the app; it sets the app up.
	 */
	public static void startApp() throws Exception {
		if (FirstPageActivity.CRASH_TAG == null) {
			giveNativeLibraryDir();
			Activity launcher = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
			for (int i = 0; i < 10 && !launcher.isFinishing(); i++) {
				pump();
			}
		}
	}

	private static void giveNativeLibraryDir() {
		// Robolectric gives the app no native library folder; Fresco's loader needs one.
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
	}

	/** Picks each named province, city or district in turn on the city chooser. */
	public static void pickCity(SelectCityActivity city, String... names) {
		ListView list = city.sortListView;
		next: for (String name : names) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (name.equals(((District) list.getAdapter().getItem(i)).getName())) {
					list.performItemClick(null, i, i);
					continue next;
				}
			}
			throw new AssertionError(name + " not listed");
		}
	}

	/**
	 * Runs the main looper until the app's background work (actions, dispatched blocks) has ended and
	 * its answers have been handed back, however slow the machine.
	 */
	public static void pump() throws InterruptedException {
		for (int quiet = 0, i = 0; quiet < 40 && i < 2400; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy(DispatchCenter.class, "executor") || busy(AMDispatchTools.class, "backgroundExecutor") ? 0 : quiet + 1;
		}
	}

	private static boolean busy(Class<?> owner, String executorField) {
		try {
			Field field = owner.getDeclaredField(executorField);
			field.setAccessible(true);
			ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
			return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		Activity standing = standing(intent);
		if (standing != null) {
			CONTROLLERS.get(standing).pause().newIntent(intent).resume();
			pump();
			checkScreen(standing);
			return cls.cast(standing);
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		pump();
		if (!controller.get().isFinishing()) {
			checkScreen(controller.get());
		}
		return controller.get();
	}

	/**
	 * The screen that takes the intent as Android hands it on: one of the intent's class that stands
	 * in the task, when the manifest makes it singleTask or singleInstance, or the intent clears the
	 * top to it (FLAG_ACTIVITY_CLEAR_TOP), or it is singleTop (by the manifest or the intent's flag)
	 * and on top. The screens above it are finished, and it too where CLEAR_TOP remakes a standard
	 * screen; FLAG_ACTIVITY_CLEAR_TASK finishes the whole task. Null when a new screen is made.
	 */
	private static Activity standing(Intent intent) throws Exception {
		List<Activity> task = new ArrayList<Activity>();
		for (Activity activity : CONTROLLERS.keySet()) {
			if (!activity.isFinishing() && activity.getApplication() == RuntimeEnvironment.getApplication()) {
				task.add(activity);
			}
		}
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			task.forEach(Activity::finish);
			return null;
		}
		Class<? extends Activity> cls = resolve(intent);
		int at = task.size() - 1;
		while (at >= 0 && task.get(at).getClass() != cls) {
			at--;
		}
		if (at < 0) {
			return null;
		}
		int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
		boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
				|| (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		if (!clearTop && !(singleTop && at == task.size() - 1)) {
			return null;
		}
		task.subList(at + 1, task.size()).forEach(Activity::finish);
		if (mode == ActivityInfo.LAUNCH_MULTIPLE && !singleTop) {
			task.get(at).finish();
			return null;
		}
		return task.get(at);
	}

	/**
	 * Brings a screen back to the front, as when the screen above it closes.
	 */
	public static void resume(Activity activity) throws InterruptedException {
		CONTROLLERS.get(activity).pause().resume();
		pump();
		checkScreen(activity);
	}

	/**
	 * The activity the given one started, created as Android would create it.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return start(expected, intent.setClass(RuntimeEnvironment.getApplication(), resolve(intent).asSubclass(expected)));
	}

	/**
	 * Types into the field one key at a time, as a user does.
	 */
	public static void type(Activity screen, int fieldId, String text) {
		TextView field = (TextView) screen.findViewById(fieldId);
		for (char c : text.toCharArray()) {
			field.append(String.valueOf(c));
		}
	}

	/**
	 * Lays out the window that holds the view at the screen's size, as Android draws it, and checks
	 * that the view shows: it and its parents visible, with a width and a height, not below the
	 * screen's bottom unless something scrolls it. A text view must have a word. Returns the view.
	 */
	public static <V extends View> V onScreen(V view) {
		int bottom = layOut(view.getRootView());
		if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0 || below(view, bottom)) {
			throw new AssertionError(name(view) + " not shown: " + view.isShown() + ", " + view.getWidth() + "x"
					+ view.getHeight() + " at y " + top(view));
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().isEmpty()) {
			throw new AssertionError(name(view) + " shows no text");
		}
		return view;
	}

	/**
	 * Taps the view as a user does: the screen that holds it is checked first ({@link #checkScreen})
	 * and the view must be on it ({@link #onScreen}). A list's row is tapped as its list's item.
	 */
	public static void tap(View view) {
		checkScreen(view.getRootView());
		onScreen(view);
		// a row of a list or grid with no listener of its own: the touch reaches its list
		if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	/** Taps the screen's view of the given id, as {@link #tap(View)}. */
	public static void tap(Activity screen, int id) {
		tap(screen.findViewById(id));
	}

	/**
	 * Lays the screen's window out at the screen's size and fails, naming each view, where a visible
	 * view with content (a label with text, a field, a list with rows, an image, a clickable view, or a
	 * group holding one) measures 0 wide or high, or lies below the screen's bottom with nothing that
	 * scrolls it.
	 */
	public static void checkScreen(Activity screen) {
		checkScreen(screen.getWindow().getDecorView());
	}

	/** As {@link #checkScreen(Activity)}, for the window of the given root view (a screen or a dialog). */
	public static void checkScreen(View root) {
		List<String> squashed = new ArrayList<String>();
		squashed(root, false, layOut(root), squashed);
		if (!squashed.isEmpty()) {
			throw new AssertionError("measure 0 or lie below the screen: " + squashed);
		}
	}

	/** Whether the view, shown, has content; adds each such view that does not show to found. */
	private static boolean squashed(View view, boolean scrolled, int bottom, List<String> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		// a list is clickable, whether or not it has rows
		boolean content = view.isClickable() && !(view instanceof AdapterView) || view instanceof EditText
				|| view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()
				|| view instanceof ImageView && ((ImageView) view).getDrawable() != null
				|| view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
						&& ((AdapterView<?>) view).getAdapter().getCount() > 0
				|| view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
						&& ((RecyclerView) view).getAdapter().getItemCount() > 0;
		if (view instanceof ViewGroup) {
			boolean scrolls = scrolled || scrolls(view);
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				content |= squashed(((ViewGroup) view).getChildAt(i), scrolls, bottom, found);
			}
		}
		if (content && (view.getWidth() <= 0 || view.getHeight() <= 0 || !scrolled && top(view) >= bottom)) {
			found.add(name(view) + " " + view.getWidth() + "x" + view.getHeight() + " at y " + top(view));
		}
		return content;
	}

	private static boolean scrolls(View view) {
		return view instanceof ScrollView || view instanceof AbsListView || view instanceof RecyclerView
				|| view instanceof WebView || view.getClass().getName().contains("Scroll");
	}

	private static boolean below(View view, int bottom) {
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (scrolls((View) v.getParent())) {
				return false;
			}
		}
		return top(view) >= bottom;
	}

	private static int top(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return at[1];
	}

	/** Lays the window of the root out at the screen's size, as Android draws it; gives its height. */
	private static int layOut(View root) {
		android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
		root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, screen.widthPixels, screen.heightPixels);
		return screen.heightPixels;
	}

	/** The view's id, or its class, with the start of its text. */
	private static String name(View view) {
		String name = view.getClass().getSimpleName();
		try {
			name = view.getResources().getResourceEntryName(view.getId());
		} catch (Resources.NotFoundException e) {
			// an id the code made, or none
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			name += "'" + text.substring(0, Math.min(12, text.length())) + "'";
		}
		return name;
	}

	/**
	 * The text of a label that {@link #onScreen} finds on screen.
	 */
	public static String textOnScreen(View root, int id) {
		return onScreen((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the app from its launcher as a user does, agrees to the privacy terms when asked, and
	 * follows the screens it starts to the one that stays.
	 */
	public static Activity openApp() throws Exception {
		giveNativeLibraryDir();
		// the user allows what the home page asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = follow(start(resolve(launch), launch));
		if (screen.getClass().getSimpleName().equals("PrivacyActivity")) {
			tap(screen, R.id.btn_privacy_agree);
			screen = follow(screen);
		}
		return screen;
	}

	/**
	 * A new user of this phone with one merchant that holds the given privileges, logged in as a user
	 * does from the app's launcher: phone number, terms, password; gives the home page it reaches.
	 * The user's merchant is {@link #party(HomePageActivity)}'s.
	 */
	public static HomePageActivity loginThroughScreens(String... privileges) throws Exception {
		return loginThroughScreens(user -> { }, privileges);
	}

	/**
	 * As {@link #loginThroughScreens(String...)}, with the server's data of the new user set up
	 * before it logs in.
	 */
	public static HomePageActivity loginThroughScreens(Consumer<StubUserStore.User> setup, String... privileges)
			throws Exception {
		return (HomePageActivity) logInNewUser(setup, privileges);
	}

	/**
	 * As {@link #loginThroughScreens(Consumer, String...)}, for a login that the app leads on past
	 * the home page (a request the server makes at login): gives the screen the login leads to.
	 */
	public static Activity logInNewUser(Consumer<StubUserStore.User> setup, String... privileges) throws Exception {
		Activity screen = openApp();
		String userName = "1370000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, PASSWORD,
				DUIDManager.getInstance(RuntimeEnvironment.getApplication()).getLocalDUID());
		for (String privilege : privileges) {
			user.parties.get(0).getPrivileges().put(privilege, privilege);
		}
		setup.accept(user);
		return logIn(screen, userName);
	}

	/**
	 * On the app's phone screen, types the user's phone number, agrees to the terms, then types the
	 * password, as a user does; gives the screen the login leads to.
	 */
	public static Activity logIn(Activity phoneScreen, String userName) throws Exception {
		type(phoneScreen, R.id.lam_user_phone_input_edit, userName);
		tap(phoneScreen, R.id.lam_user_phone_protocol_cb);
		tap(phoneScreen, R.id.lam_user_phone_next_step_btn);
		Activity screen = follow(phoneScreen);
		type(screen, R.id.lam_user_password_input_edit, PASSWORD);
		tap(screen, R.id.lam_user_phone_next_step_btn);
		return follow(screen);
	}

	/**
	 * Taps the home page item (top grid or bottom grid) of the given title as a user does and follows
	 * the screens it starts; gives the last one, or the home page when none was started.
	 */
	public static Activity tapHomeItem(HomePageActivity home, String title) throws Exception {
		showTab(home, HomePageActivity.TAG_HOME);
		for (int gridId : new int[] { R.id.tam_gateway_grid, R.id.tam_gateway_bottom_grid }) {
			AbsListView grid = (AbsListView) home.findViewById(gridId);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View item = grid.getAdapter().getView(i, null, grid);
				if (title.equals(textOf(item, R.id.item_text)) || title.equals(textOf(item, R.id.tam_gateway_item_name))) {
					checkScreen(home);
					grid.performItemClick(item, i, i);
					return follow(home);
				}
			}
		}
		throw new AssertionError("no home item " + title);
	}

	/**
	 * Taps 设置 on the 我 tab, then the settings row of the given name, as a user does; gives the
	 * screen the row opens.
	 */
	public static Activity tapSettingsRow(HomePageActivity home, String name) throws Exception {
		Activity settings = tapMeRow(home, "设置");
		return tapItem(settings, R.id.scm_set_list, "settings row " + name,
				row -> row instanceof AposSetItemModel && name.equals(((AposSetItemModel) row).getItemName()));
	}

	/** Taps the item of the given name in the 我 tab's grid as a user does; gives the screen it opens. */
	public static Activity tapMeGridItem(HomePageActivity home, String name) throws Exception {
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		return tapItem(home, R.id.scm_grid_view, "我 grid item " + name,
				item -> name.equals(((ScmGridSetItem) item).getItemName()));
	}

	/**
	 * Taps the row of the given name on the 我 tab as a user does and follows the screens it starts.
	 */
	public static Activity tapMeRow(HomePageActivity home, String name) throws Exception {
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		return tapItem(home, R.id.scm_list_view, "我 row " + name,
				row -> row instanceof ScmMenuItem && name.equals(((ScmMenuItem) row).getName()));
	}

	/**
	 * Taps the first item of the screen's list of the given id that is the one wanted, as a user
	 * does, and follows the screens the tap starts.
	 */
	private static Activity tapItem(Activity screen, int listId, String wanted, Predicate<Object> isWanted)
			throws Exception {
		AbsListView list = (AbsListView) screen.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (isWanted.test(list.getAdapter().getItem(i))) {
				checkScreen(screen);
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return follow(screen);
			}
		}
		throw new AssertionError("no " + wanted);
	}

	/**
	 * Types the password into the app's login password dialog, the latest dialog shown, and confirms
	 * it, as a user does; gives the dialog.
	 */
	public static Dialog givePassword(String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.trm_refund_dialog_pwd_ev)).setText(password);
		tap(dialog.findViewById(R.id.trm_txn_refund_sure_btn));
		return dialog;
	}

	/** Taps the bottom bar's tab of the given tag, as a user does. */
	public static void showTab(HomePageActivity home, String tag) throws Exception {
		tap(home.bottomBar.getTabView(tag));
		pump();
	}

	private static String textOf(View item, int id) {
		View text = item.findViewById(id);
		return text instanceof TextView ? ((TextView) text).getText().toString() : null;
	}

	/** The server stand-in's merchant of the user logged in on the given home page. */
	public static Party party(HomePageActivity home) {
		PartyInfo party = (PartyInfo) AposContextUtil.getAppContext(home).getAttribute("party");
		String userName = ((LoginUserInfo) AposContextUtil.getAppContext(home).getAttribute("login_user")).getUserName();
		for (Party p : StubUserStore.user(userName).parties) {
			if (p.getPartyId().equals(party.getPartyId())) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Follows the screens started from now on, as Android would create them, to the last one.
	 */
	public static Activity follow(Activity screen) throws Exception {
		return (Activity) walk(screen, null);
	}

	/**
	 * Follows the screens started from now on until one of them starts the target screen, which is
	 * not created; returns its intent, or null when it was not started.
	 */
	public static Intent followTo(Activity screen, Class<? extends Activity> target) throws Exception {
		Object end = walk(screen, target);
		return end instanceof Intent ? (Intent) end : null;
	}

	private static Object walk(Activity screen, Class<? extends Activity> target) throws Exception {
		for (int idle = 0; idle < 2;) {
			pump();
			Intent next = null;
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				next = i;
			}
			if (next != null && next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) == null) {
				// not a screen of the app (a system dialog)
				next = null;
			}
			if (next == null) {
				idle++;
			} else if (resolve(next) == target) {
				return next;
			} else {
				idle = 0;
				screen = start(resolve(next), next);
			}
		}
		return screen;
	}

	private static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		}
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/**
	 * The card as the reader reads it, with the PIN entered (status F), put where the payment
	 * screen takes it.
	 */
	public static void presentCard(TxnContext txnContext, String card) {
		CardInfo cardInfo = new CardInfo();
		cardInfo.setEncTracks(card + "D25122010000000000FF");
		cardInfo.setKsn("81100100000001");
		txnContext.setCardInfo(cardInfo);
		ParseBinResponse bin = new ParseBinResponse();
		bin.setCardNo(card);
		bin.setShortCardNo("622202******0123");
		bin.setCardIssuerName("工商银行");
		txnContext.setParseBinResp(bin);
		txnContext.setTxnStatus("F");
	}
}
