/*
 * Decides, each time the screen resumes, whether the card-reader setup flow can move on without
 * the user picking a connection type. onResumeProcess reads the shared CardReaderSetContext from
 * ScmCardReaderSetControl. It checks terminal audio support and the driver's current communication
 * mode, writes a status string into the context, and advances the flow with "success" or
 * "success2". If audio is supported and no step is taken, the screen waits for a tap on the audio
 * or bluetooth row, which ScmCommunicationModeClickController handles. The back key and the
 * title-bar back both leave through the "finish" step.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.event.ScmCommunicationModeClickController;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.AudioUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_communication_mode_select_layout)
public class ScmCommunicationModeSelectActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@InjectView(R.id.audio_lay)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCommunicationModeClickController.class)
	private View audioLay;
	
	@InjectView(R.id.bluetooth_lay)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScmCommunicationModeClickController.class)
	private View bluetoothLay;
	
	@Inject
	private ScmCardReaderSetControl cardReaderSetControl;
	
	/**
	 * Refreshed on every resume; null means no setup is in progress, so nothing happens
	 * automatically.
	 */
	private CardReaderSetContext cardReaderSetContext;
	
	@Inject
	private CardReaderManager cardReaderManager;
	
	@Override
	public void doCreate(Bundle savedInstanceState){
		super.doCreate(savedInstanceState);
		initTitleBar();
	}
	
	@Override
	public void onResumeProcess(){
		super.onResumeProcess();
		cardReaderSetContext = cardReaderSetControl.getSetContext();
		if(cardReaderSetContext == null){
			return;
		}
		
		// communication mode 1: bluetooth, 2: audio
		if(!TermParamsUtil.supportAudio(getTiApplication())){
			// When the terminal has no audio support, the flow always advances with "success2",
			// whatever the selection state, so a mode is never picked on this screen.
			if(cardReaderSetContext.isHasSelectCardreader()){
				// If a reader was chosen earlier and is not on bluetooth, its driver is reloaded
				// from the stored "card_reader_type" value, but only when that value is non-blank.
				// The mode is then read again below.
				if(cardReaderManager.getCommunicationMode() != DeviceCommunicationTypes.COMM_BLUETOOTH){
					String cardReaderType = (String)this.getAppConfig().getAttribute("card_reader_type");
					if(StringUtil.isNotBlank(cardReaderType)){
						cardReaderManager.loadCardreaderDriver(this, Integer.valueOf(cardReaderType));
					}
				}
				
				// A connected device gives "current_device", otherwise "last_match"; a
				// non-bluetooth mode leaves the status unchanged.
				if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
					if(cardReaderManager.isDeviceConnect()){
						cardReaderSetContext.setStatus("current_device");
					}else{
						cardReaderSetContext.setStatus("last_match");
					}
				}
			}else{
				this.updateCardReaderStatus(false, "searching");
			}
			TiFlowControlImpl.instanceControl().nextSetup(this, "success2");
			
		}else{
			if(cardReaderSetContext.isHasSelectCardreader()){
				// In audio mode the status becomes "matching", then the flow takes "success" when
				// no headset is plugged in and "success2" when one is.
				if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
					cardReaderSetContext.setStatus("matching");
					
					if(!AudioUtil.isHeadsetInsert(this)){
						TiFlowControlImpl.instanceControl().nextSetup(this, "success");
					}else{
						TiFlowControlImpl.instanceControl().nextSetup(this, "success2");
						return;
					}
					
				}else if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
					// Bluetooth sets the same status pair as above and advances with "success2".
					// Any other mode, or no selected reader, keeps this screen showing.
					if(cardReaderManager.isDeviceConnect()){
						cardReaderSetContext.setStatus("current_device");
					}else{
						cardReaderSetContext.setStatus("last_match");
					}
					
					TiFlowControlImpl.instanceControl().nextSetup(this, "success2");
					return;
				}
			}
		}

	}
	
	private void initTitleBar() {
		titleBar.setTitle("选择连接类型");
		titleBar.setLeftOperationBack(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextSetup("finish");
			}

		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			nextSetup("finish");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Sets the status on the flow's CardReaderSetContext when one exists. Without one, a new
	 * context gets "audio_match_failed" or "bluetooth_match_failed" by isAudio, and the status
	 * argument is not used.
	 */
	private void updateCardReaderStatus(boolean isAudio, String status) {
		CardReaderSetContext cardReaderSetContext = TiFlowControlImpl
				.instanceControl().getFlowContextData(CardReaderSetContext.class);
		if (cardReaderSetContext == null) {
			cardReaderSetContext = new CardReaderSetContext();
			if(isAudio){
				cardReaderSetContext.setStatus("audio_match_failed");
			}else{
				cardReaderSetContext.setStatus("bluetooth_match_failed");
			}
		}else{
			cardReaderSetContext.setStatus(status);
		}
		
	}
}
