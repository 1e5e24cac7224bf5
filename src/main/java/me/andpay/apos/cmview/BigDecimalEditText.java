/*
 * EditText limited to decimal amounts by an InputFilter. Each setFilters call, including the one
 * every constructor makes, puts this filter last, after any filters the caller passes. The filter
 * rejects input once the field has maxLength characters, a second point, more than scale decimals
 * and an integer part longer than maxLength minus 3. getBigDecimal parses the text that results.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Arrays;

import me.andpay.ti.util.StringUtil;

public class BigDecimalEditText extends EditText {
    public BigDecimalEditText(Context context) {
        super(context);
        setFilters(null);
    }

    public BigDecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(null);
    }

    public BigDecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(null);
    }

    public BigDecimalEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setFilters(null);
    }


    private InputFilter defaultFilter;

    @Override
    public void setFilters(InputFilter[] filters) {
        // One filter instance is created on the first call and reused, and it reads scale and
        // maxLength on every keystroke.
        if (defaultFilter == null) defaultFilter = new BigDecimalInputFilter();
        if (filters != null && filters.length > 0) {
            inputFilters = Arrays.copyOf(filters, filters.length + 1);
            inputFilters[inputFilters.length - 1] = defaultFilter;
        } else {
            inputFilters = new InputFilter[]{defaultFilter};
        }

        super.setFilters(inputFilters);
    }

    private int scale = 2;
    private int maxLength = 11;
    private InputFilter[] inputFilters = new InputFilter[0];

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public BigDecimal getBigDecimal() {
        // Blank text gives zero instead of a parse error.
        if (StringUtil.isBlank(this.getText().toString())) return BigDecimal.ZERO;
        return new BigDecimal(this.getText().toString());
    }


    class BigDecimalInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Returning "" rejects the typed text and null accepts it; a field already holding 11
            // characters takes nothing.
            if (dest.length() >= maxLength) return "";
            // A point typed into an empty field is entered as "0.".
            if (dest.length() == 0 && ".".equals(source)) return "0.";

            String sourceText = dest.toString();
            int dotPos = sourceText.indexOf(".");
            if (dotPos > 0) {
                if (".".equals(source))
                    return "";

                // 小数位数已达到scale
                if (dotPos <= sourceText.length() - scale - 1) {
                    return "";
                }

            } else {
                if (!".".equals(source)) {
                    // Without a point the integer part stops at maxLength minus 3, which is eight
                    // digits by default, but a point can still be typed.
                    if (sourceText.length() == maxLength - 3)
                        return "";
                }
            }

            return null;
        }
    }


}
