package me.andpay.ac.consts.amms;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Acquirer channel numbers that each party usage of PartyUsages may use.
 */
public final class AcqNos {

	public static final String DEBIT_CARD_NORMAL = "0102";

	public static final String CREDIT_CARD_ASSIT_SINGLE = "0103";

	public static final String CREDIT_CARD_ASSIT_MULT = "0104";

	public static final List<String> DEBIT_CARD_NORMAL_ACQ_NOS = Collections
			.unmodifiableList(Arrays.asList(DEBIT_CARD_NORMAL));

	public static final List<String> CREDIT_CARD_ASSIT_SINGLE_ACQ_NOS = Collections
			.unmodifiableList(Arrays.asList(CREDIT_CARD_ASSIT_SINGLE));

	public static final List<String> CREDIT_CARD_ASSIT_MULT_ACQ_NOS = Collections
			.unmodifiableList(Arrays.asList(CREDIT_CARD_ASSIT_MULT));

	private AcqNos() {
	}
}
