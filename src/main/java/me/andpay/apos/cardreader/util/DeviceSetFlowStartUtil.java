/*
 * Both gotoDeviceSet overloads move into card reader setup through the flow control, then attach a
 * CardReaderSetContext built from the stored card reader type and a time-based trace number. The
 * four-argument form advances a running flow by the "success2" step and passes the match status in
 * a map, while the three-argument form starts "scm_cardreader_set_flow" by name.
 */
package me.andpay.apos.cardreader.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class DeviceSetFlowStartUtil {

	public static void gotoDeviceSet(TiActivity activity,boolean isShouTong,boolean hasSet,String deviceMatchStatus){
		
		TiFlowControl flowControl = TiFlowControlImpl.instanceControl();
		Map<String,String> context = new HashMap<String,String>();
		context.put(ScmProvider.SCM_DEVICE_MATCH_STATUS, deviceMatchStatus);
		
		// The flow context data is set on this same control only after this call returns.
		flowControl.nextSetup(activity, "success2", context);
		
		CardReaderSetContext cardFlowContext = new CardReaderSetContext();
		Object cardreaderType = activity.getAppConfig().getAttribute("card_reader_type");
		// Null, empty or whitespace-only means no reader selected; otherwise the untrimmed text is
		// parsed, so " 3 " passes this check but makes Integer.valueOf throw
		// NumberFormatException.
		if(cardreaderType == null||cardreaderType.toString().trim().equals(""))
			cardFlowContext.setHasSelectCardreader(false);
		else
			{cardFlowContext.setHasSelectCardreader(true);
			 cardFlowContext.setCardReaderType((Integer.valueOf(cardreaderType.toString())));
			}
		// Current epoch milliseconds as decimal text, so two calls in the same millisecond get the
		// same trace number.
		cardFlowContext.setOpTraceNo(String.valueOf(System.currentTimeMillis()));
		flowControl.setFlowContextData(cardFlowContext);
		

	}
	
	public static void gotoDeviceSet(TiActivity activity,boolean isShouTong,boolean hasSet){
		
		TiFlowControl flowControl = TiFlowControlImpl.instanceControl();
		// Starts the named flow fresh instead of stepping an existing one.
		flowControl.startFlow(activity, "scm_cardreader_set_flow");
		
		CardReaderSetContext cardFlowContext = new CardReaderSetContext();
		Object cardreaderType = activity.getAppConfig().getAttribute("card_reader_type");
		if(cardreaderType == null||cardreaderType.toString().trim().equals(""))
			cardFlowContext.setHasSelectCardreader(false);
		else
			{cardFlowContext.setHasSelectCardreader(true);
			 cardFlowContext.setCardReaderType((Integer.valueOf(cardreaderType.toString())));
			}
		cardFlowContext.setOpTraceNo(String.valueOf(System.currentTimeMillis()));
		flowControl.setFlowContextData(cardFlowContext);
		

	}
}
