package me.andpay.ac.term.api.auth;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.auth-srv")
public interface TermAuthService {

	public void sendTermActCode(String partyId) throws AppBizException;

	public byte[] signTermCert(String partyId, String activateCode) throws AppBizException;

	public void sendTermActVoiceCode(String partyId) throws AppBizException;
}
