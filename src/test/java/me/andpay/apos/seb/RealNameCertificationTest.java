package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.next;
import static me.andpay.apos.AposTestSupport.pump;
import static me.andpay.apos.AposTestSupport.start;
import static me.andpay.apos.seb.SebTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.seb.activity.CommitInvitationActivity;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.InvitationItemModel;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * Real-name certification starts from an agent's invitation: its terms are shown, then the user
 * signs before filling in the personal data.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCertificationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AposTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void invitationTermsLeadToSigning() throws Exception {
		StubUserStore.User user = login();
		StubSebStore.invite(user.userName, "安付代理", "0.6");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastCertificationActivity.class);
		intent.putExtra("quick_cert_name", "张三");
		intent.putExtra("quick_cert_card", "110101199003078515");
		FastCertificationActivity fast = start(FastCertificationActivity.class, intent);

		fast.findViewById(R.id.seb_fast_certification_real_name).performClick();
		pump();
		CommitInvitationActivity invitation = next(fast, CommitInvitationActivity.class);
		assertTrue(fast.isFinishing());
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		assertEquals(user.userName, context.getMobile());
		ListAdapter rows = invitation.infoListView.getAdapter();
		assertEquals("安付代理", ((InvitationItemModel) rows.getItem(0)).getValue());
		assertEquals("0.6%", ((InvitationItemModel) rows.getItem(1)).getValue());

		invitation.findViewById(R.id.biz_invitation_detail_goon_btn).performClick();
		next(invitation, SignActivity.class);
		SignContext sign = TiFlowControlImpl.instanceControl().getFlowContextData(SignContext.class);
		assertEquals("register_sign", sign.getSignType());
		assertEquals(user.userName, sign.getPhoneNumber());
	}
}
