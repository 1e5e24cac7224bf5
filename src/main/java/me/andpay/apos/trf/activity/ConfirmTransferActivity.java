/*
 * Confirmation step of a card-funded transfer. It shows the payee, payer, amount, fee and amount
 * to swipe, all taken from the flow's TransferContext. The confirm button's clicks are delegated
 * to ConfirmTransferEventControl by annotation. submitTxn builds a TxnContext with the transfer
 * details, stores it as flow data and moves the flow on with "success". The activity is registered
 * with EventBus between doCreate and onDestroy, so card reader results posted in that span reach
 * onEventMainThread. Those results, like the initial title bar setup, switch the reader button's
 * icon and text by communication mode (audio or Bluetooth) and connection state.
 */
package me.andpay.apos.trf.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.DeviceSetFlowStartUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.trf.callback.impl.TransferCallbackImpl;
import me.andpay.apos.trf.event.ConfirmTransferEventControl;
import me.andpay.apos.trf.flow.model.TransferContext;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.trf_payee_info_commit_layout)
public class ConfirmTransferActivity extends AposBaseActivity {
	@InjectView(R.id.trf_payee_commit_titlebar)
	public TiTitleBar titleBar;
	
	@InjectView(R.id.trf_commit_payee_bank_icon)
	private SimpleDraweeView bankIcon;
	
	@InjectView(R.id.trf_commit_payee_name_text)
	private TextView payeeNameText;

	@InjectView(R.id.trf_commit_payee_bank_text)
	private TextView bankNameText;

	@InjectView(R.id.trf_commit_payee_cardno_text)
	private TextView cardNoText;

	@InjectView(R.id.trf_transfer_amount_text)
	private TextView amountText;

	@InjectView(R.id.trf_transfer_fee_text)
	private TextView feeText;

	@InjectView(R.id.trf_payee_commit_notice_text)
	private TextView noticeText;

	@InjectView(R.id.trf_swiping_card_amount_text)
	private TextView swipingText;
	
	@InjectView(R.id.trf_payer_phone_text)
	private TextView payerPhoneText;

	@InjectView(R.id.trf_payer_id_text)
	private TextView payerIdText;
	
	@InjectView(R.id.trf_payer_name_text)
	private TextView payerNameText;

	@Inject
	private AposContext aposContext;

	@Inject
	private CardReaderManager cardReaderManager;

	@EventDelegate(delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, toEventController = ConfirmTransferEventControl.class, isNeedFormBean = false)
	@InjectView(R.id.trf_payee_info_confirm_btn)
	public Button commitButton;

	/**
	 * Opens device setup from the title bar's right button; it is only created when the terminal
	 * supports audio, and only then is that button set.
	 */
	private OnPublishEventClickListener rightListener;

	@Inject
	private TxnControl txnControl;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Must be matched by the unregister in onDestroy; in between, Integer events arrive at
		// onEventMainThread.
		EventBus.getDefault().register(this);
		initTitleBar();
		// The "party" attribute has to be present in the app context; the notice text is its
		// "transferTxnQuota" extension config.
		PartyInfo party = (PartyInfo) this.getAppContext().getAttribute("party");
		Map<String, String> extFuncConfigs = party.getExtFuncConfigs();
		noticeText.setText(extFuncConfigs.get("transferTxnQuota"));
		fillTransferData();
	}
	
	@Override
	protected void onResumeProcess(){
		super.onResumeProcess();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	private void initTitleBar(){
		View.OnClickListener backOnClickListener = new View.OnClickListener(){

			public void onClick(View v) {
				// Back returns to the previous flow step instead of just finishing the activity.
				TiFlowControlImpl.instanceControl().previousSetup(ConfirmTransferActivity.this);
			}

		};
		if (TermParamsUtil.supportAudio(this.getTiApplication())) {
			this.rightListener = new OnPublishEventClickListener(
					"titleBar_setCardReaderBtn", getClass().getName(),
					new OnPublishEventClickListener.OnRealClickListener() {

						public void doClick(View v) {
							DeviceSetFlowStartUtil.gotoDeviceSet(
									ConfirmTransferActivity.this, true, false, 
									ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
						}
					});
		}
		titleBar.setTitle("确认转账信息");
		titleBar.setLeftOperationBack("返回", backOnClickListener);
		// The initial button state comes from the reader's current mode. Audio uses connectSuccess
		// or connectFailed, and Bluetooth uses matchSuccess or matchFailed. Any other mode shows a
		// plain "未连接" (not connected) button with no icon (-1).
		if (TermParamsUtil.supportAudio(this.getTiApplication())) {
			if (this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
				if (cardReaderManager.isDeviceConnect()) {
					connectSuccess();
				} else {
					connectFailed();
				}
			} else if (this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
				if (this.cardReaderManager.isDeviceConnect()) {
					matchSuccess();
				} else {
					matchFailed();
				}
			}else{
				titleBar.setRightOperationRedBtn(-1, R.drawable.rounded_corner_common_stroke_bg5,getResources().getColorStateList(R.color.com_text_background5_selector),
						"未连接", this.rightListener);
			}
		}
	}
	
	public void submitTxn(){
		// init() gives a fresh TxnContext, and the callback is attached before the flow moves on
		// so the transaction result reaches TransferCallbackImpl.
		TxnContext context = this.txnControl.init();
		this.txnControl.setTxnCallback(new TransferCallbackImpl(this.cardReaderManager));
		context.setNeedPin(true);
		// The amount to swipe comes from the displayed text, which fillTransferData formatted from
		// getSwipAmount.
		context.setAmtFomat(StringConvertor.filterEmptyString(swipingText.getText().toString()));
		context.setTxnType("V0001");
		context.setRePostFlag(false);
		context.setHasNewTxnButton(true);
		addTransferInfo(context);
		// Stored as flow data before nextSetup so the next step can read it.
		this.setFlowContextData(context); 
		TiFlowControlImpl.instanceControl().nextSetup(this, "success");
	}
	
	private void addTransferInfo(TxnContext context){
		TransferContext transferContext = TiFlowControlImpl.instanceControl().getFlowContextData(TransferContext.class);
		Map<String, String> vasExtensionField = new HashMap<String, String>();
		// Extension fields sent with the transaction. Name, certificate number, mobile and card
		// number have their spaces removed, so a card number of "6222 0200" is sent as "62220200".
		vasExtensionField.put("transferFeeRefNo", transferContext.getTransferRefNo());
		// 去空格
		vasExtensionField.put("acctHolder", transferContext.getPayerName().replace(" ", ""));
		vasExtensionField.put("certNo", transferContext.getPayerId().replace(" ", ""));
		vasExtensionField.put("mobileNo", transferContext.getPayerPhone().replace(" ", ""));
		// Uses the raw swipe amount's toString, not the formatted text shown on screen.
		vasExtensionField.put("payAmt", transferContext.getSwipAmount().toString());
		// 去空格
		vasExtensionField.put("inAcctNo", transferContext.getPayeeCardNumber().replace(" ", ""));
		vasExtensionField.put("inBankName", transferContext.getPayeeBankName());
		vasExtensionField.put("inBankCode", transferContext.getIssuerId());
		context.setVasExtensionField(vasExtensionField);
	}
	
	private void fillTransferData(){
		TransferContext transferContext = TiFlowControlImpl.instanceControl().getFlowContextData(TransferContext.class);
		this.bankNameText.setText(transferContext.getPayeeBankName());
		this.cardNoText.setText(transferContext.getPayeeCardNumber());
		this.payeeNameText.setText(transferContext.getPayeeName());
		// A blank icon URL hides the icon view instead of leaving an empty image.
		if(StringUtil.isNotBlank(transferContext.getBankIconNetUrl())){
			this.bankIcon.setImageURI(Uri.parse(transferContext.getBankIconNetUrl()));
		}else{
			this.bankIcon.setVisibility(View.GONE);
		}
		this.amountText.setText(APOSNumberFormat.format(transferContext.getAmount()));
		this.feeText.setText(APOSNumberFormat.format(transferContext.getTransferFee()));
		this.swipingText.setText(APOSNumberFormat.format(transferContext.getSwipAmount()));
		this.payerNameText.setText(transferContext.getPayerName());
		// The ID and phone are displayed through SegmentStringUtil with break points (6,14) and
		// (3,7); addTransferInfo reads the context values, not these displayed strings.
		this.payerIdText.setText(SegmentStringUtil.segmentInputString(transferContext.getPayerId(), 6,14));
		this.payerPhoneText.setText(SegmentStringUtil.segmentInputString(transferContext.getPayerPhone(), 3,7));
	}
	
	public void connectSuccess() {
		if (TermParamsUtil.supportAudio(this.getTiApplication())) {
			// An audio reader is shown as connected only while a headset plug is detected;
			// otherwise the button is left as it was.
			if (AudioUtil.isHeadsetInsert(this)) {
				titleBar.setRightOperationRedBtn(
						R.drawable.com_navtop_yinpin_on_img_selector, R.drawable.rounded_corner_common_stroke_bg4,getResources().getColorStateList(R.color.button_text6_selector),
						"已连接", this.rightListener);
			}
		}
	}

	public void connectFailed() {
		if (TermParamsUtil.supportAudio(this.getTiApplication())) {
			titleBar.setRightOperationRedBtn(
					R.drawable.com_navtop_yinpin_off_img_selector, R.drawable.rounded_corner_common_stroke_bg5,getResources().getColorStateList(R.color.com_text_background6_selector),
					"未连接", this.rightListener);
		}
	}
	
	public void matchSuccess() {
		if (TermParamsUtil.supportAudio(this.getTiApplication())) {
			titleBar.setRightOperationRedBtn(
					R.drawable.com_navtop_lanya_on_img_selector, R.drawable.rounded_corner_common_stroke_bg4,getResources().getColorStateList(R.color.button_text6_selector),
					"已连接", this.rightListener);
		}
	}

	public void matchFailed() {
		if (TermParamsUtil.supportAudio(this.getTiApplication())) {
			titleBar.setRightOperationRedBtn(
					R.drawable.com_navtop_lanya_off_img_selector, R.drawable.rounded_corner_common_stroke_bg5,getResources().getColorStateList(R.color.com_text_background6_selector),
					"未连接", this.rightListener);
		}
	}
	
	public void checkOpenDeviceResultSuccess() {
		// Any mode other than audio is treated as Bluetooth here, unlike initTitleBar, which has a
		// third branch for other modes.
		if (this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
			connectSuccess();
		} else {
			matchSuccess();
		}
	}

	public void checkOpenDeviceResultFailed(){
		if (this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
			connectFailed();
		} else {
			matchFailed();
		}
	}
	
	// Card reader connect result posted on the EventBus
	public void onEventMainThread(Integer result) {
		// Only these two Integer values change the button; any other Integer posted on the bus is
		// ignored. Each update method checks audio support again, so nothing changes on terminals
		// without it.
		if (result == 16716051) {
			checkOpenDeviceResultSuccess();
		} else if (result == 16716052) {
			checkOpenDeviceResultFailed();
		}
	}

	
}
