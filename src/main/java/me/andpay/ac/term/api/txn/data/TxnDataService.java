package me.andpay.ac.term.api.txn.data;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface TxnDataService {

	public GetTxnFieldDefineSetResponse getTxnFieldDefineSet(GetTxnFieldDefineSetRequest request) throws AppBizException;

	public GetTxnStatsRecordsResponse getTxnStatsRecords(GetTxnStatsRecordsRequest request) throws AppBizException;

	public GetTxnCardStatsRecordsResponse getTxnCardStatsRecords(GetTxnStatsRecordsRequest request) throws AppBizException;

	public TermTxnRecord getTxnRecord(String txnId) throws AppBizException;
}
