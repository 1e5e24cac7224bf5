package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.CutPictureActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.GoodsEditActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;

/**
 * A goods photo cut to the frame the user keeps: saving writes the cut picture and hands its path
 * back to the goods screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class CutPictureTest extends AposTestSupport {

	@Test
	public void savedCutIsHandedBack() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens("A8");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// a new goods from the bookkeeping menu's goods list; its picture picked from the album
		KeepAccountsActivity books = (KeepAccountsActivity) AposTestSupport.tapHomeItem(home, "记账");
		tap(books, R.id.kam_fragment_title_right_img);
		tap(shadowOf(books.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.kam_popupwindow_commodity));
		GoodsActivity goods = AposTestSupport.next(books, GoodsActivity.class);
		tap(goods, R.id.titlebar_rightOperation_img);
		GoodsEditActivity edit = AposTestSupport.next(goods, GoodsEditActivity.class);
		tap(edit, R.id.kam_goods_edit_img_layout);
		View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("拍照", AposTestSupport.textOnScreen(choice, R.id.take_photo_tv));
		assertEquals("从相册选择", AposTestSupport.textOnScreen(choice, R.id.photo_album_tv));
		tap(choice.findViewById(R.id.photo_album_tv));
		AposTestSupport.pump();
		IntentForResult album = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		CutPictureActivity cut = AposTestSupport.next(edit, CutPictureActivity.class);
		tap(cut, R.id.cutpicture);

		assertTrue(cut.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
		assertTrue(new File(shadowOf(cut).getResultIntent().getStringExtra("goodsImgPath")).length() > 0);
	}
}
