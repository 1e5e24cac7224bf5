/*
 * Dispatches taps on the help center screen by view id to support channels. These are an FAQ web
 * page, a chat link, a prefilled email, a permission-gated phone call, an informational toast, the
 * problem feedback screen and a jump delegated to the activity. The FAQ URL depends on login state
 * from the injected AppStateRepository. The phone call is placed only after the CALL_PHONE runtime
 * permission is granted through XPermissionHelper. Ids not listed fall through the switch with no
 * effect.
 */
package me.andpay.apos.scm.event;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.FAQUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class HelpCenterEventControl extends AbstractEventController {


    @Inject
    private AppStateRepository appStateRepository;

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {

        Intent intent = null;
        // The host must be a HelpCenterActivity; the cast happens before the switch, so it applies
        // to every tap.
        HelpCenterActivity helpCenterActivity = (HelpCenterActivity) activity;

        switch (view.getId()) {
            case R.id.scm_help_problem_layout: {
                faq(helpCenterActivity);
                break;
            }
            case R.id.scm_help_qq_layout: {
                try {
                    // The chat URI comes from a config string. If no installed app can handle it,
                    // startActivity throws, and the catch shows a toast asking the user to install
                    // the app.
                    String qqNum = ResourceUtil.getString(activity, R.string.config_qq_chat_str);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqNum));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastTools.centerToast(activity, "您手机未安装QQ，请先安装QQ");
                }
                break;
            }
            case R.id.scm_help_email_layout: {
                // ACTION_SEND with text/plain, plus the service address in EXTRA_EMAIL as a String
                // array, lets a mail-capable app open with the recipient filled in.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ResourceUtil.getString(activity, R.string.config_service_email_str)});
                activity.startActivity(intent);
                break;
            }
            case R.id.scm_help_num_layout: {
                callUp(helpCenterActivity);
                break;
            }
            case R.id.scm_help_phone_layout: {
                // This entry does not dial; it only tells the user to call the configured service
                // number.
                ToastTools.centerToast(activity, "本号码为示例支付外呼号码，请拨打" + ResourceUtil.getString(activity, R.string.config_service_phonenumber_str) + "联系客服");
                break;
            }
            case R.id.scm_help_feedback_layout: {
                intent = new Intent(activity, ProblemFeedbackActivity.class);
                // Type "0" is passed to ProblemFeedbackActivity as an extra.
                intent.putExtra("type", "0");
                activity.startActivity(intent);
                break;
            }
            case R.id.scm_help_wechat_layout: {
                helpCenterActivity.jumpWeChat();
                break;
            }
        }
    }

    /**
     * Builds a runtime request for CALL_PHONE and hands it to XPermissionHelper with a rationale
     * and no settings-page redirect. Dialing happens only in the granted callback, and cancel does
     * nothing. Any exception while building or sending the request is caught and dropped, so the
     * tap then has no effect.
     */
    private void callUp(HelpCenterActivity helpCenterActivity) {
        try {
            Option option = XPermission.with(helpCenterActivity);
            PermissionRequest permission = option.runtime()
                    .permission(Manifest.permission.CALL_PHONE);

            XPermissionHelper.getInstance()
                    .context(helpCenterActivity)
                    .option(option)
                    .permissionRequest(permission)
                    .rationale(new RuntimeRationale())
                    .needShowSettingPage(false)
                    .callback(new PermissionRequestListener() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onGranted(List<String> permissions) {
                            // ACTION_CALL dials the configured service number directly, which is
                            // why the permission grant must come first.
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + ResourceUtil.getString(helpCenterActivity, R.string.config_service_phonenumber_str)));
                            helpCenterActivity.startActivity(intent);
                        }

                        @Override
                        public void onCanceled() {

                        }
                    })
                    .requestPermission();
        } catch (Exception e) {
        }
    }

    private static final String TITLE = "常见问题";

    private void faq(HelpCenterActivity helpCenterActivity) {
        String url = this.getFAQUrl(helpCenterActivity);
        Intent intent = new Intent(helpCenterActivity, CommonWebViewActivity.class);
        intent.putExtra("title", TITLE);
        intent.putExtra("url", url);
        helpCenterActivity.startActivity(intent);
    }

    /**
     * Logged-out users get the fixed URL from a string resource; logged-in users get whatever
     * FAQUtil builds for the activity.
     */
    private String getFAQUrl(Activity activity) {
        if (!this.appStateRepository.isLogin()) {
            return ResourceUtil.getString(activity, R.string.scm_help_problem_url_npos);
        }
        return FAQUtil.getFAQUrl(activity);
    }
}
