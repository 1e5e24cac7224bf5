/*
 * Handles input on the scan-code fragment. Touches on the transparent overlay close the keyboard
 * and process the entered amount; touches on the amount field focus it and open the keyboard.
 * Clicks start payment, apply the recommended amount, or show the keyboard. After each edit the
 * cursor is kept at the end of the amount.
 */
package me.andpay.apos.tam.event;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class FragmentScanCodeEventController extends AbstractEventController {

    @Override
    public void onRefetch(Fragment fragment, FormBean formBean) {
        ScanCodeFragment scanFragment = (ScanCodeFragment) fragment;

        // A refetch only asks the fragment to check the scan-code state again.
        scanFragment.checkScanCodeStateAgain();
    }

    @Override
    public boolean onTouch(Fragment fragment, FormBean formBean, View view, MotionEvent event) {

        ScanCodeFragment scanFragment = (ScanCodeFragment) fragment;

        // Only ACTION_UP is acted on, so each tap triggers its action once rather than on both
        // press and release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (view.getId() == R.id.view_transparent_lay) {
                scanFragment.hideKeyboard();
                scanFragment.handleInputSalesAmt();
            } else if (view.getId() == R.id.tam_et_amount) {

                // The cursor moves to the end before focus is requested, so new digits are
                // appended after the existing amount.
                EditTextUtil.cursorMoveToEnd((EditText) view);
                view.requestFocus();
                scanFragment.showKeyboard();
            }
        }

        // Returning true consumes every touch, including ones that are not ACTION_UP, so the
        // touched view's own touch handling does not run.
        return true;
    }


    @Override
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        ScanCodeFragment scanFragment = (ScanCodeFragment) fragment;

        int id = view.getId();
        switch (id) {
            case R.id.btn_scan_code_next:
                scanFragment.allPayClick();
                break;
            case R.id.llyt_recom_amt_block:
                scanFragment.setRecomAmt();
                break;
            case R.id.tam_et_amount:
                scanFragment.showKeyboard();
                break;
        }
    }

    @Override
    public void beforeTextChanged(Fragment fragment, FormBean formBean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(Fragment fragment, FormBean formBean, CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Fragment fragment, FormBean formBean, Editable s) {
        ScanCodeFragment scanFragment = (ScanCodeFragment) fragment;
        // Pinning the selection to the text length keeps the cursor at the end after each change,
        // e.g. after "12" becomes "123" the cursor sits at index 3.
        scanFragment.tam_et_amount.setSelection(scanFragment.tam_et_amount.getText().length());
    }
}
