/*
 * Reacts to the recheck button by marking the card-reader flow's operation log with a recheck flag
 * and then running the device check again.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RecheckDeviceButtonController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean form, View view) {
		// A CardReaderSetContext must already exist in the current flow; otherwise the
		// getOpLogData call throws NullPointerException.
		CardReaderSetContext context = TiFlowControlImpl.instanceControl()
				.getFlowContextData(CardReaderSetContext.class);
		// The flag is stored as the string "true" and is set before checkDevice starts.
		context.getOpLogData().put("PC_recheckFlag", String.valueOf(true));
		((CardReaderAdapterSuccessActivity) activity).checkDevice();
	}

}
