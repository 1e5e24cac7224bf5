/*
 * Six-cell indicator for a six-digit PIN or password entry, inflated from one layout into this
 * bar. setLength marks cells 1 to n as selected and the rest as unselected, so the selected-state
 * drawables of the cells show how many characters are typed. It holds no count of its own; every
 * call recomputes every cell from the number passed.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import me.andpay.apos.R;

public class TiPasswordBar extends LinearLayout
{

  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;

  public TiPasswordBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    findViews(context);
  }

  private void findViews(Context context)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.ti_passwordbar, this, true);
    this.view1 = view.findViewById(R.id.passwordbar_view1);
    this.view2 = view.findViewById(R.id.passwordbar_view2);
    this.view3 = view.findViewById(R.id.passwordbar_view3);
    this.view4 = view.findViewById(R.id.passwordbar_view4);
    this.view5 = view.findViewById(R.id.passwordbar_view5);
    this.view6 = view.findViewById(R.id.passwordbar_view6);
  }

  /**
   * Example: 3 selects cells 1 to 3 and deselects 4 to 6; zero or a negative value deselects every
   * cell.
   */
  public void setLength(int number)
  {
	  // Values above six return early and leave the cells exactly as the last valid call set them.
	  if(number > 6){
		  return;
	  }
    if (number < 6) {
      this.view6.setSelected(false);
    }else{
    	this.view6.setSelected(true);
    }
    
    if (number < 5) {
        this.view5.setSelected(false);
    }else{
    	this.view5.setSelected(true);
    }
    
    if (number < 4) {
        this.view4.setSelected(false);
    }else{
    	this.view4.setSelected(true);
    }
    
    if (number < 3) {
        this.view3.setSelected(false);
    }else{
    	this.view3.setSelected(true);
    }
    
    if (number < 2) {
        this.view2.setSelected(false);
    }else{
    	this.view2.setSelected(true);
    }
    
    if (number < 1) {
        this.view1.setSelected(false);
    }else{
    	this.view1.setSelected(true);
    }

  }
}
