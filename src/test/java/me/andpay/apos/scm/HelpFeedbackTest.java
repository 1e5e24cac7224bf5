package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.R;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubServer;

/**
 * Help center: the feedback entry opens the problem feedback screen, whose text reaches the server
 * as help-center feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScmTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		StubServer.stop();
	}

	@Test
	public void feedbackIsSentFromTheHelpCenter() throws Exception {
		Party party = ScmTestSupport.login();
		HelpCenterActivity help = ScmTestSupport.start(HelpCenterActivity.class, null);
		help.findViewById(R.id.scm_help_feedback_layout).performClick();

		ProblemFeedbackActivity feedback = ScmTestSupport.next(help, ProblemFeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.scm_problem_feedback_edit)).setText("刷卡失败");
		assertEquals("你还可以输入196个字", ((TextView) feedback.findViewById(R.id.scm_problem_feedback_limit_text)).getText().toString());
		feedback.findViewById(R.id.scm_problem_feedback_btn).performClick();
		ScmTestSupport.pump();

		assertEquals(Arrays.asList("H:刷卡失败"), StubMerchantStore.merchant(party).feedbacks);
		assertTrue(feedback.isFinishing());
	}
}
