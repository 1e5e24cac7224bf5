/*
 * Handles the filter bar and filter popup of TxnBatchQueryFragment and tags its analytics events
 * with mode "0". Opening the filter, resetting, confirming, switching the query and tapping the
 * popup's shadow are routed to fragment methods. Confirming sets the fragment's public
 * isFromScreen field, and a later shadow tap reads it to decide whether the choices go back to
 * defaults before the popup closes.
 */
package me.andpay.apos.tqm.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentTxnBatchQueryCilckController extends AbstractEventController {

    @Override
    public void onClick(Fragment fragment, FormBean formBean, View v) {
        TxnBatchQueryFragment commonTxnBatchQueryFragment = (TxnBatchQueryFragment) fragment;
        // One map with mode "0" per click is shared by all events below; the card-query controller
        // sends "1" for the same events.
        Map<String, String> mMap =new HashMap<>();
        mMap.put("mode","0");
        switch (v.getId()) {
            // Unlike the card-query controller, this case and the switch case publish before
            // calling the fragment, so the event goes out even if the fragment call then throws.
            case R.id.tqm_filter_lay:
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_screen_click", mMap);
                commonTxnBatchQueryFragment.showFilterPopupWindowLocation();
                break;
            case R.id.tqm_fliter_reset_btn:
                commonTxnBatchQueryFragment.resetRadioGroupStatus();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_screen_reset_click", mMap);
                break;
            case R.id.tqm_fliter_sure_btn:
                // isFromScreen is set before the filter data is read and the popup closes;
                // confirming publishes nothing.
                commonTxnBatchQueryFragment.isFromScreen = true;
                commonTxnBatchQueryFragment.getFilterTypeAndStateData();
                commonTxnBatchQueryFragment.dismissFliterPopupWindow();
                break;
            case R.id.tqm_switch_lay:
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_switch_click", mMap);
                commonTxnBatchQueryFragment.switchCardQuery();
                break;
            // A tap outside the popup publishes nothing and always closes it, after the reset when
            // one applies.
            case R.id.tqm_fliter_popupwindow_shadow:
                if (!commonTxnBatchQueryFragment.isFromScreen) {//是否从筛选进来的(不同则用户没有点击【确定】按钮，这时筛选默认选项)
                    commonTxnBatchQueryFragment.resetRadioGroupStatus();
                }
                commonTxnBatchQueryFragment.dismissFliterPopupWindow();
                break;
            }
    }
}
