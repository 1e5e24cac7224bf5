package me.andpay.ac.term.api.sec;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.sec-srv")
public interface TermSecurityService {

	public PublicKey getTxnPinPublicKey() throws AppBizException;

	public GenMsrKeyResponse genMsrKeys() throws AppBizException;
}
