/*
 * Compound widget that inflates one layout holding an image, a label, a numeric red badge and a
 * plain red dot, and exposes setters that forward to those children. The badge count passes
 * through setNumRedTipText, which stores it, picks the shown text and font size, and toggles
 * visibility. getMessageNumber reads that state back, so the two must stay in step. Only the
 * code-built constructor sets centred gravity and vertical orientation; the XML constructor leaves
 * them to layout attributes.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.andpay.apos.R;

public class TiImageTextView extends LinearLayout{

	private ImageView mImageView;
	private TextView mTextView;
	private TextView mNumRedTip;//提示红色的数量
	private View mRedTip;//红色小圆点
	/**
	 * Last count passed to setNumRedTipText, including zero or negative values; getMessageNumber
	 * returns it while the badge text is the capped "99+".
	 */
	private int mNumRedTipNumber;
	
	
	public TiImageTextView(Context context){
		super(context);
		setGravity(Gravity.CENTER);		
		setOrientation(VERTICAL);
		initData(context);
	}
	
	public TiImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	private void initData(Context context){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with attachToRoot false, so the returned view is the layout's own root, which
		// is added as this widget's single child below.
		View view = layoutInflater.inflate(R.layout.ti_imagetextview, this, false);
		mImageView = (ImageView)view.findViewById(R.id.imagetextview_image);
		mTextView = (TextView)view.findViewById(R.id.imagetextview_text);
		mNumRedTip = (TextView)view.findViewById(R.id.imagetextview_num_red_tip);
		mRedTip = view.findViewById(R.id.imagetextview_red_tip);
		addView(view);
	}

		
	/**
	 * Zero or negative hides the badge but is still stored. Examples: 150 shows "99+" at 10dip, 42
	 * shows "42" at 10dip, and 7 shows "7" at 13dip.
	 */
	public void setNumRedTipText(int number){
		mNumRedTipNumber = number;
		if(number <= 0){
			setNumRedTipVisible(false);
			return;
		}
		setNumRedTipVisible(true);
		String numberStr = "";
		if(number > 99){
			setNumRedTipTextSize(10);
			numberStr = "99+";
		}else{
			if(number > 9){
				numberStr += number;
				setNumRedTipTextSize(10);
			}else{
				numberStr += number;
				setNumRedTipTextSize(13);
			}
		}
		mNumRedTip.setText(numberStr);		
	}
	
	public void setNumRedTipTextSize(int size){
		// Badge size is in dip, while setTextSize below uses TextView's default scaled-pixel unit.
		mNumRedTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);		
	}
	
	/**
	 * Reads the count back from the badge text, or returns the last count set while the badge
	 * shows "99+", and returns 0 while the badge is not visible.
	 */
	public int getMessageNumber(){
		if(mNumRedTip.getVisibility() == View.VISIBLE){
			String text = mNumRedTip.getText().toString();
			if("99+".equals(text)){
				return mNumRedTipNumber;
			}
			return Integer.parseInt(text);
		}else{
			return 0;
		}
	}
	
	public void setNumRedTipVisible(boolean visible){
		if(visible){
			mNumRedTip.setVisibility(View.VISIBLE);
		}else{
			mNumRedTip.setVisibility(View.GONE);
		}
	}
	
	public void setRedTipVisible(boolean visible){
		if(visible){
			mRedTip.setVisibility(View.VISIBLE);
		}else{
			mRedTip.setVisibility(View.GONE);
		}
	}
	
	public void setImageDrawable(Drawable drawable){
		mImageView.setImageDrawable(drawable);
	}
	
	public void setImageResource(int resId){
		mImageView.setImageResource(resId);
	}
	
	@Override
	public void setBackgroundResource(int resId) {
		mImageView.setBackgroundResource(resId);
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		mImageView.setImageBitmap(bitmap);
	}
	
	public void hideImage(){
		mImageView.setVisibility(View.GONE);
	}
	
	public ImageView getImageView(){
		return mImageView;
	}
	
	public CharSequence getText(){
		return mTextView.getText();
	}
	
	public void setText(String text){
		mTextView.setText(text);
	}
	
	public void setTextColor(int color){
		mTextView.setTextColor(color);
	}
	
	public void setTextColorByStateList(ColorStateList colorStateList){
		mTextView.setTextColor(colorStateList);	
	}
	
	/**
	 * The int is passed to TextView.setTextSize(float), so it is read as scaled pixels.
	 */
	public void setTextSize(int size){
		mTextView.setTextSize(size);
	}
	
	public TextView getTextView(){
		return mTextView;
	}
	
	public void setSingleLine(){
		mTextView.setSingleLine();
	}

}
