/*
 * Dispatches the purchase fragment's shared clicks by view id. The confirm button closes the
 * card-pay intro, the online button opens help, the coupon row reloads coupons, and the
 * collect-now button starts immediate collection. Ids not listed do nothing.
 */
package me.andpay.apos.tam.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.activity.HelpCenterActivity;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 消费页面共用的点击事件
 */
public class FragmentPurchaseCommonClickController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        PurchaseFragment wxPurchaseFragment = (PurchaseFragment) fragment;
        int id = view.getId();
        switch (id) {
            case R.id.card_com_sure_btn:
                wxPurchaseFragment.dismissCardPayIntroView();
                break;
            case R.id.card_com_online_btn:
                // The analytics event is published before the help target is chosen, so it is
                // recorded on both paths.
                EventPublisherManager.getInstance().publishOriginalEvent("v_wxzf_helpPage_qqBtn", null);
                // When the web help center is enabled in terminal params, the contact-site page
                // URL is opened; otherwise the native HelpCenterActivity is started.
                if (TermParamsUtil.isWebHelpCenterOpen(wxPurchaseFragment.getTiApplication())) {
                    TermParamsUtil.jumpToHelpCenterPageUrl(wxPurchaseFragment.getActivity(), wxPurchaseFragment.getTiApplication(),
                            "helpCenterContactSite", null);

                } else {
                    Intent intent = new Intent(wxPurchaseFragment.getActivity(),
                            HelpCenterActivity.class);
                    wxPurchaseFragment.startActivity(intent);
                }
                break;
            case R.id.llyt_select_coupon:
                // Passes true to queryCouponList each time the coupon row is tapped.
                wxPurchaseFragment.queryCouponList(true);
                break;
            case R.id.tam_collect_now_btn:
                wxPurchaseFragment.immediateCollectionClick();
                break;
        }
    }
}
