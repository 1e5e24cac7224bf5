/*
 * Shows a card number as groups of four characters separated by single spaces. Any text that is
 * set is regrouped and capped at a length read from the view's attributes. getWidgetValue hands
 * the number back with the spaces removed.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.form.android.WidgetValueHolder;

public class CardNoEditText extends EditText implements WidgetValueHolder{

	
	private Integer maxSize;
	
	public CardNoEditText(Context context){
		this(context,null);
	}
	
	public CardNoEditText(Context context, AttributeSet attrs){
		this(context,attrs,android.R.attr.editTextStyle);
	}
	
	public CardNoEditText(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		
		TypedArray tata = context.obtainStyledAttributes(attrs, R.styleable.com_card_text_arrt);
		
		// Attribute index 0 of the styleable gives the cap, or 24 when it is unset. The check in
		// setText counts spaces as well as digits.
		maxSize = tata.getInteger(0, 24);
		tata.recycle();
	}
	
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
	
		// maxSize is still null while the EditText constructor runs, so any text set from there
		// passes through unchanged. Null or empty text also passes through unchanged.
		if(text == null || maxSize == null || StringUtil.isEmpty(text.toString())){
			
			super.setText(text, type);
		}else{
			
			if(text.length() > maxSize){
				// The one-argument setText goes back through this override, so the cut text
				// returns here and is then grouped.
				super.setText(text.subSequence(0, maxSize));
			}else{
				
				StringBuffer saveFairSb = new StringBuffer();
				
				String oldText = text.toString().replace(" ", "");
				int oldTextSize = oldText.length();
				
				if( oldTextSize < 5){
					saveFairSb.append(oldText);
				}else{
					//有卡号被分组
					int leftPos = 0;
					int rightPos = 4;
					
					// Each pass takes four characters and appends a space, clamping the last slice
					// to the end. For example, "622202123" gives "6222 0212 3 ", which the trim
					// below turns into "6222 0212 3".
					do{
						saveFairSb.append(oldText.subSequence(leftPos, rightPos));
						saveFairSb.append(" ");
						leftPos = leftPos + 4;
						rightPos = rightPos + 4;
						
						if(rightPos > oldTextSize)
							rightPos = oldTextSize;
					}while(leftPos < oldTextSize);
				}
				
				String fairText = saveFairSb.toString().trim();

				super.setText(fairText, type);
				
				// Places the cursor after the last character, since the regrouped text can differ
				// in length from what was typed.
				setSelection(fairText.length());
			}
		}
	}

	@Override
	public Object getWidgetValue() {
		return getText().toString().replaceAll(" ", "");
	}
	

}
