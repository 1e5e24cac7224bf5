// Stands in for the app's server: the merchant's transaction quotas and fee rates, in memory
// (StubMerchantStore), and the documents (collect data) the risk service asks for a payment: kept
// by payment, listed for its merchant, answered and taken from what the app submits.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSON;

import me.andpay.ac.term.api.rcs.GetTxnCollectDataDetailRequest;
import me.andpay.ac.term.api.rcs.GetTxnCollectDataListRequest;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ac.term.api.rcs.RcsService;
import me.andpay.ac.term.api.rcs.SubmitTxnCollectedDataRequest;
import me.andpay.ac.term.api.rcs.TxnCollectData;
import me.andpay.ac.term.api.rcs.TxnCollectDetail;
import me.andpay.apos.stub.server.StubMerchantStore.Merchant;
import me.andpay.ti.base.AppBizException;

/**
 * A payment asks for collected data once askCollectData names it (tag R00 on its record); a
 * submission that names an uploaded photo for every asked tunnel ends the request (tag R01, under
 * review). What no
 * screen of these jobs asks for is refused.
 */
public class StubRcsService implements RcsService {

	public static final String COLLECT_METHOD = "PHOTO";

	public static final String SYSTEM_ID = "RCS";

	/** txnId -> the tunnels asked (tunnel key -> "1"), while not yet submitted */
	private static final Map<String, Map<String, String>> ASKED = new LinkedHashMap<String, Map<String, String>>();

	/** txnId -> the tunnel data the app submitted */
	private static final Map<String, Map<String, String>> SUBMITTED = new HashMap<String, Map<String, String>>();

	private static final Map<String, Date> ASKED_TIME = new HashMap<String, Date>();

	/**
	 * The risk service asks the documents of the given tunnels (e.g. clg_cardHolderIdCardFront) for
	 * a payment kept in StubTxnStore.
	 */
	public static synchronized void askCollectData(String txnId, String... tunnelKeys) {
		Map<String, String> tunnels = new LinkedHashMap<String, String>();
		for (String key : tunnelKeys) {
			tunnels.put(key, "1");
		}
		ASKED.put(txnId, tunnels);
		ASKED_TIME.put(txnId, new Date());
		StubTxnStore.get(txnId).setTxnTags(new ArrayList<String>(Arrays.asList("R00")));
	}

	/** What the app submitted for the payment, or null. */
	public static synchronized Map<String, String> submitted(String txnId) {
		return SUBMITTED.get(txnId);
	}

	public static synchronized void clear() {
		ASKED.clear();
		ASKED_TIME.clear();
		SUBMITTED.clear();
	}

	public PartyTxnAmtQuotaInfo queryPartyTxnAmtQuota() throws AppBizException {
		Merchant merchant = StubMerchantStore.current();
		PartyTxnAmtQuotaInfo info = new PartyTxnAmtQuotaInfo();
		info.setMonthlyTxnAmtQuota(merchant.monthlyQuota);
		info.setMonthlyTxnAmtQuotaPerCc(merchant.monthlyQuotaPerCc);
		info.setMonthlyTxnAmtQuotaPerICCc(merchant.monthlyQuotaPerCc);
		info.setMonthlyTxnAmtQuotaPerDc(merchant.monthlyQuota);
		info.setFeeRate(new BigDecimal("0.006"));
		info.setDebitCardFeeRate(new BigDecimal("0.005"));
		info.setDebitCardFixedFee(new BigDecimal("20"));
		info.setT0SettleSrvFeeRate(merchant.t0SrvFeeRate);
		info.setT0SettleFixedExtFee(merchant.t0FixedExtFee);
		info.setOpenD0(false);
		info.setWechatOpenFlag(false);
		info.setQqWalletOpenFlag(false);
		info.setUpwPayOpenFlag(false);
		return info;
	}

	/**
	 * The session merchant's payments asked for data; null when there is none, since the app takes
	 * any list as one to show.
	 */
	public synchronized List<TxnCollectData> getTxnCollectDataList(GetTxnCollectDataListRequest request) throws AppBizException {
		List<TxnCollectData> list = new ArrayList<TxnCollectData>();
		for (String txnId : ASKED.keySet()) {
			if (StubTxnQueries.mine(txnId) != null) {
				TxnCollectData data = new TxnCollectData();
				data.setTxnId(txnId);
				data.setCollectMethod(COLLECT_METHOD);
				data.setSystemId(SYSTEM_ID);
				data.setCrtTime(ASKED_TIME.get(txnId));
				list.add(data);
			}
		}
		return list.isEmpty() ? null : list;
	}

	/**
	 * Takes the tunnel data (JSON under refData "tunnelDatas") when it holds every asked tunnel.
	 */
	public synchronized void submitTxnCollectedData(SubmitTxnCollectedDataRequest request) throws AppBizException {
		Map<String, String> asked = asked(request.getTxnId(), request.getSystemId(), request.getCollectMethod());
		String json = request.getRefData() == null ? null : request.getRefData().get("tunnelDatas");
		Map<String, Object> tunnels = json == null ? null : JSON.parseObject(json);
		// each asked tunnel names the photo the app uploaded for it (attachment type 0.E)
		for (String key : asked.keySet()) {
			if (tunnels == null || tunnels.get(key) == null || StubUploads.file("0.E", String.valueOf(tunnels.get(key))) == null) {
				throw new AppBizException("RCS.002", "补件资料不完整");
			}
		}
		Map<String, String> data = new HashMap<String, String>();
		for (Map.Entry<String, Object> e : tunnels.entrySet()) {
			data.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
		}
		SUBMITTED.put(request.getTxnId(), data);
		ASKED.remove(request.getTxnId());
		StubTxnStore.get(request.getTxnId()).setTxnTags(new ArrayList<String>(Arrays.asList("R01")));
	}

	/** The tunnels asked for the session merchant's payment. */
	public synchronized TxnCollectDetail getTxnCollectDataDetail(GetTxnCollectDataDetailRequest request) throws AppBizException {
		TxnCollectDetail detail = new TxnCollectDetail();
		detail.setCollectTunnels(new LinkedHashMap<String, String>(
				asked(request.getTxnId(), request.getSystemId(), request.getCollectMethod())));
		return detail;
	}

	private static Map<String, String> asked(String txnId, String systemId, String collectMethod) throws AppBizException {
		Map<String, String> asked = txnId == null ? null : ASKED.get(txnId);
		// the payment names the request; a system or method given must be the request's
		if (asked == null || StubTxnQueries.mine(txnId) == null || (systemId != null && !SYSTEM_ID.equals(systemId))
				|| (collectMethod != null && !COLLECT_METHOD.equals(collectMethod))) {
			throw new AppBizException("RCS.001", "该交易无需补件");
		}
		return asked;
	}

	public Map<String, String> getFillRefAuthData(String challengeCode) throws AppBizException {
		throw refused();
	}

	public Map<String, String> getFillRefAuthDatas(String challengeCode, Set<String> imageKeys) throws AppBizException {
		throw refused();
	}

	public void submitFillRefAuthData(String challengeCode, Map<String, String> authData) throws AppBizException {
		throw refused();
	}

	public boolean isInBehaviorState(String txnId) throws AppBizException {
		return false;
	}

	public void submitGiveupChallenge(String giveupChallengeReason) throws AppBizException {
		throw refused();
	}

	private static AppBizException refused() {
		return new AppBizException("SYS.001", "暂不支持该服务");
	}
}
