/*
 * Hosts up to three record lists (transfer, repayment, recharge) as fragments behind a bottom tab
 * bar, and adds each tab only when the party's privilege map holds the matching key. Each tab tag
 * is the fragment's class name, and MainTabClickListener uses that one string both to look up an
 * existing fragment in the FragmentManager and to instantiate a new one. Selecting a tab adds,
 * re-attaches or shows its fragment, and deselecting hides it, so fragments stay alive while the
 * user switches tabs.
 */
package me.andpay.apos.pmm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.apos.cmview.TiBottomBar;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.apos.trf.fragment.TransferRecordFragment;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tqm_txn_main_layout)
public class PaymentTxnQueryMainActivity extends AposBaseFragmentActivity {

    /**
     * Tags are fully qualified class names because Fragment.instantiate builds the fragment from
     * the tag.
     */
    private final String TAG_TRF_QUERY = TransferRecordFragment.class.getName();
    private final String TAG_PMM_QUERY = RepaymentRecordFragment.class.getName();
    private final String TAG_CFC_QUERY = CfcTxnQueryFragment.class.getName();
    @InjectView(R.id.com_bottombar)
    private TiBottomBar bottomBar;
    private Context context = this;
    private Fragment currentFragment;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        // Assumes party info and its privilege map are present; the keys alone decide which tabs
        // appear.
        Map<String, String> privileges = partyInfo.getPrivileges();
        if (privileges.containsKey("A3")) {
            bottomBar.addTab(TAG_TRF_QUERY, "转账记录", R.color.com_text_3to4_color_selector,
                    R.drawable.com_icon_my_inquire_img_selector,
                    new MainTabClickListener(bottomBar, TAG_TRF_QUERY));
        }
        if (privileges.containsKey("A4")) {
            bottomBar.addTab(TAG_PMM_QUERY, "还款记录", R.color.com_text_3to4_color_selector,
                    R.drawable.com_icon_my_refund_img_selector,
                    new MainTabClickListener(bottomBar, TAG_PMM_QUERY));
        }
        if (privileges.containsKey("A5")) {
            bottomBar.addTab(TAG_CFC_QUERY, "充值记录", R.color.com_text_3to4_color_selector,
                    R.drawable.com_icon_my_settle_img_selector,
                    new MainTabClickListener(bottomBar, TAG_CFC_QUERY));
        }

        bottomBar.setFillTabDone();
        // With one tab or none there is nothing to switch, so the bar is hidden.
        if (bottomBar.getTabs() <= 1) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

    }

    class MainTabClickListener extends TiBottomBar.BottomTabClickListener {

        /**
         * BottomTabClickListener is an inner class of TiBottomBar, so its constructor must be
         * invoked on the given bar instance.
         */
        protected MainTabClickListener(TiBottomBar bottomBar, String tag) {
            bottomBar.super(tag);
        }

        @Override
        public boolean showContent(String tag) {
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = Fragment.instantiate(context, tag);
                    ft.add(R.id.com_content_fl, fragment, tag);
                } else {
                    if (fragment.isDetached()) {
                        ft.attach(fragment);
                    } else {
                        ft.show(fragment);
                    }
                }

                currentFragment = fragment;
                // Commits even after the state has been saved, accepting that the change may be
                // lost on restore; any exception makes the tab report failure.
                ft.commitAllowingStateLoss();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public boolean unSelected(String tag) {
        	
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null) {
                    ft.hide(fragment);
                }
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;

        }

        @Override
        public boolean couldSelect(String tag) {
            // Every tab may be selected.
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
