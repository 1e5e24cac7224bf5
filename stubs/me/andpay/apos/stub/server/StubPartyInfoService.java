// Stands in for the app's server: the merchant's settlement and business info, quotas, inviter and stores,
// in memory (StubMerchantStore); banks and branches from StubSebStore.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.ApplyT0SettleRequest;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.cif.FullPartyInfo;
import me.andpay.ac.term.api.cif.MsrInfo;
import me.andpay.ac.term.api.cif.MsrQuota;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleResponse;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.cif.QueryMsrInfoCond;
import me.andpay.ac.term.api.cif.RaiseQuotaIndexResponse;
import me.andpay.ac.term.api.cif.RaiseQuotaInfo;
import me.andpay.ac.term.api.cif.RaiseQuotaRequest;
import me.andpay.ac.term.api.cif.RaiseT1QuotaRequest;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.cif.T0OpenStlParas;
import me.andpay.ac.term.api.cif.T0SrvFeeInfo;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.cif.UpdateBusinessInfoRequest;
import me.andpay.ac.term.api.cif.UpdateInviterRequest;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.apos.stub.server.StubMerchantStore.Merchant;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.TreeNode;

/**
 * Served for the logged-in user's current merchant; what no screen of these jobs asks for is refused.
 */
public class StubPartyInfoService implements PartyInfoService {

	public PartySettleInfo getPartySettleInfo() throws AppBizException {
		return StubMerchantStore.current().settleInfo;
	}

	public PartyApplyInfo getPartyApplyInfo() throws AppBizException {
		Merchant merchant = StubMerchantStore.current();
		PartyApplyInfo info = new PartyApplyInfo();
		info.setApplyStatus(StubUserStore.<String>get(StubUserStore.party(StubUserStore.loginUser(), merchant.partyId), "applyStatus"));
		return info;
	}

	/**
	 * Records the request as pending review: the quota changes once the review passes.
	 */
	public RaiseQuotaResp raiseQuota(RaiseQuotaRequest request) throws AppBizException {
		RaiseQuotaInfo info = StubMerchantStore.current().raiseQuotas.get(request.getType());
		if (info == null) {
			throw new AppBizException("CIF.301", "不支持的提额方式");
		}
		info.setResult("I");
		info.setAuthTime(new Date());
		info.setRecordId(StubMerchantStore.nextRecordId());
		return new RaiseQuotaResp();
	}

	public void updateSettleAccountInfo(SettleAccountRequest request) throws AppBizException {
		StubMerchantStore.checkPassword(request.getPassword(), request.isTransferEncrypted());
		PartySettleInfo info = StubMerchantStore.current().settleInfo;
		info.setSettleAccountNo(request.getSettleAccountNo());
		info.setSettleAccountHolder(request.getSettleAccountHolder());
		info.setSettleAccountPrimaryBankName(request.getSettleAccountPrimaryBankName());
		info.setSettleAccountBankName(request.getSettleAccountBankName());
		info.setSettleAccountCityCode(request.getSettleAccountCityCode());
		info.setSettleAccountCorpFlag(request.isSettleAccountCorpFlag());
		info.setSettleAccountBankIcon(null);
		AccountInfo account = new AccountInfo();
		account.setAccountUsage("0");
		account.setAccountNo(request.getSettleAccountNo());
		account.setAccountIssuerName(request.getSettleAccountPrimaryBankName());
		account.setValid(StubSebStore.bankOfCard(request.getSettleAccountNo()) != null);
		List<AccountInfo> accounts = new ArrayList<AccountInfo>();
		accounts.add(account);
		info.setAccountInfos(accounts);
	}

	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond) throws AppBizException {
		return StubSebStore.queryBank(cond.getCardNo(), cond.getIssuerId());
	}

	public void updateBusinessInfo(UpdateBusinessInfoRequest request) throws AppBizException {
		StubMerchantStore.checkPassword(request.getPassword(), request.isTransferEncrypted());
		PartySettleInfo info = StubMerchantStore.current().settleInfo;
		if (request.getMerchantName() != null) {
			info.setVoucherMerchantName(request.getMerchantName());
		}
		if (request.getPlaceAddress() != null) {
			info.setPlaceAddress(request.getPlaceAddress());
		}
	}

	public RaiseQuotaIndexResponse queryRaiseQuotaIndex() throws AppBizException {
		Merchant merchant = StubMerchantStore.current();
		RaiseQuotaIndexResponse response = new RaiseQuotaIndexResponse();
		response.setCurMonthlyTxnAmtQuota(merchant.monthlyQuota);
		response.setPreMonthlyTxnAmtQuota(merchant.preMonthlyQuota);
		response.setCurMonthlyTxnAmtQuotaPerCc(merchant.monthlyQuotaPerCc);
		response.setPreMonthlyTxnAmtQuotaPerCc(merchant.preMonthlyQuotaPerCc);
		response.setResult(new ArrayList<RaiseQuotaInfo>(merchant.raiseQuotas.values()));
		return response;
	}

	public void updateInviter(UpdateInviterRequest request) throws AppBizException {
		Merchant merchant = StubMerchantStore.current();
		if (merchant.inviter != null) {
			throw new AppBizException("CIF.311", "已绑定推荐码");
		}
		if (!StubMerchantStore.INVITATION_CODES.contains(request.getInvitationCode())) {
			throw new AppBizException("CIF.310", "推荐码不存在");
		}
		merchant.inviter = request.getInvitationCode();
	}

	/** The optional fields of a purchase (the remark screen) and of an order purchase. */
	public List<FlexFieldDefine> getFlexFieldDefines() throws AppBizException {
		List<FlexFieldDefine> defines = new ArrayList<FlexFieldDefine>();
		String[][] fields = { { "extTraceNo", "订单号", "0200" }, { "memo", "备注", "0200" }, { "orderNo", "订单号", "020001" } };
		for (String[] field : fields) {
			FlexFieldDefine define = new FlexFieldDefine();
			define.setFieldName(field[0]);
			define.setFieldNameAlias(field[1]);
			define.setTxnType(field[2]);
			defines.add(define);
		}
		return defines;
	}

	public List<ReviewResult> queryReviewResult() throws AppBizException {
		return new ArrayList<ReviewResult>();
	}

	public List<MsrInfo> queryMsrInfos(QueryMsrInfoCond cond, long start, int size) throws AppBizException {
		return new ArrayList<MsrInfo>();
	}

	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) throws AppBizException {
		return StubSebStore.branches(cond.getInstPriBankName(), cond.getCityCode(), cond.getInstName());
	}

	/** The banks whose cards may take T+0 settlement: all the server knows. */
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

	public List<BankInfo> getSettleAccountBankList() {
		return StubSebStore.bankList();
	}

	/**
	 * A card of a bank the server knows is accepted.
	 */
	public void validateSettleAccountNo(SettleAccountRequest request) throws AppBizException {
		if (StubSebStore.bankOfCard(request.getSettleAccountNo()) == null) {
			throw new AppBizException("CIF.320", "暂不支持该银行卡");
		}
	}

	/**
	 * The Zhima path ("0") opens T0 when the merchant's authorised score reaches the threshold; the
	 * card path ("1") is taken for review.
	 */
	public MultiModeApplyT0SettleResponse multiModeApplyT0Settle(MultiModeApplyT0SettleRequest request) throws AppBizException {
		MultiModeApplyT0SettleResponse response = new MultiModeApplyT0SettleResponse();
		if ("0".equals(request.getApplyType())) {
			String score = StubZMXYDataService.authorisedScore(StubMerchantStore.current().settleInfo.getCertNo());
			response.setIsSuccess(score != null && Integer.parseInt(score) >= T0_ZMXY_THRESHOLD);
		} else {
			response.setIsSuccess("1".equals(request.getApplyType()));
		}
		if (!response.getIsSuccess()) {
			response.setRespMessage("未满足开通条件");
		}
		return response;
	}

	public T0OpenStlParas getOpenT0StlParas() throws AppBizException {
		T0OpenStlParas paras = new T0OpenStlParas();
		paras.setServiceTimeDesc("09:00-22:00");
		paras.setStlTimeDesc("2小时内到账");
		paras.setOpenT0ZMXYThreshold(String.valueOf(T0_ZMXY_THRESHOLD));
		paras.setSrvFeeRate(StubMerchantStore.current().t0SrvFeeRate);
		paras.setMinT0SettleFixedExtFee(StubMerchantStore.current().t0FixedExtFee);
		return paras;
	}

	private static final int T0_ZMXY_THRESHOLD = 600;

	/**
	 * A merchant of the logged-in user as the root; the stand-in keeps no branches under it.
	 */
	public TreeNode<PartyInfo> getPartyInfoHierarchy(String rootPartyId, int level) throws AppBizException {
		me.andpay.ac.term.api.auth.Party party = StubUserStore.party(StubUserStore.loginUser(), rootPartyId);
		if (party == null) {
			throw new AppBizException("CIF.330", "门店不存在");
		}
		PartyInfo info = new PartyInfo();
		info.setPartyId(party.getPartyId());
		info.setPartyName(party.getPartyName());
		info.setHierarchyLevel(0);
		TreeNode<PartyInfo> root = new TreeNode<PartyInfo>();
		root.setData(info);
		return root;
	}

	public boolean raiseQuotaGuide(String bizType, String bizId) throws AppBizException {
		return false;
	}

	public boolean raiseQuotaGuideByTxnId(String txnId) throws AppBizException {
		return false;
	}

	public void sendBindBankCardVerificationCode(String mobileNo) throws AppBizException {
		throw refused();
	}

	public PartyInfo getPartyInfo(String partyId) throws AppBizException {
		throw refused();
	}

	public T0SrvFeeInfo getAgencyT0SrvFeeInfo() throws AppBizException {
		throw refused();
	}

	public void applyT0Settle(ApplyT0SettleRequest request) throws AppBizException {
		throw refused();
	}

	public void raiseT1Quota(RaiseT1QuotaRequest request) throws AppBizException {
		throw refused();
	}

	public boolean isUnderAndpayOfficialAgent(String partyId) throws AppBizException {
		return false;
	}

	public FullPartyInfo getFullPartyInfo() throws AppBizException {
		throw refused();
	}

	public List<MsrQuota> getMsrQuotas() throws AppBizException {
		return new ArrayList<MsrQuota>();
	}

	public PartyTxnAmtQuotaInfo getCashierCorpQuota() throws AppBizException {
		throw refused();
	}

	private static AppBizException refused() {
		return new AppBizException("SYS.001", "暂不支持该服务");
	}
}
