/*
 * Moves the shared flow controller back one step from the signing screen when the back control is
 * clicked; the form data and the view are not used.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SignBackControl extends AbstractEventController {
  
  public void onClick(
      Activity activity, FormBean formBean, View targetView) {    
    TiFlowControlImpl.instanceControl().previousSetup(activity);
    
  }
  
}
