/*
 * Derives the real-name state from the apply status string of the "party" in context provider(1).
 * A missing party is treated as a blank status, and both checks report false for a blank status.
 */
package me.andpay.apos.common.repository;

import com.google.inject.Inject;

import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class UserStateRepository {

	@Inject
	private TiApplication tiApplication;
	
	/**
	 * 判断用户是否实名
	 * @return true 实名完成 false 未实名
	 */
	public boolean isRealName(){
		PartyInfo partyInfo = 
				(PartyInfo)tiApplication.getContextProvider().provider(1).getAttribute("party");
		String status = partyInfo != null ? partyInfo.getApplyStatus() : "";
		if (StringUtil.isBlank(status)) return false;
		// Any non-blank status other than "4" counts as real-named. So "0", the value that
		// isUserAudit treats as under review, also returns true here.
		return !"4".equals(status);
	}
	
	/**
	 * 判断用户是否为审核中
	 * @return true 审核中 false 非审核中
	 */
	public boolean isUserAudit(){
		PartyInfo partyInfo = 
				(PartyInfo)tiApplication.getContextProvider().provider(1).getAttribute("party");
		String status = partyInfo != null ? partyInfo.getApplyStatus() : "";
		// True only for exactly "0"; the blank check is redundant with equals but harmless for
		// null.
		return StringUtil.isNotBlank(status)&&"0".equals(status);
	}
}
