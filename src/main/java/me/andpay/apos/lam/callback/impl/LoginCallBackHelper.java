/*
 * Static steps for leaving the login flow: publish the login event, then go to the home page or
 * the privacy screen. The intent extras tell the next screen whether this is a fresh login or a
 * merchant change. When the flow framework reports an active flow, the step is first given to it
 * by name ("go_home" or "go_privacy"). The direct navigation then runs only if the activity is not
 * null and not finishing. Privacy agreement counts as given only when the stored config value is
 * the string "1", read under either a cache-derived key or the plain key.
 */
package me.andpay.apos.lam.callback.impl;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.andpay.apos.common.CommonProvider;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.PrivacyActivity;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CacheUtil;
import me.andpay.apos.lam.activity.LoginSetPasswordActivity;
import me.andpay.apos.lam.activity.NewLoginSetPasswordActivity;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.apos.scm.activity.SelectMerchantActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class LoginCallBackHelper {

    public static void nextPage(TiActivity tiActivity) {
        // Clears the stored old password before going on.
        tiActivity.getAppContext().removeAttribute("old_pwd");
        LoginUserInfo loginUserInfo = (LoginUserInfo) tiActivity.getAppContext().getAttribute("login_user");
        // The login event is published only when a login_user attribute exists; navigation goes
        // ahead either way.
        if (loginUserInfo != null) {
            EventPublisherManager.getInstance().publishApplicationLoginEvent(loginUserInfo.getUserName());
        }
        goHome(tiActivity);//执行登录事件,登录流程走下去
    }

    public static void goPrivacy(TiActivity tiActivity) {
        Map<String, String> param = new HashMap<String, String>();
        // These extras are copied onto the privacy intent, and each caller gets exactly one of the
        // two sets.
        if (tiActivity instanceof SelectMerchantActivity) {//重新选取商户，通过这里来指定首页界面中显示哪一个Fragment
            param.put("frontFragmentTag", HomePageActivity.TAG_MYSCMMAIN);
            param.put(CommonProvider.MERCHANT_CHANGE, CommonProvider.MERCHANT_CHANGE);
        } else {
            //登录成功进入隐私协议界面标志
            param.put(CommonProvider.LOGIN, CommonProvider.LOGIN);
        }
        // After the step is given to the flow, the privacy screen is still opened directly, unless
        // the activity is null or already finishing.
        if (TiFlowControlImpl.instanceControl().isInFlow()) {//如果处于流程中
            TiFlowControlImpl.instanceControl().nextSetup(tiActivity, "go_privacy", param);
            if (tiActivity != null && !tiActivity.isFinishing()) {
                goPrivacyPage(tiActivity, param);
            }
        } else {
            goPrivacyPage(tiActivity, param);
        }
    }

    /**
     * A missing or any other value gives false. A TiActivity argument picks this private overload
     * inside the class, because it is more specific than the public Activity version.
     */
    private static boolean getPrivacyState(TiActivity tiActivity) {
        String configId = CacheUtil.getCachePhysicalId(tiActivity.getApplication(), "extra_privacy_agree");
        String privacyState = (String) AposContextUtil.getAppConfig(tiActivity.getApplication()).getAttribute(configId);
        return "1".equals(privacyState);
    }

    public static void goHome(final TiActivity tiActivity) {
        //订单支付处理
        if (OrderPayUtil.isOrderPay(tiActivity.getAppContext())) {
            OrderPayUtil.goToOrderCheck(tiActivity);
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        if (tiActivity instanceof SelectMerchantActivity) {//重新选取商户，通过这里来指定首页界面中显示哪一个Fragment
            param.put("frontFragmentTag", HomePageActivity.TAG_MYSCMMAIN);
            param.put(CommonProvider.MERCHANT_CHANGE, CommonProvider.MERCHANT_CHANGE);
        } else {
            //登录成功标志
            param.put(CommonProvider.LOGIN, CommonProvider.LOGIN);
        }
        boolean isInLoginFlow = false;
        if (TiFlowControlImpl.instanceControl().isInFlow()) {
            isInLoginFlow = true;
            TiFlowControlImpl.instanceControl().nextSetup(tiActivity, "go_home", param);
        }
        // Inside a flow, nothing is done but the flow step and the guarded start. Outside one, the
        // submit dialog of either set-password screen is closed before the home page opens.
        if (isInLoginFlow) {
            if (tiActivity != null && !tiActivity.isFinishing()) {
                goHomePage(tiActivity, param);
            }
        } else {
            // for old
            if (tiActivity instanceof LoginSetPasswordActivity) {
                ((LoginSetPasswordActivity) tiActivity).cancelSubmitDialog();
            }
            // for new
            else if (tiActivity instanceof NewLoginSetPasswordActivity) {
                ((NewLoginSetPasswordActivity) tiActivity).cancelSubmitDialog();
            }
            goHomePage(tiActivity, param);
        }
    }

    private static void goHomePage(Activity tiActivity, Map<String, String> param) {
        Intent intent = new Intent(tiActivity, HomePageActivity.class);
        Set<String> keys = param.keySet();
        for (String key : keys) {
            intent.putExtra(key, param.get(key));
        }
        // CLEAR_TOP removes activities above an existing HomePageActivity in the task, and
        // finish() closes the current screen, so pressing back does not return to the login
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tiActivity.startActivity(intent);
        tiActivity.finish();
    }

    public static void goPrivacyPage(Activity tiActivity, Map<String, String> param) {
        Intent intent = new Intent(tiActivity, PrivacyActivity.class);
        Set<String> keys = param.keySet();
        for (String key : keys) {
            intent.putExtra(key, param.get(key));
        }
        // Unlike goHomePage, this sets no flags and does not finish the caller, so the calling
        // screen stays beneath the privacy screen.
        tiActivity.startActivity(intent);
    }

    /**
     * Unlike getPrivacyState, this reads the plain "extra_privacy_agree" key directly, without
     * CacheUtil's physical id.
     */
    public static boolean getUnLoginPrivacyState(Activity tiActivity) {
        String privacyState = (String) AposContextUtil.getAppConfig(tiActivity.getApplication()).getAttribute("extra_privacy_agree");
        return "1".equals(privacyState);
    }

    /**
     * Public version of the private TiActivity overload, with the same cache-derived key lookup
     * and the same "1" check.
     */
    public static boolean getPrivacyState(Activity tiActivity) {
        String configId = CacheUtil.getCachePhysicalId(tiActivity.getApplication(), "extra_privacy_agree");
        String privacyState = (String) AposContextUtil.getAppConfig(tiActivity.getApplication()).getAttribute(configId);
        return "1".equals(privacyState);
    }

}
