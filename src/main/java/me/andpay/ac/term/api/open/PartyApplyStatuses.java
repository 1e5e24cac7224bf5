package me.andpay.ac.term.api.open;

public final class PartyApplyStatuses {

	public static final String WAITING_FOR_APPEND_PAPER = "3";

	private PartyApplyStatuses() {
	}
}
