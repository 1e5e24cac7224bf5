package me.andpay.ac.term.api.ic;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.ic-srv")
public interface ICDataService {

	public ICCaAppParasSet getICAppParas(String version);

	public ICCaPubKeySet getICCaPubKeys(String version);

	public List<ICAppPara> getAllICAppParas() throws AppBizException;

	public List<ICCaPubKey> getAllICCaPubKeys() throws AppBizException;
}
