/*
 * Detail screen for one instrument, whose CfcInstrumentModel arrives as Jackson-serialized bytes
 * in the "cfcInstrumentItem" intent extra. Two optional extras are kept in public fields: a flow
 * start name, and the raw gateway order bytes. loadInstrumentView shows the app's icon, name and
 * introduction, and it shows or hides the about-us and contact sections depending on whether their
 * text is blank. Clicks on four views go to InstrumentDetailEventController.
 * cancelAttentionInstrument submits an asynchronous request keyed by the app id, and
 * CancelAttentionInstrumentCallbackImpl receives the result.
 */
package me.andpay.apos.cfc.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.impl.CancelAttentionInstrumentCallbackImpl;
import me.andpay.apos.cfc.common.event.InstrumentDetailEventController;
import me.andpay.apos.cfc.common.message.engine.MessageStorageCenter;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fwm_instrument_detail_layout)
public class InstrumentDetailActivity extends AposBaseActivity {

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;

  @InjectView(R.id.fwm_instrument_icon)
  private ImageView instrumentIconView;

  @InjectView(R.id.fwm_instrument_name_text)
  private TextView instrumentNameTextView;

  @InjectView(R.id.fwm_instrument_overview_text)
  private TextView instrumentIntroduceView;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = InstrumentDetailEventController.class)
  @InjectView(R.id.fwm_instrument_about_us_lay)
  private RelativeLayout aboutUsView;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = InstrumentDetailEventController.class)
  @InjectView(R.id.fwm_instrument_action_btn)
  public Button actionButton;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = InstrumentDetailEventController.class)
  @InjectView(R.id.fwm_instrument_historical_message_lay)
  private RelativeLayout historicalMessageLay;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = InstrumentDetailEventController.class)
  @InjectView(R.id.fwm_instrument_connect_us_lay)
  private RelativeLayout connectUsLay;

  @InjectView(R.id.fwm_instrument_detail_lay)
  private RelativeLayout instrumentDetailLay;

  @InjectView(R.id.fwm_instrument_detail_split_line1)
  private ImageView detailSplitLine1;

  @InjectView(R.id.fwm_instrument_phone_number_text)
  public TextView phoneNumberText;

  private CfcInstrumentModel model;

  /**
   * Stays an empty string when the intent has no "cfcFlowStartName" extra.
   */
  public String cfcFlowStartName = "";
  
  /**
   * Null unless the "gatewayOrderDetail" extra is present. The bytes are kept as received and not
   * deserialized here.
   */
  public byte[] infoBytes;

  @Inject
  public MessageStorageCenter messageStorageCenter;
  
  @Inject
  public CfcInstrumentInfoService cfcInstrumentInfoService;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent.hasExtra("cfcInstrumentItem")) {
      model = JacksonSerializer.newPrettySerializer().deserialize(
          CfcInstrumentModel.class, intent.getByteArrayExtra("cfcInstrumentItem"));
    }

    if (intent.hasExtra("cfcFlowStartName")) {
      cfcFlowStartName = intent.getStringExtra("cfcFlowStartName");
    }
    
    if(intent.hasExtra("gatewayOrderDetail")){
    	infoBytes = getIntent().getByteArrayExtra("gatewayOrderDetail");
    }

    // doCreate requires the "cfcInstrumentItem" extra, because model is used here and in
    // loadInstrumentView without a null check.
    initTitleBar(model.getCfcApp().getAppName());

    loadInstrumentView();

  }

  private void initTitleBar(String title) {
    View.OnClickListener backListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    };

    titleBar.setTitle(title);
    titleBar.setLeftOperationBack("返回", backListener);
  }

  private void loadInstrumentView() {
    // The detail container is hidden only when both the company description and the phone number
    // are blank. The split line shows only when both are present. For example, with a description
    // but no phone, the container is visible, the line is hidden, about-us shows and contact is
    // hidden.
    if (StringUtil.isBlank(model.getCfcApp().getBindCompanyDesc())
        && StringUtil.isBlank(model.getCfcApp().getContactPhoneNo())) {
      instrumentDetailLay.setVisibility(View.GONE);
    } else {
      instrumentDetailLay.setVisibility(View.VISIBLE);
      if (StringUtil.isNotBlank(model.getCfcApp().getBindCompanyDesc())
          && StringUtil.isNotBlank(model.getCfcApp().getContactPhoneNo())) {
        detailSplitLine1.setVisibility(View.VISIBLE);
      } else {
        detailSplitLine1.setVisibility(View.GONE);
      }
    }

    if (StringUtil.isNotBlank(model.getCfcApp().getBindCompanyDesc())) {
      aboutUsView.setVisibility(View.VISIBLE);
    } else {
      aboutUsView.setVisibility(View.GONE);
    }

    if (StringUtil.isNotBlank(model.getCfcApp().getContactPhoneNo())) {
      connectUsLay.setVisibility(View.VISIBLE);
      phoneNumberText.setText(model.getCfcApp().getContactPhoneNo());
    } else {
      connectUsLay.setVisibility(View.GONE);
    }

    // The icon string is parsed as a URI, and the image view loads it from there.
    instrumentIconView.setImageURI(Uri.parse(model.getCfcApp().getAppIcon()));
    instrumentNameTextView.setText(model.getCfcApp().getAppName());
    instrumentIntroduceView.setText(model.getCfcApp().getAppIntroduce());
    // getIsEnableDel is a nullable Boolean. Only an explicit false disables the action button,
    // while null or true leaves it as laid out.
    if(model.getCfcApp().getIsEnableDel() != null &&
    		!model.getCfcApp().getIsEnableDel() ){
    		actionButton.setEnabled(false);
    }
    
  }
  
  public CfcInstrumentModel getModel(){
	  return model;
  }
  
  public void cancelAttentionInstrument(){
		// The submit request is built from this activity. The app id goes into its submit data, so
		// the action knows which instrument to cancel.
		EventRequest request = this.generateSubmitRequest(this);
		
		request.getSubmitData().put("cfcInstrumentAppId", model.getCfcApp().getAppId());
		
		// The request is opened as async against the cancelAttentionInstrument method of that
		// action path. The callback, which holds this activity, is attached before submit.
		request.open("/cfc/attionInstrument.action", "cancelAttentionInstrument",
				EventRequest.Pattern.async);
		request.callBack(new CancelAttentionInstrumentCallbackImpl(this));
		request.submit();
		
		
	}

}
