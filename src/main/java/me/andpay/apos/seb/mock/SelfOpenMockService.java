/*
 * Answers each PartySelfApplyService call with fixed results built in memory. The exception is
 * getSettleAccountBankList, which forwards to the PartyApplyService client taken from the RPC
 * module. That client is the only field, so calls share no state and can come in any order. Most
 * methods ignore their arguments. Three of them let the caller steer the outcome through the
 * request: checkUserInfoDuplicate and livenessCheck pick a result from the length of the person
 * name, and getPhotoWall builds its frame list from the micro type, the liveness flag and the
 * D0/T0 flags.
 */
package me.andpay.apos.seb.mock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.InvitationAcceptionReq;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.ac.term.api.open.PartyApplyService;
import me.andpay.ac.term.api.open.PartySelfApplyService;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.ac.term.api.open.PhotoWallRequest;
import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.open.UserInfoDuplicateCheckRequest;
import me.andpay.ac.term.api.open.ValidationResult;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class SelfOpenMockService implements PartySelfApplyService {

	/**
	 * The remote service getSettleAccountBankList delegates to. This mock is made outside the
	 * injector, so the client is taken from the RPC module.
	 */
	private PartyApplyService partyApplyService = ModuleManager.getModule(RpcModule.class)
			.getLnkService(PartyApplyService.class);
	
	/**
	 * Always returns a one-element list holding invitation 1000001, so a caller reading the first
	 * entry always finds it. Both T0 flags are "1", the T0 quota is "10000", and the quota map and
	 * the extAttrs JSON are attached to that same object.
	 */
	@TiMockMethod
	@Override
	public List<PartySelfInvitation> getPartySelfInvitation() {
		List<PartySelfInvitation> partySelfInvitations =new ArrayList<PartySelfInvitation>();
		PartySelfInvitation partySelfInvitation= new PartySelfInvitation();
			
		partySelfInvitation.setInvitationId(1000001L);
		partySelfInvitation.setAgentName("鬼吹灯");
		partySelfInvitation.setSalesPersonName("天下霸唱");
		partySelfInvitation.setFeeRate("0.0078");
		partySelfInvitation.setAllowIcTxnApplyT0("1");
		partySelfInvitation.setIsOpenT0QuickPay("1");
		partySelfInvitation.setT0FeeRate("0.024");
		partySelfInvitation.setT0PartyQuota("10000");
		
		// The HashMap here is the one imported from the framework's cache package, not
		// java.util.HashMap, and it is used only through the Map interface.
		Map<String, String> extFuncConfigs = new HashMap<String, String>();
		extFuncConfigs.put("personMonthlyTxnAmtQuotaPerCc", "1500"); //个人信用卡交易限额（元）
		extFuncConfigs.put("personMonthlyTxnAmtQuota", "1000");   //个人非信用卡限额（元）
		extFuncConfigs.put("corpMonthlyTxnAmtQuotaPerCc", "10000");  //企业信用卡交易限额（元）
		extFuncConfigs.put("corpMonthlyTxnAmtQuota", "2000");   //企业非卡限额（元）
		// extAttrs is set as JSON text, not as an object. It carries its own feeRate of 0.006 and
		// t0SettleSrvFeeRate of 0.005, which are separate values from the 0.0078 and 0.024 rates
		// set through the setters above. Most keys are null; t0SettleFlag is true and openD0 is
		// false.
		partySelfInvitation.setExtAttrs("{\n" +
				"  \"applyChannel\" : null,\n" +
				"  \"applyId\" : null,\n" +
				"  \"bizLicense\" : null,\n" +
				"  \"brandCode\" : \"APOS\",\n" +
				"  \"certNo\" : null,\n" +
				"  \"certType\" : null,\n" +
				"  \"cityCode\" : null,\n" +
				"  \"d0FeeRate\" : null,\n" +
				"  \"d0FixedSrvFee\" : null,\n" +
				"  \"d0MaxTxnAmt\" : null,\n" +
				"  \"d0MinTxnAmt\" : null,\n" +
				"  \"d0SrvFeeRate\" : null,\n" +
				"  \"extAttrParams\" : null,\n" +
				"  \"faceDetectionChannel\" : null,\n" +
				"  \"faceDetectionConfidence\" : null,\n" +
				"  \"faceDetectionResultType\" : null,\n" +
				"  \"faceDetectionTimes\" : null,\n" +
				"  \"feeRate\" : 0.006,\n" +
				"  \"idAttacked\" : null,\n" +
				"  \"industryType\" : null,\n" +
				"  \"latitude\" : null,\n" +
				"  \"location\" : null,\n" +
				"  \"longitude\" : null,\n" +
				"  \"maskConfidence\" : null,\n" +
				"  \"merchantName\" : null,\n" +
				"  \"microAttachmentItems\" : null,\n" +
				"  \"microPartyType\" : null,\n" +
				"  \"minT0SettleSrvFeeThreashold\" : null,\n" +
				"  \"mobile\" : \"13800000001\",\n" +
				"  \"ocrIdCardNo\" : null,\n" +
				"  \"ocrPersonName\" : null,\n" +
				"  \"onlyAllowICApplyT0\" : \"1\",\n" +
				"  \"traceNo\" : \"150121223231478946647839\",\n" +
				"  \"partyName\" : null,\n" +
				"  \"personName\" : null,\n" +
				"  \"placeAddress\" : null,\n" +
				"  \"placeAddressCoordType\" : null,\n" +
				"  \"placeAddressLatitude\" : null,\n" +
				"  \"placeAddressLongitude\" : null,\n" +
				"  \"s1\" : null,\n" +
				"  \"s2\" : null,\n" +
				"  \"s3\" : null,\n" +
				"  \"screenReplayConfidence\" : null,\n" +
				"  \"settleAccountBankCnapsCode\" : null,\n" +
				"  \"settleAccountBankName\" : null,\n" +
				"  \"settleAccountCityCode\" : null,\n" +
				"  \"t0SettleSrvFeeRate\" : 0.005,\n" +
				"  \"settleAccountHolder\" : null,\n" +
				"  \"settleAccountNo\" : null,\n" +
				"  \"settleAccountPrimaryBankName\" : null,\n" +
				"  \"specCoordType\" : null,\n" +
				"  \"specLatitude\" : null,\n" +
				"  \"specLongitude\" : null,\n" +
				"  \"syntheticFaceConfidence\" : null,\n" +
				"  \"t0SettleQuota\" : null,\n" +
				"  \"t0SettleFlag\" : true,\n" +
				"  \"settleAccountCorpFlag\" : false,\n" +
				"  \"openD0\" : false\n" +
				"}");
		partySelfInvitation.setExtFuncConfigs(extFuncConfigs);
		partySelfInvitations.add(partySelfInvitation);
		
		return partySelfInvitations;
	}


	/**
	 * Accepts any mobile code and reports success without sending anything.
	 */
	@Override
	public boolean sendVerificationCode(String mobileCode) {
		return true;
	}

	/**
	 * Every code passes, so a verification step that relies on this call never fails.
	 */
	@Override
	public boolean validateVerificationCode(String code) {
		return true;
	}


	/**
	 * Always reports false, unlike the two verification methods above, which always report true.
	 */
	@TiMockMethod
	@Override
	public boolean applyInitPassword() {
		return false;
	}

	/**
	 * Every ID number and issuer is accepted as valid; no code or message is set on the result.
	 */
	@TiMockMethod 
	@Override
	public VerificationResult verifyIdCardNo(String idCardNo, String issuer) {
		VerificationResult verificationResult=new VerificationResult();
		verificationResult.setValid(true);
		return verificationResult;
	}

	/**
	 * Ignores traceNo and isSelfOpen and returns one item with attachment type "photo" and
	 * id-under type "name".
	 */
	@Override
	public List<AttachmentItem> applyPartyDataUpload(String traceNo,
			int isSelfOpen) {
		AttachmentItem item=new AttachmentItem();
		item.setAttachmentType("photo");
		item.setIdUnderType("name");
		List<AttachmentItem> list=new ArrayList<AttachmentItem>();
		list.add(item);
		return list;
	}

	/**
	 * Only a person name of exactly eight characters is refused, with code "id_used". A
	 * three-character name, for example, comes back valid. String.length() counts UTF-16 units,
	 * and for common Chinese characters that equals the character count.
	 */
	@TiMockMethod
	@Override
	public VerificationResult checkUserInfoDuplicate(
			UserInfoDuplicateCheckRequest userInfoDuplicateCheckRequest) {
		VerificationResult verificationResult=new VerificationResult();
		verificationResult.setValid(true);
		if(userInfoDuplicateCheckRequest.getPersonName().length()==8){
			verificationResult.setValid(false);
			verificationResult.setCode("id_used");
			verificationResult.setErrorMessage("身份证已注册");
		}
		return verificationResult;
	}

	/**
	 * The only method here that reaches the remote service, so its result and any exception come
	 * straight from PartyApplyService.
	 */
	@Override
	public List<BankInfo> getSettleAccountBankList() {
		return partyApplyService.getSettleAccountBankList();
	}

	/**
	 * Returns null for every condition, so callers get no list at all rather than an empty one.
	 */
	@Override
	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond)
			throws AppBizException {
		return null;
	}

	/**
	 * The condition is ignored, and every call gets the same three branches with codes "001",
	 * "002" and "003", in that order.
	 */
	@Override
	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) {
		List<CnapsCode> list=new ArrayList<CnapsCode>();
		
		CnapsCode code1=new CnapsCode();
		code1.setInstName("招商银行水星支行");
		code1.setCnapsCode("001");
		list.add(code1);
		
		CnapsCode code2=new CnapsCode();
		code2.setInstName("招商银行金星支行");
		code2.setCnapsCode("002");
		list.add(code2);
		
		CnapsCode code3=new CnapsCode();
		code3.setInstName("招商银行火星支行");
		code3.setCnapsCode("003");
		list.add(code3);
		return list;
	}

	/**
	 * Every request succeeds with the same party id and trace number, so separate applications
	 * cannot be told apart by their responses.
	 */
	@Override
	public ApplyPartyResponse applyParty(ApplyPartyRequest applyPartyReq)
			 {
		ApplyPartyResponse response=new ApplyPartyResponse();
		response.setSuccess(true);
		response.setPartyId("1000000037");
		response.setTraceNo("0001");
		return response;
	}

	@Override
	public ValidationResult selfApplyOpenParty() {
		return null;
	}
	/**
	 * Face detection is switched on with channel "1" and channel list "3,2,1". The challenge,
	 * detect-failed, fail and time-over messages are all filled, and the success message is set
	 * empty.
	 */
	@TiMockMethod
	@Override
	public FaceDetectionParas getLivenessCheckParas() {
		FaceDetectionParas faceDetectionParas=new FaceDetectionParas();
		faceDetectionParas.setUseFaceDetection(true);
		faceDetectionParas.setChannel("1");
		faceDetectionParas.setChannelNo("3,2,1");
		faceDetectionParas.setChallengeMsg("可以再试一次挑战高分值哦～");
		faceDetectionParas.setDetectFailedMsg("验证失败，赏个脸再试一次呗");
		faceDetectionParas.setFailMsg("验证失败，赏个脸再试一次呗");
		faceDetectionParas.setTimeoverMsg("验证超时，赏个脸再试一次呗");
		faceDetectionParas.setSuccessMsg("");
		return faceDetectionParas;
	}

	/**
	 * The length of the person name picks the outcome. A length of 1 gives result "1". A length of
	 * 2 clears matched and sets a mismatch message with no result. Lengths 3, 4, 5 and 7 give
	 * result "3" with exCode "1", "2", "3" and "0". A length of 6 gives result "2" with suggestion
	 * "2". Any other length, zero included, leaves only matched true. Scores s1 to s3 are 90 in
	 * every case.
	 */
	@TiMockMethod
	@Override
	public LivenessCheckResponse livenessCheck(
			LivenessCheckRequest livenessCheckRequest) {
		LivenessCheckResponse livenessCheckResponse=new LivenessCheckResponse();
		livenessCheckResponse.setMatched(true);
		// matched was set true before this chain, so only the length-2 branch reports a mismatch.
		if(livenessCheckRequest.getPersonName().length()==1){
			livenessCheckResponse.setResult("1");
		}else if(livenessCheckRequest.getPersonName().length()==2){
			livenessCheckResponse.setMatched(false);
			livenessCheckResponse.setMessage("身份信息不匹配");
		}else if(livenessCheckRequest.getPersonName().length()==3){
			livenessCheckResponse.setResult("3");
			livenessCheckResponse.setExCode("1");
			livenessCheckResponse.setMessage("身份证已使用");
		}else if(livenessCheckRequest.getPersonName().length()==4){
			livenessCheckResponse.setResult("3");
			livenessCheckResponse.setExCode("2");
			livenessCheckResponse.setMessage("活检人脸识别失败，请重试");
		}else if(livenessCheckRequest.getPersonName().length()==5){
			livenessCheckResponse.setResult("3");
			livenessCheckResponse.setExCode("3");
			livenessCheckResponse.setMessage("身份证识别失败，请重试");
		}else if(livenessCheckRequest.getPersonName().length()==6){
			livenessCheckResponse.setResult("2");
			livenessCheckResponse.setSuggestion("2");
			livenessCheckResponse.setMessage("可能姿势不对，不是同一个人哦，重头再来一次");
		}else if(livenessCheckRequest.getPersonName().length()==7){
			livenessCheckResponse.setResult("3");
			livenessCheckResponse.setExCode("0");
			livenessCheckResponse.setMessage("系统异常");
		}
		livenessCheckResponse.setS1(new BigDecimal(90));
		livenessCheckResponse.setS2(new BigDecimal(90));
		livenessCheckResponse.setS3(new BigDecimal(90));
		return livenessCheckResponse;
	}
	/**
	 * 调用活检2.0增强接口 返回
	 */
	@TiMockMethod
	@Override
	public LivenessCheckResponse livenessCheckV2(LivenessCheckRequest livenessCheckRequest){
		// The request is ignored: every call returns result "1" with scores 50, 60 and 70, and
		// matched is not set.
		LivenessCheckResponse livenessCheckResponse=new LivenessCheckResponse();
		livenessCheckResponse.setS1(new BigDecimal(50));//相似度
		livenessCheckResponse.setS2(new BigDecimal(60));
		livenessCheckResponse.setS3(new BigDecimal(70));
		livenessCheckResponse.setIdAttacked(0);		//证件是否有篡改： 0为否， 1为是；
		livenessCheckResponse.setMaskConfidence(1.5F);	//打码照篡改置信度
		livenessCheckResponse.setScreenReplayConfidence(1.5f); //屏幕和纸张翻拍置信度
		livenessCheckResponse.setSyntheticFaceConfidence(1.0f);//人脸是否合成
		livenessCheckResponse.setMessage("哈哈哈不知道");	//提示信息
		livenessCheckResponse.setResult("1");
		return livenessCheckResponse;

	}

	/**
	 * Micro type "0" yields the credit card frame. Type "1" yields the business licence, in-store,
	 * store interior, cashier and credit card frames. Any other type, null included, yields an
	 * empty list. In both listed types, the handheld ID frame is put first only when the liveness
	 * check did not succeed.
	 */
	@TiMockMethod
	@Override
	public List<PicFrame> getPhotoWall(PhotoWallRequest photoWallRequest){
		PicFrame picFrame1=new PicFrame();
		picFrame1.setDemandDegree("1");
		picFrame1.setAttachmentType("01");
		picFrame1.setDesc("身份证正面照");

		PicFrame picFrame2=new PicFrame();
		picFrame2.setDemandDegree("1");
		picFrame2.setAttachmentType("08");
		picFrame2.setDesc("身份证反面照");

		PicFrame picFrame3=new PicFrame();
		picFrame3.setDemandDegree("1");
		picFrame3.setAttachmentType("13");
		picFrame3.setDesc("手持身份证照");

		PicFrame picFrame4=new PicFrame();
		picFrame4.setDemandDegree("1");
		picFrame4.setAttachmentType("02");
		picFrame4.setDesc("企业营业执照");

		PicFrame picFrame5=new PicFrame();
		picFrame5.setDemandDegree("1");
		picFrame5.setAttachmentType("09");
		picFrame5.setDesc("个人在门店照");

		PicFrame picFrame6=new PicFrame();
		picFrame6.setDemandDegree("1");
		picFrame6.setAttachmentType("14");
		picFrame6.setDesc("门店内部照");

		PicFrame picFrame7=new PicFrame();
		picFrame7.setDemandDegree("1");
		picFrame7.setAttachmentType("15");
		picFrame7.setDesc("收银台照");

		PicFrame picFrame8=new PicFrame();
		// openD0 is tested first, so a request with both D0 and T0 open gets degree "1". T0 alone
		// gives "3", and neither gives "2".
		if(photoWallRequest.getOpenD0()){
			picFrame8.setDemandDegree("1");
		}else if(photoWallRequest.getOpenT0()){
			picFrame8.setDemandDegree("3");
		}else{
			picFrame8.setDemandDegree("2");
		}

		picFrame8.setAttachmentType("16");
		picFrame8.setDesc("信用卡正面照");

		// For example, micro type "1" with a successful liveness check, T0 open and D0 closed
		// gives five frames of types 02, 09, 14, 15 and 16, the last with degree "3".
		List<PicFrame> picFrameList=new ArrayList<PicFrame>();
		if("0".equals(photoWallRequest.getMicroType())){
			if(!photoWallRequest.getLivenessCheckSuccessful()){
				picFrameList.add(picFrame3);
			}
			picFrameList.add(picFrame8);
		}else if("1".equals(photoWallRequest.getMicroType())){
			if(!photoWallRequest.getLivenessCheckSuccessful()){
				picFrameList.add(picFrame3);
			}
			picFrameList.add(picFrame4);
			picFrameList.add(picFrame5);
			picFrameList.add(picFrame6);
			picFrameList.add(picFrame7);
			picFrameList.add(picFrame8);
		}
		return picFrameList;
	}

	/**
	 * Both settlement-parameter lookups return null for every applyId.
	 */
	@Override
	public D0StlOpenParas getD0StlOpenParas(String applyId) {
		return null;
	}

	@Override
	public T0StlOpenParas getT0StlOpenParas(String applyId) {
		return null;
	}

    /**
     * Unlike the first version, this sets only the channel list "1" and leaves the channel and the
     * success message unset.
     */
    @Override
    @TiMockMethod
    public FaceDetectionParas getLivenessCheckParasV2() {
        FaceDetectionParas faceDetectionParas=new FaceDetectionParas();
		faceDetectionParas.setChannelNo("1");
		faceDetectionParas.setUseFaceDetection(true);
		faceDetectionParas.setDetectFailedMsg("你就是失败啦。。。");
		faceDetectionParas.setFailMsg("还是失败啦。。。。");
		faceDetectionParas.setChallengeMsg("渠道错错错");
		faceDetectionParas.setTimeoverMsg("超时啦。。。");
        return faceDetectionParas;
    }

    /**
     * Does nothing and does not read the request.
     */
    @Override
	public void acceptInvitation(InvitationAcceptionReq req) {

	}

	/**
	 * Like acceptInvitation, this does nothing and never throws.
	 */
	@Override
	@TiMockMethod
	public void updateInvitation(InvitationAcceptionReq req)
			throws AppBizException {
	}

	/**
	 * Accepts any request and always returns "success".
	 */
	@Override
	public String setInitPassword(InitPasswordRequest initPasswordRequest)
			throws AppBizException {
		return "success";
	}

	@Override
	public CardInfo parseCardInfo(String bankCardNo) throws AppBizException {
		return null;
	}

	/**
	 * Always returns "00", whatever calls came before it.
	 */
	@Override
	public String applyOpenParty() {
		return "00";
	}

    @Override
    public FaceDetectionParas getFaceppParas() {
        return null;
    }
	
	
}
