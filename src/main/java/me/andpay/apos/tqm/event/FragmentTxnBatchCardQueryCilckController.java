/*
 * Handles the filter bar and filter popup of TxnBatchCardQueryFragment and tags its analytics
 * events with mode "1". Opening the filter, resetting it, confirming it, switching the query and
 * tapping the popup's shadow each go to fragment methods. The fragment's public isFromScreen field
 * is shared state: confirming sets it to true, and a later shadow tap reads it to decide whether
 * the choices are reset before the popup closes.
 */
package me.andpay.apos.tqm.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentTxnBatchCardQueryCilckController extends AbstractEventController {

    @Override
    public void onClick(Fragment fragment, FormBean formBean, View v) {
        TxnBatchCardQueryFragment txnBatchCardQueryFragment = (TxnBatchCardQueryFragment) fragment;
        // One map is built per click and used by every event in the switch; the mode "1" value is
        // the only payload difference from the events the list-query controller sends with "0".
        Map<String, String> mMap = new HashMap<>();
        mMap.put("mode", "1");
        switch (v.getId()) {
            case R.id.tqm_filter_lay:
                // Here the popup is shown before the event is published.
                txnBatchCardQueryFragment.showFilterPopupWindowLocation();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_screen_click", mMap);
                break;
            case R.id.tqm_fliter_reset_btn:
                txnBatchCardQueryFragment.resetRadioGroupStatus();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_screen_reset_click", mMap);
                break;
            case R.id.tqm_fliter_sure_btn:
                // The flag is set first, so it is already true while the filter data is read and
                // the popup closes; confirming sends no analytics event.
                txnBatchCardQueryFragment.isFromScreen = true;
                txnBatchCardQueryFragment.getFilterTypeAndStateData();
                txnBatchCardQueryFragment.dismissFliterPopupWindow();
                break;
            case R.id.tqm_switch_lay:
                txnBatchCardQueryFragment.switchCardQuery();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_mainPage_switch_click", mMap);
                break;
            // A tap outside the popup sends no analytics event.
            case R.id.tqm_fliter_popupwindow_shadow:
                if (!txnBatchCardQueryFragment.isFromScreen) {//是否从筛选进来的(不同则用户没有点击【确定】按钮，这时筛选默认选项)
                    txnBatchCardQueryFragment.resetRadioGroupStatus();
                }
                // Dismissal happens in both branches, after any reset has been applied.
                txnBatchCardQueryFragment.dismissFliterPopupWindow();
                break;
        }
    }
}
