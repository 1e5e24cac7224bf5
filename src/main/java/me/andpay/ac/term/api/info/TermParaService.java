package me.andpay.ac.term.api.info;

import java.util.Map;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface TermParaService {

	public TermParaSet getTermParaSetWithoutLogin(GetTermParaSetReq paraSetReq) throws AppBizException;

	public TermParaSet getTermParaSet(GetTermParaSetReq getTermParaSetReq) throws AppBizException;

	public String getCampaignSceneRateParaValue() throws AppBizException;

	public Map<String, String> getParaMap(String paraGroup) throws AppBizException;

	public String getParaValue(String paraGroup, String paraName) throws AppBizException;
}
