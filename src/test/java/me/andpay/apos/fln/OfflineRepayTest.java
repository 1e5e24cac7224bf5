package me.andpay.apos.fln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.fln.activity.OfflineRepayActivity;
import me.andpay.apos.fln.activity.UploadRepayPictureActivity;
import me.andpay.apos.kam.NullTextToastShadow;
import me.andpay.apos.stub.server.StubLoanStore;
import me.andpay.apos.stub.server.StubUploads;
import me.andpay.ti.util.AttachmentItem;

/**
 * Offline repayment: from the 借钱 tab the merchant picks offline repayment on the repay detail, sees where to
 * transfer to, uploads a picture of the transfer and submits it with the payer's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class OfflineRepayTest extends AposTestSupport {

	@Test
	public void transferPictureIsSubmittedAsProof() throws Exception {
		HomePageActivity home = FlnTestSupport.borrowerLogsIn();
		FlnLoanDetailActivity detail = FlnTestSupport.loanDetail(home);
		FlnTestSupport.repayBy(detail, FlnTestSupport.OFFLINE);

		OfflineRepayActivity offline = AposTestSupport.next(detail, OfflineRepayActivity.class);
		tap(offline, R.id.fln_offline_repay_next_btn);
		UploadRepayPictureActivity upload = AposTestSupport.next(offline, UploadRepayPictureActivity.class);

		tap(upload, R.id.upload_repay_screenshot);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_album_tv));
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "transfer.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		out.close();
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AposTestSupport.pump();

		((EditText) upload.findViewById(R.id.repay_account_et)).setText("张三");
		assertTrue(upload.findViewById(R.id.next_btn).isEnabled());
		tap(upload, R.id.next_btn);
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.button_sure).setEnabled(true);
		tap(confirm.findViewById(R.id.button_sure));
		AposTestSupport.pump();

		StubLoanStore.Loan loan = StubLoanStore.loan(party(home).getPartyId());
		assertEquals(1, loan.offlineMarks.size());
		assertEquals("张三", loan.offlineMarks.get(0).getPayerName());
		AttachmentItem proof = loan.offlineMarks.get(0).getAttachments().get(0);
		assertEquals(4, StubUploads.file(proof.getAttachmentType(), proof.getIdUnderType()).length);
		assertTrue(upload.isFinishing());
	}
}
