/*
 * Text watcher for the purchase fragment that refreshes the confirm button through
 * changeSureButton on every text change. The before-change and after-change callbacks take no
 * action.
 */
package me.andpay.apos.tam.event;

import android.text.Editable;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentPurshaseEditWatcherEventControl extends AbstractEventController {
    @Override
    public void onTextChanged(Fragment fragment, FormBean formBean, CharSequence text, int start, int before, int count) {
        // The cast assumes this controller is attached only to a PurchaseFragment.
        PurchaseFragment activity = (PurchaseFragment) fragment;
        activity.changeSureButton();
    }

    @Override
    public void beforeTextChanged(Fragment fragment, FormBean formBean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Fragment fragment, FormBean formBean, Editable s) {

    }

}
