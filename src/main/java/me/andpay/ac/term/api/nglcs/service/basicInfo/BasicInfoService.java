package me.andpay.ac.term.api.nglcs.service.basicInfo;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.nglcs-srv")
public interface BasicInfoService {

}
