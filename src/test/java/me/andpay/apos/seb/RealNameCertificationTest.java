package me.andpay.apos.seb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.lam.activity.ServiceTermsActivity;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.seb.activity.CommitInvitationActivity;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.activity.FaceAuthorActivity;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.activity.SearchBranchActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.seb.activity.SelectIndustryActivity;
import me.andpay.apos.seb.activity.SubmitedInfoActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.apos.seb.model.InvitationItemModel;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.ma.lib.location.search.PoiSearchBarActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * Real-name certification of a merchant not yet certified, from the merchant on 我: the agent's
 * rate is checked, the user signs, agrees to the terms and fills in the personal data; the ID
 * number typed is checked before the ID card photos are asked for, and the ID card front picked
 * from the album fills in the name and number that the server reads from it; the face check is
 * declined when its licence is refused, the settlement card is photographed on the photo wall, and
 * the city and address of business are picked on the way to the settlement account, where the
 * card number is typed in, the bank's city and branch picked and the application sent for review.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest extends AposTestSupport {

	@Test
	public void rateSignTermsThenPersonalData() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
		HomePageActivity home = SebTestSupport.loginWithStatus("4", user -> StubSebStore.invite(user.userName, "安付代理", "0.55"));
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		tap(home, R.id.scm_merchant_select_layout);

		CommitInvitationActivity invitation = (CommitInvitationActivity) follow(home);
		ListAdapter rows = invitation.infoListView.getAdapter();
		assertEquals("安付代理", ((InvitationItemModel) rows.getItem(0)).getValue());
		assertEquals("0.55%", ((InvitationItemModel) rows.getItem(1)).getValue());
		tap(invitation, R.id.biz_invitation_detail_goon_btn);

		SignActivity sign = (SignActivity) follow(invitation);
		ServiceTermsActivity terms = (ServiceTermsActivity) TamTestSupport.sign(sign);
		tap(terms, R.id.lam_service_terms_agree_btn);

		RegisterPersonalActivity personal = (RegisterPersonalActivity) follow(terms);
		personal.nameEdit.setText("张三");
		personal.identityEdit.setText("110101199003078514");
		tap(personal.nextBtn);
		assertEquals("身份证输入不正确", prompt());
		ShadowDialog.getLatestDialog().dismiss();
		// a second tap within 1.5 s counts as a double tap and is dropped
		Thread.sleep(1600);
		personal.identityEdit.setText("110101199003078515");
		tap(personal.nextBtn);
		assertEquals("请拍摄身份证正面", prompt());
		ShadowDialog.getLatestDialog().dismiss();

		// the ID card front, picked from the album, is read by the server from the picture uploaded
		personal.nameEdit.setText("");
		personal.identityEdit.setText("");
		pickIdCardPicture(personal, R.id.seb_register_id_front_lay, idCardPicture("张三 110101199003078515"));
		assertEquals("张三", personal.nameEdit.getText().toString());
		assertEquals("110101199003078515", personal.identityEdit.getText().toString().replace(" ", ""));
		assertEquals(View.VISIBLE, personal.findViewById(R.id.iv_seb_register_id_front_success).getVisibility());

		// the back, picked from the album, is only uploaded
		pickIdCardPicture(personal, R.id.seb_register_id_back_lay, idCardPicture("背面"));
		assertEquals(View.VISIBLE, personal.findViewById(R.id.iv_seb_register_id_back_success).getVisibility());

		// the face check: the licence of the face detector is refused, so the user declines it and
		// the name and number are checked by the server instead
		FaceAuthorActivity face = confirmPersonalData(personal);
		tap(face, R.id.btn_face_author_agree);
		returnResult(personal, face);
		assertEquals("授权失败，请重试", prompt());
		ShadowDialog.getLatestDialog().dismiss();
		Thread.sleep(1600);
		face = confirmPersonalData(personal);
		tap(face, R.id.btn_face_author_not_agree);
		returnResult(personal, face);
		CredentialsPhotoActivity photos = (CredentialsPhotoActivity) follow(personal);

		// the ID card is on the wall already; the settlement card is photographed
		GridView wall = photos.findViewById(R.id.com_credentials_photo_grid);
		CredentialPhotoModel card = null;
		for (int i = 0; i < wall.getAdapter().getCount(); i++) {
			if ("10".equals(((CredentialPhotoModel) wall.getAdapter().getItem(i)).getPhotoType())) {
				card = (CredentialPhotoModel) wall.getAdapter().getItem(i);
				wall.performItemClick(wall.getAdapter().getView(i, null, wall), i, i);
			}
		}
		pump();
		IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
		shadowOf(photos).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = photos.getContentResolver().openOutputStream(shot)) {
			out.write(Files.readAllBytes(idCardPicture("银行卡").toPath()));
		}
		shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
		pump();
		assertEquals(CredentialPhotoModel.PhotoStatus.success, card.getStatus());
		tap(photos, R.id.biz_credential_photos_next_step_btn);
		RegisterCompanyActivity place = (RegisterCompanyActivity) follow(photos);
		// no location fix here: the user picks the city and types the address in the search
		assertEquals("定位失败，请打开您的定位权限或手动输入。", ShadowToast.getTextOfLatestToast());
		assertEquals("", place.cityTextView.getText().toString());
		assertEquals(false, place.nextBtn.isEnabled());
		long at = SystemClock.uptimeMillis();
		place.selectCityLayout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
		place.selectCityLayout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 10, 10, 0));
		SelectCityActivity city = next(place, SelectCityActivity.class);
		pickCity(city, "北京市", "北京市", "东城区");
		resume(place);
		tap(place.addressLayout);
		pump();
		PoiSearchBarActivity search = next(place, PoiSearchBarActivity.class);
		((TextView) search.findViewById(R.id.searchbar_et)).setText("东直门南大街1号");
		tap(search, R.id.searchbar_dosearsh_tv);
		returnResult(place, search);
		assertEquals("东直门南大街1号", place.addressEdit.getText().toString());
		assertEquals(true, place.nextBtn.isEnabled());
		tap(place.nextBtn);
		// the industry of the business is chosen next
		SelectIndustryActivity industry = (SelectIndustryActivity) follow(place);
		industry.industryListView.performItemClick(null, 0, 0);
		tap(industry.nextBtn);
		SelectAccountActivity account = (SelectAccountActivity) follow(industry);

		// the card number is typed in by hand
		tap(account, R.id.biz_select_account_number_lay);
		InputCardNumberActivity cardNumber = (InputCardNumberActivity) follow(account);
		cardNumber.cardNoInputEdit.setText("6222020200112233445");
		tap(cardNumber, R.id.lam_login_next_step_btn);
		pump();
		// the server knows no fast settlement for the bank; the user keeps the card
		assertEquals("Oops，您使用的银行卡结算入账较慢，强烈建议更换为大行账户", prompt());
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_cancel_btn));
		pump();
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		assertEquals(true, cardNumber.isFinishing());
		assertEquals("6222020200112233445", context.getSettleAccountNo());
		assertEquals("中国工商银行", context.getSettleAccountPrimaryBankName());
		resume(account);

		// the bank's city and branch, the agreement, and the application is sent
		tap(account, R.id.biz_select_bank_city_lay);
		city = next(account, SelectCityActivity.class);
		pickCity(city, "北京市", "北京市", "东城区");
		resume(account);
		tap(account, R.id.biz_select_bank_branch_lay);
		SearchBranchActivity branch = next(account, SearchBranchActivity.class);
		branch.dosearch("王府井");
		pump();
		ListView branches = branch.resultListView;
		branches.performItemClick(branches.getAdapter().getView(0, null, branches), 0, 0);
		resume(account);
		assertEquals("102100000030", context.getSettleAccountBankCnapsCode());
		tap(account, R.id.biz_select_account_agreetment_checkbox);
		tap(account, R.id.biz_select_account_next_step_btn);
		pump();
		assertEquals("Oops，您使用的银行卡结算入账较慢，强烈建议更换为大行账户", prompt());
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_cancel_btn));
		SubmitedInfoActivity submitted = (SubmitedInfoActivity) follow(account);
		assertEquals("资料提交成功", textOnScreen(submitted.getWindow().getDecorView(), R.id.biz_submit_tilte_text));
		textOnScreen(submitted.getWindow().getDecorView(), R.id.biz_submit_detail_text);
		// the application waits for review ("0", as the app reads it)
		assertEquals("0", StubSebStore.cert(context.getMobile()).applyStatus);

		// the user logs in again and 我 shows the application under review
		tap(submitted.returnButton);
		Activity login = follow(submitted);
		type(login, R.id.lam_user_password_input_edit, PASSWORD);
		tap(login, R.id.lam_user_phone_next_step_btn);
		home = (HomePageActivity) follow(login);
		showTab(home, HomePageActivity.TAG_MYSCMMAIN);
		pump();
		TextView status = home.findViewById(R.id.scm_me_detail_status_tv);
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals("资料审核中", status.getText().toString());
	}

	private FaceAuthorActivity confirmPersonalData(RegisterPersonalActivity personal) throws Exception {
		tap(personal.nextBtn);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_sure_btn));
		return (FaceAuthorActivity) follow(personal);
	}

	/** Hands the result of the screen called back to its caller, as Android does when it closes. */
	private static void returnResult(Activity caller, Activity called) throws Exception {
		pump();
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).receiveResult(started.intent, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
		pump();
	}

	private void pickIdCardPicture(RegisterPersonalActivity personal, int side, File picture) throws Exception {
		tap(personal, side);
		ScanIDCardActivity scan = (ScanIDCardActivity) follow(personal);
		tap(scan, R.id.biz_scan_id_album_next);
		pump();
		IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		follow(scan);
		returnResult(personal, scan);
	}

	/** A picture of an ID card whose printed code holds the name and the number. */
	private static File idCardPicture(String text) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard" + text.hashCode() + ".png");
		ImageIO.write(image, "png", file);
		return file;
	}

	private static String prompt() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.com_prompt_dialog_tv)).getText().toString();
	}
}
