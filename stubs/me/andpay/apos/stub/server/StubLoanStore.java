// Stands in for the server's loan data: each merchant's applicant record, credit line, loans with
// their repay schedules, bank cards and what was uploaded for the loan.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.ac.term.api.nglcs.domain.loan.RepayFee;
import me.andpay.ac.term.api.nglcs.domain.stage.BasicInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanLineInfo;
import me.andpay.ac.term.api.nglcs.service.repay.UploadOfflineRepaidMarkRequest;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;

/**
 * A merchant's loan data, by party id. Loans are repaid by term: a repaid term leaves its loan's
 * schedule, and a loan without terms left is repaid ("S").
 */
public class StubLoanStore {

	/** The credit line a merchant gets on activation. */
	public static final BigDecimal CREDIT_LINE = new BigDecimal("50000.00");

	/** Monthly interest of a loan. */
	static final BigDecimal MONTHLY_RATE = new BigDecimal("0.01");

	public static class Loan {
		public EvalResult evalResult;
		public final List<BankAccountInfo> bankAccounts = new ArrayList<BankAccountInfo>();
		public final Map<Long, RepayDetail> repayDetails = new LinkedHashMap<Long, RepayDetail>();
		public List<Contact> contacts = new ArrayList<Contact>();
		public List<Map<String, String>> callLogs = new ArrayList<Map<String, String>>();
		public final List<UploadOfflineRepaidMarkRequest> offlineMarks = new ArrayList<UploadOfflineRepaidMarkRequest>();
		public String authCode;
		/** The terms each payment quoted (by its id) is for, until it is paid. */
		final Map<String, Map<Long, Set<Integer>>> payments = new HashMap<String, Map<Long, Set<Integer>>>();
	}

	private static final Map<String, Loan> LOANS = new HashMap<String, Loan>();

	private static long idSeq = 1000;

	static synchronized long nextId() {
		return idSeq++;
	}

	public static synchronized Loan loan(String partyId) {
		Loan loan = LOANS.get(partyId);
		if (loan == null) {
			loan = new Loan();
			EvalResult evalResult = new EvalResult();
			evalResult.setStageCode("basic_info");
			// not yet evaluated as passing: the merchant activates a credit line first
			evalResult.setEvalStatus("NP");
			BasicInfo basicInfo = new BasicInfo();
			basicInfo.setPartyAdditionInfo(new PartyAdditionInfo());
			evalResult.setBasicInfo(basicInfo);
			LoanApplicantInfo applicantInfo = new LoanApplicantInfo();
			applicantInfo.setLoanRecordList(new ArrayList<LoanRecord>());
			LoanApplicantConfig config = new LoanApplicantConfig();
			config.setHasMobileContacts(false);
			config.setAllowApplyLoan(true);
			config.setHasBindCreditCard(false);
			config.setCashCounterWaitTime(30);
			applicantInfo.setLoanApplicantConfig(config);
			evalResult.setLoanApplicantInfo(applicantInfo);
			loan.evalResult = evalResult;
			LOANS.put(partyId, loan);
		}
		return loan;
	}

	/**
	 * The loan data of the caller's merchant.
	 */
	static Loan current() {
		return loan((String) StubServer.session().get("partyId"));
	}

	/**
	 * Gives the merchant its credit line.
	 */
	public static synchronized void activate(Loan loan) {
		if (loan.evalResult.getLoanLineInfo() == null) {
			LoanLineInfo line = new LoanLineInfo();
			line.setLine(CREDIT_LINE);
			line.setRemainLine(CREDIT_LINE);
			line.setEvaluationStatus("A");
			Calendar expired = Calendar.getInstance();
			expired.add(Calendar.MONTH, 6);
			line.setLineExpiredDate(expired.getTime());
			loan.evalResult.setLoanLineInfo(line);
		}
		loan.evalResult.setStageCode("loan");
		loan.evalResult.setEvalStatus("P");
	}

	/**
	 * A loan paid out to the merchant, repaid in equal monthly terms with the interest of each
	 * month; it takes its amount from the remaining line.
	 */
	public static synchronized RepayDetail addLoan(String partyId, BigDecimal amount, int terms) {
		Loan loan = loan(partyId);
		activate(loan);
		LoanLineInfo line = loan.evalResult.getLoanLineInfo();
		line.setRemainLine(line.getRemainLine().subtract(amount));
		long idLoanApply = nextId();
		LoanRecord record = new LoanRecord();
		record.setIdLoanApply(idLoanApply);
		record.setStatus("WR");
		record.setLoanAmount(amount);
		record.setLoanTime(new Date());
		record.setTerm(terms);
		record.setLineCur("CNY");
		record.setApplyType("payLoan");
		record.setAllowRepayLoan(true);
		record.setDaysToDueDate(30);
		record.setTotalIndex(String.valueOf(terms));
		record.setRepayedIndex("0");
		loan.evalResult.getLoanApplicantInfo().getLoanRecordList().add(0, record);

		RepayDetail detail = new RepayDetail();
		detail.setIdLoanApply(idLoanApply);
		detail.setIdLoanAgreement(nextId());
		detail.setLoanAmount(amount);
		detail.setLoanTime(record.getLoanTime());
		detail.setLoanStatus("WR");
		detail.setPartyId(partyId);
		detail.setApplyType("payLoan");
		List<LoanRepayScheduleInfo> schedules = new ArrayList<LoanRepayScheduleInfo>();
		BigDecimal principal = amount.divide(new BigDecimal(terms), 2, BigDecimal.ROUND_HALF_UP);
		BigDecimal interest = amount.multiply(MONTHLY_RATE).setScale(2, BigDecimal.ROUND_HALF_UP);
		Calendar due = Calendar.getInstance();
		for (int i = 1; i <= terms; i++) {
			due.add(Calendar.MONTH, 1);
			LoanRepayScheduleInfo schedule = new LoanRepayScheduleInfo();
			schedule.setIdx(i);
			schedule.setDueDate(due.getTime());
			schedule.setRepayAmt(principal.add(interest));
			schedules.add(schedule);
		}
		detail.setLoanRepayScheduleInfos(schedules);
		record.setDueDate(schedules.get(0).getDueDate());
		record.setRepayFee(repayFee(schedules));
		loan.repayDetails.put(detail.getIdLoanAgreement(), detail);
		return detail;
	}

	/**
	 * The amount of the given terms, by loan agreement id; unknown loans or terms count nothing.
	 */
	static synchronized BigDecimal amountOf(Loan loan, Map<Long, ? extends Iterable<Integer>> repaySchedules) {
		BigDecimal amount = BigDecimal.ZERO;
		if (repaySchedules == null) {
			return amount;
		}
		for (Map.Entry<Long, ? extends Iterable<Integer>> entry : repaySchedules.entrySet()) {
			RepayDetail detail = loan.repayDetails.get(entry.getKey());
			if (detail == null) {
				continue;
			}
			for (Integer idx : entry.getValue()) {
				for (LoanRepayScheduleInfo schedule : detail.getLoanRepayScheduleInfos()) {
					if (schedule.getIdx().equals(idx)) {
						amount = amount.add(schedule.getRepayAmt());
					}
				}
			}
		}
		return amount;
	}

	/** The interest in the amount of the given terms: each term carries its month's interest. */
	static synchronized BigDecimal interestOf(Loan loan, Map<Long, ? extends Iterable<Integer>> repaySchedules) {
		BigDecimal interest = BigDecimal.ZERO;
		for (Map.Entry<Long, ? extends Iterable<Integer>> entry : repaySchedules.entrySet()) {
			RepayDetail detail = loan.repayDetails.get(entry.getKey());
			for (Integer idx : detail == null ? new ArrayList<Integer>() : entry.getValue()) {
				for (LoanRepayScheduleInfo schedule : detail.getLoanRepayScheduleInfos()) {
					if (schedule.getIdx().equals(idx)) {
						interest = interest.add(detail.getLoanAmount().multiply(MONTHLY_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));
					}
				}
			}
		}
		return interest;
	}

	/**
	 * Takes the given terms off their loans; a loan with no term left is marked repaid.
	 */
	static synchronized void repay(Loan loan, Map<Long, ? extends Iterable<Integer>> repaySchedules) {
		for (Map.Entry<Long, ? extends Iterable<Integer>> entry : repaySchedules.entrySet()) {
			RepayDetail detail = loan.repayDetails.get(entry.getKey());
			if (detail == null) {
				continue;
			}
			List<LoanRepayScheduleInfo> left = new ArrayList<LoanRepayScheduleInfo>();
			for (LoanRepayScheduleInfo schedule : detail.getLoanRepayScheduleInfos()) {
				boolean repaid = false;
				for (Integer idx : entry.getValue()) {
					repaid |= schedule.getIdx().equals(idx);
				}
				if (!repaid) {
					left.add(schedule);
				}
			}
			detail.setLoanRepayScheduleInfos(left);
			for (LoanRecord record : loan.evalResult.getLoanApplicantInfo().getLoanRecordList()) {
				if (record.getIdLoanApply().equals(detail.getIdLoanApply())) {
					record.setStatus(left.isEmpty() ? "S" : "WR");
					record.setRepayTime(new Date());
					record.setRepayedIndex(String.valueOf(record.getTerm() - left.size()));
					record.setRepayFee(repayFee(left));
				}
			}
			if (left.isEmpty()) {
				loan.repayDetails.remove(entry.getKey());
			}
		}
	}

	/** What the next term and all the terms left come to. */
	private static RepayFee repayFee(List<LoanRepayScheduleInfo> left) {
		RepayFee fee = new RepayFee();
		BigDecimal remain = BigDecimal.ZERO;
		for (LoanRepayScheduleInfo schedule : left) {
			remain = remain.add(schedule.getRepayAmt());
		}
		fee.setRepayAmt(left.isEmpty() ? BigDecimal.ZERO : left.get(0).getRepayAmt());
		fee.setRemainRepayAmount(remain);
		return fee;
	}

	/** Takes off their loans the terms of the caller's payment of the given id, once it is paid. */
	static synchronized void repayPayment(String idPayment) {
		Loan loan = current();
		Map<Long, Set<Integer>> repaySchedules = loan.payments.remove(idPayment);
		if (repaySchedules != null) {
			repay(loan, repaySchedules);
		}
	}

	public static synchronized void clear() {
		LOANS.clear();
	}
}
