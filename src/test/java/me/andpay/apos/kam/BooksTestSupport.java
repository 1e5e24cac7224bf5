package me.andpay.apos.kam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.LoginRequest;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ConfigApplicationUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.apos.lam.task.SynchronizedKeepAccountsTask;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import roboguice.RoboGuice;

/**
 * What the bookkeeping tests share: a merchant logged in through the app's own RPC client, the
 * login task that sets up its books run, and the screens started as Android starts them.
 */
class BooksTestSupport {

	static final String PASSWORD = "abc12345";

	private static int userSeq = 0;

	static void startServer() throws Exception {
		StubServer.pointAppAt(StubServer.start(0));
	}

	/**
	 * A new user with one merchant, logged in and bound, whose books the login task has set up.
	 */
	static Party login() throws Exception {
		String userName = "1370000" + String.format("%04d", ++userSeq);
		StubUserStore.User user = StubUserStore.addUser(userName, PASSWORD, null);
		Party party = user.parties.get(0);
		RpcModule rpc = ModuleManager.getModule(RpcModule.class);
		LoginRequest request = new LoginRequest();
		request.setUserName(userName);
		request.setPassword(PASSWORD);
		rpc.getLnkService(UserAuthService.class).login(request);
		rpc.getLnkService(UserPartyAuthService.class).bindParty(party.getPartyId());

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
		// What the launcher screen does when the app starts; without the tag screens take the app
		// as recycled and restart it.
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		// Android gives every app a native library folder; Fresco's loader looks there.
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		ConfigApplicationUtil.configApplication(RuntimeEnvironment.getApplication());
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SynchronizedKeepAccountsTask.class).executeTask();
		return party;
	}

	/**
	 * Runs the main looper until the actions' answers have been handed back.
	 */
	static void pump() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
		}
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		pump();
		return activity;
	}

	/**
	 * Clicks the row of the list that shows the given text, as a finger would.
	 */
	static void clickItem(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (shows(row, text)) {
				list.performItemClick(row, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Long-presses the row of the list that shows the given text.
	 */
	static void longClickItem(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (shows(row, text)) {
				list.getOnItemLongClickListener().onItemLongClick(list, row, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Whether a row of the list (its header and footer included) shows the given text.
	 */
	static boolean listShows(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clicks the view under root that shows the given text.
	 */
	static void clickText(View root, String text) {
		View found = find(root, text);
		if (found == null) {
			throw new AssertionError("nothing shows " + text);
		}
		found.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Hands the result the picker finished with back to the screen that started it.
	 */
	static void returnResult(Activity from, Activity picker) throws Exception {
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		pump();
	}

	/**
	 * The activity the given one started, created as Android would create it.
	 */
	static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return start(expected, intent);
	}
}
