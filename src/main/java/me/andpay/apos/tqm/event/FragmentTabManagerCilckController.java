/*
 * Routes clicks on the card-detail tab rows to the hosting TabManagerFragment, then reports each
 * handled click as an analytics event through the EventPublisherManager singleton. The framework
 * hands in a Fragment that is cast to TabManagerFragment, so attaching this controller to any
 * other fragment type throws ClassCastException. Every case runs the fragment action first and
 * publishes second, so an exception in the action means no event is sent.
 */
package me.andpay.apos.tqm.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.apos.R;
import me.andpay.apos.tqm.activity.CardManagerSetAccountNameActivity;
import me.andpay.apos.tqm.fragment.TabManagerFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FragmentTabManagerCilckController extends AbstractEventController {

    @Override
    public void onClick(Fragment fragment, FormBean formBean, View v) {
        TabManagerFragment tabManagerFragment = (TabManagerFragment) fragment;
        // View ids not listed below fall through the switch with no action and no event.
        switch (v.getId()) {
            case R.id.tab_manager_set_account_name_rl:
                // The "s3EncCardNo" extra is added only when the fragment has a card; with no card
                // the name-setting screen still opens, just without that extra.
                PartyCard partyCard = tabManagerFragment.getPartyCard();
                Intent setAccountName = new Intent(tabManagerFragment.getActivity(), CardManagerSetAccountNameActivity.class);
                if (null != partyCard) setAccountName.putExtra("s3EncCardNo", partyCard.getCardNo());
                // startActivityForResult is called on the fragment rather than its activity, so
                // the result with request code 1000 comes back to the fragment's own
                // onActivityResult.
                tabManagerFragment.startActivityForResult(setAccountName, 1000);
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_memo_click",null);
                break;
            // The billing-day and repay-day rows share one handler: both open the same time popup
            // and publish the same date-picker event, so nothing here tells the popup which row
            // was tapped.
            case R.id.tab_manager_billing_rl:
            case R.id.tab_manager_repay_rl:
                tabManagerFragment.showTimePopupwindow();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_datePicker_click",null); //账单/还款日类型选择点击事件
                break;
            case R.id.tab_manager_add_card_package_rl:
                tabManagerFragment.addCardPackage();
                // In this switch, only this case sends a payload with its event, marking the tap
                // with position "down".
                Map<String, String> addCardPackage = new HashMap<String, String>();
                addCardPackage.put("position","down");
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_addToCardBag_click",addCardPackage);
                break;
            case R.id.tab_manager_remove_card_package_rl:
                tabManagerFragment.showRemoveCardPackageDialog();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_removePartyCard_click",null);
                break;
            case R.id.tab_manager_bind_fastpay_rl:
                tabManagerFragment.goBindFastPay();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_bindFastPay_click",null);
                break;
            case R.id.tab_manager_unbind_fastpay_rl:
                tabManagerFragment.showUnbindFastPayDialog();
                EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_cardDetailPage_unbindFastPay_click",null);
                break;
        }
    }
}
