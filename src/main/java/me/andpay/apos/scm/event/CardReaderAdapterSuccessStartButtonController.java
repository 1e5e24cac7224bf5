/*
 * Moves the card-reader flow along the "finish1" transition when clicked, but only if a
 * CardReaderSetContext is present in the current flow's data.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CardReaderAdapterSuccessStartButtonController extends AbstractEventController{

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    CardReaderSetContext cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
    // A null context means the flow holds no card-reader set data, so the click does nothing.
    if(cardReaderSetContext == null) {
      return;
    }
    TiFlowControlImpl.instanceControl().nextSetup(activity, "finish1");
  }

}
