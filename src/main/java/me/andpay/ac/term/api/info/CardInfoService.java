package me.andpay.ac.term.api.info;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface CardInfoService {

	public CardInfo parseCardInfo(String cardNo) throws AppBizException;
}
