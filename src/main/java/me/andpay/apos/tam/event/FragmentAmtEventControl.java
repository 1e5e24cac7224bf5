/*
 * Shows the purchase fragment's custom keyboard on a touch-down in the amount area if it is not
 * already shown.
 */
package me.andpay.apos.tam.event;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentAmtEventControl extends AbstractEventController{


  @Override
  public boolean onTouch(Fragment activity, FormBean formBean, View view, MotionEvent event) {
    if(event!=null && event.getAction()==MotionEvent.ACTION_DOWN)
    {

      PurchaseFragment purchase = (PurchaseFragment)activity;

      if(!purchase.solfKeyBoard.isShown())
      {
        purchase.showKeyboard();
      }

    }

     // True is returned for every event, down or not, marking each touch as handled.
     return true;
  }
  
  
}
