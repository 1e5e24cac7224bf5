package me.andpay.apos.cordova.creditinvest.action;

import com.google.inject.Inject;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.localpush.LocalPushIdentifyIds;
import me.andpay.apos.common.localpush.LocalPushInfo;
import me.andpay.apos.common.localpush.LocalPushManager;
import me.andpay.apos.cordova.creditinvest.utils.CreditUtil;
import me.andpay.credit.api.bridge.CRLocalPushInfo;
import me.andpay.creditInvest.impl.common.CRReportInfoAction;
import me.andpay.ti.util.StringUtil;

/**
 * What the credit pages ask of the app: a reminder notice for the logged-in user, and whether the
 * last query code is old enough to remind of.
 */
public class CRReportInfoActionImpl implements CRReportInfoAction {

	@Inject
	private AposContext aposContext;

	@Inject
	private LocalPushManager localPushManager;

	@Override
	public void localPush(CRLocalPushInfo crLocalPushInfo) {
		LocalPushInfo localPushInfo = new LocalPushInfo();
		localPushInfo.setIdentifyId(StringUtil.isNotBlank(crLocalPushInfo.getIdentifyId())
				? crLocalPushInfo.getIdentifyId() : LocalPushIdentifyIds.CREDIT_LOCAL_PUSH_IDENTIFY_ID);
		localPushInfo.setTitle(crLocalPushInfo.getTitle());
		localPushInfo.setDescription(crLocalPushInfo.getDescription());
		localPushInfo.setPendingTime(crLocalPushInfo.getPendingTime());
		localPushInfo.setNeedVerifyUser(true);
		localPushInfo.setPartyId((String) aposContext.getAppConfig().getAttribute("login_select_party_id"));
		localPushInfo.setUser((String) aposContext.getAppConfig().getAttribute("login_his_user"));
		localPushManager.localPush(localPushInfo);
		CreditUtil.saveLocalPushReportCount(aposContext, 1);
	}

	@Override
	public boolean applyOverDay() {
		return CreditUtil.isLastQueryOverDay(aposContext);
	}
}
