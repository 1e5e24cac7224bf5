package me.andpay.ac.term.api.open;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.open-srv")
public interface UserApplyService {

	public void applyUser(ApplyUserRequest applyUserRequest) throws AppBizException;

	public AttachmentItem applyAcqAgreementSignUpload() throws AppBizException;

	public boolean applyInitPassword() throws AppBizException;

	public boolean verifyInitPasswordDynaCode(String verificationCode) throws AppBizException;

	public void setInitialPassword(InitPasswordRequest rpr) throws AppBizException;

	public void updateAcqAgreementSign(AttachmentItem item) throws AppBizException;
}
