/*
 * Privacy-policy consent screen the user must accept or decline before moving on. In both policy
 * texts, the app_privacy_display string becomes a clickable PrivacyClickableSpan. Button clicks
 * are routed to PrivacyEventController, and the public methods (agreePrivacy, notAgree, exitApp,
 * setPrivacyAgreeComplete, viewPrivacyAgreement) carry out those actions. Agreeing stores
 * "extra_privacy_agree" = "1" in the app config and then moves on. Declining swaps in a second
 * text and an exit button. The back key never closes the screen: two presses within two seconds
 * send the user to the home screen instead.
 */
package me.andpay.apos.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.Stack;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.event.PrivacyEventController;
import me.andpay.apos.common.helper.PrivacyClickableSpan;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.lam.activity.StartAppActivity;
import me.andpay.apos.lam.callback.impl.LoginCallBackHelper;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_privacy)
public class PrivacyActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTiTitleBar;

    @Inject
    private LoginCallBackHelper mLoginCallBackHelper;

    /**
     * All three buttons send their clicks to the same controller, which must tell them apart.
     */
    @EventDelegate(isPassFastClick = true, delegateClass = View.OnClickListener.class, toEventController = PrivacyEventController.class)
    @InjectView(R.id.btn_privacy_agree)
    private Button privacyAgreeBtn;
    @EventDelegate(isPassFastClick = true, delegateClass = View.OnClickListener.class, toEventController = PrivacyEventController.class)
    @InjectView(R.id.btn_privacy_not_agree)
    private Button privacyNotAgreeBtn;
    @EventDelegate(isPassFastClick = true, delegateClass = View.OnClickListener.class, toEventController = PrivacyEventController.class)
    @InjectView(R.id.btn_privacy_not_agree_and_exit)
    private Button privacyNotAgreeAndExitBtn;

    @InjectView(R.id.tv_privacy_content)
    private TextView privacyContentTv;
    @InjectView(R.id.tv_privacy_content_no)
    private TextView privacyContentNoTv;

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows the toast, because now minus 0 exceeds 2000.
     */
    private long firstTime = 0;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setStatusBar(R.color.common_background_38);
        setLightMode(true);
        initTitleBar();
        initPrivacyContent();
    }

    /**
     * Finds the display string in the layout's text and spans [start, start + length); if the text
     * is "Read X now" and the display string is "X", the span covers 5 to 6. If the string is
     * absent, the text is left unchanged and nothing is clickable. LinkMovementMethod makes the
     * span receive taps, and the transparent highlight hides the tap color.
     */
    private void initPrivacyContent() {
        String privacyTvStr = privacyContentTv.getText().toString();
        String privacyDisplayStr = getResources().getString(R.string.app_privacy_display);
        int startIndex = StringUtil.indexOf(privacyTvStr, privacyDisplayStr);
        if (startIndex >= 0) {
            SpannableString spannableString = new SpannableString(privacyTvStr);
            int endIndex = startIndex + StringUtil.length(privacyDisplayStr);
            spannableString.setSpan(new PrivacyClickableSpan(this), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyContentTv.setText(spannableString);
            privacyContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            privacyContentTv.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Same span setup for the decline text; it runs only from notAgree, once that text is shown.
     */
    private void initPrivacyContentNo() {
        String privacyTvStr = privacyContentNoTv.getText().toString();
        String privacyDisplayStr = getResources().getString(R.string.app_privacy_display);
        int startIndex = StringUtil.indexOf(privacyTvStr, privacyDisplayStr);
        if (startIndex >= 0) {
            SpannableString spannableString = new SpannableString(privacyTvStr);
            int endIndex = startIndex + StringUtil.length(privacyDisplayStr);
            spannableString.setSpan(new PrivacyClickableSpan(this), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyContentNoTv.setText(spannableString);
            privacyContentNoTv.setMovementMethod(LinkMovementMethod.getInstance());
            privacyContentNoTv.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Hides the first text and the plain decline button, and shows the decline text and the
     * decline-and-exit button in their place.
     */
    public void notAgree() {
        privacyContentTv.setVisibility(View.GONE);
        privacyContentNoTv.setVisibility(View.VISIBLE);
        privacyNotAgreeBtn.setVisibility(View.GONE);
        privacyNotAgreeAndExitBtn.setVisibility(View.VISIBLE);
        initPrivacyContentNo();
    }

    private void initTitleBar() {
        mTiTitleBar.setTitle("隐私政策确认");
        mTiTitleBar.setTitleTextColor(getResources().getColor(R.color.common_text_33));
        mTiTitleBar.getTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTiTitleBar.setTitleBarBackground(R.color.common_background_38);
    }

    /**
     * Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 is 1500 ms
     * later, not over 2000, so exitApp runs; a press at 13000 instead would show the toast again.
     * Returning true consumes back, so the screen is never finished by it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK，两秒内再按一次则退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastTools.centerToast(this, "再按一次返回键退出应用");
                firstTime = secondTime;
            } else {
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves the default home activity and launches it with FLAG_ACTIVITY_NEW_TASK, which sends
     * the app to the background. It returns true only when no home activity resolves, after
     * publishing an event. It returns false otherwise, even if the launch throws, since that
     * exception is ignored.
     */
    public boolean exitApp() {
        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo ri = getPackageManager().resolveActivity(i, 0);
        if (ri != null) {
            ActivityInfo ai = ri.activityInfo;
            Intent backToHome = new Intent(Intent.ACTION_MAIN);
            backToHome.addCategory(Intent.CATEGORY_LAUNCHER);
            backToHome.setComponent(new ComponentName(ai.packageName, ai.name));
            backToHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(backToHome);
            } catch (Exception localException) {
            }
        } else {
            EventPublisherManager.getInstance().publishOriginalEvent("u_HomePage_homeInfo_null", null);
            return true;
        }
        return false;
    }

    /**
     * The agree flag is saved before any navigation. With other activities below this one (stack
     * size over 1), the app is restarted through StartAppActivity with request code 13377. A null
     * or single-entry stack goes straight to LoginCallBackHelper.nextPage. Both paths finish this
     * screen.
     */
    public void agreePrivacy() {
        AposContextUtil.getAppConfig(getApplication())
                .setAttribute("extra_privacy_agree", "1");
        Stack<Activity> activityStack = TiAndroidRuntimeInfo.getActivityStack();
        if (activityStack != null && activityStack.size() > 1) {
            Intent intent = new Intent(this, StartAppActivity.class);
            startActivityForResult(intent, 13377);
            finish();
        } else {
            mLoginCallBackHelper.nextPage(this);
            finish();
        }
    }

    /**
     * Moves to the next page without storing the agree flag or finishing this screen.
     */
    public void setPrivacyAgreeComplete() {
        mLoginCallBackHelper.nextPage(this);
    }

    /**
     * Opens the screen registered for the common web view action. The host comes from the
     * "protocol_http_host" property and the policy url from ProtocolUtil, and they are sent as
     * separate extras.
     */
    public void viewPrivacyAgreement() {
        Intent intent = new Intent();
        intent.setAction(IntentUtil.convertAction(this, "com.commonWebView.activity"));
        String host = PropertiesUtil.getStringValue("protocol_http_host");
        intent.putExtra("host", host);
        String title = ResourceUtil.getString(this, R.string.agreement_privacy_display);
        intent.putExtra("title", title);
        String contentUrl = ProtocolUtil.getNewPrivacy();
        intent.putExtra("url", contentUrl);
        startActivity(intent);
    }


}
