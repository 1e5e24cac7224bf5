/*
 * Opens the coupon detail screen when the post-voucher page's banner is clicked, and publishes an
 * analytics event for the click. This happens only when the current party's privileges contain the
 * key C2.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.cp.activity.CouponDetailActivity;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class PostCreditReportEventController extends AbstractEventController {
    public void onClick(Activity activity, FormBean formBean, View view) {

        PostVoucherActivity postVoucherActivity = (PostVoucherActivity) activity;
        // Assumes the app context holds a PartyInfo under "party"; if it is absent, the
        // getPrivileges call fails.
        if (((PartyInfo)postVoucherActivity.getAppContext().getAttribute("party")).getPrivileges().containsKey("C2")){
            Intent couponDetailIntent = new Intent(postVoucherActivity, CouponDetailActivity.class);
            postVoucherActivity.startActivity(couponDetailIntent);
            EventPublisherManager.getInstance().publishOriginalEvent("v_tam_postVoucherPage_couponBannerClicked", null);

        }
    }
}
