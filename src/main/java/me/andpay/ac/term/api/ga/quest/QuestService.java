package me.andpay.ac.term.api.ga.quest;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.ga-srv")
public interface QuestService {

	public List<Quests> getQuests() throws AppBizException;

	public void submitQuests(String accessCode) throws AppBizException;
}
