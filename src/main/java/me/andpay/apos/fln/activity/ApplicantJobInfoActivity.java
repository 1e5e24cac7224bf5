/*
 * Collects the applicant's job details in a loan application flow: job type, company or shop name,
 * city, detailed address and, for some job types, a company phone. On each resume it reads the
 * stored evaluation result from the flow context, updates the progress bar, fills the fields once
 * from any saved job info and re-checks whether the next button may be enabled. A popup pick, a
 * city-selection result or a location fix writes into the fields and runs that check again.
 * savePartyInfo copies the field values back into the job info held in that evaluation result, and
 * clicks and text changes on annotated views go to the event controllers named in their
 * annotations.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.JobInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.BasicInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.roundcornerprogressbar.RoundCornerBottomTextProgressBar;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.event.ApplicantJobInfoEventController;
import me.andpay.apos.fln.event.WorkSpaceTelEventController;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.PartyAdditionInfoHelper;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.fln.util.SoftInputUtil;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.mobile.baseui.TiCleanableEditFocusListener;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 申请人工作信息
 */
@ContentView(R.layout.fln_applicant_job_layout)
public class ApplicantJobInfoActivity extends FlnApplicantInfoActivity {

	/**
	 * Besides showing the title and actions, this bar is the anchor below which every popup of
	 * this screen drops down.
	 */
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.fln_applicant_job_root_lay)
	private RelativeLayout rootLay;
	/**
	 * Clicks are forwarded to ApplicantJobInfoEventController; a successful location fix arrives
	 * in locationSuccess and fills the detailed address.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantJobInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_org_address_location_image)
	public ImageView locationImage;
	@InjectView(R.id.fln_applicant_job_progress_bar)
	private RoundCornerBottomTextProgressBar progressBar;
	@InjectView(R.id.fln_loan_complete_detail_info_org_scale_text)
	public TextView orgScaleText;
	/**
	 * Requested focus on every resume, and its clicks go to ApplicantJobInfoEventController.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantJobInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_org_role_lay)
	private RelativeLayout selectOrgTypeLay;
	/**
	 * Holds the display name of the job type, not its code; savePartyInfo maps it back to a code
	 * and canGotoNext requires it to be non-blank.
	 */
	@InjectView(R.id.fln_loan_complete_detail_info_org_role_text)
	public TextView orgTypeNameText;
	@InjectView(R.id.fln_loan_complete_detail_info_org_role_name_label)
	public TextView orgRoleNameLabel;
	@EventDelegate(
			delegate = "addTextChangedListener",
			delegateClass = TextWatcher.class,
			isNeedFormBean = false,
			toEventController = ApplicantJobInfoEventController.class
	)
	@InjectView(R.id.fln_loan_complete_detail_info_org_role_name_edit)
	public TiCleanableEditText orgRoleNameEdit;
	@InjectView(R.id.fln_loan_complete_detail_info_org_department_lay)
	public RelativeLayout orgDepartmentLay;
	@EventDelegate(
			delegate = "addTextChangedListener", 
			delegateClass = TextWatcher.class, 
			isNeedFormBean = false,
			toEventController = ApplicantJobInfoEventController.class
	)
	@InjectView(R.id.fln_loan_complete_detail_info_org_department_edit)
	public TiCleanableEditText orgDepartmentEdit;
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false,toEventController = ApplicantJobInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_org_name_edit)
	public TiCleanableEditText orgNameEdit;
	@InjectView(R.id.fln_loan_complete_detail_info_org_name_label)
	public TextView orgNameLabel;
	@InjectView(R.id.fln_loan_complete_detail_info_org_address_label)
	public TextView orgAddressLabel;
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false,toEventController = ApplicantJobInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_org_detail_address_edit)
	public TiCleanableEditText orgDetailAddressEdit;
	/**
	 * Two listeners are attached: focus changes go to WorkSpaceTelEventController and text changes
	 * to ApplicantJobInfoEventController.
	 */
	@EventDelegateArray({
		@EventDelegate(
				delegate = "setFocusChangedListener", 
				delegateClass = TiCleanableEditFocusListener.class, 
				isNeedFormBean = false,
				toEventController = WorkSpaceTelEventController.class
		),
		@EventDelegate(
				delegate = "addTextChangedListener", 
				delegateClass = TextWatcher.class, 
				isNeedFormBean = false,
				toEventController = ApplicantJobInfoEventController.class
		)
	})
	@InjectView(R.id.fln_loan_complete_detail_info_org_tel_edit)
	public TiCleanableEditText orgTelEdit;
	@EventDelegate(
			delegate = "addTextChangedListener", 
			delegateClass = TextWatcher.class, 
			isNeedFormBean = false,
			toEventController = ApplicantJobInfoEventController.class
	)
	@InjectView(R.id.fln_loan_complete_detail_info_org_time_edit)
	public TiCleanableEditText orgTimeEdit;
	@InjectView(R.id.fln_loan_complete_detail_info_org_tel_lay)
	public RelativeLayout orgTelLay;
	@InjectView(R.id.fln_loan_complete_detail_info_org_time_lay)
	public RelativeLayout orgTimeLay;
	@InjectView(R.id.fln_loan_complete_detail_info_org_scale_label)
	public TextView orgScaleLabel;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantJobInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_org_address_lay)
	public RelativeLayout orgAddressLay;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantJobInfoEventController.class)
	@InjectView(R.id.fln_loan_complete_detail_info_org_scale_lay)
	public RelativeLayout orgScaleLay;
	/**
	 * Shows the chosen city; it is filled from the city-selection result, from saved info, or left
	 * as typed, and is one of the four values required before the next button is enabled.
	 */
	@InjectView(R.id.fln_loan_complete_detail_info_org_address_text)
	public TextView orgAddressValue;
	@EventDelegate(
			delegateClass = View.OnClickListener.class, 
			isPassFastClick = true,
			toEventController = ApplicantJobInfoEventController.class
	)
	@InjectView(R.id.fln_job_info_pre_btn)
	private Button preButton;
	@EventDelegate(
			delegateClass = View.OnClickListener.class, 
			isPassFastClick = true,
			toEventController = ApplicantJobInfoEventController.class
	)
	@InjectView(R.id.fln_job_info_next_btn)
	private Button nextButton;
	
	@InjectView(R.id.fln_loan_complete_detail_info_line3_image)
	public ImageView orgTelLine;
	@InjectView(R.id.fln_loan_complete_detail_info_line6_image)
	public ImageView orgDepartmentLine;
	@InjectView(R.id.fln_loan_complete_detail_info_line8_image)
	public ImageView orgTimeLine;
	
	/**
	 * Stays false until the first showProcessAndAttrs run, so stored values are written into the
	 * fields only once and later resumes don't overwrite what the user typed.
	 */
	private boolean jobInfoShown;
	
	/**
	 * The title bar is set up after the base class has created the screen, and the tips dialog is
	 * shown last.
	 */
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		showTipsDialog();
	}
	
	private void initTitleBar(){
		titleBar.setTitle("工作信息");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		titleBar.setRightOperationTv("联系客服", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				feedback();
			}
		});
	}
	
	/**
	 * Runs the base resume logic first, then refreshes progress and field state for this screen.
	 */
	protected void onResumeProcess(){
		super.onResumeProcess();
		this.selectOrgTypeLay.requestFocus();
		showProcessAndAttrs();
	}
	
	/**
	 * This runs on every resume. Non-blank stored values are written into the edit texts on the
	 * first resume only, and the next button is then re-evaluated.
	 */
	private void showProcessAndAttrs(){
		ActiveFlowContext actives = this.getFlowContextData(ActiveFlowContext.class);
		int progress = ApplyPartyProcessHelper.calculateApplyPartyPercent(actives.getEvalResult());
		progressBar.setProgress(progress);
		JobInfo jobInfo = null;
		EvalResult evalResult = actives.getEvalResult();
		// Any missing link in the evaluation result, basic info or party addition info leaves
		// jobInfo null, in which case no field is filled.
		BasicInfo basicInfo = evalResult != null ? evalResult.getBasicInfo() : null;
		if(evalResult != null && basicInfo != null){
			PartyAdditionInfo partyAdditionInfo = basicInfo.getPartyAdditionInfo();
			if (partyAdditionInfo != null) {
				jobInfo = partyAdditionInfo.getJobInfo();
			}
		}
		
		// Example: on the first resume with a saved job type "P", the saved values are filled in
		// and shop labels are applied; after returning from city selection the flag is already
		// true, so fields keep the user's edits.
		if(jobInfo != null && !jobInfoShown){
			changeJobView(jobInfo.getJobType(), jobInfo);
		}
		// Set even when no job info existed, so job info that appears on a later resume is not
		// applied.
		jobInfoShown = true;
		this.enableNextButton();
	}
	
	protected boolean onlyGotoNext() {
		return true;
	}

	@Override
	protected void savePartyInfo() {
		// Unlike showProcessAndAttrs, this chain has no null checks, so the evaluation result,
		// basic info and party addition info must all exist when saving.
		PartyAdditionInfo partyAdditionInfo = getFlowContextData(ActiveFlowContext.class).getEvalResult().getBasicInfo().getPartyAdditionInfo();
		JobInfo jobInfo = partyAdditionInfo.getJobInfo();
		if (jobInfo == null){
			jobInfo = new JobInfo();
			partyAdditionInfo.setJobInfo(jobInfo);
		}
		// The code comes from the shown name, which changeJobView or a popup pick set, so the text
		// of orgTypeNameText must match a name the helper knows.
		jobInfo.setJobType(PartyAdditionInfoHelper.getJobTypeFromName(this.orgTypeNameText.getText().toString()));
		
		// Every space is removed, not only leading and trailing ones: " 12 Main Rd " is stored as
		// "12MainRd".
		jobInfo.setCompanyName(orgNameEdit.getText().toString().replace(" ", "").trim());
		jobInfo.setCompanyCity(this.orgAddressValue.getText().toString());
		jobInfo.setCompanyAddress(this.orgDetailAddressEdit.getText().toString().replace(" ", "").trim());
		
		// The phone is stored only for types "O" and "B", whose phone row is visible; for "P" any
		// phone already held in jobInfo is left unchanged.
		if("O".equalsIgnoreCase(jobInfo.getJobType())){
			jobInfo.setCompanyTelNumber(orgTelEdit.getText().toString().replace(" ", "").trim());
			
		}else if("B".equalsIgnoreCase(jobInfo.getJobType())){
			jobInfo.setCompanyTelNumber(orgTelEdit.getText().toString().replace(" ", "").trim());
			
		}
	}
	
	/**
	 * Called after each path in this class that changes a required field, so the button always
	 * reflects canGotoNext.
	 */
	public void enableNextButton(){
		if(canGotoNext()){
			this.nextButton.setEnabled(true);
		}else{
			this.nextButton.setEnabled(false);
		}
	}
	
	/**
	 * Only job type, name, city and detailed address are required; phone, scale, department and
	 * time are not checked here.
	 */
	private boolean canGotoNext(){
		
		if(StringUtil.isBlank(this.orgTypeNameText.getText().toString())){
			return false;
		}
		
		if(StringUtil.isBlank(this.orgNameEdit.getText().toString())){
			return false;
		}
		
		if(StringUtil.isBlank(this.orgAddressValue.getText().toString())){
			return false;
		}
		
		if(StringUtil.isBlank(this.orgDetailAddressEdit.getText().toString())){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Anchoring to the title bar makes the job-type and company-size lists open just below it.
	 */
	@Override
	protected void showAsDropDown(PopupWindow pw) {
		
		pw.showAsDropDown(this.titleBar);
	}
	
	/**
	 * A job-type pick applies only labels and visibility, because changeJobView gets null job
	 * info; values already typed stay in place. A company-size pick only sets the scale text.
	 */
	@Override
	protected void processOnItemClickEvent(PopupItem popupItem){
		
		switch(popupItem.getPopupType()){
		case PopupItem.JobType:
			this.orgTypeNameText.setText(popupItem.getItemName());
			// changeJobView then replaces the picked name with its own fixed label when the type
			// is "O", "B" or "P".
			changeJobView(popupItem.getItemType(), null);
			break;
		case PopupItem.CompanySize:
			this.orgScaleText.setText(popupItem.getItemName());
			break;
		}
		this.enableNextButton();
	}
	
	/**
	 * First copies non-blank saved values into the fields, then adjusts labels, hints and
	 * phone-row visibility for the type; a type other than "O", "B" or "P" leaves the layout as it
	 * was.
	 */
	private void changeJobView(String type, JobInfo jobInfo){
		if(jobInfo != null){
			if(StringUtil.isNotBlank(jobInfo.getJobType())){
				this.orgTypeNameText.setText(PartyAdditionInfoHelper.getJobNameFromType(jobInfo.getJobType()));
			}
			if(StringUtil.isNotBlank(jobInfo.getCompanyName())){
				this.orgNameEdit.setText(jobInfo.getCompanyName());
			}
			 // A city already shown wins over the saved one, so a city the user chose is not
			 // replaced.
			 String city = getOrgAddressText(jobInfo.getCompanyCity());
			if(StringUtil.isNotBlank(city)){
				this.orgAddressValue.setText(city);
			}
			if(StringUtil.isNotBlank(jobInfo.getCompanyAddress())){
				this.orgDetailAddressEdit.setText(jobInfo.getCompanyAddress());
			}
		}
		
		// "O" and "B" set the same company labels and differ only in the job name shown; only
		// these two restore a saved phone number.
		if("O".equalsIgnoreCase(type)){
			this.orgTelLay.setVisibility(View.VISIBLE);
			this.orgTelLine.setVisibility(View.VISIBLE);
			this.orgNameLabel.setText("单位名称");
			this.orgNameEdit.setHint("请输入单位名称");
			this.orgAddressLabel.setText("单位城市");
			this.orgAddressValue.setHint("请选择单位城市");
			this.orgTypeNameText.setText("上班族");
			if (jobInfo != null && StringUtil.isNotBlank(jobInfo.getCompanyTelNumber())){
				this.orgTelEdit.setText(jobInfo.getCompanyTelNumber());
			}
		}else if("B".equalsIgnoreCase(type)){
			this.orgTelLay.setVisibility(View.VISIBLE);
			this.orgTelLine.setVisibility(View.VISIBLE);
			this.orgNameLabel.setText("单位名称");
			this.orgNameEdit.setHint("请输入单位名称");
			this.orgAddressLabel.setText("单位城市");
			this.orgAddressValue.setHint("请选择单位城市");
			this.orgTypeNameText.setText("企业法人");
			if (jobInfo != null && StringUtil.isNotBlank(jobInfo.getCompanyTelNumber())){
				this.orgTelEdit.setText(jobInfo.getCompanyTelNumber());
			}
		}else if("P".equalsIgnoreCase(type)){
			this.orgTelLay.setVisibility(View.GONE);
			this.orgTelLine.setVisibility(View.GONE);
			this.orgNameLabel.setText("店铺名称");
			this.orgNameEdit.setHint("请输入店铺名称");
			this.orgAddressLabel.setText("店铺城市");
			this.orgAddressValue.setHint("请选择店铺城市");
			this.orgTypeNameText.setText("个体经营者");
		}
	
	}
	
	/**
	 * Only RESULT_OK is handled, and the city is taken from addrs[0], so that array must hold at
	 * least one element on success; other result codes change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data, String[] addrs) {
		switch (resultCode) {
		case RESULT_OK:
			this.orgAddressValue.setText(addrs[0]);
			this.enableNextButton();
			break;
		}

	}
    
    /**
     * A blank geocoded address is ignored, leaving whatever the detailed address field held.
     */
    @Override
    public void locationSuccess(TiLocation tiLocation) {
    	String address = tiLocation.getAddress();
    	if (StringUtil.isNotBlank(address)) {
    		this.orgDetailAddressEdit.setText(address);
    		this.enableNextButton();
		}
    }

    /**
     * No action on failure, so the address fields keep their current values.
     */
    @Override
    public void locationFailed(String reason) {

    }
    
    // Prefer the city already shown; fall back to the given one
    private String getOrgAddressText(String city){
    	String orgAddressValueStr = this.orgAddressValue.getText().toString().trim();
    	// The empty branch keeps the shown value; when it is blank the argument is returned as is,
    	// possibly null, and the caller's isNotBlank check then skips setting the city.
    	if(StringUtil.isNotBlank(orgAddressValueStr)){
    	}else{
    		orgAddressValueStr = city;
    	}
    	return orgAddressValueStr;
    	
    }
    
    /**
     * Hides the soft keyboard using this screen's root layout.
     */
    protected void hideSystemKeyboard() {
    	SoftInputUtil.hideSystemKeyboard(this, this.rootLay);
    }
    
}
