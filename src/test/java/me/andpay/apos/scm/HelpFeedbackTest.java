package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.scm.activity.AboutWeActivity;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.stub.server.StubApplicationUpgradeService;
import me.andpay.apos.stub.server.StubMerchantStore;

/**
 * Help center (我 → 帮助中心): the feedback entry opens the problem feedback screen, whose text
 * reaches the server as help-center feedback; about (设置 → 查看版本) checks the server for a newer
 * version of the app, offers it, and marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest extends AposTestSupport {

	@Test
	public void feedbackIsSentFromTheHelpCenter() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens();
		Party party = AposTestSupport.party(home);
		Activity help = AposTestSupport.tapMeRow(home, "帮助中心");
		for (int row : new int[] { R.id.scm_help_email_layout, R.id.scm_help_feedback_layout, R.id.scm_help_num_tv,
				R.id.scm_help_phone_layout, R.id.scm_help_problem_layout, R.id.scm_help_qq_layout, R.id.scm_help_wechat_layout }) {
			AposTestSupport.onScreen(help.findViewById(row));
		}
		AposTestSupport.tap(help, R.id.scm_help_feedback_layout);

		ProblemFeedbackActivity feedback = (ProblemFeedbackActivity) AposTestSupport.follow(help);
		((EditText) feedback.findViewById(R.id.scm_problem_feedback_edit)).setText("刷卡失败");
		assertEquals("你还可以输入196个字", ((TextView) feedback.findViewById(R.id.scm_problem_feedback_limit_text)).getText().toString());
		AposTestSupport.tap(feedback, R.id.scm_problem_feedback_btn);
		AposTestSupport.pump();

		assertEquals(Arrays.asList("H:刷卡失败"), StubMerchantStore.merchant(party).feedbacks);
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aboutMarksANewerVersionOfTheApp() throws Exception {
		HomePageActivity home = AposTestSupport.loginThroughScreens();
		PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
		StubApplicationUpgradeService.release(AppUtil.getAppCode(home), app.versionCode + 1, "修复已知问题", 5767168);
		AboutWeActivity about = (AboutWeActivity) AposTestSupport.tapSettingsRow(home, "查看版本");
		// the version shows once, and the 检查更新 row has its word
		assertEquals("V" + app.versionName, AposTestSupport.textOnScreen(about.getWindow().getDecorView(), R.id.scm_about_us_version_layout));
		assertFalse(about.findViewById(R.id.scm_version_tv).isShown());
		assertEquals("检查更新", AposTestSupport.textOnScreen(about.getWindow().getDecorView(), R.id.scm_about_us_update_tv));

		// 检查更新 asks the server, which offers the newer version
		AposTestSupport.tap(about, R.id.scm_about_us_update_layout);
		AposTestSupport.pump();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.com_update_info_tv)).getText().toString());
		offer.dismiss();

		// About, opened again, marks the newer version
		about = (AboutWeActivity) AposTestSupport.tapSettingsRow(home, "查看版本");
		assertEquals(View.VISIBLE, about.findViewById(R.id.scm_about_us_update_red_icon).getVisibility());
	}
}
