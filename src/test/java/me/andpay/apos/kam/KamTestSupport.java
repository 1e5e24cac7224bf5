package me.andpay.apos.kam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.apos.lam.task.SynchronizedKeepAccountsTask;
import roboguice.RoboGuice;

/**
 * What the bookkeeping tests share beyond AposTestSupport: the login task that sets up the
 * merchant's books, and list rows and texts clicked as a finger would.
 */
class KamTestSupport {

	/**
	 * A merchant logged in, whose books the login task has set up.
	 */
	static Party login() throws Exception {
		Party party = AposTestSupport.login();
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(SynchronizedKeepAccountsTask.class).executeTask();
		return party;
	}

	/**
	 * Opens the bookkeeping page's menu (its title bar's right button) and taps the item of the
	 * given id: the screen it opens.
	 */
	static <T extends Activity> T openFromMenu(KeepAccountsActivity home, int itemId, Class<T> cls) throws Exception {
		home.findViewById(R.id.kam_fragment_title_right_img).performClick();
		shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId).performClick();
		return AposTestSupport.next(home, cls);
	}

	/**
	 * The row of the list that shows the given text.
	 */
	static int row(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (shows(adapter.getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	static void clickItem(ListView list, String text) {
		int i = row(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	static void longClickItem(ListView list, String text) {
		int i = row(list, text);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	static boolean listShows(ListView list, String text) {
		return row(list, text) >= 0;
	}

	/**
	 * Clicks the view under root that shows the given text.
	 */
	static void clickText(View root, String text) {
		find(root, text).performClick();
	}

	static boolean shows(View view, String text) {
		return find(view, text) != null;
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Hands the result the picker finished with back to the screen that started it.
	 */
	static void returnResult(Activity from, Activity picker) throws Exception {
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AposTestSupport.pump();
	}
}
