/*
 * A ClickableSpan whose text is drawn in a given colour with no underline, and whose click does
 * nothing; Color.parseColor runs on every draw-state update and throws for an unrecognised colour
 * string.
 */
package me.andpay.apos.cmview;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 去除下划线和修改字体颜色
 */
public class NoLineClickSpan extends ClickableSpan {  
	  
    private String color;  
      
    public NoLineClickSpan(String str) {  
        super();  
        this.color = str;  
    }  
  
    @Override  
    public void updateDrawState(TextPaint ds) {  
        ds.setColor(Color.parseColor(color));  
        ds.setUnderlineText(false);  
    }  
  
    @Override  
    public void onClick(View widget) {  
  
    }  
  
}
