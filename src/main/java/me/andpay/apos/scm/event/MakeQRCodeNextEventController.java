/*
 * Moves the QR-code generation flow forward when its button is clicked, passing scanType set to
 * bluetooth along with the "success" transition.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 生成人脸支付二维码界面【生成二维码】按钮
 *
 */
public class MakeQRCodeNextEventController extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean bean, View v) {
		CardReaderSetContext context = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
		// The map goes to nextSetup with the "success" transition, so the step it leads to
		// receives scanType with the fixed value bluetooth.
		Map<String, String> outComeContext = new HashMap<String, String>();
		outComeContext.put("scanType", "bluetooth");
		
		TiFlowControlImpl.instanceControl().nextSetup(activity, "success", outComeContext);
	}

}
