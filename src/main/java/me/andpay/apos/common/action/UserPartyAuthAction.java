/*
 * Refreshes the logged-in party's roles, privileges, extra function configs and apply status from
 * the server. flushPrivileges looks up the party id and, if it is not blank, asks the auth service
 * for the current Party. partyInfoFlush then copies those four fields onto the cached PartyInfo
 * and caches it again under "party". Business exceptions are collected, and the method always
 * returns null.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.CommonHelper;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;

@ActionMapping(domain = UserPartyAuthAction.DOMAIN_NAME)
public class UserPartyAuthAction extends MultiAction {

    public static final String DOMAIN_NAME = "/userPartyAuth/userPartyAuth.action";

    public static final String FLUSH_PRIVILEGES = "flushPrivileges";

    private static final String TAG = "UserPartyAuthAction";

    private UserPartyAuthService mUserPartyAuthService;

    @Inject
    private TiApplication mTiApplication;

    public ModelAndView flushPrivileges(ActionRequest request) {
        String partyId = CommonHelper.getPartyId(mTiApplication);
        // With no party id there is nothing to refresh, and no call is made.
        if (StringUtil.isNotBlank(partyId)) {
            try {
                Party party = mUserPartyAuthService.flushPrivileges(partyId);
                partyInfoFlush(party);
            } catch (AppBizException e) {
                ExceptionCollectorManager.getInstance().collectException(e, request);
            }
        }
        return null;
    }

    private void partyInfoFlush(Party party) {
        PartyInfo partyInfo = CommonHelper.getPartyInfo(mTiApplication);

        // If the server returned no party or nothing is cached, the cached info is left unchanged.
        if (party != null && partyInfo != null) {
            partyInfo.setRoles(party.getRoles());
            partyInfo.setPrivileges(party.getPrivileges());
            partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
            partyInfo.setApplyStatus(party.getApplyStatus());
            // Stores the updated PartyInfo back as the runtime attribute "party".
            CommonHelper.cacheRuntimeAttr(mTiApplication, "party", partyInfo);
        }
    }
}
