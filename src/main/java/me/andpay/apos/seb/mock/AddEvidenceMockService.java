/*
 * Implements PartySelfInfoService with fixed results: every method returns null except
 * getPartyApplyDetail, which parses a built-in JSON document into a PartyApplyDetail. That JSON
 * holds an errors map flagging two attachment entries and a params block with applicant,
 * settlement and fee fields plus five microAttachmentItems. It also holds a status. Where this
 * class is used, applyPartyDataUpload yields null. UploadTokenService would then return null on
 * its blocking path for token type 0, or pass null to the success callback on its background path.
 */
package me.andpay.apos.seb.mock;

import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.ac.term.api.open.PartySelfInfoService;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.JacksonSerializer;

public class AddEvidenceMockService implements PartySelfInfoService{

	/**
	 * Every query and update method here returns null rather than an empty value, so callers must
	 * handle null.
	 */
	@Override
	public List<BankInfo> getSettleAccountBankList() {
		return null;
	}

	@Override
	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond)
			throws AppBizException {
		return null;
	}

	@Override
	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) {
		return null;
	}

	@Override
	public VerificationResult verifyIdCardNo(String cardNo, String cardName) {
		return null;
	}

	@Override
	public D0StlOpenParas getD0StlOpenParas() {
		return null;
	}

	@Override
	public PartyApplyDetail getPartyApplyDetail() {
		JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();
		// The errors keys take the form attachmentInfos. followed by a microAttachmentType, and
		// both flagged types also appear among the five microAttachmentItems below.
		String json = "{\n"
				+ "  \"errors\" : {\n"
				+ "    \"attachmentInfos.13\" : \"ERROR\",\n"
				+ "    \"attachmentInfos.09\" : \"ERROR\"\n"
				+ "  },\n"
				+ "  \"memo\" : [ ],\n"
				+ "  \"params\" : {\n"
				+ "    \"applyId\" : \"20150211-1235-kisenopi-pafuzagi\",\n"
				+ "    \"bizLicense\" : null,\n"
				+ "    \"certNo\" : \"110101199001011234\",\n"
				+ "    \"certType\" : \"01\",\n"
				+ "    \"cityCode\" : \"820000\",\n"
				+ "    \"extAttrParams\" : null,\n"
				+ "    \"feeRate\" : 0.88,\n"
				+ "    \"industryType\" : \"22222\",\n"
				+ "    \"latitude\" : null,\n"
				+ "    \"location\" : null,\n"
				+ "    \"longitude\" : null,\n"
				+ "    \"merchantName\" : null,\n"
				+ "    \"microAttachmentItems\" : [ {\n"
				+ "      \"attachmentType\" : \"0.D\",\n"
				+ "      \"idUnderType\" : \"AIOCkiPg_80c\",\n"
				+ "      \"microAttachmentType\" : \"10\"\n"
				+ "    }, {\n"
				+ "      \"attachmentType\" : \"0.D\",\n"
				+ "      \"idUnderType\" : \"ACTgFlft4xy6\",\n"
				+ "      \"microAttachmentType\" : \"08\"\n"
				+ "    }, {\n"
				+ "      \"attachmentType\" : \"0.D\",\n"
				+ "      \"idUnderType\" : \"AAiKc2vAHrEV\",\n"
				+ "      \"microAttachmentType\" : \"13\"\n"
				+ "    }, {\n"
				+ "      \"attachmentType\" : \"0.D\",\n"
				+ "      \"idUnderType\" : \"ADrVXCCJp38M\",\n"
				+ "      \"microAttachmentType\" : \"09\"\n"
				+ "    }, {\n"
				+ "      \"attachmentType\" : \"0.D\",\n"
				+ "      \"idUnderType\" : \"AEJIMS8FaStA\",\n"
				+ "      \"microAttachmentType\" : \"01\"\n"
				+ "    } ],\n"
				+ "    \"microPartyType\" : \"0\",\n"
				+ "    \"minT0SettleSrvFeeThreashold\" : null,\n"
				+ "    \"mobile\" : \"13800000000\",\n"
				+ "    \"onlyAllowICApplyT0\" : null,\n"
				+ "    \"partyName\" : null,\n"
				+ "    \"personName\" : \"测试用户\",\n"
				+ "    \"placeAddress\" : \"空军建军节\",\n"
				+ "    \"settleAccountBankCnapsCode\" : \"308100005328\",\n"
				+ "    \"settleAccountBankName\" : \"招商银行股份有限公司北京朝外大街支行\",\n"
				+ "    \"settleAccountCityCode\" : \"110101\",\n"
				+ "    \"traceNo\" : \"000000000000000000000001\",\n"
				+ "    \"settleAccountHolder\" : \"测试用户\",\n"
				+ "    \"settleAccountNo\" : \"6200000000000000\",\n"
				+ "    \"settleAccountPrimaryBankName\" : \"招商银行\",\n"
				+ "    \"specCoordType\" : null,\n"
				+ "    \"specLatitude\" : null,\n"
				+ "    \"specLongitude\" : null,\n"
				+ "    \"t0SettleSrvFeeRate\" : 48,\n"
				+ "    \"t0SettleQuota\" : 100000,\n"
				+ "    \"t0SettleFlag\" : true,\n"
				+ "    \"settleAccountCorpFlag\" : false\n"
				+ "  },\n"
				+ "  \"status\" : \"1\"\n"
				+ "}";
		
		
		// Each call parses the string afresh and returns a new object, so changes a caller makes
		// to the result do not carry over to later calls; nothing catches a parse failure here.
		PartyApplyDetail dtail = jacksonSerializer.deserialize(PartyApplyDetail.class, json);
		return dtail;
	}

	@Override
	public List<AttachmentItem> applyPartyDataUpload(String attachmentType, int count) {
		return null;
	}

	@Override
	public ApplyPartyResponse updatePartyApplyInfo(ApplyPartyRequest request) {
		return null;
	}

	@Override
	public T0StlOpenParas getT0StlOpenParas() {
		return null;
	}

}
