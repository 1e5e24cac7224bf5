/*
 * Numeric amount field: an input filter limits what may be typed, each text change notifies an
 * optional TextChangeListener, and a plain cursor is always moved to the end of the text.
 */
package me.andpay.apos.tam.cmview;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * @Description: 编辑框
 */
public class MyEditText extends EditText {

    private TextChangeListener listener;
    public static final String TAG = MyEditText.class.getName();
    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 设置输入过滤
        setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // source 新输入, dest 已输入
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }

                        // When the field holds only "0", another "0" is dropped, and any other
                        // character except "." replaces the whole text, so "0" then "5" gives "5",
                        // not "05".
                        if (dest.toString().startsWith("0") && dest.length() == 1 && source != null) {
                            if (source.equals("0")) {
                                return "";
                            } else if (!source.equals(".")) {
                                MyEditText.this.setText(source);
                                return "";
                            }
                        }

                        // After "0.0" a further "0" is dropped, so "0.00" cannot be entered.
                        if (dest.toString().startsWith("0.0") && source != null) {
                            if (source.equals("0")) {
                                return "";
                            }
                        }

                        // Rejects multi-character insertions such as pastes, and any insertion
                        // once the text is 12 characters long.
                        if ((source != null && source.length() > 1) || dest.toString().length() >= 12) {
                            return "";
                        }

                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // The substring includes the point, so a length of 3 means two
                            // decimals are already there, e.g. "12.34" gives ".34", and further
                            // insertions are refused.
                            if (dest.toString().substring(index).length() == 3) {
                                return "";
                            }
                        }

                        return null;
                    }
                },

        });
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The null check also covers text changes that arrive before setListener has been called.
        if (this.listener != null) {
            listener.changeButton();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a plain cursor is moved; a selected range is left as it is.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    public interface TextChangeListener {
        void changeButton();
    }
}
