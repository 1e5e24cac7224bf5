/*
 * Confirmation screen for a gateway order charge. It reads the GatewayPayContext from the current
 * flow and shows the amount, payee name, description and any card restrictions. When the commit is
 * confirmed, nextStep builds a TxnContext from the same charge and advances the flow with
 * "success". When audio is supported, the title bar's right button shows the card reader's link
 * state. That state starts as disconnected and is then updated from Integer events on the
 * EventBus, which doCreate registers and onDestroy unregisters.
 */
package me.andpay.apos.cfc.common.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.DeviceSetFlowStartUtil;
import me.andpay.apos.cfc.common.adapter.CardLimitListAdapter;
import me.andpay.apos.cfc.common.callback.impl.GatewayPayCallbackImpl;
import me.andpay.apos.cfc.common.event.GatewayPayCommitEventController;
import me.andpay.apos.cfc.common.model.GatewayPayContext;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 网关支付确认页
 */
@ContentView(R.layout.fwm_credit_card_payment_layout)
public class GatewayPayCommitActivity extends AposBaseActivity{
	@InjectView(R.id.credit_card_amount_text)
	private TextView amountText;
	
	@InjectView(R.id.credit_card_payer_name_text)
	private TextView payerNameText;
	
	@InjectView(R.id.credit_card_insturment_name_text)
	private TextView instrumentNameText;
	
	@InjectView(R.id.credit_card_limit_list)
	private ListView limitListView;
	
	/**
	 * Clicks are not handled in this class; they are routed to GatewayPayCommitEventController.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class,
			isPassFastClick = true,
			toEventController = GatewayPayCommitEventController.class)
	@InjectView(R.id.credit_card_run_btn)
	private Button commitButton;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	@Inject
	private TxnControl txnControl;
	
	@Inject
	private CardReaderManager cardReaderManager;
	
	@Inject
	private AposContext aposContext;
	
	/**
	 * Set only when audio support is on, otherwise left null. Every method that passes it to the
	 * title bar checks that same condition first.
	 */
	private View.OnClickListener rightListener;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		// Registration is paired with the unregister in onDestroy. Without it, the default bus
		// would keep delivering events to, and holding, a destroyed activity.
		EventBus.getDefault().register(this);
		
		initTitleBar();
		loadModel();
	}
	
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void initTitleBar(){
		View.OnClickListener leftListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TiFlowControlImpl.instanceControl().nextSetup(GatewayPayCommitActivity.this, "finish");
			}
			
		};
		
		
		// The listener must exist before the mode branches below, because each branch hands it to
		// the title bar.
		if(TermParamsUtil.supportAudio(getTiApplication())){
			rightListener = new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					DeviceSetFlowStartUtil.gotoDeviceSet(GatewayPayCommitActivity.this, true, 
							false, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
				}
				
			};
		}
		
		titleBar.setTitle("支付确认");
		
		titleBar.setLeftOperationBack("返回", leftListener);
		
		if(TermParamsUtil.supportAudio(getTiApplication())){
			// The right button starts in a disconnected state that matches the reader mode: the
			// audio-off icon for audio, the bluetooth-off icon for bluetooth, and a text-only
			// button with no icon (-1) for any other mode. Events handled later switch it to the
			// connected look.
			if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
				connectFailed();
			}else if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
				matchFailed();
			}else{
				titleBar.setRightOperationRedBtn( -1, R.drawable.rounded_corner_common_stroke_bg5,
						getResources().getColorStateList(R.color.com_text_background5_selector), "未连接", rightListener);
			}
		}
	}
	
	private void loadModel(){
		GatewayPayContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(GatewayPayContext.class);
		
		// Without a context the labels stay as laid out and no adapter is set.
		if(context == null){
			return;
		}
		
		GatewayOrderCharge charge = context.getCharge();
		
		amountText.setText(StringConvertor.convert2Currency(charge.getOrderAmount()));
		
		payerNameText.setText(charge.getPayeePartyName());
		instrumentNameText.setText(charge.getOrderDesc());
		
		// Each non-blank restriction adds one label/value row, in the order card number, issuer,
		// card type. If all three are blank, the list is empty and the adapter shows no rows.
		List<Pair<String,String>> orderLimitList = new ArrayList<Pair<String,String>>();
		
		if(StringUtil.isNotBlank(charge.getCardNoLimit())){
			// The card number is segmented at offsets 4, 8, 12 and 16 by SegmentStringUtil before
			// display.
			String cardNo = SegmentStringUtil.segmentInputString(charge.getCardNoLimit(), 4, 8, 12, 16);
			orderLimitList.add(new Pair<String,String>("卡号", cardNo));
		}
		
		if(StringUtil.isNotBlank(charge.getIssueLimit())){
			orderLimitList.add(new Pair<String,String>("发卡行", charge.getIssueLimit()));
		}
		
		if(StringUtil.isNotBlank(charge.getCardTypeLimit())){
			orderLimitList.add(new Pair<String,String>("卡类型", charge.getCardTypeLimit()));
		}
		
			
			CardLimitListAdapter adapter = new CardLimitListAdapter(this,
					orderLimitList);
			
			limitListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		
		
		
	}
	
	public void nextStep(){
		GatewayPayContext context = TiFlowControlImpl
				.instanceControl().getFlowContextData(GatewayPayContext.class);
		// txnControl.init() supplies a fresh TxnContext for each commit, and the gateway callback
		// is attached to the control before the context is filled in.
		TxnContext txnContext = txnControl.init();
		txnControl.setTxnCallback(new GatewayPayCallbackImpl(cardReaderManager));
		
		txnContext.setGatewayOrderCharge(context.getCharge());
		txnContext.setNeedPin(true);
		txnContext.setSignUplaod(true);
		// The amount is formatted the same way as on screen, then passed through
		// filterEmptyString.
		txnContext.setAmtFomat(StringConvertor.filterEmptyString(StringConvertor
				.convert2Currency(context.getCharge().getOrderAmount())));
		txnContext.setTxnType("C0001");
		txnContext.setRePostFlag(false);
		txnContext.setHasNewTxnButton(true);
		
		// The context must be stored in the flow before nextSetup, so the step reached by
		// "success" can read it.
		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
	}
	
	public void connectSuccess(){
		// Besides audio support, a headset must be detected. If not, the button keeps its previous
		// look.
		if(TermParamsUtil.supportAudio(getTiApplication()) && AudioUtil.isHeadsetInsert(this)){
	   		titleBar.setRightOperationRedBtn( R.drawable.com_navtop_yinpin_on_img_selector, 
	   				R.drawable.rounded_corner_common_stroke_bg4,
	   				getResources().getColorStateList(R.color.button_text6_selector), "已连接", rightListener);
    	}
	}
	
	public void connectFailed(){
		if(TermParamsUtil.supportAudio(getTiApplication())){
	   		titleBar.setRightOperationRedBtn( R.drawable.com_navtop_yinpin_off_img_selector, R.drawable.rounded_corner_common_stroke_bg5,
					    			getResources().getColorStateList(R.color.com_text_background6_selector), "未连接", rightListener);
    	}
	}
	
	public void matchSuccess(){
		if(TermParamsUtil.supportAudio(getTiApplication())){
			titleBar.setRightOperationRedBtn( R.drawable.com_navtop_lanya_on_img_selector, 
					R.drawable.rounded_corner_common_stroke_bg4,
					getResources().getColorStateList(R.color.button_text6_selector), "已连接", rightListener);
		}
	}
	
	public void matchFailed(){
		if(TermParamsUtil.supportAudio(getTiApplication())){
			titleBar.setRightOperationRedBtn(R.drawable.com_navtop_lanya_off_img_selector, R.drawable.rounded_corner_common_stroke_bg5,
	    			getResources().getColorStateList(R.color.com_text_background6_selector), "未连接", rightListener);
		}
	}
	
	public void checkOpenDeviceResultSuccess(){
		
		// Any mode other than audio goes down the bluetooth match path.
		if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
			connectSuccess();
		}else{
			matchSuccess();
		}
	}
	
	public void checkOpenDeviceResultFailed(){
		if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
			connectFailed();
		}else{
			matchFailed();
		}
	}
	
	// device open result codes posted on the event bus
	public void onEventMainThread(Integer message) {
		// EventBus calls this on the main thread, so the title bar can be changed directly. Only
		// the two codes compared here have an effect, and any other Integer is ignored.
		if (message.intValue() == 16716051) {
			checkOpenDeviceResultSuccess();
		} else if (message.intValue() == 16716052) {
			checkOpenDeviceResultFailed();
		}
		
	}
}
