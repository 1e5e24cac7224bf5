/*
 * Moves the current flow forward along "success2" when the test-swiper button is clicked; clicks
 * on other views are ignored.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CardReaderTestSwiperController extends AbstractEventController {
  /**
   * The tag text is the class's fully qualified name.
   */
  public static final String TAG = "me.andpay.apos.scm.event.CardReaderTestSwiperController";

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    // The cast runs before the id check, so a click from any other activity type throws even if it
    // would later be ignored.
    CardReaderAdapterSuccessActivity testActivity = (CardReaderAdapterSuccessActivity)activity;
    int id = view.getId();
    switch (id) {
      case R.id.scm_test_swiper_btn:
        CardReaderSetContext cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
        // Unlike the start-button controller, this step moves on whether or not a
        // CardReaderSetContext exists.
        TiFlowControlImpl.instanceControl().nextSetup(activity, "success2");
        break;
    }     
  }
}
