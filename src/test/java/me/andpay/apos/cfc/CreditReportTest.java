package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.cordova.creditinvest.activity.NativeCreditReportActivity;
import me.andpay.apos.cordova.creditinvest.activity.ReportAnalysisActivity;
import me.andpay.apos.cordova.creditinvest.model.GetCreditReportJsInterface;
import me.andpay.apos.stub.creditsite.StubCreditSite;

/**
 * The credit report pages shipped in the app's assets, opened from the home page's credit entry:
 * log in on the bureau's site, apply by answering its questions, query the report with the code
 * sent to the phone, and see it on the native report that the server filed from the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditReportTest extends CfcTestSupport {

	@Test
	public void pagesLogInApplyQueryAndShowTheReport() throws Exception {
		StubCreditSite.Person person = StubCreditSite.addUser("wangwu" + System.nanoTime() % 100000, "pass1234", "王五", "1101011985071" + String.format("%05d", System.nanoTime() % 100000), "138" + String.format("%08d", System.nanoTime() % 100000000));
		person.records.put("信用卡账户数", "2");
		person.records.put("授信总额", "30000");
		person.records.put("已用额度", "12000");
		person.records.put("贷款笔数", "2");
		person.records.put("查询次数", "5");
		HomePageActivity home = loginThroughScreens();
		CreditInvestigationActivity screen = openCreditEntry(home);
		CordovaWebView webView = webView(screen);
		String url = shadowOf((WebView) webView.getView()).getLastLoadedUrl();
		assertEquals("file:///android_asset/www/view/home.html", url);
		CreditPages pages = new CreditPages(webView);

		String html = CreditPages.page("www/view/" + CreditPages.link(CreditPages.page(url), "登录"));
		pages.open(html);
		assertEquals(Arrays.asList("loginName", "loginPwd", "picVerCode"), CreditPages.fields(html, "login"));
		JSONObject typed = new JSONObject().put("loginName", person.loginName).put("loginPwd", "pass9999")
				.put("picVerCode", StubCreditSite.lastPicCode());
		assertEquals("登录名或密码错误", pages.refused(CreditPages.form(html, "login"), typed));
		pages.open(html);
		typed.put("loginPwd", "pass1234").put("picVerCode", StubCreditSite.lastPicCode());
		String next = pages.submit(CreditPages.form(html, "login"), typed);
		assertEquals("select-creditReport-verifyType.html", next);

		html = CreditPages.page("www/view/" + CreditPages.link(CreditPages.page("www/view/" + next), "问题验证"));
		JSONObject questions = pages.open(html).get(0);
		answer(questions, facts(person));
		next = pages.submit(CreditPages.form(html, "submit_question_verify"), questions);
		assertEquals("get-credit-report.html", next);

		html = CreditPages.page("www/view/" + next);
		assertEquals(Arrays.asList("verCode"), CreditPages.fields(html, "get_credit_report"));
		assertEquals("身份验证码输入有误或已过期，请重新输入", pages.refused(CreditPages.form(html, "get_credit_report"),
				new JSONObject().put("verCode", "000000")));
		String report = pages.submit(CreditPages.form(html, "get_credit_report"),
				new JSONObject().put("verCode", StubCreditSite.lastSms(person.phone)));
		assertEquals("王五", new JSONObject(report).getString("name"));
		assertTrue(new JSONObject(report).getLong("creditId") > 0);
		assertEquals("2", new JSONObject(report).getString("creditCardAccountSum"));

		// the page's bridge call (data-bridge) hands the report to the app
		new GetCreditReportJsInterface(screen).gotoNativeCreditReport(report);
		NativeCreditReportActivity shown = next(screen, NativeCreditReportActivity.class);
		// a person with no overdue loan: the report's normal page
		assertEquals(View.VISIBLE, shown.findViewById(R.id.view_normal_credit).getVisibility());
		assertEquals(View.GONE, shown.findViewById(R.id.view_overdue_credit).getVisibility());
		assertEquals("王五", ((TextView) shown.findViewById(R.id.credit_report_name_center_name_tv)).getText().toString());
		assertTrue(screen.isFinishing());

		// the report's analysis opens on its credit card figures
		tap(shown, R.id.com_next_step_btn);
		ReportAnalysisActivity analysis = next(shown, ReportAnalysisActivity.class);
		assertEquals("12000元", textOnScreen(onScreen(analysis.findViewById(R.id.viewpager)), R.id.credit_view_chart_used_content));
		// its query records, then its loans, through the tabs above the cards
		tap(analysis, R.id.report_analysis_navigation_record);
		assertEquals("5次", textOnScreen(onScreen(analysis.findViewById(R.id.viewpager)), R.id.credit_view_cardnumber_content_tv));
		assertEquals("无", textOnScreen(analysis.findViewById(R.id.viewpager), R.id.credit_view_nonormalcount_content_tv));
		tap(analysis, R.id.report_analysis_navigation_loan);
		assertEquals("2笔", textOnScreen(onScreen(analysis.findViewById(R.id.viewpager)), R.id.credit_view_totallimit_content_tv));
		checkScreen(analysis);
	}
}
