/*
 * Shows the details of one wealth-window instrument and lets the user follow it. doCreate
 * deserializes a `CfcInstrumentModel` from the JSON bytes in the intent extra "cfcInstrumentItem",
 * then builds the title bar and fills the views from the model's `getCfcApp()` data. Clicks on the
 * action button and on the about-us, contact and history rows go to
 * `CandidateInstrumentDetailEventController`. `attentionInstrument` sends the follow request
 * asynchronously and passes this activity to `AttentionInstrumentCallbackImpl`. `model` is only
 * set when that extra is present, and `loadInstrumentView`, `attentionInstrument` and `getModel`
 * all read it.
 */
package me.andpay.apos.cfc.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.impl.AttentionInstrumentCallbackImpl;
import me.andpay.apos.cfc.common.event.CandidateInstrumentDetailEventController;
import me.andpay.apos.cfc.common.message.engine.MessageStorageCenter;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * @Title: instrument detail page
 * @Description: instrument detail page
 */
@ContentView(R.layout.fwm_instrument_detail_layout)
public class CandidateInstrumentDetailActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Public so the event controller and callback can reach it; its background and label are
     * chosen in loadInstrumentView from whether the instrument is already followed.
     */
    @EventDelegate(delegateClass = OnClickListener.class, toEventController = CandidateInstrumentDetailEventController.class)
    @InjectView(R.id.fwm_instrument_action_btn)
    public Button actionButton;

    @InjectView(R.id.fwm_instrument_icon)
    private ImageView instrumentIconView;

    @InjectView(R.id.fwm_instrument_name_text)
    private TextView instrumentNameTextView;

    @InjectView(R.id.fwm_instrument_overview_text)
    private TextView instrumentIntroduceView;

    /**
     * Container for the about-us and contact rows; loadInstrumentView hides it entirely when both
     * the company description and phone number are blank.
     */
    @InjectView(R.id.fwm_instrument_detail_lay)
    private RelativeLayout instrumentDetailLay;

    /**
     * Divider between the two rows, visible only when both the description and the phone number
     * are present.
     */
    @InjectView(R.id.fwm_instrument_detail_split_line1)
    private ImageView detailSplitLine1;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = CandidateInstrumentDetailEventController.class)
    @InjectView(R.id.fwm_instrument_about_us_lay)
    private RelativeLayout aboutUsView;
    
    @EventDelegate(delegateClass = OnClickListener.class, toEventController = CandidateInstrumentDetailEventController.class)
    @InjectView(R.id.fwm_instrument_connect_us_lay)
    private RelativeLayout connectUsLay;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = CandidateInstrumentDetailEventController.class)
    @InjectView(R.id.fwm_instrument_historical_message_lay)
	private RelativeLayout historicalMessageLay;
    
    @InjectView(R.id.fwm_instrument_phone_number_text)
    public TextView phoneNumberText;

	/**
	 * Stays null unless doCreate finds the "cfcInstrumentItem" extra.
	 */
	private CfcInstrumentModel model;

	@Inject
	public CfcInstrumentInfoService cfcInstrumentInfoService;

	@Inject
	public MessageStorageCenter messageStorageCenter;
	
	/**
	 * Copied from the optional "cfcFlowStartName" extra; this class only stores it, for other code
	 * to read.
	 */
	public String cfcFlowStartName;
	
	/**
	 * Raw bytes of the optional "gatewayOrderDetail" extra, kept as-is without deserializing.
	 */
	public byte[] infoBytes;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		Intent intent = this.getIntent();
		if (intent.hasExtra("cfcInstrumentItem")) {
			// The model must be set before initTitleBar and loadInstrumentView, since both read
			// it.
			this.model = JacksonSerializer.newPrettySerializer().deserialize(CfcInstrumentModel.class, intent.getByteArrayExtra("cfcInstrumentItem"));
			this.initTitleBar(this.model.getCfcApp().getAppName());
			this.loadInstrumentView();
		}
		
		if (intent.hasExtra("cfcFlowStartName")) {
			this.cfcFlowStartName = intent.getStringExtra("cfcFlowStartName");
		}
		
		if(intent.hasExtra("gatewayOrderDetail")){
			
			this.infoBytes= this.getIntent().getByteArrayExtra("gatewayOrderDetail");
		}
	}
	
	/**
	 * The back action simply finishes this activity, returning to whatever screen started it.
	 */
	private void initTitleBar(String title) {
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				CandidateInstrumentDetailActivity.this.finish();
			}
		};

		this.titleBar.setTitle(title);
		this.titleBar.setLeftOperationBack("返回", backListener);
	}

	/**
	 * Visibility follows the two optional fields. For example, a blank description with phone
	 * "123": the container is visible, the divider gone, about-us gone, and the contact row
	 * visible showing "123".
	 */
	private void loadInstrumentView() {
		if (StringUtil.isBlank(this.model.getCfcApp().getBindCompanyDesc()) && StringUtil.isBlank(this.model.getCfcApp().getContactPhoneNo())) {
			this.instrumentDetailLay.setVisibility(View.GONE);
		} else {
			this.instrumentDetailLay.setVisibility(View.VISIBLE);

			if (StringUtil.isNotBlank(this.model.getCfcApp().getBindCompanyDesc()) && StringUtil.isNotBlank(this.model.getCfcApp().getContactPhoneNo())) {
				this.detailSplitLine1.setVisibility(View.VISIBLE);
			} else {
				this.detailSplitLine1.setVisibility(View.GONE);
			}
		}

		if (StringUtil.isNotBlank(model.getCfcApp().getBindCompanyDesc())) {
			this.aboutUsView.setVisibility(View.VISIBLE);
		} else {
			this.aboutUsView.setVisibility(View.GONE);
		}

		if (StringUtil.isNotBlank(this.model.getCfcApp().getContactPhoneNo())) {
			this.connectUsLay.setVisibility(View.VISIBLE);
			this.phoneNumberText.setText(this.model.getCfcApp().getContactPhoneNo());
		} else {
			this.connectUsLay.setVisibility(View.GONE);
		}

		// The icon string is parsed as a URI and given straight to the ImageView.
		this.instrumentIconView.setImageURI(Uri.parse(model.getCfcApp().getAppIcon()));
		this.instrumentNameTextView.setText(model.getCfcApp().getAppName());
		this.instrumentIntroduceView.setText(model.getCfcApp().getAppIntroduce());

		// CfcUtil checks through the injected service whether this instrument is already followed;
		// followed items get the enter label and background5, others get the add label and
		// background4.
		if (CfcUtil.isAttentionCfcInstrument(cfcInstrumentInfoService, model)) {	    			
			actionButton.setBackgroundResource(R.drawable.button_background5_selector);
			actionButton.setText("进入财富窗");
		} else {			
			actionButton.setBackgroundResource(R.drawable.button_background4_selector);
			actionButton.setText("添加财富窗");			
		}
	}

	/**
	 * Sends the app id under "cfcInstrumentAppId" to the attentionInstrument method of the action.
	 * Because the pattern is async, the result arrives in AttentionInstrumentCallbackImpl, which
	 * holds this activity. The callback is registered before submit so no response can be missed.
	 */
	public void attentionInstrument() {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.getSubmitData().put("cfcInstrumentAppId", this.model.getCfcApp().getAppId());
		eventRequest.open("/cfc/attionInstrument.action", "attentionInstrument", EventRequest.Pattern.async);
		eventRequest.callBack(new AttentionInstrumentCallbackImpl(this));
		eventRequest.submit();
	}

	public CfcInstrumentModel getModel() {
		return model;
	}

}
