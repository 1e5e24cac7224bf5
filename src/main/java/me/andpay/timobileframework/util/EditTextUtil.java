/*
 * Helpers for EditText. They reformat typed digits into space-separated groups while keeping the
 * cursor near the edit, move the cursor to the end, check an 18-character identity number through
 * IDCardUtil, and set text with blanks shown as empty.
 */
package me.andpay.timobileframework.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.ti.util.StringUtil;

public class EditTextUtil {

    /**
     * Strips all spaces, then rebuilds the text with a space before every character whose index in
     * the stripped string is listed in segmentIndex, except index 0. E.g. "6222021234" with {4,8}
     * becomes "6222 0212 34": at i=4 a space goes in at 4, and at i=8 it goes in at 8+1.
     */
    public static void segmentString(EditText editText, String string,
            int[] segmentIndex, int selection, boolean isDelKey) {
        String cardNum = string.replace(" ", "").trim();
        StringBuffer sb = new StringBuffer();
        int insertedSpaceCount = 0;
        for (int i = 0; i < cardNum.length(); i++) {
            sb.append(cardNum.substring(i, i + 1));
            if (isSet(i, segmentIndex) && i != 0) {
                sb.insert(i + insertedSpaceCount, " ");
                insertedSpaceCount++;
            }
        }

        String cardNumTemp = sb.toString().trim();

        // When the text is already formatted, it is not reset and the cursor is not moved.
        if (cardNumTemp.equals(string)) {
            return;
        }

        editText.setText(cardNumTemp);

        // The new cursor position is selection plus one, plus the growth in length when
        // reformatting added characters on a delete. The caller must pass a selection for which
        // the result is no more than the new text length, since setSelection throws beyond it.
        if (isDelKey) {
            if (cardNumTemp.length() > string.length()) {
                editText.setSelection(selection
                        + (cardNumTemp.length() - string.length()) + 1);
            } else {
                editText.setSelection(selection + 1);
            }
        } else {
            // When the input ends with a space, the cursor stays at selection instead of moving
            // past a character.
            if (string.endsWith(" ")) {
                editText.setSelection(selection);
            } else {
                editText.setSelection(selection + 1);
            }
        }
    }

    /**
     * Places the cursor after the last character, or at 0 when the text is empty.
     */
    public static void cursorMoveToEnd(EditText editText) {
        Editable editable = editText.getText();
        String str = editable.toString();
        int len = str == null ? 0 : str.length();
        editText.setSelection(len);
    }

    private static boolean isSet(int index, int[] segmentIndex) {
        for (int i = 0; i < segmentIndex.length; i++) {
            if (index == segmentIndex[i]) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
	public static boolean validateIdentityCard(EditText editText){
        String text = editText.getEditableText().toString();
        text = text.replace(" ", "");
        if(text.contains("*")){
            text = text.replace("*", "X");
        }
        if(text.length() != 18){
            return false;
        }
        return IDCardUtil.validate(text);
    }
    
    /**
     * A null view is ignored, and text that StringUtil.isBlank treats as blank is shown as an
     * empty string.
     */
    public static void setEditText(TextView editText , String text){
        if (editText == null) {
            return;
        }
        if (StringUtil.isBlank(text)) {
            editText.setText("");
        }else{
            editText.setText(text);
        }
    }

}
