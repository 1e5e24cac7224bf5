/*
 * Formats the repayment card number field. It uses the same four-digit space grouping and cursor
 * placement as the card number entry screen, with the cursor derived from start + count - 1.
 * Emptying the field clears the bank name and hides the bank icon. After every change the
 * activity's isEnableNextBotton is called. unchangedText, stored in beforeTextChanged, lets
 * onTextChanged decide between insertion and deletion.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.text.Editable;
import android.widget.ImageView;

import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepaymentCardNoTextChangedEventController extends AbstractEventController {

    /**
     * unchangedText holds the text before the current edit and must be set by beforeTextChanged
     * before onTextChanged reads it.
     */
    private String changedText, unchangedText;

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
        CreditCardRepaymentActivity creditCardRepaymentActivity = (CreditCardRepaymentActivity) activity;
        creditCardRepaymentActivity.isEnableNextBotton();
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
                                  int count, int after) {
        unchangedText = s.toString();
    }

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
                              int before, int count) {
        CreditCardRepaymentActivity creditCardRepaymentActivity = (CreditCardRepaymentActivity) activity;
        changedText = s.toString();
        // This runs on every change, before the formatting, so clearing the field resets the bank
        // display even when no reformatting follows.
        changeFontSizeAndClearImage(changedText.length(), creditCardRepaymentActivity);
        if (changedText.length() > unchangedText.length()) {
            // cur is the index of the last inserted character. Example: typing "5" after "1234"
            // gives start 4 and count 1, so cur is 4 and the cursor later lands at 6 in "1234 5".
            int cur = start + count - 1;
            formatInputText(creditCardRepaymentActivity, s.toString(), cur, true);
            s.toString().substring(0, cur + 1);
        }
        if (changedText.length() < unchangedText.trim().length()) {
            // A deletion has count 0, so cur is start - 1. Example: deleting "5" from "1234 5"
            // gives cur 4, and the cursor stays at the end of "1234".
            int cur = start + count - 1;
            formatInputText(creditCardRepaymentActivity, s.toString(), cur, false);
        }
    }

    /**
     * Strips the spaces, regroups in fours and writes back only when the text changed. Returning
     * identical text on the nested callback pass is what stops the recursion.
     */
    private String formatInputText(CreditCardRepaymentActivity creditCardRepaymentActivity, String str, int cur, boolean isAdd) {
        String original = str;
        str = str.replace(" ", "");
        str = str.trim();
        StringBuffer strBuffer = new StringBuffer();
        int k = 0;
        // 每4位数字插入一个空格
        for (int i = 0; i < str.length(); i++) {
            strBuffer.append(str.substring(i, i + 1));
            if ((i % 4) == 0 && i != 0) {
                strBuffer.insert(i + k, " ");
                k++;
            }
        }
        str = strBuffer.toString();
        str = str.trim();
        if (!str.equals(original)) {
            creditCardRepaymentActivity.payment_card_number_edit.setText(str);
            if (isAdd) {
                if (str.length() > original.length()) {
                    int addNumber = str.length() - original.length();
                    creditCardRepaymentActivity.payment_card_number_edit.setSelection(cur + addNumber + 1);
                } else {
                    creditCardRepaymentActivity.payment_card_number_edit.setSelection(cur + 1);
                }
            } else {
                if (original.endsWith(" ")) {
                    creditCardRepaymentActivity.payment_card_number_edit.setSelection(cur);
                } else {
                    creditCardRepaymentActivity.payment_card_number_edit.setSelection(cur + 1);
                }
            }
        }
        return str;
    }

    /**
     * Only a length of zero acts; any other length leaves the bank name and icon as they are.
     */
    private void changeFontSizeAndClearImage(int length, CreditCardRepaymentActivity creditCardRepaymentActivity) {
        if (length == 0) {
            onTextViewWithoutContent(creditCardRepaymentActivity);
        }
    }

    private void onTextViewWithoutContent(CreditCardRepaymentActivity creditCardRepaymentActivity) {
        creditCardRepaymentActivity.payment_bank_tv.setText("");
        // The icon is hidden with GONE, which also frees its layout space, and only when it is
        // currently visible.
        if (creditCardRepaymentActivity.payment_bank_icon_img.getVisibility() == ImageView.VISIBLE)
            creditCardRepaymentActivity.payment_bank_icon_img.setVisibility(ImageView.GONE);
    }


}
