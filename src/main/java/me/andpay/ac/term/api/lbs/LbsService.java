package me.andpay.ac.term.api.lbs;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.lbs-srv")
public interface LbsService {

	public LocateGeoResult locateGeo(LocateGeoRequest geoRequest) throws AppBizException;
}
