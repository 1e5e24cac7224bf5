/*
 * Android text field helpers: regroup typed digits with spaces and place the cursor, move the
 * cursor to the end, check 18-character ID numbers, and set text so blank input shows as empty.
 */
package me.andpay.apos.seb.util;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.IDCardUtil;

public class EditTextUtil {
    /**
     * Strips spaces, then inserts a space before each character whose index in the stripped text
     * is in breaks, never index 0; with breaks {4, 8}, "123456789" becomes "1234 5678 9".
     */
    public static void segmentString(EditText et, String text, int[] breaks,
            int start, boolean grow) {
        String bankcard = text.replace(" ", "").trim();
        StringBuffer buffer = new StringBuffer();
        int breakCount = 0;

        for (int i = 0; i < bankcard.length(); i++) {
            buffer.append(bankcard.substring(i, i + 1));

            if (isSet(i, breaks) && (i != 0)) {
                buffer.insert(i + breakCount, " ");
                breakCount++;
            }
        }

        String bankcardStr = buffer.toString().trim();
        // Already formatted input returns early, leaving text and cursor as they are.
        if (bankcardStr.equals(text)) {
            return;
        }

        et.setText(bankcardStr);

        // When spaces were added the cursor moves past them: start 4 with "12345" turned into
        // "1234 5" gives selection 4 + 1 + 1 = 6.
        if (grow) {
            if (bankcardStr.length() > text.length()) {
                et.setSelection(start + (bankcardStr.length() - text.length()) + 1);
            } else {
                et.setSelection(start + 1);
            }
        }

        else {
            // When not growing, input ending in a space keeps the cursor at start; otherwise it
            // goes one past.
            if (text.endsWith(" ")) {
                et.setSelection(start);
            } else {
                et.setSelection(start + 1);
            }
        }
    }

    public static void cursorMoveToEnd(EditText et) {
        String text = et.getText().toString();
        int length = text == null ? 0 : text.length();
        et.setSelection(length);
    }

    private static boolean isSet(int value, int[] set) {
        for (int test : set) {
            if (value == test) {
                return true;
            }
        }
        return false;
    }

    public static boolean validateIdentityCard(EditText idNumEt) {
        Editable text = idNumEt.getEditableText();

        // Spaces are dropped before the length check, so a grouped 18-character number passes it.
        String idNum = text.toString().replace(" ", "").trim();
        // 身份证位数合法
        if (idNum.length() != 18) {
            return false;
        }

        // 将 * 替换为 X
        if (idNum.contains("*")) {
            idNum = idNum.replace("*", "X");
        }
        // 身份证验证算法合法
        if (!IDCardUtil.validate(idNum)) {
            return false;
        }

        return true;
    }

    public static void setEditText(TextView editText, String text){
        if(editText == null) return;
        if(StringUtil.isBlank(text)){
            editText.setText("");
        }else {
            editText.setText(text);
        }
    }

    /**
     * 设置值后，光标自动移到尾部，方便用户编辑修改
     */
    public static void setEditText(EditText editText, String text){
        if(editText == null){
            return;
        }
        if(StringUtil.isBlank(text)){
            editText.setText("");
        }else {
            editText.setText(text);
            int length = text == null ? 0 : text.length();
            editText.setSelection(length);
        }
    }
}
