/*
 * Answers PartySelfInfoService with fixed results and keeps no state. getPartyApplyDetail
 * describes an application in status WAITING_FOR_APPEND_PAPER, with the request as submitted, five
 * attachments and one field error. updatePartyApplyInfo returns a success whose trace number
 * matches that request, so the two calls report the same application. Every other method returns
 * null whatever it is given.
 */
package me.andpay.apos.seb.mock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.ac.term.api.open.PartyApplyStatuses;
import me.andpay.ac.term.api.open.PartySelfInfoService;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class SelfPartySelfInfoService implements PartySelfInfoService {

	/**
	 * Whatever the request holds, this returns success with no party id and the same trace number
	 * as getPartyApplyDetail; respMsg is filled as well.
	 */
	@Override
	@TiMockMethod
	public ApplyPartyResponse updatePartyApplyInfo( ApplyPartyRequest applyPartyReq) {
		ApplyPartyResponse response =new ApplyPartyResponse();
		response.setTraceNo("199999991011433767523700");
		response.setPartyId(null);
		response.setRespMsg("申请失败，请稍后重试。（如果长时间无法提交申请，请联系示例公司）");
		response.setSuccess(true);
		return response;
	}

	/**
	 * The detail carries its status, the embedded request, a one-entry memo and an errors map that
	 * flags a single key.
	 */
	@Override
	@TiMockMethod
	public PartyApplyDetail getPartyApplyDetail() {
		
		PartyApplyDetail detail = new PartyApplyDetail();
		
		detail.setStatus(PartyApplyStatuses.WAITING_FOR_APPEND_PAPER);
		
		ApplyPartyRequest param = new ApplyPartyRequest();
		param.setApplyChannel("2");
		param.setApplyId("20150608-1246-gununaga-bizoboya");
		param.setCertNo("110101199001010000");
		param.setCertType("01");
		param.setCityCode("310115");
		param.setFeeRate(new BigDecimal("0.46"));
		param.setIndustryType("22226");
		
		// Five attachments, each with attachment type "0.D", and with micro types 01, 08, 13, 10
		// and 09 in that order.
		List<MicroAttachmentItem> attachments = new ArrayList<MicroAttachmentItem>();
		MicroAttachmentItem attachment = new MicroAttachmentItem();
		attachment.setAttachmentType("0.D");
		attachment.setIdUnderType("ADChyi7a5fE-");
		attachment.setMicroAttachmentType("01");
		attachments.add(attachment);
		
		MicroAttachmentItem attachment2 = new MicroAttachmentItem();
		attachment2.setAttachmentType("0.D");
		attachment2.setIdUnderType("AKkykwF4VVGy");
		attachment2.setMicroAttachmentType("08");
		attachments.add(attachment2);
		
		MicroAttachmentItem attachment3 = new MicroAttachmentItem();
		attachment3.setAttachmentType("0.D");
		attachment3.setIdUnderType("AKHj5YksVBOs");
		attachment3.setMicroAttachmentType("13");
		attachments.add(attachment3);
		
		MicroAttachmentItem attachment4 = new MicroAttachmentItem();
		attachment4.setAttachmentType("0.D");
		attachment4.setIdUnderType("AMlNOhKq40O_");
		attachment4.setMicroAttachmentType("10");
		attachments.add(attachment4);
		
		MicroAttachmentItem attachment5 = new MicroAttachmentItem();
		attachment5.setAttachmentType("0.D");
		attachment5.setIdUnderType("ACjjFUKMWmCi");
		attachment5.setMicroAttachmentType("09");
		attachments.add(attachment5);
		
		param.setMicroAttachmentItems(attachments);
		param.setMicroPartyType("0");
		param.setMobile("13800000002");
		param.setOnlyAllowICApplyT0("0");
		param.setPersonName("41");
		
		param.setPlaceAddress("示例市示例区示例路1号");
		param.setSettleAccountBankCnapsCode("102100001145");
		param.setSettleAccountBankName("中国工商银行股份有限公司北京大兴支行");
		param.setSettleAccountCityCode("110115");
		param.setTraceNo("199999991011433767523700");
		param.setSettleAccountHolder("41");
		param.setSettleAccountNo("6212260000000000000");
		param.setSettleAccountPrimaryBankName("中国工商银行");
		// Both T0 settlement and the corporate-account flag are off for this request.
		param.setT0SettleFlag(false);
		param.setSettleAccountCorpFlag(false);
		detail.setParams(param);
		
		detail.setMemo(new String[]{"hhhhhhh"});
		
		// The only error key ends in "01", which is the micro attachment type of the first item in
		// the list above; its value is the plain text "ERROR".
		Map<String , String> errors = new HashMap<String , String>();
		errors.put("attachmentInfos.01", "ERROR");
		detail.setErrors( errors );
		
		return detail;
	}

	/**
	 * From here on, each method returns null whatever its arguments.
	 */
	@Override
	public VerificationResult verifyIdCardNo(String idCardNo, String issuer) {
		return null;
	}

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
	public List<AttachmentItem> applyPartyDataUpload(String traceNo,
			int isSelfOpen) {
		return null;
	}

	@Override
	public D0StlOpenParas getD0StlOpenParas() {
		return null;
	}

	@Override
	public T0StlOpenParas getT0StlOpenParas() {
		return null;
	}

	
}
