/*
 * Handles the outcome of refreshing the party record for an activity. Success broadcasts a
 * RefreshPartyEvent on the default event bus, then notifies the activity if it is a wait-evidence
 * or fast-certification screen. Failure falls back to an automatic login with the user name and
 * password saved in the app config.
 */
package me.andpay.apos.common.callback.impl;

import me.andpay.apos.common.callback.RefreshPartyCallback;
import me.andpay.apos.common.otto.event.RefreshPartyEvent;
import me.andpay.apos.lam.callback.impl.AutoLoginCallback;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class RefreshPartyCallbackImpl implements RefreshPartyCallback {

    private TiActivity tiActivity;

    public RefreshPartyCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    @Override
    public void refreshPartySuccess() {
        // Posted for every activity type; the screen-specific hooks below run only for the two
        // matching classes.
        AMEventBusFactory.getDefaultEeventBus().post(new RefreshPartyEvent());
        if (tiActivity instanceof WaitEvidenceActivity) {
            ((WaitEvidenceActivity)tiActivity).onRefreshPartySuccess();
        } else if (tiActivity instanceof FastCertificationActivity) {
            ((FastCertificationActivity)tiActivity).onRefreshPartySuccess();
        }
    }

    @Override
    public void refreshPartyFailed() {
        String hisLoginUser = (String) tiActivity.getAppConfig().getAttribute("login_his_user");
        String hisLoginPwd = (String) tiActivity.getAppConfig().getAttribute("login_his_pwd");
        UserLoginForm form = new UserLoginForm();
        form.setUserName(hisLoginUser);
        form.setPassword(hisLoginPwd);
        form.setAutoFlag(true);
        // The form is flagged as automatic and its password as encrypted, so the values read from
        // config are sent as stored.
        form.setEncryptedPwd(true);

        EventRequest evtReq = tiActivity.generateSubmitRequest(tiActivity);
        // Asynchronous request; AutoLoginCallback receives the login result for the same activity.
        evtReq.open("/lam/login.action", "login", EventRequest.Pattern.async);
        evtReq.getSubmitData().put("loginUserForm", form);
        evtReq.callBack(new AutoLoginCallback(tiActivity));
        evtReq.submit();
    }

}
