package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cordova.creditinvest.action.CRParseReportHtmlActionImpl;
import me.andpay.apos.cordova.creditinvest.activity.CreditInvestigationActivity;
import me.andpay.apos.cordova.creditinvest.activity.NativeCreditReportActivity;
import me.andpay.apos.cordova.creditinvest.activity.ReportAnalysisActivity;
import me.andpay.apos.cordova.creditinvest.model.GetCreditReportJsInterface;
import me.andpay.apos.stub.server.StubPCRService;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * A report page handed in after the query is filed by the server, shown on the native report and
 * opened in its analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditReportTest extends AposTestSupport {

	@Test
	public void queriedReportIsShownWithItsAnalysis() throws Exception {
		AposTestSupport.login();
		String loginName = (String) me.andpay.apos.common.util.AposContextUtil
				.getAppConfig(RuntimeEnvironment.getApplication()).getAttribute("login_his_user");
		StubPCRService.Report report = new StubPCRService.Report();
		report.basicInfo = new PCRSimpleBasicInfo();
		report.basicInfo.setPersonName("张三");
		report.basicInfo.setCreditCardNum(2);
		report.basicInfo.setTotalCreditLine(new BigDecimal("30000"));
		report.cardRecord = new PCRCreditCardRecord();
		report.cardRecord.setTotalQuota(new BigDecimal("30000"));
		report.cardRecord.setUsedQuota(new BigDecimal("12000"));
		report.cardRecord.setUnusedQuota(new BigDecimal("18000"));
		report.cardRecord.setInactiveQuota(BigDecimal.ZERO);
		report.cardRecord.setUsingCardNum(2);
		report.cardRecord.setBadAccountNum(0);
		report.summaryInfo = new PCRSummaryInfo();
		report.summaryInfo.setPersonName("张三");
		report.summaryInfo.setUserType("2");
		report.summaryInfo.setQuotaUnit("元");
		report.summaryInfo.setTotalQuotaUnit("元");
		report.summaryInfo.setMaxTotalQuota(50000);
		report.summaryInfo.setTotalQuota(30000);
		report.summaryInfo.setMaxSingleQuota(20000);
		report.summaryInfo.setSingleQuota(10000);
		StubPCRService.addReport(loginName, report);

		CRParseReportHtmlActionImpl parseAction = RoboGuiceUtil.getInjectObject(CRParseReportHtmlActionImpl.class,
				RuntimeEnvironment.getApplication());
		assertFalse(parseAction.parseReportHtml("", null, "abc123").isSuccess());
		CRUserCreditReportResult result = parseAction.parseReportHtml("<html>report</html>", null, "abc123");
		assertTrue(result.isSuccess());
		assertEquals("2", result.getCreditCardAccountSum());
		assertEquals(result.getCreditId(), parseAction.queryLatestReport().getCreditId());

		// the report page hands the result to the app's bridge, which opens the native report
		CreditInvestigationActivity page = AposTestSupport.start(CreditInvestigationActivity.class, null);
		new GetCreditReportJsInterface(page).gotoNativeCreditReport(
				JacksonSerializer.newPrettySerializer().serializeAsString(result));
		NativeCreditReportActivity activity = AposTestSupport.next(page, NativeCreditReportActivity.class);
		boolean normal = activity.findViewById(R.id.view_normal_credit).getVisibility() == View.VISIBLE;
		int nameId = normal ? R.id.credit_report_name_center_name_tv : R.id.overdue_credit_report_name_center_name_tv;
		assertEquals("张三", ((TextView) activity.findViewById(nameId)).getText().toString());

		activity.findViewById(normal ? R.id.com_next_step_btn : R.id.overdue_com_next_step_btn).performClick();
		ReportAnalysisActivity analysis = AposTestSupport.next(activity, ReportAnalysisActivity.class);
		assertEquals(View.VISIBLE, analysis.findViewById(R.id.rlyt_main).getVisibility());
		assertEquals("30000元", ((TextView) analysis.findViewById(R.id.credit_view_totallimit_content_tv)).getText().toString());
	}
}
