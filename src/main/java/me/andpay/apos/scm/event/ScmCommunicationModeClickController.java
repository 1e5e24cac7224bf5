/*
 * Handles the choice between audio and bluetooth card-reader connection and then advances the
 * flow. Audio sets the flow status to "matching" and makes sure the config holds communication
 * mode 2 with reader type 7 and its driver loaded. It then takes the "success" or "success2"
 * transition depending on whether a headset is plugged in. Bluetooth sets the status to
 * "searching" and always takes "success2".
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmCommunicationModeSelectActivity;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.AudioUtil;

public class ScmCommunicationModeClickController extends AbstractEventController{

	@Inject
	private CardReaderManager cardReaderManager;
	
	@Override
	public void onClick(Activity activity, FormBean form, View view) {
		ScmCommunicationModeSelectActivity setupActivity = (ScmCommunicationModeSelectActivity) activity;

		switch(view.getId()){
			// The status update runs before the config check, and both run before the flow
			// transition, so the next step sees the updated context.
			case R.id.audio_lay:
				//修改流程上下文内的刷卡器状态
				updateCardReaderStatus(true, "matching");
				//配置数据
				updateCardReaderConfig(setupActivity);
				if(!AudioUtil.isHeadsetInsert(setupActivity)){
					//如果判定耳机没插入，默认认为耳机匹配失败
					TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
				}else{
					TiFlowControlImpl.instanceControl().nextSetup(activity, "success2");					
				}
				break;
				
			// The bluetooth branch leaves the communication-mode config unchanged.
			case R.id.bluetooth_lay:
				updateCardReaderStatus(false, "searching");
				TiFlowControlImpl.instanceControl().nextSetup(activity, "success2");
				break;
		}
	}

	/**
	 * With an existing flow context, the given status is written to it. With none, a new context
	 * gets "audio_match_failed" or "bluetooth_match_failed" for the chosen mode, and the status
	 * argument is not used.
	 */
	private void updateCardReaderStatus(boolean audioOrBluetooth, String status){
		CardReaderSetContext context = TiFlowControlImpl.instanceControl()
				.getFlowContextData(
						CardReaderSetContext.class);
		if(context==null){
			context = new CardReaderSetContext();
			if(audioOrBluetooth)
				context.setStatus("audio_match_failed");
			else
				context.setStatus("bluetooth_match_failed");
		}else{
			context.setStatus(status);
		}		
	}

	/**
	 * Only when the stored mode is already 2 is nothing changed. For example, null, blank or "1"
	 * all switch to mode 2 with type 7 and load driver 7. A non-numeric value such as "x" makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private void updateCardReaderConfig(ScmCommunicationModeSelectActivity activity)
	{
		Object config = activity.getAppConfig().getAttribute("card_reader_comm_mode");
		if(config ==null||config.toString().trim().equals("")||2!= Integer.valueOf(config.toString())){
			activity.getAppConfig().setAttribute("card_reader_comm_mode",2);
			activity.getAppConfig().setAttribute("card_reader_type",7);
			cardReaderManager.loadCardreaderDriver(activity.getApplicationContext(),7);


		}
	}
}
