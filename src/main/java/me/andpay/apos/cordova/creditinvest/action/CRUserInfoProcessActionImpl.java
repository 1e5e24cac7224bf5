/*
 * Keeps the credit-investigation login name and password for the current app login user and
 * selected party. Values are cached in the app config and mirrored as a JSON map in the terminal
 * preference service under "PU"/"credit_investigation_info". Reads go to the cache first and fall
 * back to the preference, refilling the cache. Every method builds its keys from the app config
 * attributes "login_his_user" and "login_select_party_id", so those must be set before any call.
 */
package me.andpay.apos.cordova.creditinvest.action;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.info.pref.TermPrefService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.creditInvest.impl.common.DefaultUserInfo;
import me.andpay.creditInvest.impl.common.RegUserInfo;
import me.andpay.creditInvest.impl.mgr.CRUserInfoProcessAction;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class CRUserInfoProcessActionImpl implements CRUserInfoProcessAction {
    /**
     * The context supplies the app config, which holds the per-user cache, and the app context,
     * which holds partySettleInfo.
     */
    @Inject
    AposContext aposContext;

    private TermPrefService termPrefService;

    @Override
    public void saveLoginUserInfo(DefaultUserInfo userInfo) {
        String loginNameUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String loginPartyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // Cache keys take the form user_party_ciLoginName and user_party_ciLoginPwd, e.g.
        // "u1_p9_ciLoginName" for user "u1" and party "p9".
        aposContext.getAppConfig().setAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginName", userInfo.getName());
        aposContext.getAppConfig().setAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginPwd", userInfo.getPwd());
        try {
            // The map is built fresh with only these two entries, so after the write the stored
            // preference holds only the current user-party pair.
            Map<String, String> map = new HashMap<>();
            map.put("cr_login_name_" + loginNameUser + "_" + loginPartyId, userInfo.getName());
            map.put("cr_login_pwd_" + loginNameUser + "_" + loginPartyId, userInfo.getPwd());
            termPrefService.setPreferenceValue("PU", "credit_investigation_info", JSON.getDefault().toJSONString(map));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("setPreferenceValue error", e.getMessage());
        }
    }

    @Override
    public DefaultUserInfo getLoginUserInfo() {
        String loginNameUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String loginPartyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        DefaultUserInfo defaultUserInfo = new DefaultUserInfo();
        String name = (String) aposContext.getAppConfig().getAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginName");
        String pwd = (String) aposContext.getAppConfig().getAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginPwd");
        defaultUserInfo.setName(name);
        defaultUserInfo.setPwd(pwd);

        try {
            // The fallback runs only when the cached name is blank; missing map keys yield null
            // name and password.
            if(StringUtil.isBlank(name)){
                String values = termPrefService.getPreferenceValue("PU", "credit_investigation_info");
                Map<String, String> map = JSON.getDefault().parseToObject(values, Map.class);
                String name2 = map.get("cr_login_name_" + loginNameUser + "_" + loginPartyId);
                String pwd2 = map.get("cr_login_pwd_" + loginNameUser + "_" + loginPartyId);
                defaultUserInfo.setName(name2);
                defaultUserInfo.setPwd(pwd2);

                // Copying the preference values into the cache lets the next call skip the
                // preference lookup.
                aposContext.getAppConfig().setAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginName", name2);
                aposContext.getAppConfig().setAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginPwd", pwd2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("getPreferenceValue error", e.getMessage());
        }

        return defaultUserInfo;
    }

    @Override
    public RegUserInfo getRegUserInfo() {
        // The phone is the login user name; name and ID number are filled only when
        // partySettleInfo is present in the app context, otherwise they are left unset.
        String loginNameUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        PartySettleInfo partySettleInfo = (PartySettleInfo) aposContext.getAppContext().getAttribute("partySettleInfo");
        RegUserInfo reg = new RegUserInfo();
        reg.setPhone(loginNameUser);
        if(partySettleInfo != null){
            reg.setName(partySettleInfo.getCertName());
            reg.setIdCardNo(partySettleInfo.getCertNo());
        }
        return reg;
    }

    @Override
    public void deleteLoginPassword() {
        String loginNameUser = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String loginPartyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        // The name comes only from the cache, so a blank cache also blanks the name in the
        // rewritten preference.
        String name = (String) aposContext.getAppConfig().getAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginName");
        // The password is set to an empty string rather than removed, so getLoginUserInfo still
        // finds the name and returns an empty password.
        aposContext.getAppConfig().setAttribute(loginNameUser + "_" + loginPartyId + "_ciLoginPwd", "");
        try {
            Map<String, String> map = new HashMap<>();
            map.put("cr_login_name_" + loginNameUser + "_" + loginPartyId, name);
            map.put("cr_login_pwd_" + loginNameUser + "_" + loginPartyId, "");
            // The whole preference value is replaced by this two-entry map, as in
            // saveLoginUserInfo.
            termPrefService.setPreferenceValue("PU", "credit_investigation_info", JSON.getDefault().toJSONString(map));

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("setPreferenceValue error", e.getMessage());
        }
    }
}
