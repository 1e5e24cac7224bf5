/*
 * Drives the account-name edit screen. The save button calls the activity's save, and each text
 * change enables that button only while the name field is non-empty.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tqm.activity.CardManagerSetAccountNameActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 设置账户名称Controller
 */
public class SetAccountNameController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        CardManagerSetAccountNameActivity cardManagerSetAccountName = (CardManagerSetAccountNameActivity) activity;
        // Only the save button id is handled; other views do nothing.
        switch (v.getId()){
            case R.id.set_account_name_save_btn:
                cardManagerSetAccountName.save();
                break;
        }

    }

    /**
     * The check reads the activity's accountNameEt rather than the s argument, so it reflects the
     * whole field. Typing "a" enables the button, and deleting it disables the button again.
     */
    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        CardManagerSetAccountNameActivity cardManagerSetAccountName = (CardManagerSetAccountNameActivity) activity;
        if(cardManagerSetAccountName.accountNameEt.length() > 0){
            cardManagerSetAccountName.accountNameBtn.setEnabled(true);
        } else {
            cardManagerSetAccountName.accountNameBtn.setEnabled(false);

        }
    }

    /**
     * The before and after callbacks are empty; the button state is decided only in onTextChanged.
     */
    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

    }
}
