package me.andpay.apos.cordova.creditinvest.action;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.pcr.PCRAccessRecord;
import me.andpay.ac.term.api.pcr.PCRCreditCardRecord;
import me.andpay.ac.term.api.pcr.PCRLoanRecord;
import me.andpay.ac.term.api.pcr.PCRRequest;
import me.andpay.ac.term.api.pcr.PCRService;
import me.andpay.ac.term.api.pcr.PCRSimpleBasicInfo;
import me.andpay.ac.term.api.pcr.QueryPCRAccessRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRCardCreditRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRLoanRecordTermCond;
import me.andpay.ac.term.api.pcr.QueryPCRSimpleBasicInfoCond;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.credit.api.report.query.CRCreditCardRecordResult;
import me.andpay.credit.api.report.query.CRDebtRecordResult;
import me.andpay.credit.api.report.query.CRPublicRecordResult;
import me.andpay.credit.api.report.query.CRQueryHistoryRecordResult;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.creditInvest.impl.pvc.CRVcodeRecognizeAction;
import me.andpay.creditInvest.impl.report.init.CRQueryReportHistoryAction;
import me.andpay.creditInvest.impl.report.query.CRParseReportHtmlAction;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Hands the report page to the server, which parses and keeps it, and reads the kept report and
 * its records back from the server.
 */
public class CRParseReportHtmlActionImpl implements CRParseReportHtmlAction, CRQueryReportHistoryAction,
		CRVcodeRecognizeAction {

	@Inject
	private AposContext aposContext;

	private PCRService pcrService;

	@Override
	public CRUserCreditReportResult parseReportHtml(String htmlStr, String cookieStr, String verCode) {
		CRUserCreditReportResult result = new CRUserCreditReportResult();
		PCRRequest request = new PCRRequest();
		request.setHtmlSource(htmlStr);
		request.setReportCode(verCode);
		request.setLoginName(getLoginName());
		try {
			result = toReportResult(result, pcrService.parseCreditReport(request));
		} catch (Exception e) {
			LogUtil.e("CRParseReport", "parseCreditReport failed", e);
			result.setSuccess(false);
			result.setMessage("信用报告解析失败");
		}
		return result;
	}

	@Override
	public CRUserCreditReportResult queryLatestReport() {
		CRUserCreditReportResult result = new CRUserCreditReportResult();
		QueryPCRSimpleBasicInfoCond cond = new QueryPCRSimpleBasicInfoCond();
		cond.setLoginName(getLoginName());
		try {
			List<PCRSimpleBasicInfo> infos = pcrService.queryPCRBasicInfo(cond, 0L, 1);
			if (infos == null || infos.isEmpty()) {
				result.setSuccess(false);
				result.setMessage("暂无信用报告");
			} else {
				result = toReportResult(result, infos.get(0));
			}
		} catch (Exception e) {
			LogUtil.e("CRParseReport", "queryPCRBasicInfo failed", e);
			result.setSuccess(false);
			result.setMessage("操作失败，请稍后重试");
		}
		return result;
	}

	@Override
	public CRCreditCardRecordResult queryCreditRecordDetail(Long creditId) {
		CRCreditCardRecordResult result = new CRCreditCardRecordResult();
		QueryPCRCardCreditRecordTermCond cond = new QueryPCRCardCreditRecordTermCond();
		cond.setCreditId(creditId);
		try {
			PCRCreditCardRecord record = pcrService.queryCardCreditRecords(cond);
			if (record != null) {
				BeanUtils.copyProperties(record, result);
			}
			result.setSuccess(record != null);
		} catch (Exception e) {
			LogUtil.e("CRParseReport", "queryCardCreditRecords failed", e);
			result.setSuccess(false);
			result.setMessage("操作失败，请稍后重试");
		}
		return result;
	}

	@Override
	public CRDebtRecordResult queryDebtRecordDetail(Long creditId) {
		CRDebtRecordResult result = new CRDebtRecordResult();
		QueryPCRLoanRecordTermCond cond = new QueryPCRLoanRecordTermCond();
		cond.setCreditId(creditId);
		try {
			PCRLoanRecord record = pcrService.queryPCRLoanRecords(cond);
			if (record != null) {
				BeanUtils.copyProperties(record, result);
			}
			result.setSuccess(record != null);
		} catch (Exception e) {
			LogUtil.e("CRParseReport", "queryPCRLoanRecords failed", e);
			result.setSuccess(false);
			result.setMessage("操作失败，请稍后重试");
		}
		return result;
	}

	/**
	 * The server keeps no public records of a report, so the list is always empty.
	 */
	@Override
	public CRPublicRecordResult queryPublicRecordDetail(Long creditId) {
		CRPublicRecordResult result = new CRPublicRecordResult();
		result.setRecord(new ArrayList<String>());
		result.setSuccess(true);
		return result;
	}

	@Override
	public CRQueryHistoryRecordResult queryHistoryRecordDetail(Long creditId) {
		CRQueryHistoryRecordResult result = new CRQueryHistoryRecordResult();
		QueryPCRAccessRecordTermCond cond = new QueryPCRAccessRecordTermCond();
		cond.setCreditId(creditId);
		try {
			PCRAccessRecord record = pcrService.queryPCRAccessRecords(cond);
			if (record != null) {
				BeanUtils.copyProperties(record, result);
			}
			result.setSuccess(record != null);
		} catch (Exception e) {
			LogUtil.e("CRParseReport", "queryPCRAccessRecords failed", e);
			result.setSuccess(false);
			result.setMessage("操作失败，请稍后重试");
		}
		return result;
	}

	/**
	 * The terminal API offers no reading of picture codes, so none is read and the user types it.
	 */
	@Override
	public String recognizeVcode(byte[] picBytes) {
		return null;
	}

	/**
	 * Reports are kept under the app user that handed them in.
	 */
	private String getLoginName() {
		return (String) aposContext.getAppConfig().getAttribute("login_his_user");
	}

	/**
	 * Access record counts are keyed by type: 01 card approvals, 02 loan approvals, 03 post-loan
	 * management, 04 own queries, 05 guarantee checks.
	 */
	private CRUserCreditReportResult toReportResult(CRUserCreditReportResult result, PCRSimpleBasicInfo info) {
		if (info == null) {
			result.setSuccess(false);
			result.setMessage("信用报告解析失败");
			return result;
		}
		result.setCreditId(info.getCreditId());
		result.setName(info.getPersonName());
		if (info.getReportTime() != null) {
			result.setDate(new SimpleDateFormat("yyyy年MM月dd日").format(info.getReportTime()));
		}
		result.setCreditLevel(info.getCceRate());
		result.setCreditCardAccountSum(String.valueOf(info.getCreditCardNum()));
		result.setLimitAmount(String.valueOf(info.getTotalCreditLine()));
		result.setUsedAmount(String.valueOf(info.getTotalCreditLineUsed()));
		result.setDebtRecordSum(String.valueOf(info.getLoanFreq()));
		result.setDebtAmount(String.valueOf(info.getTotalLoanAmount()));
		result.setDebtBalance(String.valueOf(info.getTotalLoanBalance()));
		Map<String, String> accessRecords = info.getAccessRecords();
		if (accessRecords != null) {
			result.setCreditApprove(accessRecords.get("01"));
			result.setLoanApprove(accessRecords.get("02"));
			result.setPostLoanManager(accessRecords.get("03"));
			result.setIndividualQuery(accessRecords.get("04"));
			result.setGuarranteeQualfyInvestigate(accessRecords.get("05"));
		}
		result.setSuccess(true);
		return result;
	}
}
