package me.andpay.ac.term.api.nglcs.service.basicInfo;

import java.io.Serializable;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;

public class UpdateBasicInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private PartyAdditionInfo partyAdditionInfo;

	public PartyAdditionInfo getPartyAdditionInfo() {
		return partyAdditionInfo;
	}

	public void setPartyAdditionInfo(PartyAdditionInfo partyAdditionInfo) {
		this.partyAdditionInfo = partyAdditionInfo;
	}
}
