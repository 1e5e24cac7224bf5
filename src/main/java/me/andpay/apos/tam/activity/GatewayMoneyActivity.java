/*
 * Hosts one fragment, chosen by the "type" string extra of the launching intent, in the
 * tam_gateway_content_fl container under the tag "fragment". A "wechat" launch can pass a
 * non-blank "salesAmt" extra on to the scan-code fragment as an argument. An unknown or missing
 * type adds no fragment and leaves the container empty. On back press, the local flag kept by
 * MessageUtil is cleared before the normal back handling runs.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.cfc.common.fragment.MessageFragment;
import me.andpay.apos.cfc.common.util.MessageUtil;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.tam.fragment.FastPayFragment;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.ti.util.StringUtil;

import roboguice.inject.ContentView;

/**
 * 购卡，收款跳转页面
 *
 */
@ContentView(R.layout.tam_gateway_money_layout)
public class GatewayMoneyActivity extends AposBaseFragmentActivity {

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it had saved under the
        // "fragment" tag, so this early return keeps a second copy from being added on top of it.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentByTag("fragment") != null) {
            return;
        }
        Intent intent = getIntent();
        //页面跳转值
        String type = intent.getStringExtra("type");

        if ("purchase".equals(type)) {   //购卡
            addFragment(new PurchaseFragment());
        } else if ("fastPay".equals(type)) {    //快捷收款
            addFragment(new FastPayFragment());
        }else if("wechat".equals(type)){ //微信刷卡
            ScanCodeFragment qrCodeTxnFragment = new ScanCodeFragment();
            // The amount is forwarded only when the extra is present and non-blank; otherwise the
            // fragment gets no arguments bundle at all.
            if(intent.hasExtra("salesAmt") && StringUtil.isNotBlank(intent.getStringExtra("salesAmt"))) {
                Bundle bundle = new Bundle();
                bundle.putString("salesAmt", intent.getStringExtra("salesAmt"));
                qrCodeTxnFragment.setArguments(bundle);
            }
            addFragment(qrCodeTxnFragment);
        } else if("fastloan".equals(type)){  //快速贷款
            addFragment(new NewLoanFragment());
        }else if("wealthWindow".equals(type)){  //理财
            addFragment(new CfcFragment());
        }else if("messageFragment".equals(type)){
            addFragment(new MessageFragment());
        }

    }


    /**
     * Every fragment is added, not used to replace another, under the same tag "fragment", which
     * is the tag the restore check in doCreate looks for.
     */
    private void addFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.tam_gateway_content_fl,fragment,"fragment");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        //点击返回按钮时，改变本地标志位
        MessageUtil.removeHasFlow(this);
        // The flag is removed before super.onBackPressed, so it is already cleared when the
        // default back handling runs.
        super.onBackPressed();

    }
}
