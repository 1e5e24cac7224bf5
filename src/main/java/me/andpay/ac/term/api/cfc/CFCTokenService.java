package me.andpay.ac.term.api.cfc;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cfc-srv-nca")
public interface CFCTokenService {

	public CFCPartyInfoAccessToken getAccessToken(String appId);
}
