/*
 * Reads and records whether the user agreed to the privacy terms, keeping the flag both as a
 * remote term preference and as a local app-config attribute. The local attribute acts as a cache:
 * once it holds "1", getPrivacyAgree no longer asks the remote service.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.info.pref.TermPrefService;
import me.andpay.apos.common.callback.PrivacyAgreeCallback;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CacheUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;

@ActionMapping(domain = PrivacyAction.DOMAIN_NAME)
public class PrivacyAction extends MultiAction {
    public static final String DOMAIN_NAME = "/common/privacy.action";

    public static final String ACTION_GET_PRIVACY_AGREE = "getPrivacyAgree";
    public static final String ACTION_SET_PRIVACY_AGREE = "setPrivacyAgree";

    private static final String TAG = PrivacyAction.class.getName();

    private TermPrefService mTermPrefService;

    @Inject
    private TiApplication mTiApplication;

    public ModelAndView getPrivacyAgree(ActionRequest request) {
        PrivacyAgreeCallback callback = (PrivacyAgreeCallback) request.getHandler();
        // Any failure is printed and reported to the callback as not agreed.
        boolean hasAgree = false;
        try {
            String stateValue = this.getLocalStoragePrivacyState();
            // The local value wins if non-blank; only a blank one triggers the remote lookup.
            // Agreement means exactly "1", so a local value such as "0" returns false without
            // consulting the service.
            boolean agreed = "1".equals(StringUtil.isBlank(stateValue)?mTermPrefService.getPreferenceValue("PU", "extra_privacy_agree"):stateValue);
            // Caching on agreement lets later calls skip the remote lookup.
            if (agreed) {
                setLocalStoragePrivacyState();
            }
            hasAgree = agreed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.hasPrivacyAgree(hasAgree);
        }
        return null;
    }

    public ModelAndView setPrivacyAgree(ActionRequest request) {
        PrivacyAgreeCallback callback = (PrivacyAgreeCallback) request.getHandler();
        try {
            // The remote write comes first; if it throws, the local flag is not set and the
            // callback is not told, so a later getPrivacyAgree still asks the service.
            mTermPrefService.setPreferenceValue("PU", "extra_privacy_agree", "1");
            setLocalStoragePrivacyState();
            if (callback != null) {
                callback.setPrivacyAgreeComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the write succeeded, so any open progress dialog is closed on both
        // paths.
        ProcessDialogUtil.closeDialog();
        return null;
    }

    /**
     * 设置/标记开关状态已打开
     */
    private void setLocalStoragePrivacyState() {
        // The getter below derives the key the same way, so both methods address one attribute.
        String key = CacheUtil.getCachePhysicalId(mTiApplication, "extra_privacy_agree");
        AposContextUtil.getAppConfig(mTiApplication).setAttribute(key, "1");
    }

    /**
     * 如果事先设置过("1"), 表明开关已打开
     */
    private String getLocalStoragePrivacyState() {
        String key = CacheUtil.getCachePhysicalId(mTiApplication, "extra_privacy_agree");
        return (String) AposContextUtil.getAppConfig(mTiApplication).getAttribute(key);
    }
}
