/*
 * Resets the card reader choice in the reader setup flow. It clears the selection flag and the ksn
 * on the flow's CardReaderSetContext, then advances the flow with the "success" transition.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import javax.inject.Inject;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class GuideButtonController extends AbstractEventController{
	
	@Inject
	private AposContext aposContext;
	
	@Override
	public void onClick(Activity activity, FormBean formBean,
			View v) {
		// Assumes a CardReaderSetContext is already stored in the active flow.
		CardReaderSetContext cardReaderSetContext = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
		cardReaderSetContext.setHasSelectCardreader(false);
		cardReaderSetContext.setKsn(null);
		TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
	}
	
}
