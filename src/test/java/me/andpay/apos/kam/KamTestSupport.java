package me.andpay.apos.kam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import me.andpay.ac.term.api.auth.Privileges;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.CutPictureActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;

/**
 * What the bookkeeping tests share beyond AposTestSupport: the login task that sets up the
 * merchant's books, and list rows and texts clicked as a finger would.
 */
class KamTestSupport {

	/**
	 * A merchant logged in through the app's screens with the bookkeeping privilege, whose books the
	 * login task has set up; gives the home page.
	 */
	static HomePageActivity login() throws Exception {
		return AposTestSupport.loginThroughScreens(Privileges.KEEP_ACCOUNTS);
	}

	/**
	 * Opens the books from the home page's 记账 item, as a user does.
	 */
	static KeepAccountsActivity openBooks(HomePageActivity home) throws Exception {
		return (KeepAccountsActivity) AposTestSupport.tapHomeItem(home, "记账");
	}

	/**
	 * Picks the item of the given id in the books' top-right menu, as a user does; gives the screen
	 * it opens.
	 */
	static <T extends Activity> T menu(KeepAccountsActivity books, int itemId, Class<T> opens) throws Exception {
		AposTestSupport.tap(books.findViewById(R.id.kam_fragment_title_right_img));
		AposTestSupport.tap(shadowOf(books.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId));
		return AposTestSupport.next(books, opens);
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
	 * The row that the list, laid out on the screen, shows with the given text; null when the list
	 * shows no such row.
	 */
	static View shownRow(ListView list, String text) {
		AposTestSupport.checkScreen(list.getRootView());
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Gives the goods on the edit screen a picture of the given file name, picked from the album
	 * and cut, as a user does.
	 */
	static void pickPicture(GoodsEditActivity edit, String fileName) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(edit.getCacheDir(), fileName);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		AposTestSupport.tap(edit.findViewById(R.id.kam_goods_edit_img_layout));
		AposTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_album_tv));
		Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		CutPictureActivity cut = AposTestSupport.next(edit, CutPictureActivity.class);
		AposTestSupport.tap(cut.findViewById(R.id.cutpicture));
		returnResult(edit, cut);
	}

	/**
	 * Types the goods' name, stock and price on the edit screen and saves them, as a user does.
	 */
	static void saveGoods(GoodsEditActivity edit, String name, String stock, String price) throws Exception {
		edit.kam_goods_name_edit.setText(name);
		edit.kam_goods_invertory_edit.setText(stock);
		edit.kam_goods_price_edit.setText(price);
		AposTestSupport.tap(edit.findViewById(R.id.titlebar_rightOperation_img));
		AposTestSupport.pump();
	}

	/**
	 * Clicks the view under root that shows the given text.
	 */
	static void clickText(View root, String text) {
		AposTestSupport.tap(find(root, text));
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
