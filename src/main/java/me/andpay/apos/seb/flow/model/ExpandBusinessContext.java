package me.andpay.apos.seb.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.ti.util.StringUtil;

/**
 * Flow data of merchant registration, certification, contract signing and evidence: what the
 * screens enter, what the server returned, and the photos taken. Its properties match those of
 * ApplyPartyRequest and PartySelfAuthRequest, which are copied from and to it.
 */
public class ExpandBusinessContext implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 注册手机号
	 */
	private String mobile;

	/**
	 * 商户名称
	 */
	private String partyName;

	private String merchantName;

	/**
	 * 商户类型: 0个人, 1企业
	 */
	private String microPartyType;

	/**
	 * 法人姓名
	 */
	private String personName;

	private String certNo;

	private String ocrIdCardNo;

	private String ocrPersonName;

	private String bizLicense;

	/**
	 * 行业
	 */
	private String industryType;

	/**
	 * 经营城市
	 */
	private String cityCode;

	private String cityName;

	/**
	 * 经营地址
	 */
	private String placeAddress;

	private String placeAddressCoordType;

	private Double placeAddressLongitude;

	private Double placeAddressLatitude;

	private String poiSearchCityname;

	/**
	 * 选择城市的用途
	 */
	private String selectCityType;

	/**
	 * 认证时的定位
	 */
	private String certificationCityCode;

	private String certificationPlaceAddress;

	private String certificationPlaceAddressCoordType;

	private Double certificationPlaceAddressLongitude;

	private Double certificationPlaceAddressLatitude;

	private String settleAccountNo;

	/**
	 * 结算账户
	 */
	private String settleAccountHolder;

	private String settleAccountPrimaryBankName;

	private String settleAccountPrimaryBankIcon;

	private String settleAccountBankName;

	private String settleAccountBankCnapsCode;

	private String settleAccountCityCode;

	private String settleAccountCityName;

	private String settleCardIssuerId;

	private boolean settleAccountCorpFlag;

	private boolean bankNameParse;

	private boolean showFastFlag;

	/**
	 * 费率
	 */
	private BigDecimal feeRate;

	private boolean t0SettleFlag;

	private BigDecimal t0SettleQuota;

	private BigDecimal t0SettleSrvFeeRate;

	private String onlyAllowICApplyT0;

	private boolean openD0;

	private BigDecimal d0FeeRate;

	private BigDecimal d0FixedSrvFee;

	/**
	 * 月交易限额
	 */
	private String personMonthlyTxnAmtQuota;

	private String personMonthlyTxnAmtQuotaPerCc;

	private String corpMonthlyTxnAmtQuota;

	private String corpMonthlyTxnAmtQuotaPerCc;

	private String brandCode;

	/**
	 * 邀请人
	 */
	private String agentPartyId;

	private String agentName;

	private String saleManId;

	private String saleName;

	private String[] memo;

	/**
	 * 附件
	 */
	private List<MicroAttachmentItem> microAttachmentItems;

	private MicroAttachmentItem signMicroAttachmentItem;

	private Map<String, String> extAttrParams;

	/**
	 * 补件时需要修改的字段
	 */
	private Map<String, String> errorMap;

	/**
	 * 活检
	 */
	private String faceDetectionChannel;

	private String faceDetectionResultType;

	private boolean useFaceDetectionVideo;

	private String delta;

	private BigDecimal s1;

	private BigDecimal s2;

	private BigDecimal s3;

	private Integer idAttacked;

	private Float maskConfidence;

	private Float screenReplayConfidence;

	private Float syntheticFaceConfidence;

	private String faceppTimeoutMsg;

	private String faceppFailedMsg;

	private String faceppDetectFailedMsg;

	private String faceppChallengeMsg;

	private boolean hasPhotoWall;

	private boolean modify;

	private boolean hasRegisterCampany;

	private boolean companyLocation;

	private boolean reSubmit;

	/**
	 * 从后续页面返回
	 */
	private boolean isReturn;

	private boolean faceppAvailable = true;

	private int faceDetectionTimes;

	private int faceDetectionFailedTimes;

	/**
	 * 拍照墙要求的照片，按附件类型
	 */
	private Map<String, CredentialPhotoModel> credentialPhotoMap;

	/**
	 * 已上传成功的照片，按附件类型
	 */
	private Map<String, Object> successPhotoMap = new HashMap<String, Object>();

	/**
	 * 修改结算账户时改过的项目
	 */
	private List<String> modifyAccountAttributeList = new ArrayList<String>();

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMicroPartyType() {
		return microPartyType;
	}

	public void setMicroPartyType(String microPartyType) {
		this.microPartyType = microPartyType;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getOcrIdCardNo() {
		return ocrIdCardNo;
	}

	public void setOcrIdCardNo(String ocrIdCardNo) {
		this.ocrIdCardNo = ocrIdCardNo;
	}

	public String getOcrPersonName() {
		return ocrPersonName;
	}

	public void setOcrPersonName(String ocrPersonName) {
		this.ocrPersonName = ocrPersonName;
	}

	public String getBizLicense() {
		return bizLicense;
	}

	public void setBizLicense(String bizLicense) {
		this.bizLicense = bizLicense;
	}

	public String getIndustryType() {
		return industryType;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}

	public String getPlaceAddressCoordType() {
		return placeAddressCoordType;
	}

	public void setPlaceAddressCoordType(String placeAddressCoordType) {
		this.placeAddressCoordType = placeAddressCoordType;
	}

	public Double getPlaceAddressLongitude() {
		return placeAddressLongitude;
	}

	public void setPlaceAddressLongitude(Double placeAddressLongitude) {
		this.placeAddressLongitude = placeAddressLongitude;
	}

	public Double getPlaceAddressLatitude() {
		return placeAddressLatitude;
	}

	public void setPlaceAddressLatitude(Double placeAddressLatitude) {
		this.placeAddressLatitude = placeAddressLatitude;
	}

	public String getPoiSearchCityname() {
		return poiSearchCityname;
	}

	public void setPoiSearchCityname(String poiSearchCityname) {
		this.poiSearchCityname = poiSearchCityname;
	}

	public String getSelectCityType() {
		return selectCityType;
	}

	public void setSelectCityType(String selectCityType) {
		this.selectCityType = selectCityType;
	}

	public String getCertificationCityCode() {
		return certificationCityCode;
	}

	public void setCertificationCityCode(String certificationCityCode) {
		this.certificationCityCode = certificationCityCode;
	}

	public String getCertificationPlaceAddress() {
		return certificationPlaceAddress;
	}

	public void setCertificationPlaceAddress(String certificationPlaceAddress) {
		this.certificationPlaceAddress = certificationPlaceAddress;
	}

	public String getCertificationPlaceAddressCoordType() {
		return certificationPlaceAddressCoordType;
	}

	public void setCertificationPlaceAddressCoordType(String certificationPlaceAddressCoordType) {
		this.certificationPlaceAddressCoordType = certificationPlaceAddressCoordType;
	}

	public Double getCertificationPlaceAddressLongitude() {
		return certificationPlaceAddressLongitude;
	}

	public void setCertificationPlaceAddressLongitude(Double certificationPlaceAddressLongitude) {
		this.certificationPlaceAddressLongitude = certificationPlaceAddressLongitude;
	}

	public Double getCertificationPlaceAddressLatitude() {
		return certificationPlaceAddressLatitude;
	}

	public void setCertificationPlaceAddressLatitude(Double certificationPlaceAddressLatitude) {
		this.certificationPlaceAddressLatitude = certificationPlaceAddressLatitude;
	}

	public void setSettleAccountNo(String settleAccountNo) {
		this.settleAccountNo = settleAccountNo;
	}

	public String getSettleAccountHolder() {
		return settleAccountHolder;
	}

	public void setSettleAccountHolder(String settleAccountHolder) {
		this.settleAccountHolder = settleAccountHolder;
	}

	public String getSettleAccountPrimaryBankName() {
		return settleAccountPrimaryBankName;
	}

	public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
		this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
	}

	public String getSettleAccountPrimaryBankIcon() {
		return settleAccountPrimaryBankIcon;
	}

	public void setSettleAccountPrimaryBankIcon(String settleAccountPrimaryBankIcon) {
		this.settleAccountPrimaryBankIcon = settleAccountPrimaryBankIcon;
	}

	public String getSettleAccountBankName() {
		return settleAccountBankName;
	}

	public void setSettleAccountBankName(String settleAccountBankName) {
		this.settleAccountBankName = settleAccountBankName;
	}

	public String getSettleAccountBankCnapsCode() {
		return settleAccountBankCnapsCode;
	}

	public void setSettleAccountBankCnapsCode(String settleAccountBankCnapsCode) {
		this.settleAccountBankCnapsCode = settleAccountBankCnapsCode;
	}

	public String getSettleAccountCityCode() {
		return settleAccountCityCode;
	}

	public void setSettleAccountCityCode(String settleAccountCityCode) {
		this.settleAccountCityCode = settleAccountCityCode;
	}

	public String getSettleAccountCityName() {
		return settleAccountCityName;
	}

	public void setSettleAccountCityName(String settleAccountCityName) {
		this.settleAccountCityName = settleAccountCityName;
	}

	public String getSettleCardIssuerId() {
		return settleCardIssuerId;
	}

	public void setSettleCardIssuerId(String settleCardIssuerId) {
		this.settleCardIssuerId = settleCardIssuerId;
	}

	public boolean isSettleAccountCorpFlag() {
		return settleAccountCorpFlag;
	}

	public void setSettleAccountCorpFlag(boolean settleAccountCorpFlag) {
		this.settleAccountCorpFlag = settleAccountCorpFlag;
	}

	public boolean isBankNameParse() {
		return bankNameParse;
	}

	public void setBankNameParse(boolean bankNameParse) {
		this.bankNameParse = bankNameParse;
	}

	public boolean isShowFastFlag() {
		return showFastFlag;
	}

	public void setShowFastFlag(boolean showFastFlag) {
		this.showFastFlag = showFastFlag;
	}

	public BigDecimal getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(BigDecimal feeRate) {
		this.feeRate = feeRate;
	}

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public void setT0SettleFlag(boolean t0SettleFlag) {
		this.t0SettleFlag = t0SettleFlag;
	}

	public BigDecimal getT0SettleQuota() {
		return t0SettleQuota;
	}

	public void setT0SettleQuota(BigDecimal t0SettleQuota) {
		this.t0SettleQuota = t0SettleQuota;
	}

	public BigDecimal getT0SettleSrvFeeRate() {
		return t0SettleSrvFeeRate;
	}

	public void setT0SettleSrvFeeRate(BigDecimal t0SettleSrvFeeRate) {
		this.t0SettleSrvFeeRate = t0SettleSrvFeeRate;
	}

	public String getOnlyAllowICApplyT0() {
		return onlyAllowICApplyT0;
	}

	public void setOnlyAllowICApplyT0(String onlyAllowICApplyT0) {
		this.onlyAllowICApplyT0 = onlyAllowICApplyT0;
	}

	public boolean isOpenD0() {
		return openD0;
	}

	public void setOpenD0(boolean openD0) {
		this.openD0 = openD0;
	}

	public BigDecimal getD0FeeRate() {
		return d0FeeRate;
	}

	public void setD0FeeRate(BigDecimal d0FeeRate) {
		this.d0FeeRate = d0FeeRate;
	}

	public BigDecimal getD0FixedSrvFee() {
		return d0FixedSrvFee;
	}

	public void setD0FixedSrvFee(BigDecimal d0FixedSrvFee) {
		this.d0FixedSrvFee = d0FixedSrvFee;
	}

	public String getPersonMonthlyTxnAmtQuota() {
		return personMonthlyTxnAmtQuota;
	}

	public void setPersonMonthlyTxnAmtQuota(String personMonthlyTxnAmtQuota) {
		this.personMonthlyTxnAmtQuota = personMonthlyTxnAmtQuota;
	}

	public String getPersonMonthlyTxnAmtQuotaPerCc() {
		return personMonthlyTxnAmtQuotaPerCc;
	}

	public void setPersonMonthlyTxnAmtQuotaPerCc(String personMonthlyTxnAmtQuotaPerCc) {
		this.personMonthlyTxnAmtQuotaPerCc = personMonthlyTxnAmtQuotaPerCc;
	}

	public String getCorpMonthlyTxnAmtQuota() {
		return corpMonthlyTxnAmtQuota;
	}

	public void setCorpMonthlyTxnAmtQuota(String corpMonthlyTxnAmtQuota) {
		this.corpMonthlyTxnAmtQuota = corpMonthlyTxnAmtQuota;
	}

	public String getCorpMonthlyTxnAmtQuotaPerCc() {
		return corpMonthlyTxnAmtQuotaPerCc;
	}

	public void setCorpMonthlyTxnAmtQuotaPerCc(String corpMonthlyTxnAmtQuotaPerCc) {
		this.corpMonthlyTxnAmtQuotaPerCc = corpMonthlyTxnAmtQuotaPerCc;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getAgentPartyId() {
		return agentPartyId;
	}

	public void setAgentPartyId(String agentPartyId) {
		this.agentPartyId = agentPartyId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getSaleManId() {
		return saleManId;
	}

	public void setSaleManId(String saleManId) {
		this.saleManId = saleManId;
	}

	public String getSaleName() {
		return saleName;
	}

	public void setSaleName(String saleName) {
		this.saleName = saleName;
	}

	public String[] getMemo() {
		return memo;
	}

	public void setMemo(String[] memo) {
		this.memo = memo;
	}

	public List<MicroAttachmentItem> getMicroAttachmentItems() {
		return microAttachmentItems;
	}

	public void setMicroAttachmentItems(List<MicroAttachmentItem> microAttachmentItems) {
		this.microAttachmentItems = microAttachmentItems;
	}

	public MicroAttachmentItem getSignMicroAttachmentItem() {
		return signMicroAttachmentItem;
	}

	public void setSignMicroAttachmentItem(MicroAttachmentItem signMicroAttachmentItem) {
		this.signMicroAttachmentItem = signMicroAttachmentItem;
	}

	public Map<String, String> getExtAttrParams() {
		return extAttrParams;
	}

	public void setExtAttrParams(Map<String, String> extAttrParams) {
		this.extAttrParams = extAttrParams;
	}

	public Map<String, String> getErrorMap() {
		return errorMap;
	}

	public void setErrorMap(Map<String, String> errorMap) {
		this.errorMap = errorMap;
	}

	public String getFaceDetectionChannel() {
		return faceDetectionChannel;
	}

	public void setFaceDetectionChannel(String faceDetectionChannel) {
		this.faceDetectionChannel = faceDetectionChannel;
	}

	public String getFaceDetectionResultType() {
		return faceDetectionResultType;
	}

	public void setFaceDetectionResultType(String faceDetectionResultType) {
		this.faceDetectionResultType = faceDetectionResultType;
	}

	public boolean isUseFaceDetectionVideo() {
		return useFaceDetectionVideo;
	}

	public void setUseFaceDetectionVideo(boolean useFaceDetectionVideo) {
		this.useFaceDetectionVideo = useFaceDetectionVideo;
	}

	public String getDelta() {
		return delta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public BigDecimal getS1() {
		return s1;
	}

	public void setS1(BigDecimal s1) {
		this.s1 = s1;
	}

	public BigDecimal getS2() {
		return s2;
	}

	public void setS2(BigDecimal s2) {
		this.s2 = s2;
	}

	public BigDecimal getS3() {
		return s3;
	}

	public void setS3(BigDecimal s3) {
		this.s3 = s3;
	}

	public Integer getIdAttacked() {
		return idAttacked;
	}

	public void setIdAttacked(Integer idAttacked) {
		this.idAttacked = idAttacked;
	}

	public Float getMaskConfidence() {
		return maskConfidence;
	}

	public void setMaskConfidence(Float maskConfidence) {
		this.maskConfidence = maskConfidence;
	}

	public Float getScreenReplayConfidence() {
		return screenReplayConfidence;
	}

	public void setScreenReplayConfidence(Float screenReplayConfidence) {
		this.screenReplayConfidence = screenReplayConfidence;
	}

	public Float getSyntheticFaceConfidence() {
		return syntheticFaceConfidence;
	}

	public void setSyntheticFaceConfidence(Float syntheticFaceConfidence) {
		this.syntheticFaceConfidence = syntheticFaceConfidence;
	}

	public String getFaceppTimeoutMsg() {
		return faceppTimeoutMsg;
	}

	public void setFaceppTimeoutMsg(String faceppTimeoutMsg) {
		this.faceppTimeoutMsg = faceppTimeoutMsg;
	}

	public String getFaceppFailedMsg() {
		return faceppFailedMsg;
	}

	public void setFaceppFailedMsg(String faceppFailedMsg) {
		this.faceppFailedMsg = faceppFailedMsg;
	}

	public String getFaceppDetectFailedMsg() {
		return faceppDetectFailedMsg;
	}

	public void setFaceppDetectFailedMsg(String faceppDetectFailedMsg) {
		this.faceppDetectFailedMsg = faceppDetectFailedMsg;
	}

	public String getFaceppChallengeMsg() {
		return faceppChallengeMsg;
	}

	public void setFaceppChallengeMsg(String faceppChallengeMsg) {
		this.faceppChallengeMsg = faceppChallengeMsg;
	}

	public boolean isHasPhotoWall() {
		return hasPhotoWall;
	}

	public void setHasPhotoWall(boolean hasPhotoWall) {
		this.hasPhotoWall = hasPhotoWall;
	}

	public boolean isModify() {
		return modify;
	}

	public void setModify(boolean modify) {
		this.modify = modify;
	}

	/**
	 * Strips spaces and turns '*' into 'x', writing the result back.
	 */
	public String getCertNo() {
		if (StringUtil.isNotBlank(certNo)) {
			certNo = certNo.replace(" ", "").replace("*", "x");
		}
		return certNo;
	}

	/**
	 * The number as shown: a value that holds a space as it is, else segmented at 6 and 14 with
	 * 'x' shown as '*'.
	 */
	public String getCertNoSource() {
		if (certNo == null) {
			return null;
		}
		if (certNo.contains(" ")) {
			return certNo;
		}
		return SegmentStringUtil.segmentInputString(certNo, 6, 14).replace("x", "*");
	}

	public String getBizLicenseSource() {
		if (bizLicense == null || bizLicense.contains(" ")) {
			return bizLicense;
		}
		return SegmentStringUtil.segmentInputString(bizLicense, 6, 14);
	}

	/**
	 * Strips spaces, writing the result back.
	 */
	public String getSettleAccountNo() {
		if (StringUtil.isNotBlank(settleAccountNo)) {
			settleAccountNo = settleAccountNo.replace(" ", "");
		}
		return settleAccountNo;
	}

	/**
	 * The number as shown: a value that holds a space as it is, else in groups of four.
	 */
	public String getSettleAccountNoSource() {
		if (settleAccountNo == null || settleAccountNo.contains(" ")) {
			return settleAccountNo;
		}
		return SegmentStringUtil.segmentInputString(settleAccountNo, 4, 8, 12, 16, 20, 24);
	}

	public boolean getHasRegisterCampany() {
		return hasRegisterCampany;
	}

	public void setHasRegisterCampany(boolean hasRegisterCampany) {
		this.hasRegisterCampany = hasRegisterCampany;
	}

	public boolean isCompanyLocation() {
		return companyLocation;
	}

	public void setIsCompanyLocation(boolean companyLocation) {
		this.companyLocation = companyLocation;
	}

	public boolean isReSubmit() {
		return reSubmit;
	}

	public void setIsReSubmit(boolean reSubmit) {
		this.reSubmit = reSubmit;
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(boolean isReturn) {
		this.isReturn = isReturn;
	}

	public boolean isFaceppAvailable() {
		return faceppAvailable;
	}

	public void setFaceppAvailable(boolean faceppAvailable) {
		this.faceppAvailable = faceppAvailable;
	}

	public Integer getFaceDetectionTimes() {
		return faceDetectionTimes;
	}

	public void addFaceDetectionTimes() {
		faceDetectionTimes++;
	}

	public int getFaceDetectionFailedTimes() {
		return faceDetectionFailedTimes;
	}

	public void addFaceDetectionFailedTimes() {
		faceDetectionFailedTimes++;
	}

	/**
	 * Never null: a map set to null is replaced by a new empty one on the next read.
	 */
	public Map<String, CredentialPhotoModel> getCredentialPhotoMap() {
		if (credentialPhotoMap == null) {
			credentialPhotoMap = new LinkedHashMap<String, CredentialPhotoModel>();
		}
		return credentialPhotoMap;
	}

	public void setCredentialPhotoMap(Map<String, CredentialPhotoModel> credentialPhotoMap) {
		this.credentialPhotoMap = credentialPhotoMap;
	}

	public Map<String, Object> getSuccessPhotoMap() {
		return successPhotoMap;
	}

	public List<String> getModifyAccountAttributeList() {
		return modifyAccountAttributeList;
	}
}
