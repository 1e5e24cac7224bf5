/*
 * Shows the party's profile (name, masked ID, card and phone numbers, merchant name, business
 * license and operating address) and starts the screens and flows that change them. On create it
 * fetches fresh settlement info from "/scm/refreshUserSettleInfo.action". On every resume it
 * redraws from the "party" and cached "partySettleInfo" app-context attributes and sends a
 * privilege refresh. Privilege keys and the party's apply status decide which rows are clickable
 * and show their arrow image. Password-taking entry points open the merchant name, address or
 * phone editors, or prepare bank parameters and then start the settlement account change flow; one
 * shared loading dialog covers the network calls.
 */
package me.andpay.apos.scm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.TestExceptionCallbackImpl;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.callback.impl.FlushPrivilegesCallbackImpl;
import me.andpay.apos.scm.callback.impl.RefreshUserSettleInfoCallbackImpl;
import me.andpay.apos.scm.event.ScmUserDetailEventController;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ma.util.MaskUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.EventRequest.Pattern;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PackageUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_account_detail_layout)
public class ScmUserDetailActivity extends AposBaseActivity{

  /**
   * Title bar clicks go to the event controller with fast-click passing on and no form bean,
   * options the row delegates below leave unset.
   */
  @EventDelegate(delegateClass = OnClickListener.class, isNeedFormBean = false, 
      isPassFastClick = true, toEventController = ScmUserDetailEventController.class)
  @InjectView(R.id.scm_account_detail_titlebar)
  private TiTitleBar titleBar;
  
  /**
   * Enabled or disabled in fillViewByContent by privilege key "C6"; its clicks are routed to the
   * event controller.
   */
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = ScmUserDetailEventController.class)
  @InjectView(R.id.scm_phone_lay)
  private RelativeLayout phoneLayout; 
  
  @InjectView(R.id.scm_account_card_number_text)
  private TextView accountCardNumberText;
  
  /**
   * Its enabled state comes from showChangeAccountLayoutOrNot, together with the visibility of
   * changeAccountNameImage.
   */
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = ScmUserDetailEventController.class)
  @InjectView(R.id.scm_account_card_number_lay)
  private RelativeLayout accountNameLayout;
  
  /**
   * Enabled state and the visibility of shopNameImg come from showMerchantNameLayoutOrNot.
   */
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = ScmUserDetailEventController.class)
  @InjectView(R.id.scm_shop_name_lay)
  private RelativeLayout merchantNameLayout; 
  
  @InjectView(R.id.scm_account_card_number_img)
  private ImageView changeAccountNameImage;
  
  @InjectView(R.id.scm_shop_name_img)
  private ImageView shopNameImg;
  
  @InjectView(R.id.scm_user_name_tv)
  private TextView nameText;
  
  @InjectView(R.id.scm_identity_card_text)
  private TextView identityCardText;
  
  @InjectView(R.id.scm_shop_name_text)
  private TextView merchantNameText;
  
  /**
   * The license row and its divider image are shown or hidden together, depending on whether a
   * business license exists.
   */
  @InjectView(R.id.scm_business_license_lay)
  private RelativeLayout licenseLayout;
  
  @InjectView(R.id.scm_business_license_text)
  private TextView licenseText;
  
  @InjectView(R.id.scm_operate_line1_image)
  private ImageView licenseSplitImage;
  
  @InjectView(R.id.scm_change_settlement_phone_img)
  private View phoneImg;
  
  /**
   * Enabled state and the visibility of addressImg come from showChangeAddress.
   */
  @EventDelegate(delegateClass = OnClickListener.class, toEventController = ScmUserDetailEventController.class)
  @InjectView(R.id.scm_operate_address_lay)
  private RelativeLayout operateAddressLay;
  
  @InjectView(R.id.scm_operate_address_img)
  private ImageView addressImg;
  
  @InjectView(R.id.scm_operate_address_text)
  private TextView addressText;
  
  /**
   * Written in fillViewByContent with the masked login phone number.
   */
  @InjectView(R.id.scm_phone_text)
  public TextView phoneText;
  
  //测试出口异常的布局和按钮
  @InjectView(R.id.scm_throw_exception)
  private RelativeLayout exceptionLayout;
  
  @InjectView(R.id.scm_throw_exception_default)
  private Button exceptionDefaultImg;
  
  @InjectView(R.id.scm_throw_exception_skip_page)
  private Button exceptionSkipPage;
  
  @InjectView(R.id.scm_throw_exception_update_app)
  private Button exceptionUpdateApp;
  
  @InjectView(R.id.scm_throw_exception_upload_img)
  private Button exceptionUploadImg;
  
  @InjectView(R.id.scm_exit_throw_exception)
  private Button exitException;
  
  /**
   * Request codes passed to startActivityForResult and compared in onActivityResult, so the two
   * values must stay distinct.
   */
  private static final int BILLCHANGE = 0;
  private static final int ADRRESSCHANGE = 1;
  /**
   * A single loading dialog, created lazily by showCommonDialog and reused; other methods cancel
   * it before starting a flow, opening the phone editor or showing an error.
   */
  public CommonDialog dialog = null;
  public String clickType = "";
  
  /**
   * Set by prepareBanksInfo, setPassword and startChangePhone, and read by startChangeAccountFlow
   * when it builds the flow's context map.
   */
  private String password;
  
  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // The fetch runs once, on creation; the resume path separately redraws from the cache and
    // refreshes privileges.
    initTitleBar();
    //先获取一次
    getNewSettleInfo();
  }
  
  
  /**
   * 在debug模式下才显示出来  方便测试出口异常
   */
  public void showTestExceptionButton(){
    // The test-exception panel is made visible and wired up only in debug builds; in other builds
    // this method changes nothing.
    if(PackageUtil.isDebugMode(this)){
      //开启用来测试异常
      exceptionLayout.setVisibility(View.VISIBLE);
      // Each button sends a different testAppBizExceptionType value to the same test action; the
      // exit button only hides the panel.
      exceptionUpdateApp.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          testSubmitException("updateApp");
        }
      });
      exceptionSkipPage.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          testSubmitException("routeUrl");
        }
      });
      exceptionUploadImg.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          testSubmitException("exFeedBack");
        }
      });
      exceptionDefaultImg.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          testSubmitException("ExceptionDeafult");
        }
      });
      exitException.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          exceptionLayout.setVisibility(View.GONE);
        }
      });
    }
  }
  
  /**
   * Submits an async call to the upload action's testThrowAppBizException method with the chosen
   * type, and TestExceptionCallbackImpl handles the reply.
   */
  private void testSubmitException(String type){
    EventRequest request = generateSubmitRequest(this);
    request.open("/common/upload.action", "testThrowAppBizException", Pattern.async);
    request.callBack(new TestExceptionCallbackImpl(this));
    request.getSubmitData().put("testAppBizExceptionType", type);
    request.submit();
  }
  
  private void initTitleBar(){
    OnClickListener backListener = new OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    };
    titleBar.setTitle("我的资料");
    titleBar.setLeftOperationBack("返回", backListener);
  }
  
  
  @Override
  protected void onResumeProcess() {
    // Runs on each resume, so coming back from the phone editor redraws the phone number and
    // reapplies the privilege rules.
    fillViewByContent();
  }
  
  private void fillViewByContent(){
    // Requires the "party" attribute to be set, because it is dereferenced without a null check
    // here and in the show helpers.
    PartyInfo partyInfo =  (PartyInfo)getAppContext().getAttribute("party");
    String phone = (String)getAppConfig().getAttribute("login_his_user");
    phoneText.setText(MaskUtil.maskSegmentPhoneNo(phone));
    
    // The phone row is clickable, with its arrow visible, only when the party's privileges contain
    // key "C6".
    if(partyInfo.getPrivileges().containsKey("C6")){
      phoneLayout.setEnabled(true);
      phoneImg.setVisibility(View.VISIBLE);
    }else {
      phoneLayout.setEnabled(false);
      phoneImg.setVisibility(View.GONE);
    }
      
    // Cached settlement info is drawn at once if present; when it is absent the fields keep their
    // current text until the fetch started in doCreate returns.
    PartySettleInfo settleInfo = (PartySettleInfo)getAppContext().getAttribute("partySettleInfo");
    if(settleInfo != null)
      refreshSettleInfo(settleInfo);
    // Every resume also re-requests privileges, which shows the loading dialog again.
    flushPrivileges();
  }

  /**
   * 刷新权限
   */
  private void flushPrivileges(){
    // Uses the same action URL as getNewSettleInfo but the "flushPrivileges" method, with the
    // reply handled by FlushPrivilegesCallbackImpl.
    showCommonDialog();
    EventRequest request = generateSubmitRequest(this);
    request.open("/scm/refreshUserSettleInfo.action", "flushPrivileges", Pattern.async);
    request.callBack(new FlushPrivilegesCallbackImpl(this));
    request.submit();
  }
  
  /**
   * Success and failure both only close the loading dialog.
   */
  public void flushPrivilegesSuccess(){
    closeCommonDialg();
  }
  
  public void flushPrivilegesFail(){
    closeCommonDialg();
  }
  
  /**
   * 调用后台获取最新结算信息
   */
  private void getNewSettleInfo(){
    showCommonDialog();
    EventRequest request = generateSubmitRequest(this);
    // The reply goes to RefreshUserSettleInfoCallbackImpl; onRefreshSettleInfoSuccess and
    // refreshSettleInfoFailed below close the dialog and then store or report the result.
    request.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", Pattern.async);
    request.callBack(new RefreshUserSettleInfoCallbackImpl(this));
    request.submit();
  }

  
  /**
   * Redraws the settlement fields from one PartySettleInfo and reapplies the row rules; a blank ID
   * or card number leaves the earlier text in place rather than clearing it.
   */
  private void refreshSettleInfo(PartySettleInfo settleInfo){
    //个人姓名
    nameText.setText(settleInfo.getCertName());
    String identityNumber = settleInfo.getCertNo();
    if(StringUtil.isNotBlank(identityNumber)){
      identityCardText.setText(MaskUtil.maskSegmentIdNo(identityNumber));
    }
    String settleAccountNo = settleInfo.getSettleAccountNo();
    if(StringUtil.isNotBlank(settleAccountNo)){
      accountCardNumberText.setText(MaskUtil.maskSegmentCardNo(settleAccountNo));
    }

    showChangeAccountLayoutOrNot(settleInfo);
    
    //显示商户名称和营业执照
    showMerchantNameLayoutOrNot(settleInfo);
    
    //经营地址是否可修改
    showChangeAddress(settleInfo);
    
    // The address is set with no blank check, unlike the ID and card numbers.
    addressText.setText(settleInfo.getPlaceAddress());
  }
  /**
   * 决定 结算账户跳转布局和（默认 或 不可点的）图片是否都要出现
   */
  private void showChangeAccountLayoutOrNot(PartySettleInfo settleInfo){
    PartyInfo partyInfo =  (PartyInfo)getAppContext().getAttribute("party");
    // Without privilege key "10" the account row is disabled, whatever the party type or status.
    if(!partyInfo.getPrivileges().containsKey("10")){
      accountNameLayout.setEnabled(false);
      changeAccountNameImage.setVisibility(View.GONE);
      return;
    }
    
    String partType = settleInfo.getPartyType();
    // The row is enabled only for party type "2222" whose apply status is not "0", "2" or "3". For
    // example, type "2222" with status "1" enables it, while type "2222" with status "2", or any
    // other type, disables it.
    if("2222".equals(partType)){
      String approvalStatus = partyInfo.getApplyStatus();
      
      if("0".equals(approvalStatus) ||
        "2".equals(approvalStatus) ||
        "3".equals(approvalStatus)){
        accountNameLayout.setEnabled(false);
        changeAccountNameImage.setVisibility(View.GONE);
      }else {
        accountNameLayout.setEnabled(true);
        changeAccountNameImage.setVisibility(View.VISIBLE);
      }
    }else{
      accountNameLayout.setEnabled(false);
      changeAccountNameImage.setVisibility(View.GONE);
    }
  }

  /**
   * 决定经营地址这一栏的布局是否可点击（显示默认或不可点击的图片）
   */
  private void showChangeAddress(PartySettleInfo settleInfo){
    PartyInfo partyInfo =  (PartyInfo)getAppContext().getAttribute("party");
    // This uses the same gate as the merchant name row: privilege key "C8" first, then an apply
    // status other than "0", "2" or "3".
    if(!partyInfo.getPrivileges().containsKey("C8")){
      operateAddressLay.setEnabled(false);
      addressImg.setVisibility(View.GONE);
      return;
    }
    String approvalStatus = partyInfo.getApplyStatus();
    if("0".equals(approvalStatus) ||
        "2".equals(approvalStatus) ||
        "3".equals(approvalStatus)){
      operateAddressLay.setEnabled(false);
      addressImg.setVisibility(View.GONE);
    }else {
      operateAddressLay.setEnabled(true);
      addressImg.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * 是否显示营业执照或执照名称。以及营业执照或名称的显示
   */
  private void showMerchantNameLayoutOrNot(PartySettleInfo settleInfo){
    // The merchant name is written before the privilege check, so it shows even when the row is
    // disabled; a blank name clears the text.
    if(StringUtil.isNotBlank(settleInfo.getVoucherMerchantName())){
      merchantNameText.setText(settleInfo.getVoucherMerchantName());
    }else{
      merchantNameText.setText("");
    }
    
    PartyInfo partyInfo =  (PartyInfo)getAppContext().getAttribute("party");
    // Returning here also skips the license block below, so without "C8" the license row keeps its
    // earlier visibility and text.
    if(!partyInfo.getPrivileges().containsKey("C8")){
      merchantNameLayout.setEnabled(false);
      shopNameImg.setVisibility(View.GONE);
      return;
    }

    String approvalStatus = partyInfo.getApplyStatus();
    if("0".equals(approvalStatus) ||
        "2".equals(approvalStatus) ||
        "3".equals(approvalStatus)){
      merchantNameLayout.setEnabled(false);
      shopNameImg.setVisibility(View.GONE);
    }else{
      merchantNameLayout.setEnabled(true);
      shopNameImg.setVisibility(View.VISIBLE);
    }
    
    // The license row and divider appear only for a non-blank license, whose text is passed
    // through SegmentStringUtil with 6 and 14.
    if(StringUtil.isNotBlank(settleInfo.getBizLicense())){
      licenseLayout.setVisibility(View.VISIBLE);
      licenseSplitImage.setVisibility(View.VISIBLE);
      licenseText.setText(SegmentStringUtil.segmentInputString(settleInfo.getBizLicense(), 6, 14));
    }else{
      licenseLayout.setVisibility(View.GONE);
      licenseSplitImage.setVisibility(View.GONE);
    }
  }
  
  /**
   * 跳转到商户信息修改页面
   */
  public void startBillChange(String password){
    Intent intent = new Intent(this, BillNameChangeActivity.class);
    // Passes the trimmed merchant name currently on screen and the password; the result returns
    // under BILLCHANGE.
    intent.putExtra("billname", merchantNameText.getText().toString().trim());
    intent.putExtra("password", password);
    startActivityForResult(intent, BILLCHANGE);
  }
  
  /**
   * 跳转到经营地址修改页面
   */
  public void startAddressChange(String password){
    Intent intent = new Intent(this, AddressChangeActivity.class);
    // Passes the trimmed address currently on screen and the password; the result returns under
    // ADRRESSCHANGE.
    intent.putExtra("addressname", addressText.getText().toString().trim());
    intent.putExtra("password", password);
    startActivityForResult(intent, ADRRESSCHANGE);
  }
  
  /**
   * 开始结算账户变更流程
   */
  public void startChangeAccountFlow(){
    // Both cached objects must be present, since generateExpandBusinessContext dereferences each
    // of them.
    PartySettleInfo settleInfo = (PartySettleInfo)getAppContext().getAttribute("partySettleInfo");
    PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
    ExpandBusinessContext businessContext = generateExpandBusinessContext(partyInfo, settleInfo);
    
    Map<String, String> context = new HashMap<String, String>();
    // The flow gets the password stored in the field under "changeAccountPassword".
    context.put("changeAccountPassword", password);
    TiFlowControlImpl.instanceControl().startFlow(this, "scm_change_settlement_account_flow", context);
    // For D0-enabled parties the T0 flag is forced to true, overriding the copied value. For
    // example, openD0 true with isT0SettleFlag false ends with the flag true.
    if(businessContext.isOpenD0()){
      businessContext.setT0SettleFlag(true);
    }
    // The business context is handed over only after startFlow has been called.
    TiFlowControlImpl.instanceControl().setFlowContextData(businessContext);
  }
  
  /**
   * 变更手机号
   */
  public void startChangePhone(String password){
    // The password is kept in the field as well as passed directly in the intent.
    this.password = password;
    if(dialog != null)
      dialog.cancel();
    String phone = (String)getAppConfig().getAttribute("login_his_user");
    // The editor is resolved through an action name rather than a class and started without a
    // result; onResumeProcess redraws the phone when the user returns.
    Intent intent = new Intent(IntentUtil.convertAction(this, ScmProvider.SCM_ACTIVITY_CHANGE_PHONE));
    intent.putExtra("phone", phone);
    intent.putExtra("password", password);
    startActivity(intent);
  }
  
  /**
   * 构建流程的业务上下文
   */
  public ExpandBusinessContext generateExpandBusinessContext(PartyInfo partyInfo,
      PartySettleInfo partySettleInfo){
    ExpandBusinessContext businessContext = new ExpandBusinessContext();
    businessContext.setPersonName(partySettleInfo.getCertName());
    //小微商户优先
    if(StringUtil.isNotBlank(partySettleInfo.getBizLicense()) 
        && StringUtil.isNotBlank(partySettleInfo.getMerchantName())){
      // Micro party type is "1" only when both the license and the merchant name are non-blank;
      // for example, a license with a blank merchant name gives "0".
      businessContext.setMicroPartyType("1");
    }else{
      businessContext.setMicroPartyType("0");
    }
    businessContext.setSettleAccountCorpFlag(partySettleInfo.getSettleAccountCorpFlag());
    
    businessContext.setSettleAccountPrimaryBankIcon(partySettleInfo.getSettleAccountBankIcon());
    
    businessContext.setPartyName(partyInfo.getPartyName());
    businessContext.setMerchantName(partySettleInfo.getMerchantName());
    
    businessContext.setSettleAccountNo(partySettleInfo.getSettleAccountNo());
    businessContext.setSettleAccountHolder(partySettleInfo.getSettleAccountHolder());
    businessContext.setSettleAccountPrimaryBankName(partySettleInfo.getSettleAccountPrimaryBankName());
    businessContext.setSettleAccountBankName(partySettleInfo.getSettleAccountBankName());
    businessContext.setSettleAccountCityCode(partySettleInfo.getSettleAccountCityCode());
    businessContext.setT0SettleFlag(partySettleInfo.isT0SettleFlag());
    
    businessContext.setModify(true);

    businessContext.setOpenD0(partySettleInfo.isOpenD0());
    
    return businessContext;
  }
  
  /**
   * 请求配置信息
   */
  public void prepareBanksInfo(String password){
    // Stores the password for startChangeAccountFlow; with no cached settle info the method
    // returns here without closing the dialog.
    this.password = password;
    PartySettleInfo mSettleInfo = (PartySettleInfo)getAppContext().getAttribute("partySettleInfo");
    if(mSettleInfo == null)
      return;
    // Picks which bank list to prepare: D0 wins over T0, and when neither is set the
    // fast-settlement list is used, with 2 passed in every case.
    if(mSettleInfo.isOpenD0()){
      // When the helper returns true, the dialog is closed and the flow starts here; on false this
      // method does nothing more.
      if(SebUtil.prepareD0SupportBanksInfo(this,
          2, null)){
        if(dialog != null)
          dialog.cancel();
        startChangeAccountFlow();
      }
    }else{
      if(mSettleInfo.isT0SettleFlag()){
        if(SebUtil.prepareT0SupportBanksInfo(this,
            2, null)){
          if(dialog != null)
            dialog.cancel();
          startChangeAccountFlow();
        }
      }else{
        if(SebUtil.prepareFastSupportBanksInfo(this, 
            2)){
          if(dialog != null)
            dialog.cancel();
          startChangeAccountFlow();
        }
      }
    }
  }
  
  /**
   * Each success handler closes the dialog, caches its data in the app context under its own "seb"
   * key and then starts the account change flow.
   */
  public void onGetT0ParametersSuccess(T0StlOpenParas t0Para){
    if(dialog != null)
      dialog.cancel();
    getAppContext().setAttribute("sebT0SettlementParas", t0Para);
    startChangeAccountFlow();
  }
  
  public void onGetD0ParametersSuccess(D0StlOpenParas t0Para){
    if(dialog != null)
      dialog.cancel();
    getAppContext().setAttribute("sebD0SettlementParas", t0Para);
    startChangeAccountFlow();
  }
  
  public void onGetFastSettlementBankStr(String personalBankStr, String corpBankStr){
    if(dialog != null)
      dialog.cancel();
    getAppContext().setAttribute("sebPersonalFastBanks", personalBankStr);
    getAppContext().setAttribute("sebMerchantFastBanks", corpBankStr);
    startChangeAccountFlow();
  }
  
  /**
   * The loading dialog is cancelled first, and the prompt cannot be dismissed by back or an
   * outside touch.
   */
  public void onActionError(String msg){
    if(dialog != null)
      dialog.cancel();
    PromptDialog pd = new PromptDialog(this, "提示", msg);
    pd.setCancelable(false);
    pd.show();
  }
  
  public void setPassword(String password){
    this.password = password;
  }
  
  /**
   * A null result only closes the dialog, leaving cache and screen unchanged; otherwise the cache
   * is replaced before redrawing, so later reads of "partySettleInfo" see the new data.
   */
  public void onRefreshSettleInfoSuccess(PartySettleInfo attr){
    closeCommonDialg();
    if(attr != null){
      getAppContext().setAttribute("partySettleInfo", attr);
      refreshSettleInfo(attr);
    }
  }
  
  public void refreshSettleInfoFailed(){
    closeCommonDialg();
    // On failure only a toast is shown; the cached info and the screen stay as they were.
    ToastTools.centerToast(this, "数据加载失败。");
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled editor triggers nothing; both request codes refetch settlement info so the
    // edited name or address is shown as returned by the server.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if(requestCode == BILLCHANGE){
      getNewSettleInfo();
    }else if(requestCode == ADRRESSCHANGE){
      getNewSettleInfo();
    }
  }
  
  private void showCommonDialog() {
    // The dialog is created once and reused, and show is skipped while it is already up, so the
    // create-time fetch and the resume-time privilege refresh share one dialog.
    if (dialog == null) {
      dialog = new CommonDialog(this, "正在加载...");
      dialog.setCancelable(false);
    }

    if (!dialog.isShowing()) {
      dialog.show();
    }
  }
  
  private void closeCommonDialg() {
    // Does nothing when no dialog has been created yet.
    if (dialog != null) {
      dialog.cancel();
    }
  }
}
