/*
 * Answers feature-permission questions for the logged-in party by looking up code keys in the
 * privilege map of the "party" attribute in context provider(1). Every check only tests whether a
 * key is present, so the map's values are never read. Grouped checks return true as soon as any
 * one of their codes is found. When no party is stored, each check sees an empty map and returns
 * false.
 */
package me.andpay.apos.common.repository;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 * 集中获取用户权限，减少代码重复为主要目的
 * 注意：使用这里方法前的必须检查清楚，此处没有任何检查
 */
public class PrivilegesRepository {

	/**
	 * Used only by getPrivileges, which reads the party through it each time.
	 */
	@Inject
	private TiApplication tiApplication;
	
	// 微信支付
	public boolean hasWechatPayPrivileges(){
		return getPrivileges().containsKey("C5");
	}
	
	// 收款
	public boolean hasPurchasePrivileges(){
		return getPrivileges().containsKey("04");
	}
	
	// 预点单
	public boolean hasOrderPurchasePrivileges(){
		return getPrivileges().containsKey("06");
	}
	
	// T0提现
	public boolean hasT0SettlePrivileges(){
		return getPrivileges().containsKey("A2");
	}
	
	// T0结算账号申请
	public boolean hasT0SettleApplyPrivileges(){
		return getPrivileges().containsKey("C7");
	}
	
	// 账户转账
	public boolean hasTransferPrivileges(){
		return getPrivileges().containsKey("A3");
	}
	
	// 信用卡还款
	public boolean hasCreditRepayPrivileges(){
		return getPrivileges().containsKey("A4");
	}
	
	// 信用卡申请
	public boolean hasCreditCardApplyPrivileges(){
		return getPrivileges().containsKey("D1");
	}
	
	// 余额查询
	public boolean hasInquiryBalancePrivileges(){
		return getPrivileges().containsKey("03");
	}
	
	// 对账管理
	public boolean hasKeepAccountsPrivileges(){
		return getPrivileges().containsKey("A8");
	}
	
	
	// 理财窗口
	public boolean hasWealthWindowPrivileges(){
		return getPrivileges().containsKey("A5");
	}
	
	/**
	 * Checks the single code L1; no other code grants this.
	 */
	public boolean hasLoanApplyPrivileges(){
		return getPrivileges().containsKey("L1");
	}

	/**
	 * Uses a four-character code, EL01; matching is exact, so L1 alone does not satisfy it.
	 */
	public boolean hasLoanProductPrivileges(){
		return getPrivileges().containsKey("EL01");
	}
	// 是否具备信用卡已还款权限
	public boolean hasCreditCardRepaid(){
		return getPrivileges().containsKey("C16");
	}
	
	// 是否具备我的业务权限
	public boolean hasMyCollectionPrivileges(){
		// The map is fetched once and reused for all three lookups; the || chain stops at the
		// first code found, so a party holding only "A0" still returns true.
		Map<String,String> privileges = getPrivileges();
		return privileges.containsKey("01")||
				privileges.containsKey("05")||
						privileges.containsKey("A0");
	}
	/**
	 * True if any of B3, B4 or B5 is present; none of these codes is tested on its own elsewhere
	 * in this class.
	 */
	public boolean hasMyVasServicePrivileges(){
		Map<String,String> privileges = getPrivileges();
		return privileges.containsKey("B3")||
				privileges.containsKey("B4")||
						privileges.containsKey("B5");
	}
	
	public boolean hasMyPaymentPrivileges(){
		Map<String,String> privileges = getPrivileges();
		// A3, A4 and A5 are also tested singly by hasTransferPrivileges, hasCreditRepayPrivileges
		// and hasWealthWindowPrivileges, so this returns true whenever any one of those does.
		return privileges.containsKey("A3")||
				privileges.containsKey("A4")||
						privileges.containsKey("A5");
	}
	
	/**
	 * Only two codes here; either B7 or B8 alone is enough.
	 */
	public boolean hasMyCreditPrivileges(){
		Map<String,String> privileges = getPrivileges();
		return privileges.containsKey("B7")||
				privileges.containsKey("B8");
	}
	
	// 是否 有 优惠券 权限
	public boolean hasCouponPrivileges(){
		return getPrivileges().containsKey("C4");
	}
	/**
	 * Checks the three-character code Z01 with an exact key match.
	 */
	public boolean hasZmxyPrivileges(){
		return getPrivileges().containsKey("Z01");
	}
	/**
	 * 查询用户信息
	 */
	public boolean hasQueryUserInfoPrivileges(){
		return getPrivileges().containsKey("08");
	}
	/**
	 * 修复刷卡器
	 */
	public boolean hasRepairMsrPrivileges(){
		return getPrivileges().containsKey("R1");
	}
	
	/**
	 * 二维码收款
	 */
	public boolean hasPayCodePrivileges(){
		return getPrivileges().containsKey("C10");
	}
	
	/**
	 * 是否具有可选门店权限
	 */
	public boolean hasOptionalMerchantPrivileges(){
		return getPrivileges().containsKey("A12");
	}
	
	/**
	 * 是否具有快速修改基础资料的权限
	 */
	public boolean hasQuickModifyPartyInfoPrivileges(){
		return getPrivileges().containsKey("11");
	}
	
	/**
	 * 是否有还款计划查看权限
	 */
	public boolean hasTxnPlanFunctionPrivileges(){
		// Uses the four-character code TP01 with an exact key match.
		return getPrivileges().containsKey("TP01");
	}
	
	
	/**
	 * Starts from an empty map, so a missing party makes every containsKey return false instead of
	 * dereferencing null. The party is looked up fresh on each call, so a party replaced in the
	 * context is seen at once.
	 */
	private Map<String,String> getPrivileges(){
		Map<String,String> privileges = new HashMap<String,String>();
		PartyInfo partyInfo =
			(PartyInfo)tiApplication.getContextProvider().provider(1).getAttribute("party");
		if (null != partyInfo) privileges = partyInfo.getPrivileges();
		return privileges;
	}
}
