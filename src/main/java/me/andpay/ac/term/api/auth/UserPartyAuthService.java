package me.andpay.ac.term.api.auth;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.auth-srv")
public interface UserPartyAuthService {

	public Party flushPrivileges(String partyId) throws AppBizException;

	public Party bindParty(String partyId) throws AppBizException;
}
