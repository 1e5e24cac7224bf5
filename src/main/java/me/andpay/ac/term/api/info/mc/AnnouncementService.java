package me.andpay.ac.term.api.info.mc;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface AnnouncementService {

	public AnnounceMsg showFullPushMsg(Long notificationId) throws AppBizException;

	public List<AposAnnouncement> queryAposAnnouncement(AnnouncementCond announcementCond) throws AppBizException;
}
