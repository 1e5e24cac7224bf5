package me.andpay.ac.term.api.open;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.open-srv")
public interface PartySelfRegService {

	public boolean applyRegister() throws AppBizException;

	public boolean applyInitPassword() throws AppBizException;

	public PartyResiterResponse selfRegister(PartyResiterRequest applyPartyRequest) throws AppBizException;

	public String setInitPassword(InitPasswordRequest paraInitPasswordRequest) throws AppBizException;

	public boolean isRealAuth() throws AppBizException;
}
