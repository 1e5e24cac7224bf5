// Stands in for the app's server: the merchant's wallet (cash account), its records and
// withdrawals, in memory.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.cas.CashAcct;
import me.andpay.ac.term.api.cas.CashAcctService;
import me.andpay.ac.term.api.cas.CashAcctTxn;
import me.andpay.ac.term.api.cas.CawsApplyRequest;
import me.andpay.ac.term.api.cas.CawsApplyResponse;
import me.andpay.ac.term.api.cas.QueryCashAcctTxnCond;
import me.andpay.ti.base.AppBizException;

/**
 * Each merchant has one wallet, account number "V" + party id. Money comes in with deposit; a
 * withdrawal of at least MIN_WITHDRAW and at most the balance takes the amount out and is recorded
 * as money out (a negative amount).
 */
public class StubCashAcctService implements CashAcctService {

	static final BigDecimal MIN_WITHDRAW = new BigDecimal("10.00");

	static final BigDecimal FIXED_FEE = new BigDecimal("2.00");

	private static final Map<String, BigDecimal> BALANCES = new ConcurrentHashMap<String, BigDecimal>();

	private static final Map<String, List<CashAcctTxn>> TXNS = new ConcurrentHashMap<String, List<CashAcctTxn>>();

	private static long txnSeq = 0;

	static String acctNo(String partyId) {
		return "V" + partyId;
	}

	public static void deposit(String partyId, BigDecimal amt, String desc) {
		record(acctNo(partyId), "1", amt, desc);
	}

	private static synchronized void record(String acctNo, String txnType, BigDecimal amt, String desc) {
		BigDecimal balance = BALANCES.containsKey(acctNo) ? BALANCES.get(acctNo) : BigDecimal.ZERO;
		BALANCES.put(acctNo, "1".equals(txnType) ? balance.add(amt) : balance.subtract(amt));
		CashAcctTxn txn = new CashAcctTxn();
		txn.setAcctTxnId(++txnSeq);
		txn.setAcctTxnType(txnType);
		txn.setAcctTxnTime(new Date());
		// money out (a withdrawal) is recorded as a negative amount
		txn.setAmt("1".equals(txnType) ? amt : amt.negate());
		txn.setTxnDesc(desc);
		List<CashAcctTxn> txns = TXNS.get(acctNo);
		if (txns == null) {
			txns = new ArrayList<CashAcctTxn>();
			TXNS.put(acctNo, txns);
		}
		txns.add(0, txn);
	}

	private static String ownAcctNo() throws AppBizException {
		StubUserStore.loginUser();
		return acctNo((String) StubServer.session().get("partyId"));
	}

	public BigDecimal getAcctAvaliableBalance(String partyId) throws AppBizException {
		return getBalance(acctNo(partyId)).getAcctAvaliableBalance();
	}

	public BigDecimal getAcctBalance(String partyId) throws AppBizException {
		return getBalance(acctNo(partyId)).getAcctBalance();
	}

	public CashAcct getBalance(String acctNo) throws AppBizException {
		if (!ownAcctNo().equals(acctNo)) {
			throw new AppBizException("CAS.001", "账户不存在");
		}
		BigDecimal balance = BALANCES.containsKey(acctNo) ? BALANCES.get(acctNo) : BigDecimal.ZERO;
		CashAcct cashAcct = new CashAcct();
		cashAcct.setAcctNo(acctNo);
		cashAcct.setAcctBalance(balance);
		cashAcct.setAcctAvaliableBalance(balance);
		return cashAcct;
	}

	public CawsApplyResponse trialApplyWithdraw(CawsApplyRequest request) throws AppBizException {
		String acctNo = ownAcctNo();
		BigDecimal amt = request.getAmt();
		if (amt == null || amt.compareTo(MIN_WITHDRAW) < 0) {
			throw new AppBizException("CAS.002", "提现金额不能小于" + MIN_WITHDRAW.toPlainString() + "元");
		}
		if (amt.compareTo(getBalance(acctNo).getAcctAvaliableBalance()) > 0) {
			throw new AppBizException("CAS.003", "可用余额不足");
		}
		CawsApplyResponse response = new CawsApplyResponse();
		response.setOwner(request.getOwner());
		response.setAmt(amt);
		response.setWithdrawFee(FIXED_FEE);
		response.setFundAmt(amt.subtract(FIXED_FEE));
		response.setCawsRespCode("0000");
		return response;
	}

	public CawsApplyResponse applyWithdraw(CawsApplyRequest request) throws AppBizException {
		CawsApplyResponse response = trialApplyWithdraw(request);
		record(ownAcctNo(), "2", request.getAmt(), "提现");
		response.setIdWithdrawCtrl(txnSeq);
		response.setCawsRespMsg("提现申请已受理");
		return response;
	}

	public List<CashAcctTxn> queryCashAcctTxns(QueryCashAcctTxnCond cond, long currentPage, int pageSize) throws AppBizException {
		List<CashAcctTxn> txns = TXNS.get(ownAcctNo());
		List<CashAcctTxn> page = new ArrayList<CashAcctTxn>();
		if (txns != null) {
			for (CashAcctTxn txn : txns) {
				if (cond.getMaxAcctTxnId() != null && txn.getAcctTxnId() >= cond.getMaxAcctTxnId()) {
					continue;
				}
				if (page.size() < pageSize) {
					page.add(txn);
				}
			}
		}
		return page;
	}
}
