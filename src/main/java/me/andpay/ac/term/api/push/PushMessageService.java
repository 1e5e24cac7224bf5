package me.andpay.ac.term.api.push;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.push-srv")
public interface PushMessageService {

}
