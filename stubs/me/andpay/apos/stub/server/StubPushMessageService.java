// Stands in for the app's server: the push message store. Messages sent to a merchant are kept in
// memory per merchant until the app has acknowledged them.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.ac.term.api.push.PushMessageService;
import me.andpay.ac.term.api.push.QueryMessageRequest;

/**
 * send() is the sender's side (an instrument app writing to a merchant); the service answers the
 * session's merchant with what was sent to it.
 */
public class StubPushMessageService implements PushMessageService {

	private static class Sent {
		PushMessage message;
		Date sendTime;
		boolean acknowledged;
	}

	private static final Map<String, List<Sent>> SENT = new ConcurrentHashMap<String, List<Sent>>();

	public static void send(String partyId, PushMessage message) {
		Sent sent = new Sent();
		sent.message = message;
		sent.sendTime = new Date();
		sent(partyId).add(sent);
	}

	public List<PushMessage> getHistoryMessage(QueryMessageRequest messageRequest) {
		List<PushMessage> messages = new ArrayList<PushMessage>();
		for (Sent sent : sent(partyId())) {
			messages.add(sent.message);
		}
		return messages;
	}

	public List<PushMessage> getNewsMessage(String bizType, Date date) {
		List<PushMessage> messages = new ArrayList<PushMessage>();
		for (Sent sent : sent(partyId())) {
			if (bizType.equals(sent.message.getBizType()) && !sent.acknowledged
					&& (date == null || !sent.sendTime.before(date))) {
				messages.add(sent.message);
			}
		}
		return messages;
	}

	public List<PushMessage> getPushMessages(String bizType, Set<String> msgIds) {
		List<PushMessage> messages = new ArrayList<PushMessage>();
		for (Sent sent : sent(partyId())) {
			if (bizType.equals(sent.message.getBizType()) && msgIds.contains(sent.message.getMsgId())) {
				messages.add(sent.message);
			}
		}
		return messages;
	}

	public void acknowledge(String bizType, Set<String> msgIds) {
		for (Sent sent : sent(partyId())) {
			if (bizType.equals(sent.message.getBizType()) && msgIds.contains(sent.message.getMsgId())) {
				sent.acknowledged = true;
			}
		}
	}

	public static void clear() {
		SENT.clear();
	}

	private static String partyId() {
		return String.valueOf(StubServer.session().get("partyId"));
	}

	private static List<Sent> sent(String partyId) {
		List<Sent> sent = SENT.get(String.valueOf(partyId));
		if (sent == null) {
			SENT.putIfAbsent(String.valueOf(partyId), java.util.Collections.synchronizedList(new ArrayList<Sent>()));
			sent = SENT.get(String.valueOf(partyId));
		}
		return sent;
	}
}
