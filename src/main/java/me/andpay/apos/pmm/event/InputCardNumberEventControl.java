/*
 * Formats card number entry on the input screen and moves on from it. Every edit regroups the
 * digits into blocks of four separated by spaces and puts the cursor back. The next button either
 * rejects an empty field or opens the repayment screen with the number. The scan button opens bank
 * card scanning with an OCR configuration. beforeTextChanged stores the old text so that the
 * following onTextChanged can tell an insertion from a deletion by comparing lengths.
 * formatInputText writes text back only when the formatted text differs, so the nested callbacks
 * that setText fires end after one pass.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.pmm.PmmProvider;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.activity.InputCreditCardNumberActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class InputCardNumberEventControl extends AbstractEventController {

    /**
     * unchangedText is written in beforeTextChanged and read in the next onTextChanged, so those
     * two callbacks must arrive in that order for the add or delete decision to hold.
     */
    private String changedText, unchangedText;
    private int cardBinIndex;

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
                                  int count, int after) {
        unchangedText = s.toString();
    }

    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        InputCreditCardNumberActivity inputCreditCardNumberActivity = (InputCreditCardNumberActivity) activity;
        switch (v.getId()) {
            case R.id.pmm_next_step_btn:
                String cardNumber = inputCreditCardNumberActivity.cardNoInputEdit.getText().toString();
                // Only a zero-length string is rejected, and the number is passed on with its
                // grouping spaces, e.g. "1234 5678".
                if (cardNumber.length() == 0) {
                    new PromptDialog(inputCreditCardNumberActivity, "校验失败", "您的卡号不能为空。").show();
                    return;
                }
                Intent intent = new Intent(activity, CreditCardRepaymentActivity.class);
                intent.putExtra(PmmProvider.PMM_CARD_NUMBER, cardNumber);
                activity.startActivity(intent);
                // Finishing here takes this screen off the back stack, so going back from the
                // repayment screen does not return to it.
                activity.finish();
                break;
            case R.id.pmm_common_scan_image:
                Intent intent1 = new Intent(inputCreditCardNumberActivity, ScanBankCardActivity.class);
                // The OCR configuration goes to the scan screen as pretty-printed JSON under
                // "ocr_configuration_extra", and the scan screen is started without asking for a
                // result.
                intent1.putExtra("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getBankCardOCRConfiguration()));
                activity.startActivity(intent1);
                break;
        }

    }

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
                              int before, int count) {
        InputCreditCardNumberActivity inputCreditCardNumberActivity = (InputCreditCardNumberActivity) activity;
        changedText = s.toString();
        // Example insertion: typing "5" after "1234" gives start 4 and before 0, so cur is 4.
        int cur = start + before;
        if (changedText.length() > unchangedText.length()) {
            formatInputText(inputCreditCardNumberActivity, s.toString(), cur, true);
        }
        // Deletion is measured against the trimmed old text. Example: deleting "5" from "1234 5"
        // leaves "1234 " with start 5 and before 1, so cur is 4.
        if (changedText.length() < unchangedText.trim().length()) {
            cur = start - before;
            String str = s.toString();
            String formatedStr = formatInputText(inputCreditCardNumberActivity, str, cur, false);
            if (formatedStr.length() < cardBinIndex)
                cardBinIndex = 0;
        }
    }

    @Override
    public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
        InputCreditCardNumberActivity inputCreditCardNumberActivity = (InputCreditCardNumberActivity) activity;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditTextUtil.cursorMoveToEnd(inputCreditCardNumberActivity.cardNoInputEdit);
            view.requestFocus();
            // Returning false leaves the touch unconsumed, so the view's own handling still runs
            // after the cursor has been moved to the end.
            return false;
        }
        return false;
    }

    /**
     * Removes every space, regroups the digits in fours and returns the result. It calls setText
     * and setSelection only when the result differs from the input. Reformatting already formatted
     * text gives the same string, which is why the nested change callbacks stop there.
     */
    private String formatInputText(InputCreditCardNumberActivity inputCreditCardNumberActivity, String str, int cur, boolean isAdd) {
        String original = str;
        str = str.replace(" ", "");
        str = str.trim();
        StringBuffer strBuffer = new StringBuffer();
        int k = 0;
        // 每4位数字插入一个空格
        for (int i = 0; i < str.length(); i++) {
            strBuffer.append(str.substring(i, i + 1));
            // A space is inserted before every fifth digit, with k counting the spaces already
            // added. Example: "123456789" becomes "1234 5678 9".
            if ((i % 4) == 0 && i != 0) {
                strBuffer.insert(i + k, " ");
                k++;
            }
        }
        str = strBuffer.toString();
        str = str.trim();
        if (!str.equals(original)) {
            inputCreditCardNumberActivity.cardNoInputEdit.setText(str);
            if (isAdd) {
                if (str.length() > original.length()) {
                    int addNumber = str.length() - original.length();
                    // Example: "12345" becomes "1234 5", so addNumber is 1 and the cursor goes to
                    // 4 + 1 + 1 = 6, the end.
                    inputCreditCardNumberActivity.cardNoInputEdit.setSelection(cur + addNumber + 1);
                } else {
                    inputCreditCardNumberActivity.cardNoInputEdit.setSelection(cur + 1);
                }
            } else {
                // Example: the original "1234 " formats to "1234"; it ends with a space, so the
                // cursor stays at cur 4, the new end.
                if (original.endsWith(" ")) {
                    inputCreditCardNumberActivity.cardNoInputEdit.setSelection(cur);
                } else {
                    inputCreditCardNumberActivity.cardNoInputEdit.setSelection(cur + 1);
                }
            }
        }
        return str;
    }

}
