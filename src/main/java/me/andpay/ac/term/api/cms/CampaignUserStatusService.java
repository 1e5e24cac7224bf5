package me.andpay.ac.term.api.cms;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cms-srv")
public interface CampaignUserStatusService {

	public void updateCampaignUserStatus(UpdateUserStatusRequest updateParam) throws AppBizException;
}
