/*
 * Remote service, grouped by its LnkService annotation, that lists bound cards and submits data
 * checks; both calls may throw AppBizException.
 */
package me.andpay.ac.term.api.bts;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.bts-card-srv-nca")
public interface BtsCardInfoService {

	List<BindCardVo> getBindCardList(GetBindCardVoListRequest req)
			throws AppBizException;
	
	DataCheckResult applyDataCheck (DataCheckRequest req) throws AppBizException;
}
