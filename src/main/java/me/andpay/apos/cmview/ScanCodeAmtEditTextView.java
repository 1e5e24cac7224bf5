/*
 * Amount field that shows a hint text when it is empty and otherwise a ￥-prefixed amount. Two
 * layers shape the text. The overridden setText chooses between hint and amount, adds the ￥ sign,
 * and keeps the old content when the new text is too long, too wide or has more than two decimals.
 * The input filter installed by init re-parses every change, caps it at 9999.99 and trims extra
 * decimals. Text color follows that choice, and getWidgetValue reports an empty string for the
 * hint and for zero-like amounts.
 */
package me.andpay.apos.cmview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;

/**
 * 扫码收款的金额输入框
 */
@SuppressLint("AppCompatCustomView")
public class ScanCodeAmtEditTextView extends EditText implements WidgetValueHolder {

  private final static String TAG = "ScanCodeAmtEditTextView";

  private int hitColor;
  private int normalColor;

  /**
   * Text shown in place of an empty amount; while it is null, setText passes any text through
   * unchanged.
   */
  private String hitText;

  private static final String CURRENCY_CNY = "\uffe5";
  private static final String DOT_TEXT = ".";
  private static final String DOUBLE_ZERO_TEXT = "00";
  private static final String DOUBLE_DOT_TEXT = "..";
  private static final BigDecimal MAX_VALUE = new BigDecimal("9999.99");

  public ScanCodeAmtEditTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray array = context.obtainStyledAttributes(attrs,
        R.styleable.com_amtedit_view_attr);

    this.hitColor = array.getColor(0, 0x999999);
    this.normalColor = array.getColor(2, Color
        .parseColor("#ffffff"));
    this.hitText = array.getString(1);
    array.recycle();

    // Runs before init installs the filter, so the hint reaches the view unparsed; a hint that
    // BigDecimal cannot parse would be reduced by the filter to an empty string.
    this.setText(hitText);

    init();
  }

  private void init() {
    // Rewrites the incoming text into a ￥-prefixed amount. The ￥ is stripped first, so text
    // already carrying the sign can pass through again, and an empty result discards the change.
    InputFilter[] filters = { new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                 int dstart, int dend) {
        String sourceText = source.toString();
        sourceText = StringUtil.replace(StringUtil.trimAll(sourceText), CURRENCY_CNY, "");

        // A leading dot or a blank input yields nothing, so an amount never starts with a dot.
        if (StringUtil.startsWith(sourceText, DOT_TEXT) || StringUtil.isBlank(sourceText)) {
          ///输入点则不显示
          sourceText = "";
          return sourceText;
        }

        // Two trailing dots lose the last one, so "12.." becomes "12.".
        if (StringUtil.endsWith(sourceText, DOUBLE_DOT_TEXT)) {
          sourceText = StringUtil.subString(sourceText, 0, StringUtil.length(sourceText) - 1);
        }
        BigDecimal curValue;
        // A value over 9999.99 loses last characters until it fits, and a leading "00" loses its
        // last character. For example, "12345" becomes "1234".
        try {
          curValue = new BigDecimal(sourceText);
          while (curValue.compareTo(MAX_VALUE) > 0) {
            sourceText = StringUtil.subString(sourceText, 0, StringUtil.length(sourceText) - 1);
            curValue = new BigDecimal(sourceText);
          }
        } catch (NumberFormatException e) {
          return "";
        }
        if (StringUtil.startsWith(sourceText, DOUBLE_ZERO_TEXT)) {
          sourceText = StringUtil.subString(sourceText, 0, StringUtil.length(sourceText) - 1);
        }
        
        int dotIndex = StringUtil.indexOf(sourceText, DOT_TEXT);
        
        // 最多保留两位小数
        if(dotIndex > 0){
          // The cut point sits two places past the dot: for "12.345" the dot is at 2, the cut is
          // at 5 and the result is "12.34".
          dotIndex = dotIndex + 2 + 1;
          
          if(dotIndex < StringUtil.length(sourceText)){
            sourceText = StringUtil.subString(sourceText, 0, dotIndex);
          }
        }
        
        if (StringUtil.isNotBlank(sourceText))
          sourceText = CURRENCY_CNY + sourceText;
          
        return sourceText;
      }
    } };
    this.setFilters(filters);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    // The EditText super constructor already calls setText while this field is still null, and in
    // that case the text passes through unchanged.
    if (hitText == null) {
      super.setText(text, type);
      return;
    }


    // Text longer than 21 characters is refused. The current content stays, minus a trailing dot,
    // so "￥12." is shown as "￥12".
    if(text.toString().length() > 21){
      Editable editable = getEditableText();

      int index = editable.toString().indexOf(DOT_TEXT);

      if(index+1 == editable.length()) super.setText(editable.subSequence(0, index),type);
      else  super.setText(editable,type);

      return;
    }

    CharSequence result;
    if (text == null || text.equals("") || text.equals(hitText)) {
      result = hitText;
    } else {

      // Text without ￥ only gets the sign prepended, so "12" becomes "￥12".
      if(text.toString().indexOf(CURRENCY_CNY) < 0){
        result = CURRENCY_CNY + text.toString();
      }else{
        Editable editable = getEditableText();

        if (editable.length() == text.length() && editable.equals(text))
          return;

        int editedIndex = editable.toString().indexOf(CURRENCY_CNY);
        String editd = editable.toString().substring(editedIndex + 1);

        // When the field holds a bare "0", only the character after ￥ in the new text is set. "￥5"
        // is set as "5", and the filter then adds ￥ again.
        if(editable.length() == 1 && "0".equals(editd)){
          super.setText(text.subSequence(1, 2), type);
          return;
        }

        String text1[] = text.toString().split("\\.");

        // More than two decimals keeps the current content, so "￥1.234" is refused.
        if(text1.length == 2 && text1[1].length() > 2){
          super.setText(editable, type);
          return;
        }

        int editIndex = text.toString().indexOf(CURRENCY_CNY);
        String edit = text.toString().substring(editIndex + 1);

        // Text that is only the ￥ sign becomes "￥0"; otherwise everything after the first ￥ is
        // kept behind a single ￥.
        if(CURRENCY_CNY.equals(text)){
          result = CURRENCY_CNY + "0";
        }else{
          result = CURRENCY_CNY + edit ;
        }
        
        // 超出控件可显示宽度时保留原内容
        float maxLen = getPaint().measureText("1");
        // This estimates how many digit-wide characters fit: a 300-pixel view with a 30-pixel "1"
        // fits 10, so an 11-character result keeps the old content.
        maxLen = getWidth() / maxLen;
        if (result.length() > maxLen){
          int index = editable.toString().indexOf(DOT_TEXT);
          if(index+1 == editable.length()) result = editable.subSequence(0, index);
          else result = editable;
        }
      }
    }

    
    setColor(result);
    super.setText(result, type);
    
    // Puts the cursor after the last character so the next keystroke appends.
    this.setSelection(this.getText().toString().length());
  }
  
  
  /**
   * Empties the field in hint color, calling the parent setText directly so the hint is not put
   * back.
   */
  public void clear(){
    this.setTextColor(hitColor);
    super.setText("");
  }

  private void setColor(CharSequence text) {
    if (text.equals(hitText)) {
      this.setTextColor(hitColor);
    } else {
      this.setTextColor(normalColor);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public Object getWidgetValue() {
    // The hint and zero-like amounts report an empty string; any other text is returned with its ￥
    // sign.
    if(isBank()) return "";

    return this.getText().toString();
  }

  public boolean isBank(){
    return (hitText.equals(this.getText().toString()) || "0".equals(this.getText().toString())
        || (CURRENCY_CNY + "0.").equals(this.getText().toString())
        || (CURRENCY_CNY + "0.0").equals(this.getText().toString())
        || (CURRENCY_CNY + "0.00").equals(this.getText().toString()));
  }
}
