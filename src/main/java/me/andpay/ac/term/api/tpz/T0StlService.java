package me.andpay.ac.term.api.tpz;

import java.util.List;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.tpz-srv")
public interface T0StlService {

	public T0StlResponse applyTxnsT0Settle(T0TxnsStlRequest t0TxnsStlRequest) throws AppBizException;

	public UsableT0StlInfo getUsableT0StlInfo();

	public List<T0StlRecord> queryT0StlRecord(QueryT0StlRecordCond queryT0StlRecordCond, long start, int size);

	public T0StlResponse applyT0Settle(T0StlRequest t0StlRequest) throws AppBizException;

	public List<TxnRecord> queryEnableT0StlTxn(QueryTxnCond queryTxnCond, long start, int size);

	public UsableT0StlInfo getUsableT0StlInfoByTxns(QueryT0StlInfoRequest request) throws AppBizException;
}
