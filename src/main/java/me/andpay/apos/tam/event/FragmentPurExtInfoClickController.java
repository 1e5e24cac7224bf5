/*
 * Opens the purchase remark screen from the purchase fragment, passing the fragment's current
 * external trace number and memo, with the transaction type fixed at 0200.
 */
package me.andpay.apos.tam.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 跳转消费备注信息界面
 */
public class FragmentPurExtInfoClickController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        PurchaseFragment activity = (PurchaseFragment) fragment;

        // The action string is resolved through IntentUtil against the host activity, so no target
        // class is named here.
        Intent intent = new Intent(IntentUtil.convertAction(fragment.getActivity(),"tam.remark.activity"));
        intent.putExtra("extTraceNo", activity.extTraceNo);
        intent.putExtra("memo", activity.memo);
        intent.putExtra("txnType", "0200");
        // Starting from the fragment sends the result for request code 100 back to the fragment's
        // own onActivityResult.
        activity.startActivityForResult(intent, 100);
    }
}
