package me.andpay.ac.term.api.info.credit;

import java.util.Map;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface CreditService {

	public Map<String, String> getYeepayCreditAccessParam();
}
