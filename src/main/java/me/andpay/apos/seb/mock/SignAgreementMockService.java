/*
 * Answers AgreementService with fixed results and keeps no state. The upload call returns one
 * attachment item with fixed type strings, the update does nothing, every boolean query reports
 * false and the settings lookup returns null.
 */
package me.andpay.apos.seb.mock;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.ti.util.AttachmentItem;

public class SignAgreementMockService implements AgreementService {

	/**
	 * The item passed in is not read.
	 */
	@Override
	public void updateAcqAgreementSign(AttachmentItem attachmentItem) {

	}

	@Override
	public AttachmentItem applyAcqAgreementSignUpload() {
		AttachmentItem Item=new AttachmentItem();
		Item.setIdUnderType("dddd");
		Item.setAttachmentType("gggg");
		return Item;
	}

	@Override
	public boolean getDefaultT0StlSetting() {
		return false;
	}

	@Override
	public boolean setDefaultT0Stl(boolean ddpStl) {
		return false;
	}

	@Override
	public DefaultT0StlSettings getDefaultT0StlSettings() {
		return null;
	}

	@Override
	public boolean hasDdpCardholderAgreement(String partyId) {
		return false;
	}
}
