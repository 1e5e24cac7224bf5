// Stands in for the app's server: the logged-in user's application under review, the evidence it
// asks for and the corrected application sent back, kept in StubSebStore.
package me.andpay.apos.stub.server;

import java.util.HashMap;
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

public class StubPartySelfInfoService implements PartySelfInfoService {

	public List<AttachmentItem> applyPartyDataUpload(String traceNo, int isSelfOpen) throws AppBizException {
		return StubSebStore.grant(StubUserStore.loginUser().userName, "0.D", 1);
	}

	/**
	 * The application with the fields the review asks to correct, and the issuer of its card
	 * ("issuer_id" of its ext attrs); null when there is none.
	 */
	public PartyApplyDetail getPartyApplyDetail() throws AppBizException {
		StubSebStore.Cert cert = StubSebStore.cert(StubUserStore.loginUser().userName);
		if (cert.application == null) {
			return null;
		}
		String[] bank = StubSebStore.bankOfCard(cert.application.getSettleAccountNo());
		if (bank != null) {
			if (cert.application.getExtAttrParams() == null) {
				cert.application.setExtAttrParams(new HashMap<String, String>());
			}
			cert.application.getExtAttrParams().put("issuer_id", bank[1]);
		}
		PartyApplyDetail detail = new PartyApplyDetail();
		detail.setStatus(cert.applyStatus);
		detail.setParams(cert.application);
		detail.setErrors(cert.errors);
		detail.setMemo(cert.errors == null ? new String[0] : cert.errors.values().toArray(new String[0]));
		return detail;
	}

	/**
	 * Takes the corrected application back into review when every field asked for is filled.
	 */
	public ApplyPartyResponse updatePartyApplyInfo(ApplyPartyRequest request) throws AppBizException {
		StubSebStore.Cert cert = StubSebStore.cert(StubUserStore.loginUser().userName);
		ApplyPartyResponse response = new ApplyPartyResponse();
		if (cert.application == null) {
			response.setRespMsg("没有待补充的申请");
			return response;
		}
		if (cert.errors != null) {
			for (String field : cert.errors.keySet()) {
				Object value = StubUserStore.get(request, field);
				if (value == null || "".equals(value)) {
					response.setRespMsg(cert.errors.get(field));
					return response;
				}
			}
		}
		cert.application = request;
		StubSebStore.review("0");
		cert.errors = null;
		response.setTraceNo(request.getTraceNo());
		response.setSuccess(true);
		return response;
	}

	public T0StlOpenParas getT0StlOpenParas() throws AppBizException {
		T0StlOpenParas paras = new T0StlOpenParas();
		paras.setStlAccountParas(StubSebStore.stlAccountParas("t0StlAcctIssuers"));
		return paras;
	}

	public D0StlOpenParas getD0StlOpenParas() throws AppBizException {
		D0StlOpenParas paras = new D0StlOpenParas();
		paras.setStlAccountParas(StubSebStore.stlAccountParas("d0StlAcctIssuers"));
		return paras;
	}

	public VerificationResult verifyIdCardNo(String idCardNo, String issuer) throws AppBizException {
		return StubPartyRealAuthService.verify(idCardNo, issuer);
	}

	public List<BankInfo> getSettleAccountBankList() {
		return StubSebStore.bankList();
	}

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException {
		return StubSebStore.queryBank(cond.getCardNo(), cond.getIssuerId());
	}

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException {
		return StubSebStore.branches(cond.getInstPriBankName(), cond.getCityCode(), cond.getInstName());
	}
}
