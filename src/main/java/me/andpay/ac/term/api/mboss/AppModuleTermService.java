package me.andpay.ac.term.api.mboss;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mboss-srv")
public interface AppModuleTermService {

	public List<AppModuleVersionTermInfo> queryAppModuleVersion(AppModuleVersionRequest appModuleVersionRequest) throws AppBizException;
}
