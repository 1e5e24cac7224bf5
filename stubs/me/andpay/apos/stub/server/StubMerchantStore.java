// Stands in for the app's server: the merchant account data of each party (settlement, quotas,
// devices and their repairs, feedback), kept in memory beside the users of StubUserStore.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.cif.MSRRepairRecordInfo;
import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.RaiseQuotaInfo;
import me.andpay.apos.stub.server.StubUserStore.User;
import me.andpay.ti.base.AppBizException;

/**
 * One Merchant a party, made on first use from the party of StubUserStore. The current party is
 * the one bound to the session, else the logged-in user's first.
 */
public class StubMerchantStore {

	public static class Merchant {
		public String partyId;
		public final PartySettleInfo settleInfo = new PartySettleInfo();
		public String inviter;
		public BigDecimal monthlyQuota = new BigDecimal("50000");
		public BigDecimal monthlyQuotaPerCc = new BigDecimal("20000");
		public BigDecimal preMonthlyQuota = monthlyQuota;
		public BigDecimal preMonthlyQuotaPerCc = monthlyQuotaPerCc;
		/** T0 settlement: the service fee rate on the amount and the fixed fee a transaction. */
		public BigDecimal t0SrvFeeRate = new BigDecimal("0.002");
		public BigDecimal t0FixedExtFee = new BigDecimal("2");
		/** Raise quota records by biz type. */
		public final Map<String, RaiseQuotaInfo> raiseQuotas = new LinkedHashMap<String, RaiseQuotaInfo>();
		public final List<PartyMSRInfo> devices = new ArrayList<PartyMSRInfo>();
		public final List<MSRRepairRecordInfo> repairs = new ArrayList<MSRRepairRecordInfo>();
		public final List<String> feedbacks = new ArrayList<String>();
	}

	/** Invitation codes the server knows. */
	public static final List<String> INVITATION_CODES = new ArrayList<String>();

	private static final Map<String, Merchant> MERCHANTS = new ConcurrentHashMap<String, Merchant>();

	private static long recordSeq = 1;

	static {
		INVITATION_CODES.add("A10001");
	}

	public static synchronized Merchant merchant(Party party) {
		String partyId = StubUserStore.get(party, "partyId");
		Merchant merchant = MERCHANTS.get(partyId);
		if (merchant == null) {
			merchant = new Merchant();
			merchant.partyId = partyId;
			String name = StubUserStore.get(party, "partyName");
			merchant.settleInfo.setMerchantName(name);
			merchant.settleInfo.setVoucherMerchantName(name);
			merchant.settleInfo.setPlaceAddress("");
			merchant.settleInfo.setFeeRate("0.6%");
			merchant.settleInfo.setMonthlyTxnAmtQuota(merchant.monthlyQuota.toPlainString());
			merchant.settleInfo.setSettleAccountCorpFlag(false);
			for (String bizType : new String[] { "zmf_raise_quota", "pcr_raise_quota", "company_auth" }) {
				RaiseQuotaInfo info = new RaiseQuotaInfo();
				info.setBizType(bizType);
				info.setFlag(true);
				info.setMonthlyTxnAmtQuota(new BigDecimal("100000"));
				info.setMonthlyTxnAmtQuotaPerCc(new BigDecimal("50000"));
				merchant.raiseQuotas.put(bizType, info);
			}
			MERCHANTS.put(partyId, merchant);
		}
		return merchant;
	}

	/**
	 * The merchant of the current caller.
	 */
	static Merchant current() throws AppBizException {
		User user = StubUserStore.loginUser();
		Party party = StubUserStore.party(user, (String) StubServer.session().get("partyId"));
		if (party == null) {
			party = user.parties.get(0);
		}
		return merchant(party);
	}

	/**
	 * A card reader bound to the merchant, as the device list shows it.
	 */
	public static PartyMSRInfo addDevice(Party party, String ksn) {
		return addDevice(merchant(party), ksn);
	}

	private static PartyMSRInfo addDevice(Merchant merchant, String ksn) {
		PartyMSRInfo device = new PartyMSRInfo();
		device.setKsn(ksn);
		device.setWarrantyStartTime(new Date());
		device.setWarrantyEndTime(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
		merchant.devices.add(device);
		return device;
	}

	/**
	 * The reader of the given KSN, set up with keys the server issued to the caller, among the
	 * current merchant's devices (once).
	 */
	static synchronized void bindDevice(String ksn) throws AppBizException {
		Merchant merchant = current();
		for (PartyMSRInfo device : merchant.devices) {
			if (ksn.equals(device.getKsn())) {
				return;
			}
		}
		addDevice(merchant, ksn);
	}

	static synchronized long nextRecordId() {
		return recordSeq++;
	}

	public static void clear() {
		MERCHANTS.clear();
	}

	/**
	 * A password sent by the app (encrypted or not) checked against the logged-in user's.
	 */
	static void checkPassword(String password, boolean encrypted) throws AppBizException {
		String plain = StubUserStore.plainPassword(password, encrypted);
		if (plain == null || !plain.equals(StubUserStore.loginUser().password)) {
			throw new AppBizException("TERM.202", "登录密码错误，请重新输入");
		}
	}
}
