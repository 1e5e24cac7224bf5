/*
 * Implements PartyInfoService with fixed literal data. The methods marked @TiMockMethod build new
 * response objects: settlement details, a bare raise-quota response, a raise-quota index whose
 * three candidate entries come from private helpers, and true for both raise-quota guide checks.
 * Every other method has an empty body or returns null or false, so callers of those methods must
 * cope with null results. No state is kept between calls, so the methods can be called in any
 * order and repeated calls return equal but distinct objects.
 */
package me.andpay.apos.scm.mock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.ApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.FullPartyInfo;
import me.andpay.ac.term.api.cif.MsrInfo;
import me.andpay.ac.term.api.cif.MsrQuota;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleRequest;
import me.andpay.ac.term.api.cif.MultiModeApplyT0SettleResponse;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.QueryMsrInfoCond;
import me.andpay.ac.term.api.cif.RaiseQuotaIndexResponse;
import me.andpay.ac.term.api.cif.RaiseQuotaInfo;
import me.andpay.ac.term.api.cif.RaiseQuotaRequest;
import me.andpay.ac.term.api.cif.RaiseT1QuotaRequest;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.cif.T0OpenStlParas;
import me.andpay.ac.term.api.cif.T0SrvFeeInfo;
import me.andpay.ac.term.api.cif.UpdateBusinessInfoRequest;
import me.andpay.ac.term.api.cif.UpdateInviterRequest;
import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.ac.term.api.open.QueryCnapsCodeCond;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.raiseQuota.RaiseQuotaResp;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.TreeNode;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockPartyInfoService implements PartyInfoService {
	
	/**
	 * Builds a new PartySettleInfo on each call with every field fixed. Amounts and rates are
	 * passed as strings (fee rate "0.7000", monthly quota "1400000.00"), so any numeric parsing is
	 * left to the caller.
	 */
	@TiMockMethod
	@Override
	public PartySettleInfo getPartySettleInfo() throws AppBizException {
		PartySettleInfo partySettleInfo = new PartySettleInfo();
		partySettleInfo.setBizLicense("15487070");
		partySettleInfo.setCertName("张三");
		partySettleInfo.setCertNo("110101199001010000");
		partySettleInfo.setCityCode("310106");
		partySettleInfo.setFeeRate("0.7000");
		partySettleInfo.setIndustryType("22227");
		partySettleInfo.setMerchantName("天天乐乐");
		partySettleInfo.setMonthlyTxnAmtQuota("1400000.00");
		partySettleInfo.setVoucherMerchantName("疯狂");
		partySettleInfo.setPartyType("2222");
		partySettleInfo.setPlaceAddress("北京市市辖区西城区绝对经典");
		partySettleInfo.setSettleAccountHolder("张三");
		partySettleInfo.setSettleAccountBankName("中国工商银行股份有限公司北京樱桃园支行");
		partySettleInfo.setSettleAccountCityCode("110101");
		// The flags form a fixed mix: corporate account, stop-settle and T0 settle are all true
		// while D0 is false, so callers reading this object see T0 on and D0 off.
		partySettleInfo.setSettleAccountCorpFlag(true);
		partySettleInfo.setSettleAccountNo("6200000000000000000");
		partySettleInfo.setSettleAccountPrimaryBankName("中国工商银行");
		partySettleInfo.setStopSettleFlag(true);
		partySettleInfo.setT0SettleFlag(true);
		partySettleInfo.setOpenD0(false);
		
		return partySettleInfo;
	}
	
	
	/**
	 * Ignores the request and returns a RaiseQuotaResp on which this code sets no fields.
	 */
	@TiMockMethod
	@Override
	public RaiseQuotaResp raiseQuota(RaiseQuotaRequest raiseQuotaRequest)
			throws AppBizException {
		return new RaiseQuotaResp();
	}

	/**
	 * Current and previous monthly quotas are equal (300000, and 30000 for the PerCc pair), so the
	 * response shows no change between periods, and maxQuota is false.
	 */
	@TiMockMethod
	  @Override
	  public RaiseQuotaIndexResponse queryRaiseQuotaIndex() throws AppBizException {
		 RaiseQuotaIndexResponse response = new RaiseQuotaIndexResponse();
		    
		    response.setCurMonthlyTxnAmtQuota(new BigDecimal(300000));
		    response.setPreMonthlyTxnAmtQuota(new BigDecimal(300000));
		    response.setCurMonthlyTxnAmtQuotaPerCc(new BigDecimal(30000));
		    response.setPreMonthlyTxnAmtQuotaPerCc(new BigDecimal(30000));
		    response.setMaxQuota(false);
		    
		    // The list order comes from the add calls: zmf_raise_quota, then pcr_raise_quota, then
		    // company_auth. Code that indexes into the result depends on this order.
		    List<RaiseQuotaInfo> list = new ArrayList<RaiseQuotaInfo>();
		    list.add(addZhiMaInfo());
		    list.add(addRenInfo());
		    list.add(addCompanyInfo());
		    response.setResult(list);
		    return response;
		  }

	  /**
	   * Each helper returns a new RaiseQuotaInfo whose authTime is the moment of the call, so two
	   * calls to queryRaiseQuotaIndex yield different timestamps.
	   */
	  private RaiseQuotaInfo addZhiMaInfo() {
	    RaiseQuotaInfo info = new RaiseQuotaInfo();
	    info.setBizType("zmf_raise_quota");
	    info.setAuthTime(new Date());
	    info.setFlag(true);
	    info.setMessage("很抱歉，您的芝麻认证未达到提额要求，请过段时间再试，或尝试其他提额方式。");
	    info.setMonthlyTxnAmtQuota(new BigDecimal(80000));
	    info.setMonthlyTxnAmtQuotaPerCc(new BigDecimal(1200000));
	    // All three entries use recordId 3, so recordId does not tell them apart; only bizType
	    // does.
	    info.setRecordId(3l);
	    return info;
	  }
	  /**
	   * Differs from addZhiMaInfo only in bizType; the message, quotas, flag and recordId are
	   * identical.
	   */
	  private RaiseQuotaInfo addRenInfo() {
		    RaiseQuotaInfo info = new RaiseQuotaInfo();
		    info.setBizType("pcr_raise_quota");
		    info.setAuthTime(new Date());
		    info.setFlag(true);
		    info.setMessage("很抱歉，您的芝麻认证未达到提额要求，请过段时间再试，或尝试其他提额方式。");
		    info.setMonthlyTxnAmtQuota(new BigDecimal(80000));
		    info.setMonthlyTxnAmtQuotaPerCc(new BigDecimal(1200000));
		    info.setRecordId(3l);
		    return info;
		  }

	  /**
	   * Unlike the other two helpers, this one sets result to "I" and leaves message unset, so
	   * getMessage on this entry returns whatever RaiseQuotaInfo defaults to.
	   */
	  private RaiseQuotaInfo addCompanyInfo() {
	    RaiseQuotaInfo info = new RaiseQuotaInfo();
	    info.setBizType("company_auth");
	    info.setAuthTime(new Date());
	    info.setFlag(true);
	    info.setMonthlyTxnAmtQuota(new BigDecimal(80000));
	    info.setMonthlyTxnAmtQuotaPerCc(new BigDecimal(1200000));
	    info.setRecordId(3l);
	    info.setResult("I");
	    return info;
	  }
	  
	  /**
	   * Returns true for any bizType and bizId, including null, without reading either argument.
	   */
	  @TiMockMethod
	  @Override
	  public boolean raiseQuotaGuide(String bizType, String bizId)
	      throws AppBizException {
	    return true;
	  }
	  
	  /**
	   * Returns true for any txnId, including null.
	   */
	  @TiMockMethod
	  @Override
	  public boolean raiseQuotaGuideByTxnId(String txnId)
	      throws AppBizException {
	    return true;
	  }


	/**
	 * Returns null rather than an empty list, so a caller that iterates the result must check for
	 * null first.
	 */
	@Override
	public List<BankInfo> getSettleAccountBankList() {
		return null;
	}


	/**
	 * Accepts any request, including null, without checking it and throws nothing.
	 */
	@Override
	public void validateSettleAccountNo(SettleAccountRequest request)
			throws AppBizException {
		
	}


	@Override
	public void sendBindBankCardVerificationCode(String mobileNo)
			throws AppBizException {
		
	}


	/**
	 * Returns null for every partyId, so callers get no PartyInfo from this implementation.
	 */
	@Override
	public PartyInfo getPartyInfo(String partyId) throws AppBizException {
		return null;
	}


	@Override
	public List<FlexFieldDefine> getFlexFieldDefines() {
		return null;
	}


	/**
	 * Ignores both rootPartyId and level and returns null instead of a tree.
	 */
	@Override
	public TreeNode<PartyInfo> getPartyInfoHierarchy(String rootPartyId,
			int level) throws AppBizException {
		return null;
	}


	@Override
	public void updateBusinessInfo(UpdateBusinessInfoRequest request)
			throws AppBizException {
		
	}


	@Override
	public List<ReviewResult> queryReviewResult() throws AppBizException {
		return null;
	}


	@Override
	public T0SrvFeeInfo getAgencyT0SrvFeeInfo() throws AppBizException {
		return null;
	}


	@Override
	public PartyApplyInfo getPartyApplyInfo() throws AppBizException {
		return null;
	}


	@Override
	public MultiModeApplyT0SettleResponse multiModeApplyT0Settle(
			MultiModeApplyT0SettleRequest request) throws AppBizException {
		return null;
	}


	@Override
	public void applyT0Settle(ApplyT0SettleRequest request)
			throws AppBizException {
		
	}


	@Override
	public void raiseT1Quota(RaiseT1QuotaRequest request)
			throws AppBizException {
		
	}


	/**
	 * Returns false for every partyId.
	 */
	@Override
	public boolean isUnderAndpayOfficialAgent(String partyId)
			throws AppBizException {
		return false;
	}


	@Override
	public void updateInviter(UpdateInviterRequest request)
			throws AppBizException {
		
	}


	@Override
	public FullPartyInfo getFullPartyInfo() throws AppBizException {
		return null;
	}


	@Override
	public List<MsrQuota> getMsrQuotas() {
		return null;
	}


	/**
	 * Ignores all three parameters and returns null.
	 */
	@Override
	public List<MsrInfo> queryMsrInfos(QueryMsrInfoCond cond, long objectId,
			int MsrQuotaId) {
		return null;
	}


	@Override
	public T0OpenStlParas getOpenT0StlParas() throws AppBizException {
		return null;
	}


	@Override
	public List<BankInfo> queryCnapsBank(QueryCnapsBankCond cond)
			throws AppBizException {
		return null;
	}


	@Override
	public T0StlOpenParas getT0StlOpenParas() {
		return null;
	}


	@Override
	public List<CnapsCode> queryCnapsCodes(QueryCnapsCodeCond cond) {
		return null;
	}


	@Override
	public D0StlOpenParas getD0StlOpenParas() {
		return null;
	}


	/**
	 * Does nothing with the request and never throws AppBizException.
	 */
	@Override
	public void updateSettleAccountInfo(SettleAccountRequest request)
			throws AppBizException {
		
	}


	/**
	 * Returns null, so a caller reading quota fields from the result must handle a missing object.
	 */
	@Override
	public PartyTxnAmtQuotaInfo getCashierCorpQuota() {
		return null;
	}


}
