/*
 * Routes taps on the novice guide page. The collect, payment and withdraw buttons each publish a
 * tracking event and then open their page through goWithDrawPayCollectPage with the key
 * 'collection', 'payment' or 'withdraw'. The casual scan link publishes its event and calls
 * endAnim. All events are published with a null attribute map, and other view ids are ignored.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.NoviceGuidePageActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class NoviceGuideEventController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean arg1, View view) {
        NoviceGuidePageActivity noviceGuidePageActivity = (NoviceGuidePageActivity) activity;

        switch (view.getId()) {
            case R.id.com_collect_btn:
                // 事件记录
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_noviceGuide_collect_click", null);
                noviceGuidePageActivity.goWithDrawPayCollectPage("collection");
                break;
            case R.id.com_payment_btn:
                // 事件记录
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_noviceGuide_payment_click", null);
                noviceGuidePageActivity.goWithDrawPayCollectPage("payment");
                break;
            case R.id.com_withdraw_btn:
                // 事件记录
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_noviceGuide_withdraw_click", null);
                noviceGuidePageActivity.goWithDrawPayCollectPage("withdraw");
                break;
            case R.id.com_casual_scan_tv:
                // 事件记录
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_noviceGuide_casualScan_click", null);
                // Unlike the other three branches, this one does not navigate; it only calls
                // endAnim on the guide page.
                noviceGuidePageActivity.endAnim();
                break;
            default:
                break;
        }
    }
}
