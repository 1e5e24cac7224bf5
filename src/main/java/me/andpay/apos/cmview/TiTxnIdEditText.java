/*
 * Keeps an EditText's content as a twelve-digit number. Every text change is parsed, reduced
 * modulo 10^12, reformatted against a twelve-zero pattern and written back, with the caret placed
 * at the end. Text that is empty or exactly twelve characters passes unchanged, which ends the
 * re-entry caused by writing back from inside onTextChanged.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;
import me.andpay.timobileframework.util.StringConvertor;

public class TiTxnIdEditText extends EditText implements WidgetValueHolder {

    public TiTxnIdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Long.valueOf throws NumberFormatException on text that is not a plain integer
                // within long range. Example: typing a 13th digit after "000000000012" gives
                // "0000000000123", and 123 % 10^12 = 123.
                if (s != null && !s.equals("") && s.length() != 12 && s.length() != 0) {
                    String newAmount = null;
                    Long am = Long.valueOf(s.toString());
                    am = am % 1000000000000l;
                    newAmount = StringConvertor.format("000000000000", am);
                    // A result of zero clears the field instead of showing twelve zeros.
                    if ("000000000000".equals(newAmount)) {
                        TiTxnIdEditText.this.setText("");
                        return;
                    }
                    TiTxnIdEditText.this.setText(newAmount);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null is ignored and the current text stays; otherwise the caret moves to the end so new
        // digits keep arriving on the right.
        if (text == null)
            return;
        super.setText(text, type);
        Selection.setSelection(getEditableText(), text.length());
    }

    @Override
    public Object getWidgetValue() {
        // The form value is the raw text, which is an empty string when the field has been
        // cleared.
        return this.getText().toString();
    }

}
