// Stands in for the app's server: the personal credit reports kept for each credit site login, in
// memory, with their records and the summary the native report screen shows.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRAdvInfo;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRHtmlInfo;
import me.andpay.ac.term.api.pcr.PCRInfoRequest;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRQueryReportRequest;
import me.andpay.ac.term.api.pcr.PCRRecord;
import me.andpay.ac.term.api.pcr.PCRRequest;
import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.PCRSummaryInfo;
import me.andpay.ac.term.api.pcr.QueryPCRAccessRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRCardCreditRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRLoanRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.ti.base.AppBizException;

/**
 * parseCreditReport reads the report page the app hands in (the bureau's page: a table of labelled
 * cells) and files what it says under a new credit id, newest first, for the login that sent it;
 * every figure the report screens show is filled, a figure the page does not give being zero.
 */
public class StubPCRService implements PCRService {

	public static class Report {
		public PCRSimpleBasicInfo basicInfo;
		public PCRCreditCardRecord cardRecord;
		public PCRLoanRecord loanRecord;
		public PCRAccessRecord accessRecord;
		public PCRSummaryInfo summaryInfo;
		public String html;
	}

	private static final Pattern CELLS = Pattern.compile("<td>([^<]*)</td>\\s*<td>([^<]*)</td>");

	private static final Map<String, List<Report>> FILED = new ConcurrentHashMap<String, List<Report>>();

	private static long nextCreditId = 1;

	public static void clear() {
		FILED.clear();
	}

	public PCRSimpleBasicInfo parseCreditReport(PCRRequest request) throws AppBizException {
		String html = request.getHtmlSource();
		Map<String, String> cells = new HashMap<String, String>();
		for (Matcher m = CELLS.matcher(html == null ? "" : html); m.find();) {
			cells.put(m.group(1).trim(), m.group(2).trim());
		}
		if (!html.contains("个人信用报告") || cells.get("姓名") == null) {
			throw new AppBizException("PCR.001", "信用报告解析失败");
		}
		Report report = new Report();
		report.html = html;
		report.basicInfo = new PCRSimpleBasicInfo();
		report.basicInfo.setPersonName(cells.get("姓名"));
		report.basicInfo.setCreditCardNum(number(cells, "信用卡账户数"));
		report.basicInfo.setTotalCreditLine(amount(cells, "授信总额"));
		report.basicInfo.setTotalCreditLineUsed(amount(cells, "已用额度"));
		report.basicInfo.setLoanFreq(number(cells, "贷款笔数"));
		report.basicInfo.setTotalLoanAmount(amount(cells, "贷款总额"));
		report.basicInfo.setTotalLoanBalance(amount(cells, "贷款余额"));
		try {
			report.basicInfo.setReportTime(cells.get("报告时间") == null ? new Date()
					: new SimpleDateFormat("yyyy.MM.dd").parse(cells.get("报告时间")));
		} catch (ParseException e) {
			throw new AppBizException("PCR.001", "信用报告解析失败");
		}
		report.cardRecord = new PCRCreditCardRecord();
		report.cardRecord.setUsingCardNum(report.basicInfo.getCreditCardNum());
		report.cardRecord.setTotalQuota(report.basicInfo.getTotalCreditLine());
		report.cardRecord.setUsedQuota(report.basicInfo.getTotalCreditLineUsed());
		report.cardRecord.setUnusedQuota(report.basicInfo.getTotalCreditLine().subtract(report.basicInfo.getTotalCreditLineUsed()));
		report.cardRecord.setInactiveQuota(amount(cells, "未激活额度"));
		report.cardRecord.setBadAccountNum(number(cells, "逾期账户数"));
		report.cardRecord.setOverduedItemTitle("逾期账户");
		report.cardRecord.setUnOverduedItemTitle("未逾期账户");
		report.loanRecord = new PCRLoanRecord();
		report.loanRecord.setLoanCount(report.basicInfo.getLoanFreq());
		report.loanRecord.setTotalQuota(report.basicInfo.getTotalLoanAmount());
		report.loanRecord.setLoanBalance(report.basicInfo.getTotalLoanBalance());
		report.loanRecord.setPayedLoan(report.basicInfo.getTotalLoanAmount().subtract(report.basicInfo.getTotalLoanBalance()));
		report.loanRecord.setBadAccountNum(number(cells, "贷款逾期账户数"));
		report.loanRecord.setOverduedItemTitle("逾期贷款");
		report.loanRecord.setUnOverduedItemTitle("未逾期贷款");
		report.accessRecord = new PCRAccessRecord();
		report.accessRecord.setTotalInquireCount(number(cells, "查询次数"));
		report.accessRecord.setCcApproveCount(number(cells, "信用卡审批查询次数"));
		report.accessRecord.setLoanApproveCount(number(cells, "贷款审批查询次数"));
		report.accessRecord.setAfterLoanManageCount(number(cells, "贷后管理查询次数"));
		report.accessRecord.setSelfInquireCount(number(cells, "本人查询次数"));
		report.accessRecord.setLastInquireDate(cells.get("最近查询日期") == null ? "无" : cells.get("最近查询日期"));
		report.accessRecord.setCreditCardApproveItemTitle("信用卡审批");
		report.accessRecord.setLoanApproveItemTitle("贷款审批");
		report.accessRecord.setPostLoanManagementItemTitle("贷后管理");
		report.accessRecord.setIndividualQueryItemTitle("本人查询");
		report.accessRecord.setOthersItemTitle("其他查询");
		report.summaryInfo = new PCRSummaryInfo();
		report.summaryInfo.setPersonName(report.basicInfo.getPersonName());
		// a person without credit cards (1) or with them (2); the quotas are the cards' lines and what is left of them
		Integer cards = report.basicInfo.getCreditCardNum();
		report.summaryInfo.setUserType(cards == null || cards == 0 ? "1" : "2");
		int line = report.basicInfo.getTotalCreditLine().intValue();
		int left = report.cardRecord.getUnusedQuota().intValue();
		report.summaryInfo.setMaxTotalQuota(line);
		report.summaryInfo.setTotalQuota(left);
		report.summaryInfo.setMaxSingleQuota(line);
		report.summaryInfo.setSingleQuota(left);
		report.summaryInfo.setTotalQuotaUnit("元");
		report.summaryInfo.setQuotaUnit("元");
		synchronized (StubPCRService.class) {
			report.basicInfo.setCreditId(nextCreditId++);
		}
		filed(request.getLoginName()).add(0, report);
		return report.basicInfo;
	}

	/** The newest report filed for the session's user. */
	public PCRSimpleBasicInfo queryCreditReport(PCRQueryReportRequest request) throws AppBizException {
		List<Report> reports = filed((String) StubServer.session().get("userName"));
		return reports.isEmpty() ? null : reports.get(0).basicInfo;
	}

	public List<PCRSimpleBasicInfo> queryPCRBasicInfo(QueryPCRSimpleBasicInfoCond cond, long start, int size) {
		List<PCRSimpleBasicInfo> infos = new ArrayList<PCRSimpleBasicInfo>();
		List<Report> reports = filed(cond.getLoginName());
		for (int i = (int) start; i < reports.size() && infos.size() < size; i++) {
			infos.add(reports.get(i).basicInfo);
		}
		return infos;
	}

	public PCRSummaryInfo getPCRSummaryInfo(QueryPCRSimpleBasicInfoCond cond) {
		List<Report> reports = filed(cond.getLoginName());
		return reports.isEmpty() ? null : reports.get(0).summaryInfo;
	}

	public PCRCreditCardRecord queryCardCreditRecords(QueryPCRCardCreditRecordTermCond cond) {
		Report report = report(cond.getCreditId());
		return report == null ? null : report.cardRecord;
	}

	public PCRLoanRecord queryPCRLoanRecords(QueryPCRLoanRecordTermCond cond) {
		Report report = report(cond.getCreditId());
		return report == null ? null : report.loanRecord;
	}

	public PCRAccessRecord queryPCRAccessRecords(QueryPCRAccessRecordTermCond cond) {
		Report report = report(cond.getCreditId());
		return report == null ? null : report.accessRecord;
	}

	public PCRRecord getPCRRecord(PCRInfoRequest termCond) {
		Report report = report(termCond.getCreditId());
		if (report == null) {
			return null;
		}
		PCRRecord record = new PCRRecord();
		record.setPcrCreditCardRecord(report.cardRecord);
		record.setPcrLoanRecord(report.loanRecord);
		record.setCreditAccessRecord(report.accessRecord);
		return record;
	}

	/** The report page as it was handed in, as a page the app's web view can open. */
	public PCRHtmlInfo generatePCRHtml(PCRInfoRequest termCond) {
		Report report = report(termCond.getCreditId());
		if (report == null) {
			return null;
		}
		PCRHtmlInfo info = new PCRHtmlInfo();
		info.setHtmlUrl("data:text/html;charset=utf-8;base64,"
				+ Base64.getEncoder().encodeToString(report.html.getBytes(StandardCharsets.UTF_8)));
		return info;
	}

	/** The offer to get a report shows while the login has none filed. */
	public PCRAdvInfo getPCRAdvInfo(QueryPCRSimpleBasicInfoCond cond) {
		PCRAdvInfo info = new PCRAdvInfo();
		info.setShowAdv(filed(cond.getLoginName()).isEmpty());
		return info;
	}

	/** A count the page gives; one it does not give is zero. */
	private static Integer number(Map<String, String> cells, String label) {
		return cells.get(label) == null ? 0 : Integer.valueOf(cells.get(label));
	}

	/** An amount the page gives; one it does not give is zero. */
	private static BigDecimal amount(Map<String, String> cells, String label) {
		return cells.get(label) == null ? BigDecimal.ZERO : new BigDecimal(cells.get(label));
	}

	private static Report report(long creditId) {
		for (List<Report> reports : FILED.values()) {
			for (Report report : reports) {
				if (report.basicInfo.getCreditId() != null && report.basicInfo.getCreditId() == creditId) {
					return report;
				}
			}
		}
		return null;
	}

	private static List<Report> filed(String loginName) {
		List<Report> reports = FILED.get(String.valueOf(loginName));
		if (reports == null) {
			FILED.putIfAbsent(String.valueOf(loginName), java.util.Collections.synchronizedList(new ArrayList<Report>()));
			reports = FILED.get(String.valueOf(loginName));
		}
		return reports;
	}
}
