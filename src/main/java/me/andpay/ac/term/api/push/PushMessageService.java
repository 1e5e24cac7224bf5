package me.andpay.ac.term.api.push;

import java.util.Date;
import java.util.List;
import java.util.Set;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.push-srv")
public interface PushMessageService {

	public List<PushMessage> getHistoryMessage(QueryMessageRequest messageRequest);

	public List<PushMessage> getNewsMessage(String bizType, Date date);

	public List<PushMessage> getPushMessages(String bizType, Set<String> msgIds);

	public void acknowledge(String bizType, Set<String> msgIds);
}
