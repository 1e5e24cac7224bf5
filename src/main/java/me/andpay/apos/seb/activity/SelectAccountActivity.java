/*
 * Runs the settlement-account step of a self-service merchant opening flow: the user fills in the
 * account holder, card number, bank, city and branch rows, and the screen submits the whole flow
 * context as a party self-auth request. State lives in the flow's shared ExpandBusinessContext,
 * which is reread on each resume and redrawn by viewLayout; viewLayout unlocks each row only once
 * the value before it is set. How each row looks and whether it is clickable are kept in three
 * static maps keyed by layout id. Submitting is asynchronous: checkBeforeGoNext checks that the
 * card issuer is supported, gotoNextStep posts the request, onApplyParty refreshes settle info,
 * and applySuccess clears the saved real-name data and moves the flow to its finish step.
 */
package me.andpay.apos.seb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.callback.impl.GetPartySettleInfoCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.source.EventBusMessage;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.scan.control.SelectAccountScanControl;
import me.andpay.apos.seb.callback.impl.SelfOpenPartyCallbackImpl;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.event.SelectAccountEventControl;
import me.andpay.apos.seb.event.ShowD0PayBanksEventControl;
import me.andpay.apos.seb.event.ShowDailyPayBanksEventControl;
import me.andpay.apos.seb.event.ShowFastPayBanksEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.apos.seb.model.RealNameInfoModel;
import me.andpay.apos.seb.util.CityProvider;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowCallback;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_select_bank_account_layout)
public class SelectAccountActivity extends SebBaseActivity implements TiFlowCallback {
	
	/**
	 * Request code checked in onActivityResult; it is the only code that method handles.
	 */
	public static final int REQUEST_BANK_LIST_CODE = 101;

	@Inject
	private AposContext aposContext;
	
	@Inject
	private DistrictDao districtDao;
	
	@InjectView(R.id.seb_select_account_titlebar)
	public TiTitleBar titleBar;
	
	/**
	 * Clicks on this row go to SelectAccountEventControl with no form bean; the other row layouts
	 * below use the same wiring.
	 */
	@InjectView(R.id.biz_select_account_name_lay)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public RelativeLayout selectAccountLayout;
	
	@InjectView(R.id.biz_select_account_name_text)
	public TextView accountNameTextView;
	
	@InjectView(R.id.biz_select_account_number_lay)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public RelativeLayout inputCardNoLayout;
	
	/**
	 * Text changes in the card number field are routed through addTextChangedListener to the scan
	 * controller, not to the main event controller.
	 */
	@InjectView(R.id.biz_select_account_number_text)
	@EventDelegate(toEventController = SelectAccountScanControl.class, delegate = "addTextChangedListener", delegateClass = TextWatcher.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public TextView accountNumberTextView;
	
	@InjectView(R.id.biz_select_account_number_into_img)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public ImageView scanBank;

	@InjectView(R.id.biz_select_bank_name_lay)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public RelativeLayout selectBankLayout;
	
	@InjectView(R.id.biz_select_bank_name_text)
	public TextView bankNameTextView;
	
	@InjectView(R.id.biz_select_bank_icon)
	public SimpleDraweeView bankIconView;
	
	@InjectView(R.id.biz_select_bank_city_lay)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public RelativeLayout selectCityLayout;
	
	@InjectView(R.id.biz_select_bank_city_text)
	public TextView cityTextView;
	
	@InjectView(R.id.biz_select_bank_branch_lay)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public RelativeLayout searchBranchLayout;
	
	@Inject
	public LocationService locationService;
	
	@InjectView(R.id.biz_select_bank_branch_text)
	public TextView branchTextView;

	@InjectView(R.id.biz_select_account_ptl_layout)
	public View biz_select_account_ptl_layout;
	
	@InjectView(R.id.biz_select_account_agreement_layout)
	public View biz_select_account_agreement_layout;

	
	/**
	 * Unlike the rows, this delegate sets isPassFastClick and leaves the type and form-bean flags
	 * at their defaults.
	 */
	@InjectView(R.id.biz_select_account_protocol_text)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, isPassFastClick = true)
	private TextView biz_select_account_protocol_text;
	
	/**
	 * The controller gets check-state changes; checkNextBtnEnabled reads this box, so the next
	 * button depends on it.
	 */
	@InjectView(R.id.biz_select_account_agreetment_checkbox)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = CompoundButton.OnCheckedChangeListener.class)
	public CheckBox protocolCheckBox;

	@InjectView(R.id.biz_select_account_next_step_btn)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)
	public Button nextBtn;
	
	@InjectView(R.id.biz_select_account_notice_text)
	public TextView noticeTextView;
	
	/**
	 * Its visibility is set in onResumeProcessBeforeLock, and it is shown only when the context
	 * has D0 opening turned on.
	 */
	@InjectView(R.id.biz_support_d0_pay_banks_text)
	@EventDelegate(toEventController = ShowD0PayBanksEventControl.class, delegateClass = View.OnClickListener.class,type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)	
	public TextView supportD0BanksText;
	
	@InjectView(R.id.seb_biz_support_daily_pay_banks_text)
	@EventDelegate(toEventController = SelectAccountEventControl.class, delegateClass = View.OnClickListener.class,type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)	
	private TextView supportBankText;
	
	@InjectView(R.id.biz_support_daily_pay_hint_text)
	public TextView supportHintText;
	
	@InjectView(R.id.biz_support_daily_pay_banks_text)
	@EventDelegate(toEventController = ShowDailyPayBanksEventControl.class, delegateClass = View.OnClickListener.class,type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)	
	public TextView supportT0BanksText;
	
	@InjectView(R.id.biz_support_fast_pay_banks_text)
	@EventDelegate(toEventController = ShowFastPayBanksEventControl.class, delegateClass = View.OnClickListener.class,type = EventDelegate.DelegateType.eventController, isNeedFormBean = false)	
	public TextView supportFastBanksText;
	
	
	/**
	 * Null until onResumeProcessBeforeLock assigns it from the flow control, so every method that
	 * reads this field needs a resume to have run first.
	 */
	private ExpandBusinessContext expandBusinessContext;

	//实名认证信息
	private RealNameInfoModel realNameInfoModel;

	
	/**
	 * The five row layouts, built in doCreate; enableLayout and disableLayout search only this
	 * list, so ids outside it are ignored by them.
	 */
	private List<RelativeLayout> layouts;
 	
	@Inject
	private WriteAposLogService writeAposLogService;
 	


	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		// initData writes into the flow context directly because the expandBusinessContext field
		// is not assigned until resume.
		initData();
		
		biz_select_account_agreement_layout.setVisibility(View.VISIBLE);
		layouts = new ArrayList<RelativeLayout>();
		// The keys of textViewMap are exactly the five row layout ids. The HashMap gives no fixed
		// order, which is harmless because rows are always found by id.
		Object []arrays = textViewMap.keySet().toArray();
		Integer temp = null;
		for(Object a : arrays){
			temp = Integer.class.cast(a);
			layouts.add((RelativeLayout) findViewById(temp));
		}
	}
	
	private void initTitleBar() {
		View.OnClickListener onBackLister = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Leaving asks for confirmation only when there is no photo wall, the location is
            	// not a company location and facepp is available; in every other case it goes back
            	// at once.
            	if(!(expandBusinessContext.isHasPhotoWall()) && !(expandBusinessContext.isCompanyLocation()) && expandBusinessContext.isFaceppAvailable()){
            		showReturnDialog();
            	}else {
            		back();
				}
            }
        };
		titleBar.setTitle("选择收款账户");
		titleBar.setTitleBarBackground(R.color.common_background_1);
		titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
		titleBar.setLeftOperationImgBg(R.color.common_background_1);
		titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, onBackLister);
	}
	/**
	 * A non-cancelable dialog that publishes a named event when shown, when confirmed and when
	 * cancelled. Confirming dismisses it and runs back(), which saves the real-name fields first;
	 * cancelling only dismisses it.
	 */
	private void showReturnDialog(){
		EventPublisherManager.getInstance()
		.publishOriginalEvent("v_seb_registerBusinessAddressPage_startAgainAlertShow", null);
		final OperationDialog returnDialog = new OperationDialog(this,"温馨提示","已经到这一步啦，确认清除识别结果吗", true);
		returnDialog.setCancelable(false);
		returnDialog.setSureButtonName("确认清除");
		returnDialog.setCancelButtonName("继续");
		returnDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnDialog.dismiss();
				back();
				 EventPublisherManager.getInstance()
				.publishOriginalEvent("v_seb_registerBusinessAddressPage_startAgainAlertDone", null);
				
			}
		});
		returnDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnDialog.dismiss();
				EventPublisherManager.getInstance()
				.publishOriginalEvent("v_seb_registerBusinessAddressPage_startAgainAlertCancel", null);
			}
		});
		returnDialog.show();
	}

	/**
	 * Fills blank holder, account number and primary bank name in the flow context from the saved
	 * real-name model. That model is written by saveRealNameInfo on back, so these values survive
	 * leaving this screen and returning, while values already in the context are never
	 * overwritten.
	 */
	private void initData() {
		this.realNameInfoModel = SebUtil.getRealNameInfo(this);
		ExpandBusinessContext flowContextData = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if(StringUtil.isBlank(flowContextData.getSettleAccountHolder())){
			flowContextData.setSettleAccountHolder(this.realNameInfoModel.getSettleAccountHolder());
		}
		if(StringUtil.isBlank(flowContextData.getSettleAccountNo())){
			flowContextData.setSettleAccountNo(this.realNameInfoModel.getSettleAccountNo());
		}
		if(StringUtil.isBlank(flowContextData.getSettleAccountPrimaryBankName())){
			flowContextData.setSettleAccountPrimaryBankName(this.realNameInfoModel.getSettleAccountPrimaryBankName());
		}
		
		
	}
	
	/**
	 * Maps flow field names to their row layouts; onLockLnerrableField walks these keys and asks
	 * needLock about each one.
	 */
	@Override
	protected void initFieldsMap() {
		fieldsMap.put("settleAccountHolder", selectAccountLayout);
		fieldsMap.put("settleAccountNo", inputCardNoLayout);
		fieldsMap.put("settleAccountBankHead", selectBankLayout);
		fieldsMap.put("settleAccountCityCode", selectCityLayout);
		fieldsMap.put("settleAccountBankName", searchBranchLayout);
	}

	protected void fillViewWithContent() {
		
	}

	/**
	 * A locked field's row is disabled while its label keeps the active color (isShowing true),
	 * and its value text at index 1 of textViewMap is dimmed. Every field that is not locked gets
	 * a red border instead.
	 */
	@Override
	protected void onLockLnerrableField() {
		for(String key : fieldsMap.keySet()){
			RelativeLayout layout = (RelativeLayout)fieldsMap.get(key);
			if(needLock(key)){
				int id = layout.getId();
				this.disableLayout(id, true);
				TextView textView = (TextView)layout.findViewById((textViewMap.get(id))[1]);
				int textColor = getResources().getColor(R.color.common_text_7);
				textView.setTextColor(textColor);
			}else{
				layout.setBackgroundResource(R.drawable.com_red_border_shape);
			}
		}
	}
	
	/**
	 * Redraws every row from the context as a cascade: the number row opens once a holder is set,
	 * the bank row once an account number is set, the city row once a primary bank name is set,
	 * and the branch row once a city code is set.
	 */
	public void viewLayout(){
		realNameInfoModel = SebUtil.getRealNameInfo(this);
		nextBtn.setText("提交");
		// Party type "0" gets the notice that asks for the user's own account only; any other type
		// also allows a corporate account.
		if (expandBusinessContext.getMicroPartyType().equals("0")){
			noticeTextView.setText("为了保证资金安全，\n需要使用本人的银行账户。");
		}else{
			noticeTextView.setText("为了保证资金安全，\n需要使用本人银行账户或对公账户。");
		}

		// The name row is enabled before the checks below, so with party type "0" it stays
		// clickable while only its arrow is hidden; the T0 branch also clears its clickable flag.
		enableLayout(R.id.biz_select_account_name_lay);
		// With the T0 flag set, the holder is always reset to the person's name, even if another
		// holder was chosen earlier.
		if(expandBusinessContext.isT0SettleFlag() || StringUtil.isBlank(expandBusinessContext.getSettleAccountHolder())){
			expandBusinessContext.setSettleAccountHolder(expandBusinessContext.getPersonName());
		}
		EditTextUtil.setEditText(accountNameTextView, expandBusinessContext.getSettleAccountHolder());
		if("0".equals(expandBusinessContext.getMicroPartyType())){
			((ImageView)selectAccountLayout.findViewById(R.id.biz_select_account_name_into_img)).setVisibility(View.GONE);
		}else if(expandBusinessContext.isT0SettleFlag()){
			((ImageView)selectAccountLayout.findViewById(R.id.biz_select_account_name_into_img)).setVisibility(View.GONE);
			clickableMap.put(R.id.biz_select_account_name_lay, false);
		}

		if(StringUtil.isNotBlank(expandBusinessContext.getSettleAccountHolder())){
			enableLayout(R.id.biz_select_account_number_lay);
		}else{
			disableLayout(R.id.biz_select_account_number_lay, false);
		}
		// Shows the source form of the account number, not the settleAccountNo value that the
		// cascade checks.
		EditTextUtil.setEditText(accountNumberTextView, expandBusinessContext.getSettleAccountNoSource());

		if(StringUtil.isNotBlank(expandBusinessContext.getSettleAccountNo())){
			enableLayout(R.id.biz_select_bank_name_lay);
		}else{
			disableLayout(R.id.biz_select_bank_name_lay, false);
		}
		if(StringUtil.isNotBlank(expandBusinessContext.getSettleAccountPrimaryBankName())){
			if(StringUtil.isNotBlank(expandBusinessContext.getSettleCardIssuerId())){
				bankIconView.setVisibility(View.VISIBLE);
				// The first four characters of the issuer id pick the bank icon image.
				bankIconView.setImageURI(Uri.parse("https://bank-icon.example/bank-icon2/bank_"+expandBusinessContext.getSettleCardIssuerId().substring(0,4)+".png"));		
			}else {
				bankIconView.setVisibility(View.GONE);
			}
			// When the bank name was parsed from the card, the bank row is locked and its arrow
			// hidden, so the name cannot be changed by hand.
			if(expandBusinessContext.isBankNameParse()){
				clickableMap.put(R.id.biz_select_bank_name_lay,false);
				EditTextUtil.setEditText(bankNameTextView, expandBusinessContext.getSettleAccountPrimaryBankName());
				((ImageView)selectBankLayout.findViewById(R.id.biz_select_bank_name_into_img)).setVisibility(View.GONE);
			}

			enableLayout(R.id.biz_select_bank_city_lay);

		}else{
			bankIconView.setVisibility(View.GONE);
			bankNameTextView.setText("");
			disableLayout(R.id.biz_select_bank_city_lay, false);
		}
		if(StringUtil.isNotBlank(expandBusinessContext.getSettleAccountCityCode())){
			enableLayout(R.id.biz_select_bank_branch_lay);
		}else{
			disableLayout(R.id.biz_select_bank_branch_lay, false);
		}
		
		EditTextUtil.setEditText(cityTextView, getCityName());
		if(StringUtil.isNotBlank(expandBusinessContext.getSettleAccountPrimaryBankName())){
			enableLayout(R.id.biz_select_bank_city_lay);
		}else{
			disableLayout(R.id.biz_select_bank_city_lay, false);
		}
		EditTextUtil.setEditText(bankNameTextView, expandBusinessContext.getSettleAccountPrimaryBankName());
		// Called after all rows are drawn, so the button state matches the freshly read city code.
		checkNextBtnEnabled();
		EditTextUtil.setEditText(branchTextView, expandBusinessContext.getSettleAccountBankName());

	}

	/**
	 * For example, city code "310100" with the protocol unchecked gives a disabled button, and
	 * ticking the box enables it; both conditions are required.
	 */
	public void checkNextBtnEnabled(){
		if (StringUtil.isNotBlank(expandBusinessContext.getSettleAccountCityCode()) && protocolCheckBox.isChecked()) {
			nextBtn.setEnabled(true);
		}else{
			nextBtn.setEnabled(false);
		}
	}
	
	/**
	 * Prefers the stored city name, falls back to a full name looked up through districtDao from
	 * the code, and returns "" when neither is set.
	 */
	private String getCityName() {
		if (StringUtil.isNotBlank(expandBusinessContext.getSettleAccountCityName())) {
			return expandBusinessContext.getSettleAccountCityName();
		}else {
			String cityCode = expandBusinessContext.getSettleAccountCityCode();
			if (StringUtil.isNotBlank(cityCode)) {
				return CityProvider.getFullCityNameFromCode(districtDao, cityCode);
			}else {
				return "";
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a result that is not OK, is ignored; the bank arrives as
		// Jackson-serialized bytes under the extra "vasBank".
		switch(requestCode){
			case REQUEST_BANK_LIST_CODE:
				if(resultCode == RESULT_OK){
					Bundle bundle = data.getExtras();
					byte[] vasBankBody = bundle.getByteArray("vasBank");
					VasBank vasBank = JacksonSerializer.newPrettySerializer().deserialize(VasBank.class, vasBankBody);
				}
				break;
		}
	}
	
	@Override
	public void callback(String eventName) {
		
	}
	
	/**
	 * Marks the row clickable, gives its label (index 0 of textViewMap) the active color and shows
	 * its arrow; an id that matches no row changes nothing.
	 */
	public void enableLayout(int id){
		for(RelativeLayout item : layouts){
			if(item.getId() == id){
				clickableMap.put(id, true);
				((TextView)item.findViewById((textViewMap.get(id))[0])).setTextColor(getResources().getColor(R.color.common_text_3));
				((ImageView)item.findViewById(imageViewMap.get(id))).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Always clears the clickable flag and hides the arrow. isShowing chooses between the active
	 * label color, used for locked rows that still show a value, and the muted one.
	 */
	public void disableLayout(int id, boolean isShowing){
		for(RelativeLayout item : layouts){
			if(item.getId() == id){
				clickableMap.put(id, false);
				TextView label = ((TextView)item.findViewById((textViewMap.get(id))[0]));
				if(isShowing){
					label.setTextColor(getResources().getColor(R.color.common_text_3));
				}else{
					label.setTextColor(getResources().getColor(R.color.common_text_2));
				}
				((ImageView)item.findViewById(imageViewMap.get(id))).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Ids missing from clickableMap count as not clickable. For example, the next button id is
	 * true from the static block, while a row id stays false until enableLayout marks it
	 * clickable.
	 */
	public boolean isClickable(int id){
		if(!clickableMap.containsKey(id)){
			return false;
		}
		return clickableMap.get(id);
	}
	
	@Override
	protected void onResumeProcessBeforeLock() {
		super.onResumeProcessBeforeLock();
		// Rereads the context on every resume, so values changed on other screens of the flow show
		// up here; with no context the layout is not redrawn at all.
		expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if(expandBusinessContext != null){
			// Without D0, the T0 bank list link replaces the daily-pay bank link whenever
			// showT0BankList holds.
			if(!expandBusinessContext.isOpenD0()){
				if(showT0BankList()){
					supportBankText.setVisibility(View.GONE);
					supportT0BanksText.setVisibility(View.VISIBLE);
				}else{
					supportBankText.setVisibility(View.VISIBLE);
					supportT0BanksText.setVisibility(View.GONE);
				}
			}else {
				supportD0BanksText.setVisibility(View.VISIBLE);
			}
			
			this.viewLayout();
		}
	}
	
	//非修改状态下，开通T0且账户名称与本人一致时显示T0银行列表
	public boolean showT0BankList() {
			if (expandBusinessContext.isModify()) {
				return false;
			}
			return expandBusinessContext.getPersonName().equals(expandBusinessContext.getSettleAccountHolder()) && expandBusinessContext.isT0SettleFlag();
	}
	
	public boolean showFastBankList() {
		// Modify mode never shows the fast list; otherwise it needs a non-T0 opening with a holder
		// already set.
		if (expandBusinessContext.isModify()) {
			return false;
		}
		return  !expandBusinessContext.isT0SettleFlag() && StringUtil.isNotBlank(expandBusinessContext.getSettleAccountHolder());
	}
	
	/**
	 * Takes the first four characters of the issuer id and looks for them inside the app-context
	 * bank string, choosing the merchant list for corporate accounts and the personal list
	 * otherwise. For example, issuer "01020000" is checked as "0102"; ids shorter than four
	 * characters are rejected.
	 */
	public boolean getSupportFastState(){
		String issuerId = expandBusinessContext.getSettleCardIssuerId();
		if(issuerId == null || issuerId.length() < 4){
			return false;
		}
		
		String maybeCode = issuerId.substring(0,4);
		if(expandBusinessContext.isSettleAccountCorpFlag()){
			return ((String)getAppContext().getAttribute("sebMerchantFastBanks")).contains(maybeCode);
		}else{
			return ((String)getAppContext().getAttribute("sebPersonalFastBanks")).contains(maybeCode);
		}
	}

	/**
	 * Corporate accounts never qualify. Personal accounts match the issuer prefix against the
	 * "t0StlAcctIssuers" entry of the cached T0 parameters, which getSupportBankState must have
	 * loaded first.
	 */
	public boolean getSupportT0State(){
		String issuerId = expandBusinessContext.getSettleCardIssuerId();
		if(issuerId == null || issuerId.length() < 4){
			return false;
		}
		if(expandBusinessContext.isSettleAccountCorpFlag()){
			return false;
		}else{
			T0StlOpenParas paras = (T0StlOpenParas)getAppContext().getAttribute("sebT0SettlementParas");
			return  paras.getStlAccountParas().get("t0StlAcctIssuers").contains(issuerId.substring(0, 4));
		}
	}
	/**
	 * Same prefix check against "d0StlAcctIssuers" in the cached D0 parameters; the D0 branch of
	 * checkBeforeGoNext does not load them itself.
	 */
	public boolean getSupportD0State(){
		String issuerId = expandBusinessContext.getSettleCardIssuerId();
		if(issuerId == null || issuerId.length() < 4){
			return false;
		}
		if(expandBusinessContext.isSettleAccountCorpFlag()){
			return false;
		}else{
			D0StlOpenParas paras = (D0StlOpenParas)getAppContext().getAttribute("sebD0SettlementParas");
			return  paras.getStlAccountParas().get("d0StlAcctIssuers").contains(issuerId.substring(0, 4));
		}
	}
	/**
	 * When T0 parameters are not cached, opens a progress dialog and starts loading them (mode 1
	 * with the agent party id for T0, otherwise mode 2 with none) and returns false. The caller
	 * then stops, and the user has to tap again once onGetT0ParametersSuccess has stored them.
	 */
	private boolean getSupportBankState(){
		T0StlOpenParas paras = (T0StlOpenParas)getAppContext().getAttribute("sebT0SettlementParas");
		if(paras == null){
			ProcessDialogUtil.showSafeDialog(this);
			if(expandBusinessContext.isT0SettleFlag()){
				SebUtil.prepareT0SupportBanksInfo(this, 1, expandBusinessContext.getAgentPartyId());
			}else{
				SebUtil.prepareT0SupportBanksInfo(this, 2, null);
			}
			return false;
		}
		return true;
	}


	public void onGetT0ParametersSuccess(T0StlOpenParas paras){
		ProcessDialogUtil.closeDialog();

		// A null result is not cached, so the next check starts another load.
		if (paras != null ) {
			getAppContext().setAttribute("sebT0SettlementParas", paras);
		}
	}

	public void onActionError(String errorMsg){
		ProcessDialogUtil.closeDialog();
		// Falls back to a generic load-failure message when the error text is blank.
		showPromtDialog(StringUtil.isNotBlank(errorMsg) ? errorMsg : "数据加载失败");
	}
	
	/**
	 * On success the progress dialog stays open through the settle-info refresh and is closed in
	 * applySuccess; on failure it is closed here and the server message, or a fallback, is shown.
	 */
	public void onApplyParty(PartySelfAuthResponse response){
		if(response.isSuccess()){
			notifyPartySettleInfoChangedEvent();
			requestPartySettleInfo();
		}else{
			ProcessDialogUtil.closeDialog();
			PromptDialog dialog = new PromptDialog(this, "提示", StringUtil.isNotBlank(response.getRespMsg()) ? response.getRespMsg() : "提交失败，请稍后再试");
			dialog.show();
		}
	}

	private void notifyPartySettleInfoChangedEvent(){
		// Posts the change on the default EventBus with no payload, so other subscribers can react
		// before the refresh below completes.
		EventBusMessage<String> message = new EventBusMessage<String>("event_party_settle_info_changed",null);
		EventBus.getDefault().post(message);
	}
	
	private void requestPartySettleInfo() {
		EventRequest request = generateSubmitRequest(this);
		// Asynchronous refresh of the user's settle info, handled by
		// GetPartySettleInfoCallbackImpl.
		request.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", EventRequest.Pattern.async);
		request.callBack(new GetPartySettleInfoCallbackImpl(this));
		request.submit();
	}
	
	/**
	 * A null result leaves any cached partySettleInfo in place; on this path and on the failure
	 * path the flow still ends in applySuccess, because the application itself already succeeded.
	 */
	public void getSettleInfoSuccess(PartySettleInfo partySettleInfo) {
		if (partySettleInfo != null) {
			getAppContext().setAttribute("partySettleInfo", partySettleInfo);
		}
		this.applySuccess();
	}
	
	public void getSettleInfoFailed() {
		this.applySuccess();
	}
	
	/**
	 * Clears the saved real-name draft so a later visit starts empty, resets modify mode and moves
	 * the flow to "finish".
	 */
	private void applySuccess() {
		ProcessDialogUtil.closeDialog();
		SebUtil.clearRealNameInfo(this);
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		context.setModify(false);
		TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
	}
	
	/**
	 * Without D0: in modify mode with no issuer, goes straight to finish without submitting;
	 * otherwise it needs cached T0 parameters and, for T0 openings, a T0-supported issuer. A
	 * non-T0 card outside the fast list gets a warning whose confirm button only dismisses it and
	 * whose cancel button submits anyway. With D0, the only check is D0 issuer support.
	 */
	public void checkBeforeGoNext() {
		if (!expandBusinessContext.isOpenD0()) {
			if (expandBusinessContext.isModify() && StringUtil.isBlank(expandBusinessContext.getSettleCardIssuerId())) {
				TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
				return;
			}
			if(!getSupportBankState()){
				return;
			}
			if(expandBusinessContext.isT0SettleFlag() && !getSupportT0State()){
				showPromtDialog("对不起，您的发卡行暂不支持收款功能，请更换后尝试");
				return;
			}
			
			if(!expandBusinessContext.isT0SettleFlag()&&!getSupportFastState()){
				final OperationDialog oprDialog = new OperationDialog(this, "提示",
						"Oops，您使用的银行卡结算入账较慢，强烈建议更换为大行账户",
						"谢谢提醒，更换","固执任性，不改", false);
				// Each button publishes its named event ("modifyButton" or "ignoreButton") and
				// then runs doClick.
				oprDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("modifyButton", this
								.getClass().getName(),
								new OnPublishEventClickListener.OnRealClickListener() {
									@Override
									public void doClick(View v) {
										oprDialog.dismiss();
									}
	
								}));
				oprDialog.setCancelButtonOnclickListener(new OnPublishEventClickListener(
								"ignoreButton", this.getClass().getName(),
								new OnPublishEventClickListener.OnRealClickListener() {
									@Override
									public void doClick(View v) {
										ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
										// Clears the show-fast flag before submitting, so the
										// request records that the user kept a card outside the
										// fast list.
										context.setShowFastFlag(false);
										gotoNextStep(context);
										oprDialog.dismiss();
									}
	
								}));
				oprDialog.show();
			}else{
				gotoNextStep(expandBusinessContext);
			}
		}else{
			if(!getSupportD0State()){
				PromptDialog dialog = new PromptDialog(this, "提示", "您选择的银行卡不支持D+0即日付功能，请更换银行卡!");
				dialog.setCancelable(false);
				dialog.show();
			}else{
				gotoNextStep(expandBusinessContext);
			}
		}

	}
	
	/**
	 * Copies the matching properties of the context into a PartySelfAuthRequest, replaces the
	 * attachments with the filtered credential photos plus any signature item, and sets the fixed
	 * cert type and channel codes. Non-T0 requests have their T0 fee rate and quota nulled. The
	 * request is posted asynchronously under "paraApplyPartyRequest" and answered through
	 * SelfOpenPartyCallbackImpl.
	 */
	public void gotoNextStep(ExpandBusinessContext expandBusinessContext) {
		Map params = new HashMap();
		PartySelfAuthRequest request = BeanUtils.copyProperties(PartySelfAuthRequest.class, expandBusinessContext);
		request.setMicroAttachmentItems(getMicroAttachmentItems(expandBusinessContext,expandBusinessContext.getMicroPartyType()));
		if (expandBusinessContext.getSignMicroAttachmentItem() != null) {
			request.getMicroAttachmentItems().add(expandBusinessContext.getSignMicroAttachmentItem());
		}
		request.setCertType("01");
		request.setSettleAccountCorpFlag(expandBusinessContext.isSettleAccountCorpFlag());
		request.setApplyChannel("5");
		if(!request.isT0SettleFlag()){
			request.setOnlyAllowICApplyT0("0");
			request.setT0SettleSrvFeeRate(null);
			request.setT0SettleQuota(null);
		}
		EventRequest submitRequest = generateSubmitRequest(SelectAccountActivity.this);
		submitRequest.open("/seb/selfOpenParty.action", "applyParty", EventRequest.Pattern.async);
		submitRequest.callBack(new SelfOpenPartyCallbackImpl(SelectAccountActivity.this));
		params.put("paraApplyPartyRequest", request);
		submitRequest.submit(params);
		// The progress dialog is closed by onApplyParty on failure or by applySuccess.
		ProcessDialogUtil.showSafeDialog(this);
	}

	/**
	 * Collects the attachment of every credential photo that has one, in the map's value order;
	 * for party type "0", photo types "02", "14" and "15" are left out.
	 */
	private List<MicroAttachmentItem> getMicroAttachmentItems(ExpandBusinessContext expandBusinessContext,String microPartyType) {
		Map<String, CredentialPhotoModel> credentialPhotoMap = expandBusinessContext.getCredentialPhotoMap();
		List<MicroAttachmentItem> microAttachmentItems = new ArrayList<MicroAttachmentItem>();
		for (CredentialPhotoModel model : credentialPhotoMap.values()) {
			if ((model.getMicroAttachmentItem() != null)) {
				if (microPartyType.equals("0") && (model.getPhotoType().equals("02")||model.getPhotoType().equals("14")||model.getPhotoType().equals("15")) ) {
					continue;
				}

				microAttachmentItems.add(model.getMicroAttachmentItem());
			}
		}
		return microAttachmentItems;

	}
	
	public void parseCardNumber() {
		String cardNumber = accountNumberTextView.getText().toString();
		// Removes every space, not only those at the ends; for example "6222 0212 3456" becomes
		// "622202123456".
		cardNumber = cardNumber.replace(" ", "");
		cardNumber = cardNumber.trim();
		EventRequest request = generateSubmitRequest(this);
		request.open("/seb/selfOpenUtil.action", "parseCardInfo", EventRequest.Pattern.async);
		request.callBack(new SelfOpenUtilCallbackImpl(this));
		// Service type 1 is sent for a new opening and 2 in modify mode.
		if(!expandBusinessContext.isModify()){
			request.getSubmitData().put("paraServiceType", 1);	
		}else{
			request.getSubmitData().put("paraServiceType", 2);	
		}
		request.getSubmitData().put("paraBankCardNumber", cardNumber);
		request.submit();
		ProcessDialogUtil.showDialog(this, "正在验证银行卡...");
	}
	
	public void onParseCardNumberSuccess(CardInfo info) {
		ProcessDialogUtil.closeDialog();
		// A null card info gets a non-cancelable parse-error prompt and leaves the context
		// unchanged.
		if (info == null) {
			PromptDialog promptDialog = new PromptDialog(this, "提示", "卡号解析错误");
			promptDialog.setCancelable(false);
			promptDialog.show();
		} else {
			this.validateCardInfo(info);
		}
	}
	
	public void validateCardInfo(CardInfo info) {
		// Only personal accounts are checked. A rejected card clears the number, bank, branch,
		// city and CNAPS code from the view and the context, so the next viewLayout pass locks
		// every row after the number row.
		if(!expandBusinessContext.isSettleAccountCorpFlag() && !this.isThroughCheck(info)){
			PromptDialog dialog = new PromptDialog(this, "校验失败", "很抱歉，收款账户只支持储蓄卡");
			dialog.show();
			accountNumberTextView.setText("");
			bankIconView.setVisibility(View.GONE);
			bankNameTextView.setText("");
			branchTextView.setText("");
			cityTextView.setText("");
			ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
			context.setSettleAccountNo(null);
			context.setSettleAccountPrimaryBankName(null);
			context.setSettleAccountBankName(null);
			context.setSettleAccountCityCode(null);
			context.setSettleAccountCityName(null);
			context.setSettleAccountBankCnapsCode(null);
		}
	}
	
	public void onNetwork(String error){
		// Network failures are shown exactly like server errors.
		onServerError(error);
	}
	
	public void onServerError(String error){
		ProcessDialogUtil.closeDialog();
		PromptDialog dialog = new PromptDialog(this, "提示", error);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private boolean isThroughCheck(CardInfo info){
		if(info == null){
			return false;
		}
		String cardType = info.getCardType();
		// Only card types "0", "2" and "3" pass; any other value, or a null info, fails
		// validateCardInfo.
		if(cardType.equals("0")
				|| cardType.equals("2")
				|| cardType.equals("3")
		){
			return true;
		}
		return false;
	}
	
	private void back(){
		// Saves first so initData can restore the fields when this step is opened again.
		saveRealNameInfo();
        TiFlowControlImpl.instanceControl().previousSetup(this);
	}
	
	/**
	 * Only the holder, account number and primary bank name are kept; city and branch are not
	 * saved and must be picked again.
	 */
	private void saveRealNameInfo(){
		this.realNameInfoModel.setSettleAccountHolder(expandBusinessContext.getSettleAccountHolder());
		this.realNameInfoModel.setSettleAccountNo(expandBusinessContext.getSettleAccountNo());
		this.realNameInfoModel.setSettleAccountPrimaryBankName(expandBusinessContext.getSettleAccountPrimaryBankName());
		SebUtil.saveRealNameInfo(this, realNameInfoModel);
	}

	private void showPromtDialog(String text){
		// Blank text shows no dialog at all, so callers with an empty error message get no
		// feedback.
		if(StringUtil.isBlank(text)){
			return;
		}
		PromptDialog dialog = new PromptDialog(this,"提示",text);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Row layout id mapped to {label id, value text id}; enableLayout and disableLayout use index
	 * 0, and onLockLnerrableField uses index 1.
	 */
	private static final Map<Integer, Integer[]> textViewMap = new HashMap<Integer, Integer[]>();
	/**
	 * Row layout id mapped to the arrow image that enableLayout shows and disableLayout hides.
	 */
	private static final Map<Integer, Integer> imageViewMap = new HashMap<Integer, Integer>();
	/**
	 * Static, so clickable states are shared by every instance of this activity and keep whatever
	 * the last enableLayout or disableLayout call set.
	 */
	private static final Map<Integer, Boolean> clickableMap = new HashMap<Integer, Boolean>();
	
	static{
		Integer layoutId = R.id.biz_select_account_name_lay;
		textViewMap.put(layoutId, new Integer[]{R.id.biz_select_account_name_label,R.id.biz_select_account_name_text});
		layoutId = R.id.biz_select_account_number_lay;
		textViewMap.put(layoutId, new Integer[]{R.id.biz_select_account_number_label,R.id.biz_select_account_number_text});
		layoutId = R.id.biz_select_bank_name_lay;
		textViewMap.put(layoutId, new Integer[]{R.id.biz_select_bank_name_label,R.id.biz_select_bank_name_text});
		layoutId = R.id.biz_select_bank_city_lay;
		textViewMap.put(layoutId, new Integer[]{R.id.biz_select_bank_city_label,R.id.biz_select_bank_city_text});
		layoutId = R.id.biz_select_bank_branch_lay;
		textViewMap.put(layoutId, new Integer[]{R.id.biz_select_bank_branch_label,R.id.biz_select_bank_branch_text});
		
		layoutId = R.id.biz_select_account_name_lay;
		imageViewMap.put(layoutId, R.id.biz_select_account_name_into_img);
		layoutId = R.id.biz_select_account_number_lay;
		imageViewMap.put(layoutId, R.id.biz_select_account_number_into_img);
		layoutId = R.id.biz_select_bank_name_lay;
		imageViewMap.put(layoutId, R.id.biz_select_bank_name_into_img);
		layoutId = R.id.biz_select_bank_city_lay;
		imageViewMap.put(layoutId, R.id.biz_select_bank_city_into_img);
		layoutId = R.id.biz_select_bank_branch_lay;
		imageViewMap.put(layoutId, R.id.biz_select_bank_branch_into_img);
		
		// Every row starts out not clickable; viewLayout opens the rows step by step.
		layoutId = R.id.biz_select_account_name_lay;
		clickableMap.put(layoutId, false);
		layoutId = R.id.biz_select_bank_city_lay;
		clickableMap.put(layoutId, false);
		layoutId = R.id.biz_select_bank_name_lay;
		clickableMap.put(layoutId, false);
		layoutId = R.id.biz_select_bank_branch_lay;
		clickableMap.put(layoutId, false);
		layoutId = R.id.biz_select_account_number_lay;
		clickableMap.put(layoutId, false);
		// These non-row views stay clickable because enableLayout and disableLayout only act on
		// the ids in layouts.
		layoutId = R.id.biz_select_account_next_step_btn;
		clickableMap.put(layoutId, true);
		layoutId = R.id.biz_select_account_number_into_img;
		clickableMap.put(layoutId, true);
		layoutId = R.id.seb_biz_support_daily_pay_banks_text;
		clickableMap.put(layoutId, true);
		layoutId = R.id.biz_select_account_protocol_text;
		clickableMap.put(layoutId, true);
	}
}
