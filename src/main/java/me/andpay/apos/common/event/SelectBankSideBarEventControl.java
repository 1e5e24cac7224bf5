/*
 * Jumps the bank list to the first bank of the section for the letter touched on the sidebar.
 */
package me.andpay.apos.common.event;

import android.app.Activity;

import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * selectBankSideBarEvent事件控制器
 * 
 */
public class SelectBankSideBarEventControl extends AbstractEventController {

    public void onTouchingLetterChanged(Activity activity, FormBean formBean, String letter) {
        BankListActivity context = (BankListActivity) activity;
        // -1 means no section matches that letter, so the list stays where it is.
        int position = context.adapter.getPositionForSection(getAlpha(letter));
        if (position != -1) {
            context.sortListView.setSelection(position);
        }
    }

    /**
     * Only a single uppercase A–Z letter maps to itself; any other string maps to '@'.
     */
    private char getAlpha(String str) {
        if (str.matches("[A-Z]")) {
            return str.charAt(0);
        }
        return '@';
    }

}
