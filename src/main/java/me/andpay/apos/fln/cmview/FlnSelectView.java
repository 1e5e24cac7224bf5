/*
 * Builds a selectable row from a label, a left value text, a right text and a right image,
 * inflated from a layout resource and set up from XML attributes. The attribute constructor
 * inflates, looks up the children, reads the attributes and hands them all to setLayoutInfo, which
 * runs each setter in turn. Blank values are handled differently per view: the label and the right
 * text are hidden, while the left text is only cleared and keeps its visibility. The right image
 * is shown only when a resource id other than -1 is given and hiding is not requested.
 */
package me.andpay.apos.fln.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.ti.util.StringUtil;

public class FlnSelectView extends RelativeLayout {

  private RelativeLayout rootLayout;

  private TextView labelTextView;

  private TextView leftTextView;

  private TextView rightTextView;

  private ImageView rightImageView;

  public FlnSelectView(Context context) {
    super(context);
  }

  public FlnSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);

    inflateView(context);
    findViewById();
    initCurrentView(context, attrs);
  }

  private void inflateView(Context context){
    // attachToRoot is true, so the inflater returns this view, and rootLayout is the same object
    // as this.
    rootLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.fln_common_select_layout, this, true);
  }

  private void findViewById(){
    labelTextView = (TextView)rootLayout.findViewById(R.id.fln_common_label);
    leftTextView = (TextView)rootLayout.findViewById(R.id.fln_common_left_text);
    rightTextView = (TextView)rootLayout.findViewById(R.id.fln_common_right_text);
    rightImageView = (ImageView)rootLayout.findViewById(R.id.fln_common_right_img);
  }

  private void initCurrentView(Context context,AttributeSet attrs){
    // These are the defaults before the attributes are applied; the setters called from
    // setLayoutInfo may hide the label, the right text or the image again.
    labelTextView.setVisibility(View.VISIBLE);

    rightTextView.setVisibility(View.GONE);

    rightTextView.setVisibility(View.VISIBLE);

    rightImageView.setVisibility(View.VISIBLE);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlnSelectView);
    String label = a.getString(R.styleable.FlnSelectView_labeTtext);
    String text = a.getString(R.styleable.FlnSelectView_leftText);
    String hintText = a.getString(R.styleable.FlnSelectView_leftHintText);
    String rightText = a.getString(R.styleable.FlnSelectView_rightText);
    // -1 marks that no image attribute was given, and both setRightImage overloads return early on
    // it.
    int rightImgId = a.getResourceId(R.styleable.FlnSelectView_rightImage, -1);
    // Defaults to false, so the image is hidden only when the attribute is set to true.
    boolean hideRightImage = a.getBoolean(R.styleable.FlnSelectView_hideRightImage, false);
    a.recycle();

    setLayoutInfo(context, label, text, hintText, rightText, rightImgId, hideRightImage);
  }

  public void setLabelTextView(String text) {
    if(StringUtil.isNotBlank(text)) {
      labelTextView.setText(text);
      labelTextView.setVisibility(View.VISIBLE);
    } else {
      labelTextView.setText("");
      labelTextView.setVisibility(View.GONE);
    }
  }

  /**
   * Unlike the label and right-text setters, a blank value here only clears the text and leaves
   * the visibility as it is, so a hint can still show in the empty view.
   */
  public void setLeftText(String text) {
    if(StringUtil.isNotBlank(text)) {
      leftTextView.setText(text);
      leftTextView.setVisibility(View.VISIBLE);
    } else {
      leftTextView.setText("");
    }

  }

  public void setLeftHintText(String text) {
    if(StringUtil.isNotBlank(text)) {
      leftTextView.setHint(text);
      leftTextView.setVisibility(View.VISIBLE);
    } else {
      leftTextView.setHint("");
    }
  }

  public String getLeftText() {
    return leftTextView.getText().toString();
  }

  public void setRightText(String text) {
    if(StringUtil.isNotBlank(text)) {
      rightTextView.setText(text);
      rightTextView.setVisibility(View.VISIBLE);
    } else {
      rightTextView.setText("");
      rightTextView.setVisibility(View.GONE);
    }
  }

  /**
   * This public overload only sets the drawable and does not apply the 26 dp size that the private
   * overload sets.
   */
  public void setRightImage(int picId) {
    if(picId == -1) {
      return ;
    }
    rightImageView.setVisibility(View.VISIBLE);
    rightImageView.setImageResource(picId);
  }

  /**
   * The context is used only to convert the fixed image size from dp to pixels in the private
   * setRightImage.
   */
  public void setLayoutInfo(Context context, String label, String text, String hintText, String rightText, int rightImgId, boolean hideRightImage) {
    setLabelTextView(label);
    setLeftText(text);
    setLeftHintText(hintText);
    setRightText(rightText);
    setRightImage(context, rightImgId, hideRightImage);
  }

  private void setRightImage(Context context, int picId, boolean hideRightImage) {
    // The hide flag takes priority: the image is set to GONE even when a valid picId is passed.
    if(hideRightImage) {
      rightImageView.setVisibility(View.GONE);
      return ;
    }
    if(picId == -1) {
      return ;
    }
    rightImageView.setVisibility(View.VISIBLE);
    rightImageView.setImageResource(picId);
    // The cast requires the image's parent in the layout to be a RelativeLayout. The image is then
    // fixed to a 26 by 26 square through DensityUtil.dip2px.
    RelativeLayout.LayoutParams rightImageViewParams = (LayoutParams) rightImageView.getLayoutParams();
    rightImageViewParams.height = DensityUtil.dip2px(context, 26);
    rightImageViewParams.width = DensityUtil.dip2px(context, 26);
    rightImageView.setLayoutParams(rightImageViewParams);
  }

  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  public TextView getLabelTextView() {
    return labelTextView;
  }

  public TextView getLeftTextView() {
    return leftTextView;
  }

  public TextView getRightTextView() {
    return rightTextView;
  }

  public ImageView getRightImageView() {
    return rightImageView;
  }

}
