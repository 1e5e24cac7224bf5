package me.andpay.apos.common.service;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.apos.dao.ExceptionPayTxnInfoDao;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.QueryExceptionPayTxnInfoCond;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;

/**
 * Keeps a snapshot of each card transaction before it is sent, found again by its terminal trace
 * number and time, until its outcome is known.
 */
public class ExceptionPayTxnInfoService {

	@Inject
	private ExceptionPayTxnInfoDao exceptionPayTxnInfoDao;

	/**
	 * Stores the transaction as pending (status "0") and returns its local id.
	 */
	public synchronized Long payTxnInfoSnapshot(ExceptionPayTxnInfo payTxnInfo, TxnRequest txnRequest,
			AposICCardDataInfo icCardDataInfo) {
		payTxnInfo.setExpcetionStatus("0");
		return exceptionPayTxnInfoDao.insert(payTxnInfo);
	}

	public ExceptionPayTxnInfo getExceptionTxn(String termTraceNo, String termTxnTime) {
		QueryExceptionPayTxnInfoCond cond = new QueryExceptionPayTxnInfoCond();
		cond.setTermTraceNo(termTraceNo);
		cond.setTermTxnTime(termTxnTime);
		List<ExceptionPayTxnInfo> infos = exceptionPayTxnInfoDao.query(cond, 0, 1);
		return infos.isEmpty() ? null : infos.get(0);
	}

	public synchronized void removeExceptionTxn(String termTraceNo, String termTxnTime) {
		ExceptionPayTxnInfo info = getExceptionTxn(termTraceNo, termTxnTime);
		if (info != null) {
			exceptionPayTxnInfoDao.delete(info.getIdTxn());
		}
	}

	public synchronized void changeExceptionStatus(String termTraceNo, String termTxnTime, String status) {
		ExceptionPayTxnInfo info = getExceptionTxn(termTraceNo, termTxnTime);
		if (info != null) {
			info.setExpcetionStatus(status);
			exceptionPayTxnInfoDao.update(info);
		}
	}

	public synchronized void changeExceptionChallengeFlag(String termTraceNo, String termTxnTime,
			boolean challengeFlag) {
		ExceptionPayTxnInfo info = getExceptionTxn(termTraceNo, termTxnTime);
		if (info != null) {
			info.setChallengeFlag(challengeFlag);
			exceptionPayTxnInfoDao.update(info);
		}
	}
}
