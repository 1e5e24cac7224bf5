/*
 * Handles the outcomes of a login started from the verification-code login screen. Almost every
 * outcome first calls clear() to cancel the activity's login progress dialog. The outcome then
 * moves to the next page, shows a prompt, starts an update check, or submits a follow-up async
 * request that registers this object as its callback. State is shared through the activity's
 * loginDialog, which goActivateCert replaces and clear() cancels, and through dialogUpdate, which
 * updateApp creates and the inner ScmUpdateCallback cancels.
 */
package me.andpay.apos.lam.callback.impl;

import android.content.Intent;
import android.view.View;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.apos.lam.util.MerchantsUtil;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;
import me.andpay.timobileframework.util.DateUtil;

@CallBackHandler
public class NewVerifyCodeLoginCallbackImpl implements LoginCallback {

    protected NewLoginVerificationCodeActivity activity;

    public CommonDialog dialogUpdate;

    /**
     * Every handler reads and mutates this activity's loginDialog field, so one instance is tied
     * to one screen.
     */
    public NewVerifyCodeLoginCallbackImpl(NewLoginVerificationCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Null and isShowing checks make this harmless when no dialog was ever created or it is
     * already gone, so every handler can call it first.
     */
    public void clear(){
        if (activity.loginDialog != null && activity.loginDialog.isShowing()){
            activity.loginDialog.cancel();
        }
    }

    @Override
    public void loginSuccess(LoginResponse response) {
        clear();
        // The current time is stored in the app config before navigation, under the key
        // "autologin_start_time".
        activity.getAppConfig().setAttribute("autologin_start_time", DateUtil.getCurrentTime());
        LoginCallBackHelper.nextPage(activity);
    }

    @Override
    public void loginFaild(String message) {
        clear();
        PromptDialog dialog = new PromptDialog(activity,activity.getResources().getString(R.string.lam_login_faild_str),message);
        dialog.show();
    }

    @Override
    public void updateApp(String message) {
        clear();
        // Declared final so the anonymous listener below can dismiss it.
        final PromptDialog dialog = new PromptDialog(activity,activity.getResources().getString(R.string.lam_login_faild_str),message);
        dialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // dialogUpdate is assigned before checkUpdate runs, because ScmUpdateCallback's
                // completion and error handlers call cancel on this field.
                dialogUpdate = new CommonDialog(activity, "检测更新");
                UpdateManager um = new UpdateManager(activity);
                um.setCallBack(new ScmUpdateCallback(activity, um));
                um.checkUpdate();
                dialogUpdate.show();
            }
        });
        dialog.show();
    }

    @Override
    public void jumpToHelpCenter(String message) {
        clear();
        final PromptDialog dialog = new PromptDialog(activity,activity.getResources().getString(R.string.lam_login_faild_str),message);
        // The cancel button acts as the plain acknowledge button, and the sure button becomes the
        // customer-service action.
        dialog.setCanelButtonText("确定");
        dialog.setButtonText("联系客服");
        dialog.setCanelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_loginPage_clickLockAlertOk",null);
                dialog.dismiss();

            }
        });
        dialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_loginPage_clickLockAlertHelp",null);
                dialog.dismiss();
                // A terminal parameter chooses the web help center page when enabled, otherwise
                // the native HelpCenterActivity.
                boolean isWebHelpCenterOpen = TermParamsUtil.isWebHelpCenterOpen(activity.getTiApplication());
                if(isWebHelpCenterOpen){
                    TermParamsUtil.jumpToHelpCenterPageUrl(activity,activity.getTiApplication(), "helpCenterSite",null);
                } else {
                    Intent intent = new Intent(activity, HelpCenterActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        dialog.showCancelButton();
        dialog.show();
        // The "show" event is published after show(), alongside the OK and help click events.
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_loginPage_clickLockAlertShow",null);
    }

    @Override
    public void goActivateCert(boolean isActivated) {
        clear();
        // The async sign request registers this object as its callback. The non-cancelable
        // loginDialog created here stays up until a later handler's clear() cancels it.
        if (isActivated) {
            // 已通过激活码
            EventRequest request = activity.generateSubmitRequest(activity);
            request.open("/lam/activte.action", "signCertWithoutActivateCode",
                    EventRequest.Pattern.async);
            request.callBack(this);
            request.submit();
            activity.loginDialog = new CommonDialog(activity,
                    "正在加载商户配置...");
            activity.loginDialog.setCancelable(false);
            activity.loginDialog.show();
        } else {
            // When not yet activated, no request is sent and the activation flow takes over.
            TiFlowControlImpl.instanceControl().startFlow(activity,"lam_active_flow");
        }
    }

    @Override
    public void changeMerchant() {

    }

    @Override
    public void networkError(String message) {
        // Network errors use the same login-failed prompt and title as loginFaild.
        loginFaild(message);
    }

    @Override
    public void selectParty(LoginResponse lr) {
        // Only a list of exactly one party skips the picker. For example, three parties, or an
        // empty list, go to MerchantsUtil.SelectParty instead.
        if (lr.getParties().size() == 1) {
            // 只有一个商户，直接初始化后台，将商户配置展现到页面
            EventRequest request = activity.generateSubmitRequest(activity);
            request.open("/lam/init.action", "initMerchantConfig",
                    EventRequest.Pattern.async);
            request.getSubmitData().put("PARTY_ID",
                    lr.getParties().get(0).getPartyId());
            request.callBack(this);
            // clear() is not called on this path, so the login dialog stays visible while the
            // merchant config loads.
            request.submit();
        } else {
            clear();
            MerchantsUtil.SelectParty(activity, lr.getParties(), this);
        }
    }

    @Override
    public void signCertSuccess() {
        clear();
        // The pending activation party id is dropped before moving on.
        activity.getAppContext().removeAttribute("activate_party_id");
        LoginCallBackHelper.nextPage(activity);
    }

    /**
     * Inner (non-static) class so it can reach the outer dialogUpdate. Its own activity field
     * shadows the outer one.
     */
    class ScmUpdateCallback extends DefaultUpdateCallback {
        private TiActivity activity;

        public ScmUpdateCallback(TiActivity activity, UpdateManager updateManager) {

            super(activity, updateManager, UpdateType.LOGIN_CALLBACK);
            this.activity = activity;
        }

        @Override
        public void processThrowable(ThrowableInfo ti) {

            // Cancels the progress dialog before the default error handling.
            dialogUpdate.cancel();
            super.processThrowable(ti);
        }

        @Override
        public void checkUpdateCompleted(Boolean result) {

            dialogUpdate.cancel();

            // A false result shows a non-cancelable prompt whose only button finishes every
            // activity. A true result falls through to the default update handling.
            if (!result) {
                final PromptDialog pDialog = new PromptDialog(activity, null,
                        "当前版本为测试版本,请等待此版本开通再使用。");
                pDialog.setCancelable(false);
                pDialog.setButtonText("点击退出应用");
                pDialog.setSureButtonOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pDialog.dismiss();
                        TiAndroidRuntimeInfo.finishAllActitvitys();
                    }
                });
                pDialog.show();
            } else {
                super.checkUpdateCompleted(result);
            }

        }

    }

}
