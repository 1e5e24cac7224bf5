/*
 * Watches the fast-pay fragment's amount field. Every text change refreshes the confirm button
 * through changeSureButton. After each edit, the field's font size is set in density-independent
 * pixels, chosen by how long the entered text is.
 */
package me.andpay.apos.tam.event;

import android.text.Editable;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tam.fragment.FastPayFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentFastPayEditWatcherEventControl extends AbstractEventController {
    @Override
    public void onTextChanged(Fragment fragment, FormBean formBean, CharSequence text, int start, int before, int count) {
        // The cast assumes this controller is bound only to a FastPayFragment; any other fragment
        // throws ClassCastException.
        FastPayFragment activity = (FastPayFragment) fragment;
        activity.changeSureButton();
    }

    @Override
    public void beforeTextChanged(Fragment fragment, FormBean formBean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Fragment fragment, FormBean formBean, Editable s) {
        String amt = s.toString();
        FastPayFragment fastPayFragment = (FastPayFragment) fragment;
        // The length bands split at 6 and 8 characters: for example, "1234567" has 7 characters
        // and takes the middle branch.
        if (amt.length() <= 6) {
            fastPayFragment.amtEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        } else if (amt.length() <= 8) {
            fastPayFragment.amtEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        } else {
            fastPayFragment.amtEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
        }
    }
}
