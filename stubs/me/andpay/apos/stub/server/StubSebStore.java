// Stands in for the app's server: certification data of the users (invitations, applications and
// their review, granted upload slots, signed agreements) and the bank reference data it answers
// card and branch queries from, kept in memory beside StubUserStore.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.PartyApplyStatuses;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

public class StubSebStore {

	/** What the server holds for one user. */
	public static class Cert {
		public final List<PartySelfInvitation> invitations = new ArrayList<PartySelfInvitation>();
		/** The last application sent, with its review: status "0" pending, "3" evidence asked. */
		public ApplyPartyRequest application;
		public String applyStatus;
		public Map<String, String> errors;
		public final List<AttachmentItem> grantedUploads = new ArrayList<AttachmentItem>();
		public AttachmentItem agreementSign;
		public boolean agreementSigned;
		/** T+0 settlement by default after each signed transaction. */
		public boolean defaultT0;
	}

	/** Card BIN, issuer id, bank. */
	static final String[][] BANKS = {
		{ "622202", "0102", "中国工商银行" },
		{ "622700", "0105", "中国建设银行" },
		{ "622848", "0103", "中国农业银行" },
		{ "621483", "0308", "招商银行" },
	};

	/** Bank, city code, CNAPS code, branch. */
	static final String[][] BRANCHES = {
		{ "中国工商银行", "110100", "102100000030", "中国工商银行北京王府井支行" },
		{ "中国工商银行", "310100", "102290000047", "中国工商银行上海南京东路支行" },
		{ "中国建设银行", "110100", "105100000017", "中国建设银行北京西单支行" },
		{ "中国农业银行", "110100", "103100000026", "中国农业银行北京东城支行" },
		{ "招商银行", "310100", "308290003020", "招商银行上海分行营业部" },
	};

	/** ID numbers of certified users. */
	static final Set<String> CERTIFIED_IDS = ConcurrentHashMap.newKeySet();

	private static final Map<String, Cert> CERTS = new ConcurrentHashMap<String, Cert>();

	private static long seq = 1;

	public static Cert cert(String userName) {
		Cert cert = CERTS.get(userName);
		if (cert == null) {
			cert = new Cert();
			CERTS.put(userName, cert);
		}
		return cert;
	}

	/**
	 * An agent's invitation to the user, with the terms the agent offers (fee rate in percent).
	 */
	public static PartySelfInvitation invite(String userName, String agentName, String feeRate) {
		PartySelfInvitation invitation = new PartySelfInvitation();
		invitation.setInvitationId(nextId());
		invitation.setAgentName(agentName);
		invitation.setAgentPartyId("A" + invitation.getInvitationId());
		invitation.setSalesUserName("sales01");
		invitation.setSalesPersonName("销售一");
		invitation.setFeeRate(feeRate);
		invitation.setInvitationType("0");
		invitation.setExtAttrs("{\"feeRate\":" + new BigDecimal(feeRate).movePointLeft(2).toPlainString() + ",\"microPartyType\":\"0\",\"extAttrParams\":{}}");
		cert(userName).invitations.add(invitation);
		return invitation;
	}

	/**
	 * The review of the user's application asks for corrections: field name to what is wrong.
	 */
	public static void askEvidence(String userName, ApplyPartyRequest application, Map<String, String> errors) {
		Cert cert = cert(userName);
		cert.application = application;
		cert.errors = errors;
		cert.applyStatus = PartyApplyStatuses.WAITING_FOR_APPEND_PAPER;
		StubUserStore.set(StubUserStore.user(userName).parties.get(0), "applyStatus", cert.applyStatus);
	}

	/** The review status of the logged-in user's application, which the current merchant shows too. */
	static void review(String status) throws AppBizException {
		StubUserStore.User user = StubUserStore.loginUser();
		cert(user.userName).applyStatus = status;
		StubUserStore.set(StubUserStore.party(user, StubMerchantStore.current().partyId), "applyStatus", status);
	}

	static synchronized long nextId() {
		return seq++;
	}

	/** Upload slots of the given type, remembered as granted. */
	static List<AttachmentItem> grant(String userName, String attachmentType, int count) {
		List<AttachmentItem> items = new ArrayList<AttachmentItem>();
		for (int i = 0; i < count; i++) {
			AttachmentItem item = new AttachmentItem();
			item.setAttachmentType(attachmentType);
			item.setIdUnderType(String.valueOf(nextId()));
			items.add(item);
			cert(userName).grantedUploads.add(item);
		}
		return items;
	}

	static String[] bankOfCard(String cardNo) {
		for (String[] bank : BANKS) {
			if (cardNo != null && cardNo.replace(" ", "").startsWith(bank[0])) {
				return bank;
			}
		}
		return null;
	}

	static CardInfo cardInfo(String cardNo) {
		String[] bank = bankOfCard(cardNo);
		if (bank == null) {
			return null;
		}
		CardInfo info = new CardInfo();
		info.setCardIssuerId(bank[1]);
		info.setCardIssuerName(bank[2]);
		info.setCardType("0");
		return info;
	}

	static List<BankInfo> bankList() {
		List<BankInfo> list = new ArrayList<BankInfo>();
		for (String[] bank : BANKS) {
			list.add(bankInfo(bank));
		}
		return list;
	}

	static BankInfo bankInfo(String[] bank) {
		BankInfo info = new BankInfo();
		info.setIssuerId(bank[1]);
		info.setBankName(bank[2]);
		return info;
	}

	/** The issuer ids of the banks the server knows, under the given settlement parameter. */
	static Map<String, String> stlAccountParas(String name) {
		StringBuilder issuers = new StringBuilder();
		for (String[] bank : BANKS) {
			issuers.append(issuers.length() == 0 ? "" : ",").append(bank[1]);
		}
		Map<String, String> paras = new HashMap<String, String>();
		paras.put(name, issuers.toString());
		return paras;
	}

	/** The bank of the card number or issuer asked about. */
	static List<BankInfo> queryBank(String cardNo, String issuerId) {
		List<BankInfo> list = new ArrayList<BankInfo>();
		for (String[] bank : BANKS) {
			if (bank == bankOfCard(cardNo) || bank[1].equals(issuerId)) {
				list.add(bankInfo(bank));
			}
		}
		return list;
	}

	/** Branches of the bank in the city (of the district code given) whose name holds the words typed. */
	static List<CnapsCode> branches(String bankName, String cityCode, String words) {
		List<CnapsCode> list = new ArrayList<CnapsCode>();
		for (String[] branch : BRANCHES) {
			if ((bankName == null || branch[0].equals(bankName))
					&& (cityCode == null || cityCode.length() < 4 || branch[1].startsWith(cityCode.substring(0, 4)))
					&& (words == null || branch[3].contains(words))) {
				CnapsCode code = new CnapsCode();
				code.setCnapsCode(branch[2]);
				code.setInstName(branch[3]);
				list.add(code);
			}
		}
		return list;
	}

	/**
	 * A mainland ID number: 17 digits and the ISO 7064 check character.
	 */
	static boolean validIdCardNo(String no) {
		if (no == null || !no.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (no.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
	}
}
