package me.andpay.ac.term.api.open;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.open-srv")
public interface PartySelfApplyService {

	public List<AttachmentItem> applyPartyDataUpload(String traceNo, int isSelfOpen) throws AppBizException;

	public boolean sendVerificationCode(String mobileCode) throws AppBizException;

	public ValidationResult selfApplyOpenParty() throws AppBizException;

	public boolean applyInitPassword() throws AppBizException;

	public String applyOpenParty() throws AppBizException;

	public void updateInvitation(InvitationAcceptionReq req) throws AppBizException;

	public String setInitPassword(InitPasswordRequest initPasswordRequest) throws AppBizException;

	public List<PartySelfInvitation> getPartySelfInvitation() throws AppBizException;

	public boolean validateVerificationCode(String code) throws AppBizException;

	public VerificationResult verifyIdCardNo(String idCardNo, String issuer) throws AppBizException;

	public VerificationResult checkUserInfoDuplicate(UserInfoDuplicateCheckRequest userInfoDuplicateCheckRequest);

	public List<BankInfo> getSettleAccountBankList();

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException;

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException;

	public ApplyPartyResponse applyParty(ApplyPartyRequest applyPartyReq) throws AppBizException;

	public FaceDetectionParas getLivenessCheckParas();

	public LivenessCheckResponse livenessCheck(LivenessCheckRequest livenessCheckRequest);

	public LivenessCheckResponse livenessCheckV2(LivenessCheckRequest livenessCheckRequest) throws AppBizException;

	public List<PicFrame> getPhotoWall(PhotoWallRequest photoWallRequest);

	public D0StlOpenParas getD0StlOpenParas(String applyId) throws AppBizException;

	public T0StlOpenParas getT0StlOpenParas(String applyId) throws AppBizException;

	public FaceDetectionParas getLivenessCheckParasV2() throws AppBizException;

	public void acceptInvitation(InvitationAcceptionReq req) throws AppBizException;

	public CardInfo parseCardInfo(String bankCardNo) throws AppBizException;

	public FaceDetectionParas getFaceppParas() throws AppBizException;
}
