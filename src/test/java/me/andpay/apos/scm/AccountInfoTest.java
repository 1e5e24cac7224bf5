package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.R;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.scm.activity.BillNameChangeActivity;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubServer;

/**
 * The merchant's own data in settings: the user detail screen shows what the server keeps, and the
 * bill name is changed there after the login password is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScmTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void billNameIsChangedFromTheUserDetail() throws Exception {
		Party party = ScmTestSupport.login("C8");
		Intent intent = new Intent(IntentUtil.convertAction(RuntimeEnvironment.getApplication(), ScmProvider.SCM_ACCOUNT_DETAIL));
		intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		ScmUserDetailActivity detail = ScmTestSupport.start(ScmUserDetailActivity.class, intent);
		assertEquals(party.getPartyName(), ((TextView) detail.findViewById(R.id.scm_shop_name_text)).getText().toString());

		detail.findViewById(R.id.scm_shop_name_lay).performClick();
		Dialog pwdDialog = ShadowDialog.getLatestDialog();
		((EditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev)).setText(ScmTestSupport.PASSWORD);
		pwdDialog.findViewById(R.id.trm_txn_refund_sure_btn).performClick();
		ScmTestSupport.pump();

		BillNameChangeActivity change = ScmTestSupport.next(detail, BillNameChangeActivity.class);
		((EditText) change.findViewById(R.id.scm_bill_new_name_text)).setText("新店名");
		change.findViewById(R.id.scm_bill_name_change_btn).performClick();
		ScmTestSupport.pump();

		assertEquals("新店名", StubMerchantStore.merchant(party).settleInfo.getVoucherMerchantName());
		assertTrue(change.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
	}
}
