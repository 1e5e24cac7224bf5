package me.andpay.ac.term.api.cfc;

import java.util.Date;
import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cfc-srv-nca")
public interface CFCAppService {

	public List<CFCApp> getAttentionCFCApps(Date lastUpdateTime) throws AppBizException;

	public CFCApp getCFCApp(String instrumentId, Date date) throws AppBizException;

	public List<CFCApp> searchCFCApps(SearchaCFCAppRequest request) throws AppBizException;

	public String attention(String instrumentAppId);

	public String getResourceContent(long resourceId);

	public void cancelAttention(String instrumentAppId);
}
