// Stands in for the app's server: the announcements sent to merchants, kept in memory by id.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.info.mc.AnnounceMsg;
import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.info.mc.AnnouncementService;
import me.andpay.ac.term.api.info.mc.AposAnnouncement;

/**
 * publish() is the sender's side; a pushed notification names the announcement by its id.
 */
public class StubAnnouncementService implements AnnouncementService {

	private static final Map<Long, AnnounceMsg> MSGS = new ConcurrentHashMap<Long, AnnounceMsg>();

	public static void publish(AnnounceMsg msg) {
		MSGS.put(msg.getId(), msg);
	}

	public static void clear() {
		MSGS.clear();
	}

	public AnnounceMsg showFullPushMsg(Long notificationId) {
		return notificationId == null ? null : MSGS.get(notificationId);
	}

	public List<AposAnnouncement> queryAposAnnouncement(AnnouncementCond announcementCond) {
		List<AposAnnouncement> announcements = new ArrayList<AposAnnouncement>();
		for (AnnounceMsg msg : MSGS.values()) {
			AposAnnouncement announcement = new AposAnnouncement();
			announcement.setStartTime(msg.getCreateTime());
			announcement.setContent(msg.getContent());
			announcements.add(announcement);
		}
		return announcements;
	}
}
