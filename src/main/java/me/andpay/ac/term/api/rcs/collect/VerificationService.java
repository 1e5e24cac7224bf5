package me.andpay.ac.term.api.rcs.collect;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.rcs-srv")
public interface VerificationService {

	public VerificationConfig needTxnVerify(TxnElements txnElements) throws AppBizException;

	public VerificationResult acceptVerification(VerificationElements elements) throws AppBizException;

	public void giveUpVerification(VerificationElements elements) throws AppBizException;
}
