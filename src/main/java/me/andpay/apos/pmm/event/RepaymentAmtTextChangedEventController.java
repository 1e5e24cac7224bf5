/*
 * Formats the repayment amount field as the user types. The integer part is cut to seven digits
 * with a comma every three digits, and the decimal part is cut to two digits. beforeTextChanged
 * records the old length, and onTextChanged compares it with the new length to choose insertion or
 * deletion handling. formatInputAmount then writes the formatted text back and clamps the cursor
 * into the text. After every change the activity's isEnableNextBotton is called. Because setText
 * re-enters these callbacks, a nested pass sees already formatted text, which formats to itself.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepaymentAmtTextChangedEventController extends AbstractEventController {

    private static final String AMOUNT_SPLIT = ",";

    private static final String DECIMAL_POINT = ".";

    /**
     * Lengths shared between the before and on callbacks of a single edit; equal lengths, such as
     * a one-for-one replacement, trigger no formatting.
     */
    private int changedLenth;

    private int unchangedLenth;

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
        CreditCardRepaymentActivity creditCardRepaymentActivity = (CreditCardRepaymentActivity) activity;
        creditCardRepaymentActivity.isEnableNextBotton();
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
                                  int count, int after) {
        unchangedLenth = s.length();
    }

    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
                              int before, int count) {
        CreditCardRepaymentActivity creditCardRepaymentActivity = (CreditCardRepaymentActivity) activity;

        changedLenth = s.length();
        int cur = start + before;
        // An emptied field is left as is, so clearing the amount never produces text.
        if (changedLenth == 0) {
            return;
        }
        if (changedLenth > unchangedLenth) {
            formatInputAmount(s, creditCardRepaymentActivity, cur, true);
        }
        if (changedLenth < unchangedLenth) {
            formatInputAmount(s, creditCardRepaymentActivity, cur, false);
        }

    }

    /**
     * Counts commas so that a cursor position in formatted text can be turned back into a digit
     * index.
     */
    private int getSplitCount(String string) {
        int count = 0;
        for (int k = 0; k < string.length(); k++) {
            char ch = string.charAt(k);
            if (ch == ',') {
                count++;
            }
        }
        return count;
    }

    /**
     * 已经输入的金额处理
     */
    private void formatInputAmount(CharSequence s, CreditCardRepaymentActivity creditCardRepaymentActivity, int cur, boolean isAdd) {
        String strAmount = s.toString();
        StringBuffer strAmountBuffer = new StringBuffer();
        if (strAmount.contains(DECIMAL_POINT)) {
            //字符串中包含小数点，先处理整数部门
            String[] amounts = strAmount.split("[.]");
            // For text made only of points, e.g. ".", split returns an empty array and the field
            // is not rewritten.
            if (amounts.length == 0) return;
            String firstAmount = amounts[0];
            if (firstAmount.length() > 0) {
                Object[] result = formatIntegerPart(firstAmount, cur, isAdd);
                firstAmount = (String) result[0];
                cur = (Integer) result[1];
            } else {
                cur = cur + 1;
            }
            strAmountBuffer.append(firstAmount);
            strAmountBuffer.append(DECIMAL_POINT);
            //再处理小数部分
            if (amounts.length > 1) {
                strAmountBuffer.append(formatDecimalPart(amounts[1]));
            }
        } else {
            //直接处理整数部分
            Object[] result = formatIntegerPart(strAmount, cur, isAdd);
            strAmountBuffer.append(result[0]);
            cur = (Integer) result[1];
        }
        //显示在输入框上面
        creditCardRepaymentActivity.payment_amount_edit.setText(strAmountBuffer.toString());
        // The cursor is clamped to the range from 0 to the text length, because the adjustments in
        // formatIntegerPart can move it past either end.
        if (cur > strAmountBuffer.toString().length())
            creditCardRepaymentActivity.payment_amount_edit.setSelection(strAmountBuffer.toString().length());
        else if (cur < 0) {
            creditCardRepaymentActivity.payment_amount_edit.setSelection(0);
        } else {
            creditCardRepaymentActivity.payment_amount_edit.setSelection(cur);
        }
    }

    /**
     * 小数部分最多保留两位
     */
    private String formatDecimalPart(String strInputAmount) {
        // Commas are removed and at most two digits are kept, e.g. "567" becomes "56" and "5"
        // stays "5".
        strInputAmount = strInputAmount.replace(AMOUNT_SPLIT, "");
        int possibleDigits = strInputAmount.length() <= 2 ? strInputAmount.length() : 2;
        return strInputAmount.substring(0, possibleDigits);
    }

    /**
     * 整数部分最多保留7位，每三位用逗号隔开，返回格式化后的字符串和新的光标位置
     */
    private Object[] formatIntegerPart(String strInputAmount, int cur,
                                       boolean isAdd) {
        //若果是增加操作，应该先看下个字符是不是特殊字符
        if (isAdd && strInputAmount.length() > cur + 1 && strInputAmount.charAt(cur + 1) == ',')
            cur = cur + 1;
        //减去当前组合字符串中特殊字符的数目
        int splitCount = getSplitCount(strInputAmount);
        // Subtracting the commas turns the cursor into a digit position before the commas are
        // inserted again below.
        cur = cur - splitCount;
        //消除字符串中逗号
        String strAmount = strInputAmount.replace(",", "");
        // Digits past the seventh are dropped, e.g. "12345678" becomes "1234567", and the cursor
        // is capped at 8.
        if (strAmount.length() > 7) {
            strAmount = strAmount.substring(0, 7);
            if (cur > 8) cur = 8;
        }
        StringBuffer strAmountBuffer = new StringBuffer();
        //从左向右依次屏显字符串，每隔三位用逗号隔开
        for (int i = 0; i < strAmount.length(); i++) {
            char end = strAmount.charAt(i);
            strAmountBuffer.append(end);
            // k counts the digits to the right of i, and a comma follows whenever that count is a
            // positive multiple of three, e.g. "1234567" becomes "1,234,567", with cur moved one
            // step per comma.
            int k = strAmount.length() - 1 - i;
            if (k > 0 && k % 3 == 0) {
                strAmountBuffer.append(",");
                cur = cur + 1;
            }
        }
        if (isAdd)
            return new Object[]{strAmountBuffer.toString(), cur + 1};
        // Example insertion: typing "4" after "123" gives cur 3; the comma in "1,234" raises it to
        // 4, and the +1 places it at 5, the end. Deletions return cur - 1 instead.
        return new Object[]{strAmountBuffer.toString(), cur - 1};
    }


}
