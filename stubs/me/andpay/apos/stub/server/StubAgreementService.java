// Stands in for the server's merchant agreements: the merchant's default same-day (T0) settlement
// setting, kept in memory per merchant.
package me.andpay.apos.stub.server;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

/**
 * A merchant that never set it has default T0 settlement off.
 */
public class StubAgreementService implements AgreementService {

	private static final Map<String, Boolean> defaultT0 = new HashMap<String, Boolean>();

	private static String party() {
		return String.valueOf(StubServer.session().get("partyId"));
	}

	@Override
	public synchronized boolean setDefaultT0Stl(boolean jitReview) throws AppBizException {
		defaultT0.put(party(), jitReview);
		return true;
	}

	@Override
	public synchronized boolean getDefaultT0StlSetting() throws AppBizException {
		return Boolean.TRUE.equals(defaultT0.get(party()));
	}

	@Override
	public DefaultT0StlSettings getDefaultT0StlSettings() throws AppBizException {
		DefaultT0StlSettings settings = new DefaultT0StlSettings();
		settings.setEnabled(getDefaultT0StlSetting());
		return settings;
	}

	@Override
	public AttachmentItem applyAcqAgreementSignUpload() throws AppBizException {
		AttachmentItem item = new AttachmentItem();
		item.setAttachmentType("AGREEMENT_SIGN");
		item.setIdUnderType("AGREEMENT-" + party());
		return item;
	}

	@Override
	public void updateAcqAgreementSign(AttachmentItem attachmentItem) throws AppBizException {
	}

	@Override
	public boolean hasDdpCardholderAgreement(String agreementCode) throws AppBizException {
		return false;
	}
}
