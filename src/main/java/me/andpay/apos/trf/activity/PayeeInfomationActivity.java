/*
 * Collects the payee side of a transfer (amount, card number, holder name and bank) and turns it
 * into a fee query that leads into the transfer flow. The annotated widgets pass clicks and text
 * changes to event controllers, which call back into the public methods here. enableNextBotton is
 * the one gate for the next button: it combines the field contents with the isStop flag, which
 * marquee messages set through the handler. The bank is filled in three ways: by an async
 * card-info parse when the card field loses focus, by a bank or saved-payee picker result, or it
 * is cleared when a card number arrives over EventBus. setTransferFlowContext starts the transfer
 * flow from the fee figures plus the current field values.
 */
package me.andpay.apos.trf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.trf.callback.impl.ParseCardInfoCallbackImpl;
import me.andpay.apos.trf.callback.impl.QueryTransferFeeCallbackImpl;
import me.andpay.apos.trf.event.NameChangedEventControl;
import me.andpay.apos.trf.event.PayeeAmtChangedEventControl;
import me.andpay.apos.trf.event.PayeeCardNoChangedEventControl;
import me.andpay.apos.trf.event.PayeeInfomationEventControl;
import me.andpay.apos.trf.flow.model.TransferContext;
import me.andpay.mobile.baseui.TiCleanableEditFocusListener;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.trf_payee_info_layout)
public class PayeeInfomationActivity extends AposBaseActivity {

	/**
	 * Request code matched in onActivityResult for a bank chosen from a list; the bank arrives as
	 * serialized bytes.
	 */
	public final static int SELECT_BANT_INTENT_CODE = 1;
	/**
	 * Request code matched in onActivityResult for a saved payee, which brings card, name and bank
	 * together.
	 */
	public final static int SELECT_PAYEE_INTENT_CODE = 2;
	
	@InjectView(R.id.trf_payee_info_titlebar)
	public TiTitleBar titleBar;
	/**
	 * Clicks go to PayeeInfomationEventControl without a form bean; the image and bank-layout
	 * fields below use the same routing.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayeeInfomationEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_payee_next_step_btn)
	public Button nextButton;
	/**
	 * Amount edits go to PayeeAmtChangedEventControl; card and name edits below go to their own
	 * controllers.
	 */
	@EventDelegate(delegate="addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PayeeAmtChangedEventControl.class)
	@InjectView(R.id.trf_payee_amount_edit)
	public TiCleanableEditText amtEdit;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayeeInfomationEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_common_payee_image)
	public ImageView commonPayeeImage;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayeeInfomationEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_common_scan_image)
	public ImageView commonScanImage;
	@EventDelegate(delegate="addTextChangedListener", delegateClass = TextWatcher.class, toEventController = PayeeCardNoChangedEventControl.class)
	@InjectView(R.id.trf_payee_card_number_edit)
	public TiCleanableEditText cardNoEdit;
	@EventDelegate(delegate="addTextChangedListener", delegateClass = TextWatcher.class, toEventController = NameChangedEventControl.class)
	@InjectView(R.id.trf_payee_name_edit)
	public TiCleanableEditText nameEdit;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = PayeeInfomationEventControl.class, isNeedFormBean=false, type=EventDelegate.DelegateType.eventController)
	@InjectView(R.id.trf_payee_bank_lay)
	public LinearLayout bankLayout;
	@InjectView(R.id.trf_payee_bank_text)
	public TextView bankText;
	@InjectView(R.id.trf_payee_bank_select_img)
	public ImageView bankSelectImage;
	@InjectView(R.id.trf_payee_bank_icon_img)
	public SimpleDraweeView bankIconImage;
	@InjectView(R.id.trf_payee_bank_parse_progressBar)
	public ProgressBar bankParseProgressBar;
	@InjectView(R.id.trf_payee_fee_info_text)
	public TextView feeNoticeText;
	@InjectView(R.id.com_marquee)
	private TiMarqueeLayout com_marquee;
	@Inject
	private DispatchCenter center;
	@Inject
	private TiApplication tiApplication;
	/**
	 * Created in initData as non-cancelable and shown once a fee query is submitted.
	 */
	public CommonDialog commonDialog;
	/**
	 * Kept so that onDestroy can stop the callback's repeating handler messages.
	 */
	private MarqueeCallbackImpl marqueeCallbackImpl;
	private Handler handler;
	/**
	 * True while the marquee reports that transfers are suspended, which keeps the next button
	 * disabled even when every field is filled.
	 */
	private boolean isStop=false;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initData();
		// Must run before getMarquee, which hands this handler to MarqueeCallbackImpl; with the
		// order reversed the callback would receive null.
		initHandler();
		//获取走马灯信息
		getMarquee();
	}

	@Override
	protected void onResumeProcess() {
		fillContentData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(marqueeCallbackImpl!=null){
			//停掉消息重复发送
			marqueeCallbackImpl.cancelHandler();
		}
		// Pairs with the register in initData, so a destroyed activity no longer receives
		// card-number events.
		EventBus.getDefault().unregister(this);
	}
	
	private void initTitleBar(){
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		OnPublishEventClickListener.OnRealClickListener recordListener = new OnPublishEventClickListener.OnRealClickListener() {
			@Override
			public void doClick(View v) {
				Intent intent = new Intent(PayeeInfomationActivity.this, TransferRecordActivity.class);
				startActivity(intent);
			}
		};
		
		// The record button is wrapped so the click is published under this event id and class
		// name before recordListener runs.
		OnPublishEventClickListener listener = new OnPublishEventClickListener("titleBar_recordBtn", this.getClass()
				.getName(), recordListener);
		
		titleBar.setTitle("转账");
		titleBar.setLeftOperationBack("返回", backListener);
		titleBar.setRightOperationTv("转账记录", listener);
	}
	
	private void initData(){
		// Registration lets onEventMainThread(String) receive card numbers posted on the default
		// bus.
		EventBus.getDefault().register(this);
		commonDialog = new CommonDialog(PayeeInfomationActivity.this, getResources().getString(R.string.trf_query_fee_process_str));
		commonDialog.setCancelable(false);
		loadNoticeAndFeeHint();
		
		cardNoEdit.setFocusChangedListener(new TiCleanableEditFocusListener() {
			@Override
			public void onFocusChange(boolean hasFocus) {
				// An automatic parse happens only when focus leaves the card field and no bank is
				// set yet, so a bank already chosen is kept. Spaces are stripped first: "6222
				// 0212" becomes eight digits and is submitted, while "622" is under four and
				// skipped.
				if (!hasFocus && StringUtil.isEmpty(bankText.getText().toString())) {
					String cardNo = cardNoEdit.getText().toString().replace(" ", "").trim();
					if (cardNo != null && cardNo.length() >= 4) {
						EventRequest request = new AndroidEventRequest(center, tiApplication.getContextProvider());
						request.open("/common/cardInfo.action", "parseCardInfo", EventRequest.Pattern.async);
						request.callBack(new ParseCardInfoCallbackImpl(PayeeInfomationActivity.this));

						Map<String, Object> params = new HashMap<String, Object>();
						params.put("cardNo", cardNo);
						request.submit(params);
						
						// The selector arrow stays hidden and the spinner shows until
						// parseBankFinished restores them.
						bankSelectImage.setVisibility(View.GONE);
						bankParseProgressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
    private void initHandler() {
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// show the marquee
				case MessageConstant.MARQUEE_VISIABLE:
					com_marquee.setVisibility(View.VISIBLE);
					com_marquee.setMarqueeTv((String)msg.obj);
					com_marquee.startAnimation(AnimationUtils.loadAnimation(PayeeInfomationActivity.this,
									 R.anim.push_top_in));
					break;
				// hide the marquee
				case MessageConstant.MARQUEE_INVISIABLE:
					com_marquee.setVisibility(View.GONE);
					com_marquee.startAnimation(AnimationUtils.loadAnimation(PayeeInfomationActivity.this,
									 R.anim.push_top_out));
					break;
				// transfer suspended
				case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
					// While suspended, the marquee delete image is hidden and the button is
					// disabled directly, ignoring the field contents.
					isStop = true;
					com_marquee.setDeleteImgVisiable(false);
					nextButton.setEnabled(false);
					break;	
				// transfer resumed
				case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
					// On resume the button is re-checked against the fields rather than enabled
					// outright.
					isStop = false;
					com_marquee.setDeleteImgVisiable(true);
					enableNextBotton();
					break;	
				}
			}
		};
	}
	
	private void getMarquee()
    {
		EventRequest request = new AndroidEventRequest(center, tiApplication.getContextProvider());
		request.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
		marqueeCallbackImpl =   new MarqueeCallbackImpl(handler);
        request.callBack(marqueeCallbackImpl);
        Map<String, Object> params = new HashMap<String, Object>();
        AnnouncementCond cond = new AnnouncementCond();
		Set<String> set = new HashSet<String>();
		// Limits the announcement query to the ONTIME_TRANSFER business type.
		set.add("ONTIME_TRANSFER");
		cond.setBusTypes(set);
		params.put("announcementCond",cond );
        request.submit(params);
        
    }
	
	private void loadNoticeAndFeeHint() {
		// Expects a "party" attribute whose ext config map holds the merchant fee and limit texts;
		// a missing key gives a null text or hint.
		PartyInfo partyInfo = (PartyInfo) this.getAppContext().getAttribute("party");
		Map<String, String> funcConfigMap = partyInfo.getExtFuncConfigs();
		String transferAmtFee = funcConfigMap.get("transferAmtFee");
		//使用商户定制的转账手续费提示
		feeNoticeText.setText(transferAmtFee);
		//使用商户定制的转账额度提示
		amtEdit.setHint(funcConfigMap.get("transferMaxAmt"));
	}
	
	private void fillContentData(){
		// The flag is checked for null before unboxing, and it is removed whether or not it was
		// true, so each set flag clears the form only once.
		if(getAppContext().getAttribute("vas_transfer_payee_flush_data") != null && (Boolean)getAppContext().getAttribute("vas_transfer_payee_flush_data")){
			amtEdit.setText("");
			cardNoEdit.setText("");
			nameEdit.setText("");
			bankText.setText("");
			bankIconImage.setVisibility(View.GONE);
		}
		getAppContext().removeAttribute("vas_transfer_payee_flush_data");
	}
	
	public void onMenuStateChange(int menutype, int menustate) {
		// States 4 and 2 hide the keyboard, 0 shows it, and any other state leaves it as it is.
		if (menustate == 4 || menustate == 2){
			hideKeyborad();
		}else if(menustate == 0){
			showKeyborad();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyborad();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String bankName = null;
		String iconUrl = null;
		String bankCode = null;
		// Both known cases return early on any other result code, so the icon and button updates
		// run only after an accepted pick. An unknown request code falls through with iconUrl
		// null, which hides the icon.
		switch (requestCode) {
		case SELECT_BANT_INTENT_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				byte[] bytes = bundle.getByteArray("vasBank");
				
				VasBank vasBank = JacksonSerializer.newPrettySerializer().deserialize(VasBank.class, bytes);
				bankName = vasBank.getBankName();
				iconUrl = vasBank.getIcon();
				bankCode = vasBank.getIssuerId();
				
				bankText.setText(bankName);
				// The issuer id is kept in the tag; submitTransferFeeRequest sends it as
				// inBankCode and setTransferFlowContext uses it as issuerId.
				bankText.setTag(bankCode);
				break;
			} else {
				return;
			}
		case SELECT_PAYEE_INTENT_CODE:
			if (resultCode == CommonContactActivity.SELECT_PAYEE_RESPONSE_CODE) {
				cardNoEdit.setText("");
				String cardNo = data.getStringExtra("cardNo");
				String payeeName = data.getStringExtra("payeeName");
				bankName = data.getStringExtra("bankName");
				iconUrl = data.getStringExtra("iconUrl");
				bankCode = data.getStringExtra("issuerId");
				
				// Moving focus from cardNoEdit to nameEdit runs the card focus listener. It starts
				// a parse only if bankText is still empty at that point, because bankText is set
				// after it.
				cardNoEdit.requestFocus();
				cardNoEdit.setText(cardNo);
				nameEdit.requestFocus();
				nameEdit.setText(payeeName);
				bankText.setText(bankName);
				bankText.setTag(bankCode);
				amtEdit.requestFocus();
				break;
			} else {
				return;
			}
		}
		if (StringUtil.isNotBlank(iconUrl)) {
			// The full icon address is a fixed base plus iconUrl, and the tag keeps it for
			// setTransferFlowContext.
			bankIconImage.setImageURI(Uri.parse("http://bank-icon.example/bank-icon/"+iconUrl));
			bankIconImage.setTag("http://bank-icon.example/bank-icon/"+iconUrl);
			bankIconImage.setVisibility(View.VISIBLE);
		} else {
			bankIconImage.setVisibility(View.GONE);
		}
		
		enableNextBotton();
	}
	
	public void submitTransferFeeRequest(BigDecimal transferAmt) {
		// Card number, name and bank name are sent with spaces removed, and the bank code comes
		// from the bankText tag.
		String payeeCardNo = cardNoEdit.getText().toString().replace(" ", "").trim();
		EventRequest request = generateSubmitRequest(PayeeInfomationActivity.this);
		request.open("/trf/queryTransferFee.action", "queryTransferFee", EventRequest.Pattern.async);
		
		Map<String, Object> params = new HashMap<String, Object>();
    	params.put("inAcctHolder", nameEdit.getText().toString().replace(" ", "").trim());
		params.put("inAcctNo", payeeCardNo.replace(" ", ""));
		params.put("inBankName", bankText.getText().toString().replace(" ", "").trim());
		params.put("inBankCode", (String)bankText.getTag());
		// The amount and the payee map travel as tagged submit data rather than as submit
		// parameters.
		request.getSubmitData().put("transferAmtTag", transferAmt);
		request.getSubmitData().put("transferMapTag", params);
        request.callBack(new QueryTransferFeeCallbackImpl(PayeeInfomationActivity.this));
        request.submit();
		// The non-cancelable dialog blocks input while the async query runs.
		commonDialog.show();
	}
	
	public void setTransferFlowContext(Map<String, String> transferResultMap) {
		// The flow is started first so the context data set below belongs to it. new BigDecimal
		// throws if any of the four result keys is missing or not numeric; "100.00" keeps its
		// scale of 2.
		TiFlowControlImpl.instanceControl().startFlow(this, "vas_transfer_flow");
		
		TransferContext transferContext = new TransferContext();
		transferContext.setTransferRefNo(transferResultMap.get("transferFeeRefNo"));
		transferContext.setAmount(new BigDecimal(transferResultMap.get("transferAmt")));
		transferContext.setSwipAmount(new BigDecimal(transferResultMap.get("payAmt")));
		transferContext.setTransferFee(new BigDecimal(transferResultMap.get("transferFee")));
		// Unlike the fee request, the card number is stored as displayed, spaces included.
		transferContext.setPayeeCardNumber(cardNoEdit.getText().toString());
		transferContext.setPayeeBankName(bankText.getText().toString());
		transferContext.setIssuerId((String)bankText.getTag());
		// The icon address is passed only when the last bank result had an icon.
		if(bankIconImage.getVisibility() == View.VISIBLE){
			transferContext.setBankIconNetUrl((String)bankIconImage.getTag());
		}
		transferContext.setPayeeName(nameEdit.getText().toString());
		
		TiFlowControlImpl.instanceControl().setFlowContextData(transferContext);
	}
	
	public void enableNextBotton() {
		// All four fields must be non-empty; even then isStop forces the button off, for example
		// when all fields are filled during a suspension.
		if (amtEdit.getText().length() > 0 && nameEdit.getText().length() > 0 && cardNoEdit.getText().length() > 0
				&& bankText.getText().length() > 0){
			if(isStop){
				nextButton.setEnabled(false);
			}else{
				nextButton.setEnabled(true);
			}
		}else {
			nextButton.setEnabled(false);
		}
	}
	
	/**
	 * Runs when a card parse finishes: restores the arrow, hides the spinner and re-checks the
	 * button.
	 */
	public void parseBankFinished() {
		bankSelectImage.setVisibility(View.VISIBLE);
		bankParseProgressBar.setVisibility(View.GONE);
		enableNextBotton();
	}
	
	public void showKeyborad(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(amtEdit, InputMethodManager.SHOW_FORCED);
	}
	
	public void hideKeyborad(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(amtEdit.getWindowToken(), 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page directly instead of going through super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * EventBus delivers String events here on the main thread. The bank is cleared because the new
	 * card may belong to another bank, and focusing the card field means the next focus loss
	 * re-parses it.
	 */
	public void onEventMainThread(String cardNo) {
		bankText.setText("");
		bankIconImage.setVisibility(View.GONE);
		cardNoEdit.setText(cardNo);
		cardNoEdit.requestFocus();
	}
}
