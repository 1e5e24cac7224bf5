// Stands in for the app's server: the merchant's acquiring agreement that is signed afterwards
// (the slot for the signature and its confirmation) and the default T+0 setting, kept in
// StubSebStore.
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

public class StubAgreementService implements AgreementService {

	public boolean setDefaultT0Stl(boolean jitReview) throws AppBizException {
		StubSebStore.cert(StubUserStore.loginUser().userName).defaultT0 = jitReview;
		return true;
	}

	public boolean getDefaultT0StlSetting() throws AppBizException {
		return StubSebStore.cert(StubUserStore.loginUser().userName).defaultT0;
	}

	public DefaultT0StlSettings getDefaultT0StlSettings() throws AppBizException {
		DefaultT0StlSettings settings = new DefaultT0StlSettings();
		settings.setEnabled(getDefaultT0StlSetting());
		return settings;
	}

	/**
	 * The slot for the signature; null once the agreement is signed.
	 */
	public AttachmentItem applyAcqAgreementSignUpload() throws AppBizException {
		StubSebStore.Cert cert = StubSebStore.cert(StubUserStore.loginUser().userName);
		if (cert.agreementSigned) {
			return null;
		}
		if (cert.agreementSign == null) {
			cert.agreementSign = StubSebStore.grant(StubUserStore.loginUser().userName, "0.A", 1).get(0);
		}
		return cert.agreementSign;
	}

	public void updateAcqAgreementSign(AttachmentItem attachmentItem) throws AppBizException {
		StubSebStore.Cert cert = StubSebStore.cert(StubUserStore.loginUser().userName);
		if (cert.agreementSign == null || attachmentItem == null
				|| !cert.agreementSign.getIdUnderType().equals(attachmentItem.getIdUnderType())) {
			throw new AppBizException("CIF.201", "签名附件无效");
		}
		cert.agreementSigned = true;
	}

	public boolean hasDdpCardholderAgreement(String agreementCode) throws AppBizException {
		return false;
	}
}
