// Stands in for the app's server: real-name certification of the logged-in user (invitation, ID
// check, liveness parameters and check, photo wall, quick certification, settlement bank data and
// the application), answering from StubSebStore and StubUserStore.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.ac.term.api.open.LastAuthApplyData;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.ac.term.api.open.PartyRealAuthService;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ac.term.api.open.PhotoWallRequest;
import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.QuickCertResp;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.open.UserInfoDuplicateCheckRequest;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

/**
 * Liveness runs on channel "1", the detector whose licence the app has to get first.
 */
public class StubPartyRealAuthService implements PartyRealAuthService {

	public List<AttachmentItem> applyPartyDataUpload(String attachmentType, int count) throws AppBizException {
		return StubSebStore.grant(StubUserStore.loginUser().userName, attachmentType, count);
	}

	public List<PartySelfInvitation> getPartySelfInvitation() throws AppBizException {
		return new ArrayList<PartySelfInvitation>(StubSebStore.cert(StubUserStore.loginUser().userName).invitations);
	}

	/**
	 * Accepted when the request names a settlement account; the application then waits for review.
	 */
	public PartySelfAuthResponse realNameAuthenticate(PartySelfAuthRequest request) throws AppBizException {
		StubUserStore.User user = StubUserStore.loginUser();
		PartySelfAuthResponse response = new PartySelfAuthResponse();
		if (request.getSettleAccountNo() == null || request.getSettleAccountNo().isEmpty()) {
			response.setRespMsg("请填写结算账户");
			return response;
		}
		StubSebStore.review("0");
		response.setSuccess(true);
		return response;
	}

	public FaceDetectionParas getLivenessCheckParas() {
		FaceDetectionParas paras = new FaceDetectionParas();
		paras.setUseFaceDetection(true);
		paras.setChannelNo("1");
		paras.setChannel("1");
		paras.setFailMsg("人脸识别未通过");
		paras.setTimeoverMsg("人脸识别超时");
		return paras;
	}

	/**
	 * Passed ("1") when photos came with the ID number and name of a valid ID, refused ("2") else.
	 */
	public LivenessCheckResponse livenessCheck(LivenessCheckRequest request) {
		LivenessCheckResponse response = new LivenessCheckResponse();
		boolean photos = request.getLivenessCheckAttachments() != null && !request.getLivenessCheckAttachments().isEmpty();
		boolean matched = photos && StubSebStore.validIdCardNo(request.getIdCardNo()) && request.getPersonName() != null;
		response.setMatched(matched);
		response.setResult(matched ? "1" : "2");
		response.setSuggestion(matched ? null : "1");
		response.setIdAttacked(0);
		return response;
	}

	/**
	 * ID card both sides and the settlement card; a credit card too when T+0 or D0 is asked for.
	 */
	public List<PicFrame> getPhotoWall(PhotoWallRequest request) {
		List<PicFrame> frames = new ArrayList<PicFrame>();
		frames.add(frame("01", "身份证正面"));
		frames.add(frame("08", "身份证反面"));
		frames.add(frame("10", "结算银行卡"));
		if (Boolean.TRUE.equals(request.getOpenT0()) || Boolean.TRUE.equals(request.getOpenD0())) {
			frames.add(frame("16", "信用卡"));
		}
		return frames;
	}

	private static PicFrame frame(String type, String desc) {
		PicFrame frame = new PicFrame();
		frame.setAttachmentType(type);
		frame.setDesc(desc);
		frame.setDemandDegree("1");
		return frame;
	}

	/**
	 * Possible for a user whose name and ID number the server already knows and who is not
	 * certified yet.
	 */
	public QuickCertResp canQuickCert() throws AppBizException {
		StubUserStore.User user = StubUserStore.loginUser();
		QuickCertResp resp = new QuickCertResp();
		resp.setQuickCertFlag(!user.realAuth && user.idCardNo != null);
		resp.setPersonName(user.personName);
		resp.setIdCardNo(user.idCardNo);
		return resp;
	}

	public QuickCertResp quickCert() throws AppBizException {
		StubUserStore.User user = StubUserStore.loginUser();
		QuickCertResp resp = canQuickCert();
		if (resp.isQuickCertFlag()) {
			user.realAuth = true;
			StubSebStore.CERTIFIED_IDS.add(user.idCardNo.toUpperCase());
			StubUserStore.set(StubUserStore.party(user, StubMerchantStore.current().partyId), "applyStatus", "1");
			resp.setQuickCertResult(true);
		} else {
			resp.setRespMsg("无法快捷认证");
		}
		return resp;
	}

	public T0StlOpenParas getT0StlOpenParas(String applyId) throws AppBizException {
		T0StlOpenParas paras = new T0StlOpenParas();
		paras.setStlAccountParas(StubSebStore.stlAccountParas("t0StlAcctIssuers"));
		return paras;
	}

	public D0StlOpenParas getD0StlOpenParas(String applyId) throws AppBizException {
		D0StlOpenParas paras = new D0StlOpenParas();
		paras.setStlAccountParas(StubSebStore.stlAccountParas("d0StlAcctIssuers"));
		return paras;
	}

	public VerificationResult verifyIdCardNo(String certNo, String name) throws AppBizException {
		return verify(certNo, name);
	}

	static VerificationResult verify(String certNo, String name) {
		VerificationResult result = new VerificationResult();
		result.setValid(StubSebStore.validIdCardNo(certNo) && name != null && !name.trim().isEmpty());
		if (!result.isValid()) {
			result.setCode("ID.001");
			result.setErrorMessage("姓名与身份证号不一致");
		}
		return result;
	}

	/**
	 * Refused when the ID number is certified already.
	 */
	public VerificationResult checkUserInfoDuplicate(UserInfoDuplicateCheckRequest request) {
		VerificationResult result = new VerificationResult();
		result.setValid(request.getIdCardNo() == null || !StubSebStore.CERTIFIED_IDS.contains(request.getIdCardNo().toUpperCase()));
		if (!result.isValid()) {
			result.setErrorMessage("该身份证已被认证");
		}
		return result;
	}

	public List<BankInfo> getSettleAccountBankList() {
		return StubSebStore.bankList();
	}

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException {
		return StubSebStore.queryBank(cond.getCardNo(), cond.getIssuerId());
	}

	public CardInfo parseCardInfo(String cardNo) throws AppBizException {
		return StubSebStore.cardInfo(cardNo);
	}

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException {
		return StubSebStore.branches(cond.getInstPriBankName(), cond.getCityCode(), cond.getInstName());
	}

	public LastAuthApplyData getLastAuthApplyData() throws AppBizException {
		throw new AppBizException("SYS.001", "暂不支持该服务");
	}

	public void sendOpenSettleAccountVerificationCode() throws AppBizException {
		throw new AppBizException("SYS.001", "暂不支持该服务");
	}
}
