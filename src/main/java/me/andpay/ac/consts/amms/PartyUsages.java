/*
 * Lists the party-usage codes and maps each code to its allowed channel-number list in AcqNos. The
 * static blocks fill both collections once, when the class loads. isMatchPartyUsageAndAcqNo checks
 * a request against the map. isAssitDataPartyUsage checks membership in the credit-card-assist
 * list.
 */
package me.andpay.ac.consts.amms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PartyUsages {

	/**
	 * 信用卡辅助,单笔限额
	 */
	public static final String CREDIT_CARD_ASSIT_SINGLE = "010100";

	/**
	 * 信用卡辅助,多笔限额
	 */
	public static final String CREDIT_CARD_ASSIT_MULT = "010101";

	/**
	 * 借记卡普通刷卡
	 */
	public static final String DEBIT_CARD_NORMAL = "010200";

	/**
	 * 借记卡提现
	 */
	public static final String DEBIT_CARD_WITHDRAW = "010201";

	/**
	 * 信用卡辅助场景的PartyUsage List
	 */
	public static final List<String> ASSIT_DATA_PARTY_USAGES = new ArrayList<String>();

	static {
		// Only the two credit-card-assist codes, "010100" and "010101", go into this list. The
		// debit-card codes are left out.
		ASSIT_DATA_PARTY_USAGES.add(PartyUsages.CREDIT_CARD_ASSIT_SINGLE);
		ASSIT_DATA_PARTY_USAGES.add(PartyUsages.CREDIT_CARD_ASSIT_MULT);
	}

	/**
	 * Party的用途与渠道号码的对应关系
	 */
	public static final Map<String, List<String>> PARTY_USAGE_2_ACQ_NOS = new HashMap<String, List<String>>();

	static {
		// Both debit-card usages, normal and withdraw, map to the same
		// AcqNos.DEBIT_CARD_NORMAL_ACQ_NOS list.
		PARTY_USAGE_2_ACQ_NOS.put(PartyUsages.DEBIT_CARD_NORMAL, AcqNos.DEBIT_CARD_NORMAL_ACQ_NOS);
		PARTY_USAGE_2_ACQ_NOS.put(PartyUsages.DEBIT_CARD_WITHDRAW, AcqNos.DEBIT_CARD_NORMAL_ACQ_NOS);
		PARTY_USAGE_2_ACQ_NOS.put(PartyUsages.CREDIT_CARD_ASSIT_SINGLE, AcqNos.CREDIT_CARD_ASSIT_SINGLE_ACQ_NOS);
		PARTY_USAGE_2_ACQ_NOS.put(PartyUsages.CREDIT_CARD_ASSIT_MULT, AcqNos.CREDIT_CARD_ASSIT_MULT_ACQ_NOS);
	}

	private PartyUsages() {
	}

	/**
	 * 判断当前的商户用途与渠道号码是否匹配
	 * 
	 * @param partyUsage
	 *            商户用途
	 * @param acqNos
	 *            渠道号码列表
	 * @return 如果匹配,返回true.否则,返回false
	 */
	public static boolean isMatchPartyUsageAndAcqNo(String partyUsage, List<String> acqNos) {
		// A null usage can never match, so the method returns false before the map lookup.
		if (partyUsage == null)
			return false;

		// A null or empty request list counts as no match, not as a trivially satisfied match.
		if (acqNos == null || acqNos.isEmpty())
			return false;

		// A usage with no entry in the map, or one mapped to an empty list, also yields false.
		List<String> acqNoList = PARTY_USAGE_2_ACQ_NOS.get(partyUsage);
		if (acqNoList == null || acqNoList.isEmpty())
			return false;

		// Every requested channel must be in the allowed list. For example, with usage "010200",
		// the list [a, b] matches only if both a and b are in DEBIT_CARD_NORMAL_ACQ_NOS, and one
		// missing entry returns false at once.
		for (String acqNo : acqNos) {
			if (!acqNoList.contains(acqNo))
				return false;
		}

		return true;
	}

	/**
	 * 判断当前partyUsage是否为信用卡辅助用途
	 * 
	 * @param partyUsage
	 *            参与方用途
	 * @return 如果是信用卡辅助用途,返回true.否则,返回false.
	 */
	public static boolean isAssitDataPartyUsage(String partyUsage) {
		// A null argument or any unlisted code, including the debit codes, returns false.
		return ASSIT_DATA_PARTY_USAGES.contains(partyUsage);
	}

}
