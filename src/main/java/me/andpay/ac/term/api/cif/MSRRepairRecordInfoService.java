package me.andpay.ac.term.api.cif;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cif-srv")
public interface MSRRepairRecordInfoService {

	public List<PartyMSRInfo> getPartyMSR(String partyId) throws AppBizException;

	public boolean saveMSRRepairRecord(MSRRepairRecordInfo reqParam) throws AppBizException;

	public String getTaobaoLink() throws AppBizException;

	public String getTaobaoDevicePurchaseLink() throws AppBizException;
}
