package me.andpay.ac.consts.mtds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds and reads four-character business type codes where each position holds one attribute:
 * deduct or reverse, then partner, AMF, traditional or unknown, then party, agent or unknown, then
 * the declare mark. genBizType assembles a code, the is methods test one position, the convert
 * methods replace the first character, and isValid checks every position against the lists built
 * in the static block.
 */
public final class BizTypes {
	public static final Character C1_DEDUCT = 'D';
	public static final Character C1_REVERSE = 'R';
	public static final Character C2_PARTNER = '0';
	public static final Character C2_AMF = '1';
	public static final Character C2_TRADITIONAL = '2';
	public static final Character C2_UNKNOW = 'U';
	/**
	 * Third-position values reuse second-position characters, so '0' means partner in position two
	 * and party in position three.
	 */
	public static final Character C3_PARTY = C2_PARTNER;
	public static final Character C3_AGENT = C2_AMF;
	public static final Character C3_UNKNOW = C2_UNKNOW;
	public static final Character C4_DECLARE = C1_DEDUCT;

	private static final List<List<Character>> VALID_CHARS = new ArrayList<List<Character>>();

	static {
		VALID_CHARS.add(Arrays.asList(C1_DEDUCT, C1_REVERSE));
		VALID_CHARS.add(Arrays.asList(C2_AMF, C2_PARTNER, C2_TRADITIONAL,
				C2_UNKNOW));
		VALID_CHARS.add(Arrays.asList(C3_PARTY, C3_AGENT, C3_UNKNOW));
		VALID_CHARS.add(Arrays.asList(C4_DECLARE));
	}

	public static String genBizType(Character c1, Character c2, Character c3) {
		return genBizType(c1, c2, c3, C4_DECLARE);
	}

	/**
	 * A null c2 or c3 becomes 'U'; for example ('D', '1', null) through the three-argument form
	 * gives "D1UD".
	 */
	public static String genBizType(Character c1, Character c2, Character c3,
			Character c4) {
		return new StringBuffer().append(c1)
				.append(c2 == null ? C2_UNKNOW : c2)
				.append(c3 == null ? C2_UNKNOW : c3).append(c4).toString();
	}

	/**
	 * These checks read one index with no length check, so a string shorter than the index throws
	 * StringIndexOutOfBoundsException.
	 */
	public static boolean isPartner(String bizType) {
		return C2_PARTNER.equals(bizType.charAt(1));
	}

	public static boolean isAmf(String bizType) {
		return C2_AMF.equals(bizType.charAt(1));
	}
	
	public static boolean isTraditional(String bizType) {
		return C2_TRADITIONAL.equals(bizType.charAt(1));
	}

	public static boolean isDeduct(String bizType) {
		return C1_DEDUCT.equals(bizType.charAt(0));
	}

	public static boolean isReverse(String bizType) {
		return C1_REVERSE.equals(bizType.charAt(0));
	}

	public static boolean isParty(String bizType) {
		return C3_PARTY.equals(bizType.charAt(2));
	}

	public static boolean isAgent(String bizType) {
		return C3_AGENT.equals(bizType.charAt(2));
	}

	/**
	 * Keeps positions two to four, so "R01D" becomes "D01D".
	 */
	public static String convertDeductBizType(String bizType) {
		return C1_DEDUCT + bizType.substring(1);
	}

	public static String convertReverseBizType(String bizType) {
		return C1_REVERSE + bizType.substring(1);
	}

	public static boolean isValid(String bizType) {
		if (bizType == null || bizType.length() != 4) {
			return false;
		}

		// Index i selects the allowed list for position i; the length check above keeps i within
		// the four lists.
		for (int i = 0; i < bizType.toCharArray().length; i++) {
			if (!VALID_CHARS.get(i).contains(bizType.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	private BizTypes() {
	}
}
