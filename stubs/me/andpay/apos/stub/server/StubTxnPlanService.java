// Stands in for the app's server: the swipe-card plan service (the red dot of the 计划 tab), its
// plan reminders kept in memory per merchant.
package me.andpay.apos.stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.ac.term.api.tps.TxnPlanService;
import me.andpay.ac.term.api.tps.model.ClickPushRequest;
import me.andpay.ac.term.api.tps.model.TxnPlanRedPointResponse;

/**
 * remind() is the server's side: a reminder of a plan detail, sent to the merchant as a push
 * message to the 计划 tab. The dot shows while the session's merchant has a reminder it has not
 * opened; a click opens the reminder of its plan detail id, or all of them when it gives none.
 */
public class StubTxnPlanService implements TxnPlanService {

	/** merchant, its reminders by plan detail id, each opened or not */
	private static final Map<String, Map<Long, Boolean>> REMINDERS = new ConcurrentHashMap<String, Map<Long, Boolean>>();

	public static void remind(String partyId, long txnPlanDetailId) {
		reminders(partyId).put(txnPlanDetailId, false);
		PushMessage message = new PushMessage();
		message.setMsgId("TPS" + txnPlanDetailId);
		message.setBizType("TPS");
		message.setMsgPackage("{\"bizType\":\"TPS\",\"bizRefNo\":\"" + txnPlanDetailId + "\",\"title\":\"交易计划提醒\","
				+ "\"tgURL\":\"app://urlrouter/scplan?txnPlanType=1&id=" + txnPlanDetailId + "\"}");
		StubPushMessageService.send(partyId, message);
	}

	public TxnPlanRedPointResponse isTxnPlanRedPointShow() {
		TxnPlanRedPointResponse response = new TxnPlanRedPointResponse();
		response.setShow(reminders(partyId()).containsValue(false));
		return response;
	}

	public void clickTxnPushMessage(ClickPushRequest clickPushRequest) {
		Map<Long, Boolean> reminders = reminders(partyId());
		for (Long txnPlanDetailId : reminders.keySet()) {
			if (clickPushRequest.getTxnPlanDetailId() == 0 || clickPushRequest.getTxnPlanDetailId() == txnPlanDetailId) {
				reminders.put(txnPlanDetailId, true);
			}
		}
	}

	private static String partyId() {
		return String.valueOf(StubServer.session().get("partyId"));
	}

	private static Map<Long, Boolean> reminders(String partyId) {
		REMINDERS.putIfAbsent(partyId, new ConcurrentHashMap<Long, Boolean>());
		return REMINDERS.get(partyId);
	}
}
