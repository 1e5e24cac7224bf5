package me.andpay.apos.common.service;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.apos.dao.VasTxnSnapshootInfoDao;
import me.andpay.apos.dao.model.QueryVasTxnSnapshootInfoCond;
import me.andpay.apos.dao.model.VasTxnSnapshootInfo;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;

/**
 * Keeps a snapshot of each value-added service payment while its result is unknown.
 */
public class VasTxnSnapshootInfoService {

	@Inject
	private VasTxnSnapshootInfoDao vasTxnSnapshootInfoDao;

	/**
	 * Stores the snapshot and returns its local id.
	 */
	public synchronized Long addVasTxnInfoSnapshot(VasTxnSnapshootInfo snapshot, CommonVasTxnRequest request,
			AposICCardDataInfo icCardDataInfo) {
		return vasTxnSnapshootInfoDao.insert(snapshot);
	}

	public VasTxnSnapshootInfo getVasTxnSnapshootInfo(String termTraceNo, String termTxnTime) {
		QueryVasTxnSnapshootInfoCond cond = new QueryVasTxnSnapshootInfoCond();
		cond.setTermTraceNo(termTraceNo);
		cond.setTermTxnTime(termTxnTime);
		List<VasTxnSnapshootInfo> infos = vasTxnSnapshootInfoDao.query(cond, 0, 1);
		return infos.isEmpty() ? null : infos.get(0);
	}

	public synchronized void removeVasTxnSnapshootTxn(String termTraceNo, String termTxnTime) {
		VasTxnSnapshootInfo info = getVasTxnSnapshootInfo(termTraceNo, termTxnTime);
		if (info != null) {
			vasTxnSnapshootInfoDao.delete(info.getIdTxn());
		}
	}
}
