package me.andpay.ac.term.api.info.pref;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface TermPrefService {

	public String getPreferenceValue(String category, String name) throws AppBizException;

	public void setPreferenceValue(String category, String name, String value) throws AppBizException;
}
