// Stands in for the app's server: the info flow (the messages of the home page's 消息), kept in
// memory by merchant.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.consts.ifs.ActionTypes;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.base.iostype.IOSArray;
import me.andpay.ac.term.api.ifs.InfoFlowService;
import me.andpay.ac.term.api.ifs.model.BizAction;
import me.andpay.ac.term.api.ifs.model.FormatData;
import me.andpay.ac.term.api.ifs.model.InfoFlowRecord;
import me.andpay.ac.term.api.ifs.model.QueryLatestInfoRequest;
import me.andpay.ti.base.AppBizException;

/**
 * The logged-in merchant gets all its messages, newest first (the app replaces its stored cards
 * with each answer).
 */
public class StubInfoFlowService implements InfoFlowService {

	private static final Map<String, List<InfoFlowRecord>> MESSAGES = new ConcurrentHashMap<String, List<InfoFlowRecord>>();

	private static long seq = 1;

	/**
	 * A text message to the merchant, as the server sends one; a tap opens the link (a route), its
	 * main action ("MA"), when one is given.
	 */
	public static synchronized InfoFlowRecord addMessage(Party party, String title, String text, String link) {
		InfoFlowRecord record = new InfoFlowRecord();
		if (link != null) {
			BizAction action = new BizAction();
			action.setActionUrl(link);
			IOSArray<BizAction> actions = new IOSArray<BizAction>();
			actions.add(action);
			Map<String, Object> bizActions = new HashMap<String, Object>();
			bizActions.put(ActionTypes.MAIN, actions);
			record.setBizActions(bizActions);
		}
		record.setInfoFlowId(seq++);
		record.setBizName("MSG_NOTICE");
		record.setTitle(title);
		record.setTemplateName("local_vertical_text_layout");
		FormatData line = new FormatData();
		line.setValue(text);
		line.setColor("#333333");
		line.setSize(14);
		List<FormatData> lines = new ArrayList<FormatData>();
		lines.add(line);
		record.setFormatData(lines);
		record.setUpdateTime(new Date());
		List<InfoFlowRecord> messages = MESSAGES.get(party.getPartyId());
		if (messages == null) {
			messages = Collections.synchronizedList(new ArrayList<InfoFlowRecord>());
			MESSAGES.put(party.getPartyId(), messages);
		}
		messages.add(0, record);
		return record;
	}

	public List<InfoFlowRecord> queryLatestInfo(QueryLatestInfoRequest requestData) throws AppBizException {
		Party party = StubPageDisplayConfigTermService.currentParty();
		List<InfoFlowRecord> messages = MESSAGES.get(party.getPartyId());
		return messages == null ? new ArrayList<InfoFlowRecord>() : new ArrayList<InfoFlowRecord>(messages);
	}
}
