package me.andpay.ac.term.api.info;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface TimeService {

	public Long getTime();
}
