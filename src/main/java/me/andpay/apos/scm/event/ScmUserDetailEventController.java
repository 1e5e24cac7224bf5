/*
 * Handles taps on the user-detail screen. Tapping the address, shop name, settlement card or phone
 * row stores a tag in the activity's clickType and opens a password dialog, whose confirm button
 * is handled by ChangeAccountPwdDialogSureClick. In debug builds only, tapping the title bar five
 * times quickly reveals a test-exception button. The tap times live in this controller's mHits
 * array, so the counter only works while the same controller instance receives every title-bar
 * click.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.scm.activity.ScmUserDetailActivity;
import me.andpay.apos.seb.event.ChangeAccountPwdDialogSureClick;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PackageUtil;

public class ScmUserDetailEventController extends AbstractEventController {

    //连续点击5次，产生异常测试
    private long mHits[] = new long[5];

    /**
     * The view id picks the action, and ids not listed are ignored. The cast assumes this
     * controller is only wired to ScmUserDetailActivity.
     */
    public void onClick(Activity activity, FormBean formBean, View v) {
        int id = v.getId();
        final ScmUserDetailActivity scmUserDetailActivity = (ScmUserDetailActivity) activity;
        switch (id) {
            case R.id.scm_operate_address_lay:
                // The tag is stored on the activity before the dialog is built, so it is already
                // set when the dialog's buttons act on that activity. Each row below follows the
                // same pattern.
                scmUserDetailActivity.clickType = "address";
                startChangeSettlementAccountFlow(scmUserDetailActivity);
                break;
            case R.id.scm_shop_name_lay:
                scmUserDetailActivity.clickType = "shopname";
                startChangeSettlementAccountFlow(scmUserDetailActivity);
                break;
            case R.id.scm_account_detail_titlebar:
                boolean debug = PackageUtil.isDebugMode(scmUserDetailActivity);
                // Release builds leave here, so the tap history is neither shifted nor checked.
                if (debug == false) {
                    return;
                }
                // mHits大小为5 每次点击的时候数组向前移动一位 最新点击时间为SystemClock.uptimeMillis()
                // 只要第一条数据大于系统(SystemClock.uptimeMillis() - DURATION)则中间的三条一定小于
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // After the shift, index 4 holds the newest tap and index 0 the fifth-most-recent
                // one.
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // Example: taps at 100, 300, 500, 700 and 900 ms leave mHits[0]=100, and 100 >=
                // 900-1000, so the button shows. Unfilled slots stay 0 and fail the check once
                // uptime exceeds one second. Further quick taps keep passing because the window
                // slides.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
                    scmUserDetailActivity.showTestExceptionButton();
                }
                break;
            case R.id.scm_account_card_number_lay:
                scmUserDetailActivity.clickType = "account";
                startChangeSettlementAccountFlow(scmUserDetailActivity);
                break;
            case R.id.scm_phone_lay:
                scmUserDetailActivity.clickType = "phone";
                startChangeSettlementAccountFlow(scmUserDetailActivity);
                break;
        }
    }

    /**
     * The dialog is built only for an active activity. It requires a "login_user" LoginUserInfo in
     * the app context, because its user name is read without a check.
     */
    public void startChangeSettlementAccountFlow(final ScmUserDetailActivity scmUserDetailActivity) {
        if (ActivityUtil.isActive(scmUserDetailActivity)) {
            final Dialog refundDialog = new Dialog(scmUserDetailActivity, R.style.Theme_dialog_style_transparent);
            LoginUserInfo loginUserInfo = (LoginUserInfo) scmUserDetailActivity.getAppContext().getAttribute("login_user");
            refundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            refundDialog.setContentView(R.layout.trm_refund_dialog_password_layout);
            TextView userIdTv = (TextView) refundDialog.findViewById(R.id.trm_refund_dialog_userid_tv);
            // The user name is shown through MaskUtil.maskSegmentPhoneNo rather than in full.
            userIdTv.setText(MaskUtil.maskSegmentPhoneNo(loginUserInfo.getUserName()));
            View sureBtn = refundDialog.findViewById(R.id.trm_txn_refund_sure_btn);
            sureBtn.setOnClickListener(new ChangeAccountPwdDialogSureClick(refundDialog, scmUserDetailActivity));
            View cancelBtn = refundDialog.findViewById(R.id.trm_txn_refund_cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The dialog is dismissed first, then a "dialogCancelBtn" click is published
                    // under the activity's class name.
                    refundDialog.dismiss();
                    EventPublisherManager.getInstance().publishViewOnClickEvent(scmUserDetailActivity.getClass().getName(), "dialogCancelBtn");
                }
            });
            TiCleanableEditText payPasswordEditText = (TiCleanableEditText) refundDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
            // Focus and the soft keyboard are requested only after show(), once the dialog's
            // window exists for the password field to attach to.
            refundDialog.show();
            payPasswordEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) scmUserDetailActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(payPasswordEditText, 0);
        }
    }
}
