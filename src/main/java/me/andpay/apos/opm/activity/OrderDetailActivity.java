/*
 * Shows one order's details and lets the user pay it, with the pay button's clicks handled by
 * OrderDetailPayController. On create, the order is deserialized from the intent, and its number
 * label, amount, creation date, status and extra attributes are filled into the views. When the
 * order has no positive amount, an input field replaces the fixed amount, and the pay button is
 * enabled only while that field has text. When the terminal supports audio, the title bar's right
 * button shows card reader state, updated from Integer events on the EventBus. The EventBus
 * registration made in doCreate is undone in onDestroy.
 */
package me.andpay.apos.opm.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.ac.term.api.base.FlexFieldDefine;
import me.andpay.ac.term.api.txn.order.OrderAttrNameValue;
import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.DeviceSetFlowStartUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.DynamicFieldHelper;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.event.OrderDetailPayController;
import me.andpay.apos.tam.cmview.MyEditText;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.orderpay.util.OrderUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.opm_orderpay_detail_layout)
public class OrderDetailActivity extends AposBaseActivity implements
    MyEditText.TextChangeListener {

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;
  
  @InjectView(R.id.opm_order_detail_layout)
  public LinearLayout detailLayout;

  @InjectView(R.id.opm_order_main_layout)
  public LinearLayout mainLayout;

  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OrderDetailPayController.class)
  @InjectView(R.id.opm_pay_btn)
  public Button payButton;

  @InjectView(R.id.opm_txn_detail_order_label_tv)
  public TextView orderLabel;

  @InjectView(R.id.opm_txn_detail_order_tv)
  public TextView orderValue;

  @InjectView(R.id.opm_txn_detail_order_create_date_tv)
  public TextView createDate;

  @InjectView(R.id.opm_txn_detail_amount_tv)
  public TextView amtLabel;

  @InjectView(R.id.opm_txn_detail_amount_et)
  public MyEditText amountInputET;
  
  @InjectView(R.id.opm_txn_detail_amount_ll)
  private LinearLayout amountLL;
  
  @InjectView(R.id.opm_txn_detail_amount_rl)
  private RelativeLayout amountRL;
  
  @Inject
  private DynamicFieldHelper dynamicFieldHelper;

  public OrderInfo orderInfo;

  public View.OnClickListener rightListener;

  @Inject
  private CardReaderManager cardReaderManager;

  @Inject
  private AposContext aposContext;

  @Inject
  public TxnControl txnControl;

  @SuppressLint("SimpleDateFormat")
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // Registration is what lets onEventMainThread receive card reader results; it is paired with
    // unregister in onDestroy.
    EventBus.getDefault().register(this);
    initTitleBar();

    // The label comes from the flex field define for "orderNo" under code "020001". If there is no
    // define, or its alias is blank, the string resource below is used.
    FlexFieldDefine df = dynamicFieldHelper.getFieldDefine("orderNo", "020001");

    String label = null;
    if (df != null) {
      label = df.getFieldNameAlias();
    }

    if (StringUtil.isBlank(label)) {
      label = getResources().getString(R.string.opm_order_input_default_name_str);
    }
    orderLabel.setText(label);

    JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();

    // The "orderInfo" extra is expected to be a byte array holding the order as JSON.
    orderInfo = serializer.deserialize(OrderInfo.class,(byte[]) getIntent().getExtras().get("orderInfo"));

    // A positive amount is shown as fixed currency text, and the input row is hidden. Otherwise
    // the input row is shown and pay stays disabled until changeButton sees typed text.
    if (orderInfo.getOrderAmt() > 0.0) {
        showHiddenView(true);

      amtLabel.setText(StringConvertor.convert2Currency(orderInfo
          .getOrderAmt().doubleValue()));
    } else {
        payButton.setEnabled(false);
        showHiddenView(false);
    }

    orderValue.setText(orderInfo.getOrderId());

    String dateStr = orderInfo.getCreateDate();

    // The stored date is parsed with OrderUtil.DATA_FORMAT and shown again in "yyyy-MM-dd
    // HH:mm:ss" form.
    Date createDate = DateUtil.parse(OrderUtil.DATA_FORMAT, dateStr);
    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String createDateStr = formater.format(createDate);

    this.createDate.setText(createDateStr);

    // Status "1" hides the pay button; any other status, including null, shows it.
    if ("1".equals(orderInfo.getOrderStatus())) {
      payButton.setVisibility(View.GONE);
    } else {
      payButton.setVisibility(View.VISIBLE);
    }
    // Each attribute adds one name/value row to the end of mainLayout, in list order. A null list
    // adds none.
    if (orderInfo.getOrderAttrs1() != null) {
      for (OrderAttrNameValue attrNameValue : orderInfo.getOrderAttrs1()) {
        View view = LayoutInflater.from(this).inflate(
            R.layout.opm_orderpay_detail_item_ayout, null);
        TextView titleView = (TextView) view.findViewById(R.id.omp_title_tv);
        TextView dataView = (TextView) view.findViewById(R.id.omp_data_tv);
        titleView.setText(attrNameValue.getName());
        dataView.setText(attrNameValue.getValue());
        mainLayout.addView(view);
      }
    }

  }

    /**
     * The two amount areas are shown one at a time: amountRL for a fixed amount, amountLL for
     * typed input.
     */
    private void showHiddenView(boolean hasData){
        amountRL.setVisibility(hasData ? View.VISIBLE : View.GONE);
        amountLL.setVisibility(hasData ? View.GONE : View.VISIBLE);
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


    private void initTitleBar() {
        // This activity receives MyEditText changes through changeButton.
        amountInputET.setListener(this);
        View.OnClickListener backListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    };

    // rightListener is created only when audio is supported. Otherwise it stays null, and no right
    // button is set below.
    if (TermParamsUtil.supportAudio(this.getTiApplication())) {
      rightListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          DeviceSetFlowStartUtil.gotoDeviceSet(OrderDetailActivity.this, true,
              true);
        }
      };
    }

    titleBar.setTitle("查询详细");
    titleBar.setLeftOperationBack("返回", backListener);

    if (TermParamsUtil.supportAudio(this.getTiApplication())) {
      // The starting right button shows "not connected" for the current mode: the audio icon for
      // audio, the Bluetooth icon for Bluetooth, and a text-only button (icon -1) for any other
      // mode.
      if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
        connectFailed();
      } else if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
        matchFailed();
      } else {

        titleBar.setRightOperationRedBtn(-1,
            R.drawable.rounded_corner_common_stroke_bg5,
            getResources().getColorStateList(R.color.com_text_background5_selector),
            "未连接",
            rightListener);

      }
    }
  }

  /**
   * The button switches to "connected" only if a headset is also detected; otherwise it keeps its
   * earlier state.
   */
  public void connectSuccess() {
    if (TermParamsUtil.supportAudio(this.getTiApplication())) {
      if (AudioUtil.isHeadsetInsert(this)) {
        titleBar.setRightOperationRedBtn(R.drawable.com_navtop_yinpin_on_img_selector,
            R.drawable.rounded_corner_common_stroke_bg4,
            getResources().getColorStateList(R.color.button_text6_selector),
            "已连接",
            rightListener);
      }
    }
  }

  public void connectFailed() {
    if (TermParamsUtil.supportAudio(this.getTiApplication())) {
      titleBar.setRightOperationRedBtn(R.drawable.com_navtop_yinpin_off_img_selector,
          R.drawable.rounded_corner_common_stroke_bg5,
          getResources().getColorStateList(R.color.com_text_background6_selector),
          "未连接",
          rightListener);
    }
  }

  public void matchSuccess() {
    if (TermParamsUtil.supportAudio(this.getTiApplication())) {
      titleBar.setRightOperationRedBtn(R.drawable.com_navtop_lanya_on_img_selector,
          R.drawable.rounded_corner_common_stroke_bg4,
            getResources().getColorStateList(R.color.button_text6_selector),
            "已连接",
            rightListener);
    }
  }

  public void matchFailed() {
    if (TermParamsUtil.supportAudio(this.getTiApplication())) {
      titleBar.setRightOperationRedBtn(R.drawable.com_navtop_lanya_off_img_selector,
          R.drawable.rounded_corner_common_stroke_bg5,
          getResources().getColorStateList(R.color.com_text_background6_selector),
          "未连接",
          rightListener);
    }
  }

  /**
   * Audio mode uses the audio handlers; every other mode falls to the Bluetooth match handlers.
   */
  public void checkOpenDeviceResultSuccess() {
    if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
      connectSuccess();
    } else {
      matchSuccess();
    }
  }

  public void checkOpenDeviceResultFailed() {
    if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
      connectFailed();
    } else {
      matchFailed();
    }
  }

  // Event codes posted with the result of opening the card reader
  public void onEventMainThread(Integer msg) {
    // Integers other than these two codes are ignored.
    if (msg == 16716051) {
      checkOpenDeviceResultSuccess();
    }
    else if (msg == 16716052) {
      checkOpenDeviceResultFailed();
    }
  }

  /**
   * Called through MyEditText's listener. Pay is enabled exactly when the amount field holds at
   * least one character, so typing can re-enable a button that doCreate disabled.
   */
  @Override
  public void changeButton() {
    if (amountInputET.length() > 0) {
      payButton.setEnabled(true);
    } else {
      payButton.setEnabled(false);
    }
  }

}
