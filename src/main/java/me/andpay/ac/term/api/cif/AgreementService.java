package me.andpay.ac.term.api.cif;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.cif-srv")
public interface AgreementService {

	public boolean setDefaultT0Stl(boolean jitReview) throws AppBizException;

	public boolean getDefaultT0StlSetting() throws AppBizException;

	public DefaultT0StlSettings getDefaultT0StlSettings() throws AppBizException;

	public AttachmentItem applyAcqAgreementSignUpload() throws AppBizException;

	public void updateAcqAgreementSign(AttachmentItem attachmentItem) throws AppBizException;

	public boolean hasDdpCardholderAgreement(String agreementCode) throws AppBizException;
}
