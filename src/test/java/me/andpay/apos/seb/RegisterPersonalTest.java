package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.next;
import static me.andpay.apos.seb.SebTestSupport.login;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.lam.activity.ServiceTermsActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubServer;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.activity.RoboActivity;

/**
 * A new user registers as a person: after the terms the ID number typed is checked first, then
 * the ID card photos are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPersonalTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AposTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void idNumberIsCheckedBeforeThePhotos() throws Exception {
		StubUserStore.User user = login();
		PartySelfInvitation invitation = StubSebStore.invite(user.userName, "安付代理", "0.6");
		// What the verification-code screen does for a new user with the agent's invitation.
		Activity verify = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TiFlowControlImpl.instanceControl().startFlow(verify, "seb_register_flow");
		ExpandBusinessContext context = BeanUtils.copyProperties(ExpandBusinessContext.class,
				JacksonSerializer.newPrettySerializer().deserialize(ApplyPartyRequest.class, invitation.getExtAttrs()));
		context.setMobile(user.userName);
		TiFlowControlImpl.instanceControl().setFlowContextData(context);

		ServiceTermsActivity terms = next(verify, ServiceTermsActivity.class);
		terms.findViewById(R.id.lam_service_terms_agree_btn).performClick();
		RegisterPersonalActivity personal = next(terms, RegisterPersonalActivity.class);
		personal.nameEdit.setText("张三");
		personal.identityEdit.setText("110101199003078514");
		personal.nextBtn.performClick();
		assertEquals("身份证输入不正确", prompt());

		ShadowDialog.getLatestDialog().dismiss();
		// A second tap within 1.5 s counts as a double tap and is dropped.
		Thread.sleep(1600);
		personal.identityEdit.setText("110101199003078515");
		personal.nextBtn.performClick();
		assertEquals("请拍摄身份证正面", prompt());
	}

	private static String prompt() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.com_prompt_dialog_tv)).getText().toString();
	}
}
