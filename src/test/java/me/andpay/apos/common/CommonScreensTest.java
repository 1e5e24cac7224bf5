package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposCleanAppDataActivity;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.common.activity.ShowQrResultActivity;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ti.util.JacksonSerializer;

/**
 * The common screens a logged-in merchant meets: the bank list that the server fills, the scanned
 * QR result, and the cleaning of the app's data. Each is started directly: the bank list is a
 * shared chooser that the repayment, transfer payee and bookkeeping add-card screens start for a
 * result, and no screen of the app starts the QR result or the data cleaning now.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest extends AposTestSupport {

	@Test
	public void bankPickedFromTheServersListGoesBack() throws Exception {
		AposTestSupport.login();
		// as the add-card screen opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class);
		intent.putExtra("bankListType", "transfer");
		intent.putExtra("isEnabled", true);
		BankListActivity banks = AposTestSupport.start(BankListActivity.class, intent);
		AposTestSupport.pump();
		ListView list = (ListView) banks.findViewById(R.id.com_select_bank_list);
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);
		assertTrue(banks.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
		VasBank bank = JacksonSerializer.newPrettySerializer().deserialize(VasBank.class,
				shadowOf(banks).getResultIntent().getByteArrayExtra("vasBank"));
		assertEquals("建设银行", bank.getBankName());
	}

	@Test
	public void scannedQrResultIsShown() throws Exception {
		AposTestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowQrResultActivity.class);
		intent.putExtra("couponInfo", "满100减10");
		ShowQrResultActivity result = AposTestSupport.start(ShowQrResultActivity.class, intent);
		assertEquals("满100减10", ((TextView) result.findViewById(R.id.com_qr_result_tv)).getText().toString());
	}

	@Test
	public void cleaningRemovesSettingsAndFiles() throws Exception {
		AposTestSupport.login();
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.txt");
		assertTrue(saved.createNewFile());
		AposCleanAppDataActivity clean = AposTestSupport.start(AposCleanAppDataActivity.class, null);
		AposTestSupport.tap(clean, R.id.com_clearData_btn);

		assertTrue(clean.isFinishing());
		assertNull(AposContextUtil.getAppConfig(clean).getAttribute("login_his_user"));
		assertFalse(saved.exists());
		assertEquals("BROADCAST_CLOSEAPP_ACTION",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
