// Stands in for the app's server: the personal credit reports kept for each credit site login, in
// memory, with their records and the summary the native report screen shows.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
 * addReport() is the credit bureau's side: the report a login will get once its page is handed in.
 * parseCreditReport files that report under a new credit id, newest first.
 */
public class StubPCRService implements PCRService {

	public static class Report {
		public PCRSimpleBasicInfo basicInfo;
		public PCRCreditCardRecord cardRecord;
		public PCRLoanRecord loanRecord;
		public PCRAccessRecord accessRecord;
		public PCRSummaryInfo summaryInfo;
	}

	private static final Map<String, Report> PENDING = new ConcurrentHashMap<String, Report>();

	private static final Map<String, List<Report>> FILED = new ConcurrentHashMap<String, List<Report>>();

	private static long nextCreditId = 1;

	public static void addReport(String loginName, Report report) {
		PENDING.put(String.valueOf(loginName), report);
	}

	public static void clear() {
		PENDING.clear();
		FILED.clear();
	}

	public PCRSimpleBasicInfo parseCreditReport(PCRRequest request) throws AppBizException {
		Report report = PENDING.get(String.valueOf(request.getLoginName()));
		if (report == null || request.getHtmlSource() == null || request.getHtmlSource().length() == 0) {
			throw new AppBizException("PCR.001", "信用报告解析失败");
		}
		synchronized (StubPCRService.class) {
			report.basicInfo.setCreditId(nextCreditId++);
		}
		report.basicInfo.setReportTime(new Date());
		filed(request.getLoginName()).add(0, report);
		return report.basicInfo;
	}

	public PCRSimpleBasicInfo queryCreditReport(PCRQueryReportRequest request) throws AppBizException {
		return null;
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

	public PCRHtmlInfo generatePCRHtml(PCRInfoRequest termCond) {
		return null;
	}

	public PCRAdvInfo getPCRAdvInfo(QueryPCRSimpleBasicInfoCond cond) {
		return null;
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
