/*
 * Lets a loan applicant enter marital status, spouse name, home city and street address, and shows
 * how far the application has progressed. On every resume, showProcessAndAttrs fills fields that
 * are still empty from the EvalResult held in the ActiveFlowContext. Values already on screen take
 * precedence, so the user's edits survive a return to this screen. Marriage selections, text
 * edits, the city-picker result and a location fix each end in enableNextButton, which gates the
 * next-step button on canGotoNext. savePartyInfo writes the screen back into the same EvalResult
 * and creates any missing BasicInfo, PartyAdditionInfo, FamilyInfo or HouseInfo on the way.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.FamilyInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.HouseInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.BasicInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.roundcornerprogressbar.RoundCornerBottomTextProgressBar;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.cmview.FlnEditText;
import me.andpay.apos.fln.cmview.FlnSelectView;
import me.andpay.apos.fln.event.ApplicantPersonalInfoEventController;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.PartyAdditionInfoHelper;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.fln.util.SoftInputUtil;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_applicant_personal_layout)
public class ApplicantPersonalInfoActivity extends FlnApplicantInfoActivity {
	@InjectView(R.id.fln_applicant_personal_root_lay)
	private RelativeLayout rootLay;
	@InjectView(R.id.fln_applicant_personal_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.fln_applicant_personal_progress_bar)
	private RoundCornerBottomTextProgressBar progressBar;
	/**
	 * Text edits and clicks on the fields annotated with EventDelegate go to
	 * ApplicantPersonalInfoEventController. The spouse field has no such annotation, so
	 * initTitleBar attaches its watcher by hand.
	 */
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
			isNeedFormBean = false, toEventController = ApplicantPersonalInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_house_time_edit)
	private TiCleanableEditText liveYearEdit; 
	@InjectView(R.id.fln_applicant_family_marriage_status_lay)
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true,toEventController = ApplicantPersonalInfoEventController.class)
	private FlnSelectView marriageView;
	@InjectView(R.id.fln_applicant_family_spouse_name_lay)
	private FlnEditText marriageSpouseView;
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
			isNeedFormBean = false, toEventController = ApplicantPersonalInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_house_detail_address_edit)
	private TiCleanableEditText addressEdit;
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true,toEventController = ApplicantPersonalInfoEventController.class)
    @InjectView(R.id.fln_loan_complete_detail_location_image)
	private ImageView locationImage;
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true,toEventController = ApplicantPersonalInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_next_step_btn)
	private Button nextStepBtn;
	@EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true,toEventController = ApplicantPersonalInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_house_address_lay)
	private RelativeLayout cityLayout;
	@InjectView(R.id.fln_loan_complete_detail_info_house_address_text)
	private TextView cityText;
	
	@Override
	protected void doCreate(Bundle savedInstanceState){
		super.doCreate(savedInstanceState);
		
		// initTitleBar uses titleBar and marriageSpouseView, so it runs after super.doCreate.
		initTitleBar();
		showTipsDialog();
	}
	
	@Override
	protected void onResumeProcess(){
		super.onResumeProcess();
		
		// This runs on every resume, not only the first, so stored data is re-applied without
		// overwriting what is already shown.
		showProcessAndAttrs();
	}
	
	private void initTitleBar() {
		titleBar.setTitle("个人信息");
		
		OnClickListener contactsListener = new OnClickListener(){
			public void onClick(View v){
				feedback();
			}
		};
		
		titleBar.setRightOperationTv("联系客服", contactsListener);
		
		OnClickListener backListener = new OnClickListener(){
        	public void onClick(View v){
        		goHome();
        	}
        };
        titleBar.setLeftOperationBack("返回", backListener);
        
        // Re-checks the next-step button after each spouse-name edit. This keeps the button in
        // step with the rule that a visible spouse field must not be blank.
        marriageSpouseView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				enableNextButton();
			}
		});
	}
	
	
	private void showProcessAndAttrs(){
		ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
		if(activeFlowContext == null){
			return ;
		}
		
		// The bar is set to the computed percentage before the null check on evalResult below.
		int process = ApplyPartyProcessHelper.calculateApplyPartyPercent(activeFlowContext.getEvalResult());
		progressBar.setProgress(process);
		
		EvalResult evalResult = activeFlowContext.getEvalResult();
		if(evalResult ==null){
			return;
		}
		
		BasicInfo basicInfo = evalResult.getBasicInfo();

		if(evalResult != null && basicInfo != null){
			if(basicInfo.getPartyAdditionInfo() != null)
			{
				PartyAdditionInfo partyAdditionInfo = basicInfo.getPartyAdditionInfo();
				if(partyAdditionInfo.getFamilyInfo() != null){
					// getMarriageText prefers the status already shown over the stored type code.
					// The stored code is converted to a display name only when the view is blank.
					String marriageStatus = getMarriageText(partyAdditionInfo.getFamilyInfo().getMarriageStatus());
					if(StringUtil.isNotBlank(marriageStatus)){
						marriageView.setLeftText(marriageStatus);
					}
					// The type is derived from the display name, so a status picked earlier in
					// this session decides spouse-field visibility, not the stored code.
					String marriageType = PartyAdditionInfoHelper.getMarriageTypeFromName(marriageStatus);
					// Only the marriage types "MOC" and "MWC" show the spouse field. When the
					// field is visible, a stored spouse name is filled in only if the field is
					// empty.
					if("MOC".equals(marriageType)
							|| "MWC".equals(marriageType)){
						marriageSpouseView.setVisibility(View.VISIBLE);
						if(StringUtil.isBlank(marriageSpouseView.getText().toString())
								&& StringUtil.isNotBlank(partyAdditionInfo.getFamilyInfo().getSpouseName())){
							marriageSpouseView.setText(partyAdditionInfo.getFamilyInfo().getSpouseName());
						}
					}else{
						// Any other type clears the spouse text before hiding the field. Otherwise
						// canGotoNext and savePartyInfo would still see an old name.
						marriageSpouseView.setText("");
						marriageSpouseView.setVisibility(View.GONE);
					}
				}
				if(partyAdditionInfo.getHouseInfo() != null){
					String city = getCityText(partyAdditionInfo);
					if(StringUtil.isNotBlank(city)){
						cityText.setText(city);
					}
					// The stored address is copied only into an empty field, so a typed or located
					// address is kept.
					if(StringUtil.isBlank(addressEdit.getText().toString())
							&& StringUtil.isNotBlank(partyAdditionInfo.getHouseInfo().getAddress()))
					addressEdit.setText(partyAdditionInfo.getHouseInfo().getAddress());
				}
				// Runs only when PartyAdditionInfo exists. With no stored addition info, the
				// button keeps whatever state it already had.
				enableNextButton();
			}
		}
		
		
		
	}
	
	public void enableNextButton(){
		if(canGotoNext()){
			nextStepBtn.setEnabled(true);
		}else{
			nextStepBtn.setEnabled(false);
		}
	}
	
	/**
	 * Needs a marital status, a city and an address that are all non-blank. A spouse name is
	 * required only while its field is visible. For example, a status of "MWC" with a blank spouse
	 * name returns false even when city and address are filled.
	 */
	private boolean canGotoNext(){
		if(StringUtil.isBlank(marriageView.getLeftText())){
			return false;
		}
		if(StringUtil.isBlank(cityText.getText().toString())){
			return false;
		}
		if(StringUtil.isBlank(addressEdit.getText().toString())){
			return false;
		}
		
		if(marriageSpouseView.getVisibility() == View.VISIBLE){
			if(StringUtil.isBlank(marriageSpouseView.getText().toString())){
				return false;
			}
		}
		
		return true;
	}

	@Override
	protected void hideSystemKeyboard() {
		// Hides the soft keyboard using the root layout.
		SoftInputUtil.hideSystemKeyboard(this, rootLay);
	}

	@Override
	protected void showAsDropDown(PopupWindow popupWindow) {
		// Popups on this screen open just below the title bar.
		popupWindow.showAsDropDown(titleBar);
	}

	@Override
	protected void processOnItemClickEvent(PopupItem item) {
		// Only marriage-type popup items change the view, but the button is re-evaluated for every
		// item.
		if(item.getPopupType() == PopupItem.Marriage){
			marriageView.setLeftText(item.getItemName());
			// Same spouse-field rule as in showProcessAndAttrs. The text is cleared before the
			// field is hidden so that no stale name is saved.
			if("MWC".equals(item.getItemType()) || "MOC".equals(item.getItemType())){
				marriageSpouseView.setVisibility(View.VISIBLE);
			}else{
				marriageSpouseView.setText("");
				marriageSpouseView.setVisibility(View.GONE);
			}
		}
		enableNextButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data,String...args){
		// On RESULT_OK args[0] carries the chosen city name. Any other
		// result leaves the city unchanged.
		switch (resultCode) {
		case RESULT_OK:
			 final String cityNameStr = args[0];
			 cityText.setText(cityNameStr);
			 enableNextButton();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing without a flow context or an EvalResult. A newly created BasicInfo is stored
	 * through setBasicInfo and also under the "base_info" property.
	 */
	@Override
	protected void savePartyInfo() {
		ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
		if(activeFlowContext == null || activeFlowContext.getEvalResult() == null){
			return;
		}
		EvalResult evalResult = activeFlowContext.getEvalResult();
		BasicInfo basicInfo = evalResult.getBasicInfo();
		PartyAdditionInfo partyAdditionInfo = null;
		if(basicInfo != null){
			partyAdditionInfo = basicInfo.getPartyAdditionInfo();
		}
		if(partyAdditionInfo == null){
			if(basicInfo == null){
				basicInfo = new BasicInfo();
			}
			partyAdditionInfo = new PartyAdditionInfo();
			basicInfo.setPartyAdditionInfo(partyAdditionInfo);
			evalResult.setBasicInfo(basicInfo);
			evalResult.setProperty("base_info", basicInfo);
		}
		
		FamilyInfo familyInfo = partyAdditionInfo.getFamilyInfo();
		if(familyInfo == null){
			familyInfo = new FamilyInfo();
			partyAdditionInfo.setFamilyInfo(familyInfo);
		}
		// The stored status is the type code mapped back from the displayed name, not the name
		// itself.
		String type = PartyAdditionInfoHelper.getMarriageTypeFromName(marriageView.getLeftText());
		familyInfo.setMarriageStatus(type);
		// A hidden spouse field leaves the stored spouse name unchanged rather than clearing it.
		// When saved, the name has every space removed, so "Li Na" becomes "LiNa".
		if(marriageSpouseView.getVisibility() == View.VISIBLE){
			familyInfo.setSpouseName(marriageSpouseView.getText().replace(" ", "").trim());
		}
		
		HouseInfo houseInfo = partyAdditionInfo.getHouseInfo();
		if(houseInfo == null){
			houseInfo = new HouseInfo();
			partyAdditionInfo.setHouseInfo(houseInfo);
		}
		// The city is saved exactly as shown. The address, like the spouse name, has all spaces
		// removed.
		houseInfo.setCity(cityText.getText().toString());
		houseInfo.setAddress(addressEdit.getText().toString().replace(" ", "").trim());
	}
	
	public void locationSuccess(TiLocation location){
		// A location with a blank address is ignored, so the current address text stays.
		if(StringUtil.isNotBlank(location.getAddress())){
			addressEdit.setText(location.getAddress());
			enableNextButton();
		}
	}

	private String getMarriageText(String defaultMarraige){
		String marriage = "";
		
		if(StringUtil.isNotBlank(marriageView.getLeftText())){
			marriage = marriageView.getLeftText();
		}else{
			marriage = PartyAdditionInfoHelper.getMarriageNameFromType(defaultMarraige);
		}
		
		return marriage;
	}
	
	private String getCityText(PartyAdditionInfo partyAdditionInfo){
		String city = "";
		city = cityText.getText().toString().trim();
		// A blank field falls back to the stored city. If that is blank too, an empty string is
		// returned and cityText is left as is.
		if(!StringUtil.isNotBlank(city)){
			if(StringUtil.isNotBlank(partyAdditionInfo.getHouseInfo().getCity())){
				city = partyAdditionInfo.getHouseInfo().getCity();
			}else{
				city = "";
			}
		}
		return city;
	}
	
	@Override
	protected boolean onlyGotoNext() {
		// This screen answers true here; the sesame-credit screen answers false.
		return true;
	}
	
}
