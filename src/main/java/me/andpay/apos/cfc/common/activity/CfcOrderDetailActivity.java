/*
 * Shows the detail screen for one gateway charge order, which arrives as JSON bytes in the intent
 * extra "gatewayOrderDetail". On create and on each resume the bytes are deserialized and the
 * order header is filled in. The instrument panel is taken from the local store, or fetched from
 * the server when the local lookup finds nothing. A second async request then fetches the linked
 * payment transaction; its callback stores it in txnInfo and fills the detail rows, the signature
 * and receipt pictures, and the locally stored copy of the record. gatewayOrderDetail, txnInfo,
 * cfcInstrumentInfo and isAttention are shared between these steps and exposed through getters.
 */
package me.andpay.apos.cfc.common.activity;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.inject.Inject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.event.CfcOrderDetailEventController;
import me.andpay.apos.cfc.common.event.CfcOrderDetailFillSignController;
import me.andpay.apos.cfc.common.event.CfcOrderDetailMapLayoutClickContrller;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.common.util.CfcInstrumentIconLoader;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.common.util.DynamicFieldHelper;
import me.andpay.apos.common.util.FrescoImageViewUtil;
import me.andpay.apos.common.util.ItemConvertUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.dao.model.QueryPayTxnInfoCond;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.apos.tam.CardOrgImageMap;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.fwm_order_detail_layout)
public class CfcOrderDetailActivity
    extends AposBaseActivity {

  @InjectResource(R.string.com_progress_prompt_str)
  private String operationStr;
  
  @InjectResource(R.string.com_time_str)
  private String dateStr;

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;

  @InjectView(R.id.com_net_error_layout)
  private View netErrorLayout;

  @InjectView(R.id.com_progressing_layout)
  private View progressLayout;

  @InjectView(R.id.fwm_order_detail_layout)
  private View orderDetailLayout;

  @InjectView(R.id.fwm_instrument_layout)
  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CfcOrderDetailEventController.class)
  private RelativeLayout instrumentLayout;

  @InjectView(R.id.fwm_order_fill_sign_btn)
  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CfcOrderDetailFillSignController.class)
  private Button fillSignBtn;

  @InjectView(R.id.fwm_instrument_icon)
  private SimpleDraweeView instrumentIconView;

  @InjectView(R.id.fwm_instrument_name_text)
  private TextView instruemtnName;

  @InjectView(R.id.fwm_instrument_overview_text)
  private TextView instruemtnOverview;

  @Inject
  public CfcInstrumentInfoService cfcInstrumentInfoService;

  @Inject
  private PayTxnInfoDao payTxnInfoDao;

  @Inject
  public TxnControl txnControl;

  /**
   * Raw JSON bytes of the intent extra, read again on every create and resume; null when the extra
   * is absent.
   */
  public byte[] infoBytes;

  /**
   * Null until the intent carries the extra; queryTxnDetail and loadInstrumentModel return early
   * while it is null.
   */
  private GatewayOrderDetail gatewayOrderDetail;

  /**
   * Set only when GateWayPaymentInfoAfterCallback receives a non-null transaction. initDetailView
   * and showSignPic read it without a null check, so they must run after that callback has stored
   * a value.
   */
  private PayTxnInfo txnInfo;

  private CfcInstrumentInfo cfcInstrumentInfo;

  /**
   * True when the instrument was found in the local store. False when the lookup came back null,
   * including after the server fetch fills cfcInstrumentInfo.
   */
  private boolean isAttention;

  private View.OnClickListener refundListener;

  private View.OnClickListener rePostVoucherListener;

  @InjectView(R.id.fwm_order_detail_orderid_title_tv)
  TextView    orderidTitle;
  
  @InjectView(R.id.fwm_order_detail_memo_title_tv)
  TextView    memoTitle;
  
  @InjectView(R.id.fwm_order_detail_amount_title_tv)
  TextView    amountTitle;

  @InjectView(R.id.fwm_order_detail_signpic_layout)
  View        signPic_layout;

  @InjectView(R.id.fwm_order_detail_signpic_dotted_layout)
  View        signPic_dotted_layout;

  @InjectView(R.id.fwm_order_detail_transpic_layout)
  View        transPic_layout;

  @InjectView(R.id.fwm_order_detail_location_dotted_layout)
  View        location_dotted_layout;

  @InjectView(R.id.fwm_order_detail_transpic_dotted_layout)
  View        transPic_dotted_layout;

  @InjectView(R.id.fwm_order_detail_transpic_img)
  SimpleDraweeView      transImg;

  @InjectView(R.id.fwm_order_detail_signpic_img)
  SimpleDraweeView      signImg;

  @InjectView(R.id.fwm_order_detail_cardOrg_img)
  ImageView   cardOrg;

  @InjectView(R.id.fwm_order_detail_amount_tv)
  TextView    amount;

  @InjectView(R.id.fwm_order_detail_authno_tv)
  TextView    authNo;

  @InjectView(R.id.fwm_order_detail_batchno_tv)
  TextView    batchNo;

  @InjectView(R.id.fwm_order_detail_cardtype_tv)
  TextView    cardType;

  @InjectView(R.id.fwm_order_detail_cardNo_tv)
  TextView    cardno;

  @InjectView(R.id.fwm_order_detail_location_img)
  ImageView   locationImg;

  @InjectView(R.id.fwm_order_detail_location_tv)
  TextView    location;

  @InjectView(R.id.fwm_order_detail_memo_tv)
  TextView    memo;

  @InjectView(R.id.fwm_order_detail_orderid_tv)
  TextView    orderid;

  @InjectView(R.id.fwm_order_detail_refno_tv)
  TextView    refNo;

  @InjectView(R.id.fwm_order_detail_txnflag_tv)
  TextView    txnFlag;

  @InjectView(R.id.fwm_order_detail_txnTime_tv)
  TextView    txnTime;

  @InjectView(R.id.fwm_order_detail_traceno_tv)
  TextView    traceNo;

  @InjectView(R.id.fwm_order_detail_merchantNo_tv)
  TextView    merchantNo;

  @InjectView(R.id.fwm_order_detail_deviceid_tv)
  TextView    deviceid;

  @InjectView(R.id.fwm_order_detail_txnType_tv)
  TextView    txnType;


  @InjectView(R.id.fwm_order_detail_location_layout)
  @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CfcOrderDetailMapLayoutClickContrller.class)
  RelativeLayout    location_layout;
  
  @Inject
  DynamicFieldHelper      fieldHelper;

  /**
   * The detail layout is made visible before any data arrives. If the extra is present,
   * showInstruentView may start the instrument request and queryTxnDetail starts the transaction
   * request, so two async requests can be pending at once. Each callback finishes by calling
   * showDetailView.
   */
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initTitleBar();
    showDetailView();
    infoBytes = this.getIntent().getByteArrayExtra("gatewayOrderDetail");
    if(infoBytes != null){
      gatewayOrderDetail = JacksonSerializer.newPrettySerializer().deserialize(GatewayOrderDetail.class, infoBytes);
      showInstruentView();
      queryTxnDetail();
    }
  }

  private void initTitleBar() {
    View.OnClickListener backEventListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    };

    titleBar.setTitle("充值明细");
    titleBar.setLeftOperationBack("返回", backEventListener);
  }

  /**
   * Sends the order's charge token to the "getTxnRecord" handler of
   * "/cfc/createOrderCharge.action" and shows the progress layout until
   * GateWayPaymentInfoAfterCallback runs. The same method is called again when the user retries
   * after a network error.
   */
  protected void queryTxnDetail() {
    if (gatewayOrderDetail == null) {
      return;
    }

    showProgessView();

    EventRequest request = generateSubmitRequest(this);

    request.getSubmitData().put("cfcGatewayOrderChargeToken", gatewayOrderDetail.getChargeToken());

    request.open("/cfc/createOrderCharge.action", "getTxnRecord",
        EventRequest.Pattern.async);
    request.callBack(new GateWayPaymentInfoAfterCallback(this));
    request.submit();
  }
  
  /**
   * Only reached when the local instrument lookup returns null. It sends the order's launch app id
   * to the "getTxnInstrumention" handler and lets GateWayCFCAPPAfterCallback fill the instrument
   * panel.
   */
  private void loadInstrumentModel(){
    if(gatewayOrderDetail == null){
      return;
    }
    showProgessView();

    EventRequest request = generateSubmitRequest(this);

    request.getSubmitData().put("cfcInstrumentAppId", gatewayOrderDetail.getLaunchAppId());

    request.open("/cfc/createOrderCharge.action", "getTxnInstrumention",
        EventRequest.Pattern.async);
    request.callBack(new GateWayCFCAPPAfterCallback(this));
    request.submit();
  }

  /**
   * The returned data is ignored; only the signature section is redrawn from txnInfo, which must
   * already be set.
   */
  public void subFlowFinished(Map<String, Serializable> flowReturnData) {
    showSignPic();
  }

  /**
   * This method, showNetError and showDetailView each leave exactly one of the progress, error and
   * detail layouts visible.
   */
  protected void showProgessView() {
    progressLayout.setVisibility(View.VISIBLE);
    netErrorLayout.setVisibility(View.GONE);
    orderDetailLayout.setVisibility(View.GONE);
  }

  protected void showNetError(){
    progressLayout.setVisibility(View.GONE);
    orderDetailLayout.setVisibility(View.GONE);
    netErrorLayout.setVisibility(View.VISIBLE);
  }
  
  protected void showDetailView() {
    progressLayout.setVisibility(View.GONE);
    orderDetailLayout.setVisibility(View.VISIBLE);
    netErrorLayout.setVisibility(View.GONE);
  }

  /**
   * Fills every transaction row from txnInfo, then syncs the local copy of the record. Text fields
   * that may be null go through nullAsEmpty, while address, memo and device id are set as they
   * are.
   */
  private void initDetailView() {
    showDetailView();
    setDynamicFieldTitle();
    merchantNo.setText(StringUtil.nullAsEmpty(txnInfo.getMerchantId()));

    // Any transaction type other than "0200" turns the amount red. Type "0200" keeps the layout's
    // default color.
    if (!"0200".equals(txnInfo.getTxnType())) {
      amount.setTextColor(this.getResources().getColor(R.color.com_title_red_color));
    }

    authNo.setText(StringUtil.nullAsEmpty(txnInfo.getBankAuthNo()));

    batchNo.setText(StringUtil.nullAsEmpty(txnInfo.getTermBatchNo()));

    cardType.setText(StringUtil.nullAsEmpty(txnInfo.getIssuerName()));

    String segmentPan =
        SegmentStringUtil.segmentInputString(txnInfo.getShortPan(), 4, 8, 12, 16);

    cardno.setText(SegmentStringUtil.subStringImputString(segmentPan, 6, 4));

    location.setText(txnInfo.getTxnAddress());

    // The location row and its divider are shown only when both the coordinate type and the
    // address are non-blank.
    if(!StringUtil.isBlank(txnInfo.getSpecCoordType()) && !StringUtil.isBlank(txnInfo.getTxnAddress())){
      location_layout.setVisibility(View.VISIBLE);
      location_dotted_layout.setVisibility(View.VISIBLE);
    }else{
      location_layout.setVisibility(View.GONE);
      location_dotted_layout.setVisibility(View.GONE);
    }


    traceNo.setText(StringUtil.nullAsEmpty(txnInfo.getTermTraceNo()));

    refNo.setText(StringUtil.nullAsEmpty(txnInfo.getTxnId()));
    
    txnType.setText(StringUtil.nullAsEmpty(txnInfo.getTxnTypeDesc()));
    
    memo.setText(txnInfo.getMemo());
    deviceid.setText(txnInfo.getDeviceId());
    
    cardOrg.setImageResource(CardOrgImageMap.getId(txnInfo.getCardOrg()));

    // The picture row is hidden for a null or empty picture reference. Otherwise the first URL
    // built from the upload base URL, the reference and "0.1" is loaded; showSignPic uses "0.0"
    // instead.
    if (StringUtil.isEmpty(txnInfo.getTranPic())) {
      transPic_layout.setVisibility(View.GONE);
      transPic_dotted_layout.setVisibility(View.GONE);

    } else {
      transPic_layout.setVisibility(View.VISIBLE);
      transPic_dotted_layout.setVisibility(View.VISIBLE);
      
      
      String url = UploadUrlUtil.getAvailUploadUrl(getApplication());
      List<String> imagePath = ItemConvertUtil.getFileItemsUrl(url, txnInfo.getTranPic(), "0.1");
      transImg.setImageURI(Uri.parse(imagePath.get(0)));
    }
    
    showSignPic();
    
    
    // Runs after the views are filled. Note that it may also replace a null refund amount on
    // txnInfo with zero.
    setflashListFlag(txnInfo);
  }

  /**
   * When the instrument is in the local store, the icon is loaded by launch app id and name and
   * sign come from the stored record. Otherwise the server fetch fills them later. The order
   * status, amount, id and time are always set from the order itself.
   */
  private void showInstruentView(){
    String appId = gatewayOrderDetail.getLaunchAppId();
    cfcInstrumentInfo =
        CfcUtil.getCfcInstrument(cfcInstrumentInfoService, appId);
    if (cfcInstrumentInfo != null) {
      isAttention = true;

      CfcInstrumentIconLoader.setInstrumentIconUrl(instrumentIconView, gatewayOrderDetail.getLaunchAppId(),
          this);

      instruemtnName.setText(cfcInstrumentInfo.getAppName());

      instruemtnOverview.setText(cfcInstrumentInfo.getAppSign());
    } else {
      isAttention = false;

      this.loadInstrumentModel();
    }
    
    txnFlag.setText(StringUtil.nullAsEmpty(gatewayOrderDetail.getOrderStatusDesc()));

    amount.setText(StringConvertor.convert2Currency(gatewayOrderDetail.getOrderAmount()));

    orderid.setText(StringUtil.nullAsEmpty(gatewayOrderDetail.getIdOrder()));

    // A null order time leaves the time view with its previous text.
    if(gatewayOrderDetail.getOrderTime() != null){
      txnTime.setText(StringUtil.formatString(dateStr, gatewayOrderDetail.getOrderTime()));
    }
  }
  
  /**
   * Looks up at most one local record by txn id (offset 0, limit 1) and returns quietly when none
   * exists.
   */
  private void setflashListFlag(PayTxnInfo txnInfo) {
    // sync the locally stored record with the refund state just received
    QueryPayTxnInfoCond cond = new QueryPayTxnInfoCond();
    
    cond.setTxnId(txnInfo.getTxnId());
    List<PayTxnInfo> needFlashList = payTxnInfoDao.query(cond, 0L, 1L);
    
    if (needFlashList.isEmpty()) {
      return;
    }
    
    PayTxnInfo needFlash = needFlashList.get(0);
    
    // Null refund amounts on both sides are treated as zero, so compareTo never gets null.
    if (needFlash.getRefundAmt() == null) {
      needFlash.setRefundAmt(BigDecimal.ZERO);
    }
    
    if (txnInfo.getRefundAmt() == null) {
      txnInfo.setRefundAmt(BigDecimal.ZERO);
    }
    
    // compareTo treats 5.0 and 5.00 as equal, where equals would not. For example, a stored amount
    // of 0 against a received 50.00 differs. The stored refund amount, flag and refund-enable
    // value are then overwritten, and "fresh_refund_flag" is set in the app context.
    if (needFlash.getRefundAmt().compareTo(txnInfo.getRefundAmt()) != 0 ||
        !needFlash.getTxnFlag().equals(txnInfo.getTxnFlag()) ||
        needFlash.getIsRefundEnable() != txnInfo.getIsRefundEnable()) {
      
      needFlash.setRefundAmt(txnInfo.getRefundAmt());
      needFlash.setTxnFlag(txnInfo.getTxnFlag());
      needFlash.setIsRefundEnable(txnInfo.getIsRefundEnable());
      payTxnInfoDao.update(needFlash);
      getAppContext().setAttribute("fresh_refund_flag", "fresh_refund_flag");
    }
  }

  /**
   * The signature row is hidden when there is no picture, when the type is "0500" in any case, or
   * when the status is "F". Otherwise the row is shown and the image is loaded with a listener.
   * That listener toggles the fill-sign button against the image view on the UI thread.
   */
  protected void showSignPic() {

    if (StringUtil.isEmpty(txnInfo.getSignPic()) || "0500".equalsIgnoreCase(txnInfo.getTxnType()) || "F".equals(txnInfo.getTxnStatus())) {

      signPic_layout.setVisibility(View.GONE);
      signPic_dotted_layout.setVisibility(View.GONE);
    } else {

      signPic_layout.setVisibility(View.VISIBLE);
      signPic_dotted_layout.setVisibility(View.VISIBLE);

      // The row stays visible, but no image load is started while the activity is finishing.
      if(this.isFinishing())
        return ;

      final Activity activity = this;
      ControllerListener imageListener = new ControllerListener<ImageInfo>() {
        // On a successful load the fill-sign button is hidden and the signature image is shown.
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              fillSignBtn.setVisibility(View.GONE);
              signImg.setVisibility(View.VISIBLE);
            }
          });
        }

        // On a failed load the fill-sign button is shown in place of the image, so the user can
        // supply the signature again.
        @Override
        public void onFailure(String id, Throwable throwable) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              fillSignBtn.setVisibility(View.VISIBLE);
              signImg.setVisibility(View.GONE);
            }
          });
        }

        // Intermediate and lifecycle events are not needed; only the final success or failure
        // changes the views.
        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        }

        @Override
        public void onRelease(String id) {
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
        }
      };

      FrescoImageViewUtil.loadImageWithControllerListener(signImg,
              Uri.parse(ItemConvertUtil.getFileItemsUrl(UploadUrlUtil.getAvailUploadUrl(this.getApplication()),
                      txnInfo.getSignPic(), "0.0").get(0)),
              imageListener);
    }
  }

  /**
   * The helper picks each title's text by field key ("extTraceNo", "memo", "salesAmt") and the
   * transaction type.
   */
  private void setDynamicFieldTitle() {
    fieldHelper.setTextView(orderidTitle, "extTraceNo", txnInfo.getTxnType());
    fieldHelper.setTextView(memoTitle, "memo", txnInfo.getTxnType());
    fieldHelper.setTextView(amountTitle, "salesAmt", txnInfo.getTxnType());
  }

  /**
   * Each of these accessors returns null or false until the matching load has completed.
   */
  public GatewayOrderDetail getGatewayOrderDetail() {
    return gatewayOrderDetail;
  }

  public CfcInstrumentInfo getCfcInstrumentInfo(){
    return cfcInstrumentInfo;
  }

  public boolean isAttentionCfcInstrument(){
    return isAttention;
  };

  /**
   * Builds the instrument panel from the server's app record. The party id comes from the "party"
   * app-context attribute, and the unread count starts at 0. The icon is taken straight from the
   * converted record's URL rather than through the icon loader. isAttention stays false on this
   * path.
   */
  class GateWayCFCAPPAfterCallback extends AfterProcessWithErrorHandler {

    public GateWayCFCAPPAfterCallback(Activity activity) {
      super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mv) {
      CFCApp appInfo = (CFCApp) mv.getValue("cfcGatewayOrderTxnInstrument");
      if (appInfo != null) {
        CfcInstrumentModel model = new CfcInstrumentModel();
        model.setCfcApp(appInfo);
        PartyInfo partyInfo = (PartyInfo) CfcOrderDetailActivity.this.getAppContext().getAttribute("party");
        String partyId = partyInfo.getPartyId();
        model.setPartyId(partyId);
        model.setUnreadMessagesCount(0);
        cfcInstrumentInfo = CfcUtil.convertToCfcInstrumentInfo(model);

        String iconUrl = cfcInstrumentInfo.getAppIcon();
        instrumentIconView.setImageURI(Uri.parse(iconUrl));
        instruemtnName.setText(cfcInstrumentInfo.getAppName());
        instruemtnOverview.setText(cfcInstrumentInfo.getAppSign());
      } else {
        titleBar.setRightOperationTvVisiable(false);
      }
      // Runs on both branches, so details can appear while the transaction request is still
      // pending.
      showDetailView();
    }

    /**
     * The error layout is shown first, then the superclass's own handling runs.
     * refreshAfterNetworkError repeats the same instrument request.
     */
    @Override
    public void processNetworkError() {
      showNetError();
      super.processNetworkError();
    }

    @Override
    protected void refreshAfterNetworkError() {
      loadInstrumentModel();
    }
    
  }

  /**
   * Reads "gatewayOrderTxnInfo". A non-null value replaces txnInfo, fills the detail views and
   * shows the title bar's right action. A null value hides that action and leaves txnInfo
   * unchanged.
   */
  class GateWayPaymentInfoAfterCallback extends AfterProcessWithErrorHandler {

    public GateWayPaymentInfoAfterCallback(Activity activity) {
      super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mv) {
      PayTxnInfo payTxnInfo = (PayTxnInfo) mv.getValue("gatewayOrderTxnInfo");
      if (payTxnInfo != null) {
        txnInfo = payTxnInfo;
        initDetailView();        
        titleBar.setRightOperationTvVisiable(true);
      } else {
        titleBar.setRightOperationTvVisiable(false);
      }
      
      
      showDetailView();
    }

    /**
     * Same error pattern as the instrument callback; a refresh calls queryTxnDetail again.
     */
    @Override
    public void processNetworkError() {
      showNetError();
      super.processNetworkError();
    }

    @Override
    protected void refreshAfterNetworkError() {
      queryTxnDetail();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  public PayTxnInfo getTxnInfo() {
    return txnInfo;
  }

  /**
   * Repeats the create-time loading whenever the extra is present. It then recomputes
   * cfcInstrumentInfo and isAttention from the local store. A null local lookup here clears
   * cfcInstrumentInfo, including a value filled in earlier by the server callback.
   */
  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();
    infoBytes = this.getIntent().getByteArrayExtra("gatewayOrderDetail");
    if(infoBytes != null){
      gatewayOrderDetail = JacksonSerializer.newPrettySerializer().deserialize(GatewayOrderDetail.class, infoBytes);
      showInstruentView();
      queryTxnDetail();
    }
    // Without an order there is no app id to look up, so the instrument state is left as it is.
    if (gatewayOrderDetail == null) {
      return;
    }
    String appId = gatewayOrderDetail.getLaunchAppId();
    cfcInstrumentInfo =
        CfcUtil.getCfcInstrument(cfcInstrumentInfoService, appId);
    if (cfcInstrumentInfo != null) {
      isAttention = true;

    } else {
      isAttention = false;
    }

  } 
}
