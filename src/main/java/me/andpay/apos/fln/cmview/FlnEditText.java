/*
 * Combines a label TextView and a TiCleanableEditText, inflated from a layout resource, into one
 * custom view set up from XML attributes. The attribute constructor inflates, then looks up the
 * children, then reads the attributes, because each step needs the views the one before it
 * produced. Callers then use setText, getText and addTextChangedListener, which forward to the
 * inner edit box.
 */
package me.andpay.apos.fln.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;

public class FlnEditText extends RelativeLayout {

  private RelativeLayout rootLayout;

  private TextView labelTextView;

  private TiCleanableEditText editText;

  public FlnEditText(Context context) {
    super(context);
  }

  public FlnEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateLayout(context);
    findViewById();
    initCurrentView(context, attrs);
  }

  
  private void inflateLayout(Context context){
    // With attachToRoot set to true, LayoutInflater returns the root passed in, so rootLayout is
    // this view itself with the layout's children added to it.
    rootLayout = (RelativeLayout)LayoutInflater.from(context)
        .inflate(R.layout.fln_common_edit_layout, this, true);
  }

  private void findViewById(){
    labelTextView = (TextView) rootLayout.findViewById(R.id.fln_common_edit_label);
    editText = (TiCleanableEditText) rootLayout.findViewById(R.id.fln_common_edit_edit);
  }

  private void initCurrentView(Context context, AttributeSet attrs) {
    labelTextView.setVisibility(View.VISIBLE);

    editText.setVisibility(View.VISIBLE);
    // An attribute missing from the XML comes back as null, and the setters below treat null as
    // blank; recycle releases the TypedArray once both strings have been read.
    TypedArray a = context.obtainStyledAttributes(attrs,
        R.styleable.FlnEditView);
    String label = a.getString(R.styleable.FlnEditView_labelText);
    String hint = a.getString(R.styleable.FlnEditView_hintText);
    a.recycle();

    setLabelTextView(label);
    setEditHintText(hint);
  }

  /**
   * A blank hint does nothing, so any hint set in the layout resource stays in place.
   */
  public void setEditHintText(String text) {
    if(StringUtil.isNotBlank(text)) {
      editText.setHint(text);
    }
  }

  /**
   * A blank label is set to GONE rather than emptied, so it takes no room in the row.
   */
  public void setLabelTextView(String text) {
    if(StringUtil.isNotBlank(text)) {
      labelTextView.setVisibility(View.VISIBLE);
      labelTextView.setText(text);
    } else {
      labelTextView.setVisibility(View.GONE);
    }
  }

  /**
   * Blank input, including whitespace only such as "  ", clears the field to "" instead of writing
   * the spaces.
   */
  public void setText(String text) {
    if(StringUtil.isNotBlank(text)) {
      editText.setText(text);
    } else {
      editText.setText("");
    }
  }

  public String getText(){
    Editable value = editText.getText();
    return value.toString();
  }

  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  public TextView getLabelTextView() {
    return labelTextView;
  }


  public TiCleanableEditText getEditText() {
    return editText;
  }

  public void addTextChangedListener(TextWatcher textWatcher){
    editText.addTextChangedListener(textWatcher);
  }
}
