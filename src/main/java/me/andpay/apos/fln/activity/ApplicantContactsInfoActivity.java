package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.ContactsInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.BasicInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.roundcornerprogressbar.RoundCornerBottomTextProgressBar;
import me.andpay.apos.fln.base.FlnApplicantInfoActivity;
import me.andpay.apos.fln.event.ApplicantContactsInfoEventController;
import me.andpay.apos.fln.event.ApplicantContactsTextChangesEventControl;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.PartyAdditionInfoHelper;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.fln.util.SoftInputUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 联系人信息: a family contact and another contact, each with the relation picked from a list and
 * the name and phone picked from the address book. They are kept as contact1 and contact2 of the
 * applicant's contacts info.
 */
@ContentView(R.layout.fln_applicant_contacts_layout)
public class ApplicantContactsInfoActivity extends FlnApplicantInfoActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.fln_applicant_contacts_root_lay)
	private RelativeLayout rootLay;
	@InjectView(R.id.fln_applicant_contacts_progress_bar)
	private RoundCornerBottomTextProgressBar progressBar;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_family_relative_lay)
	private RelativeLayout familyRelativeLay;
	@InjectView(R.id.fln_loan_contact_info_family_relative_text)
	public TextView familyRelativeText;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_family_phone_lay)
	private RelativeLayout familyPhoneLay;
	@EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false,
			toEventController = ApplicantContactsTextChangesEventControl.class)
	@InjectView(R.id.fln_loan_contact_info_family_name_text)
	public TextView familyNameText;
	@InjectView(R.id.fln_loan_contact_info_family_phone_text)
	public TextView familyPhoneText;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_other_relative_lay)
	private RelativeLayout otherRelativeLay;
	@InjectView(R.id.fln_loan_contact_info_other_relative_text)
	public TextView otherRelativeText;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_other_phone_lay)
	private RelativeLayout otherPhoneLay;
	@InjectView(R.id.fln_loan_contact_info_other_name_text)
	public TextView otherNameText;
	@InjectView(R.id.fln_loan_contact_info_other_phone_text)
	public TextView otherPhoneText;
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_help_text)
	private TextView helpText;
	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_pre_btn)
	private Button preButton;
	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = ApplicantContactsInfoEventController.class)
	@InjectView(R.id.fln_loan_contact_info_next_btn)
	private Button nextButton;

	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}

	private void initTitleBar() {
		titleBar.setTitle("联系人信息");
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

	protected void onResumeProcess() {
		super.onResumeProcess();
		showProcessAndAttrs();
	}

	/**
	 * Shows the progress and the stored contacts; a row already filled in on this screen keeps
	 * what it shows.
	 */
	private void showProcessAndAttrs() {
		EvalResult evalResult = getFlowContextData(ActiveFlowContext.class).getEvalResult();
		progressBar.setProgress(ApplyPartyProcessHelper.calculateApplyPartyPercent(evalResult));
		ContactsInfo contactsInfo = getContactsInfo(evalResult);
		if (contactsInfo != null) {
			showContact(contactsInfo.getContact1(), familyRelativeText, familyNameText, familyPhoneText);
			showContact(contactsInfo.getContact2(), otherRelativeText, otherNameText, otherPhoneText);
		}
		enableNextButton();
	}

	private ContactsInfo getContactsInfo(EvalResult evalResult) {
		BasicInfo basicInfo = evalResult != null ? evalResult.getBasicInfo() : null;
		if (basicInfo == null || basicInfo.getPartyAdditionInfo() == null) {
			return null;
		}
		return basicInfo.getPartyAdditionInfo().getContactsInfo();
	}

	private void showContact(Contact contact, TextView relativeText, TextView nameText, TextView phoneText) {
		if (contact == null || StringUtil.isNotBlank(phoneText.getText().toString())) {
			return;
		}
		if (StringUtil.isNotBlank(contact.getRelationship())) {
			relativeText.setText(PartyAdditionInfoHelper.getRelationNameFromType(contact.getRelationship()));
		}
		nameText.setText(contact.getName());
		phoneText.setText(contact.getMobile());
	}

	public void enableNextButton() {
		nextButton.setEnabled(canGotoNext());
	}

	/**
	 * Both contacts need a relation and a phone number, and the two numbers must differ.
	 */
	private boolean canGotoNext() {
		String familyPhone = familyPhoneText.getText().toString();
		String otherPhone = otherPhoneText.getText().toString();
		return StringUtil.isNotBlank(familyRelativeText.getText().toString())
				&& StringUtil.isNotBlank(otherRelativeText.getText().toString())
				&& StringUtil.isNotBlank(familyPhone) && StringUtil.isNotBlank(otherPhone)
				&& !familyPhone.equals(otherPhone);
	}

	protected boolean onlyGotoNext() {
		return true;
	}

	@Override
	protected void savePartyInfo() {
		PartyAdditionInfo partyAdditionInfo = getFlowContextData(ActiveFlowContext.class).getEvalResult()
				.getBasicInfo().getPartyAdditionInfo();
		ContactsInfo contactsInfo = partyAdditionInfo.getContactsInfo();
		if (contactsInfo == null) {
			contactsInfo = new ContactsInfo();
			partyAdditionInfo.setContactsInfo(contactsInfo);
		}
		contactsInfo.setContact1(toContact(familyRelativeText, familyNameText, familyPhoneText));
		contactsInfo.setContact2(toContact(otherRelativeText, otherNameText, otherPhoneText));
	}

	private Contact toContact(TextView relativeText, TextView nameText, TextView phoneText) {
		Contact contact = new Contact();
		contact.setRelationship(PartyAdditionInfoHelper.getRelationTypeFromName(relativeText.getText().toString()));
		contact.setName(nameText.getText().toString());
		contact.setMobile(phoneText.getText().toString());
		return contact;
	}

	@Override
	protected void showAsDropDown(PopupWindow pw) {
		pw.showAsDropDown(this.titleBar);
	}

	@Override
	protected void processOnItemClickEvent(PopupItem popupItem) {
		switch (popupItem.getPopupType()) {
		case PopupItem.ImmediateRelationShip:
			familyRelativeText.setText(popupItem.getItemName());
			break;
		case PopupItem.OtherRelationShip1:
			otherRelativeText.setText(popupItem.getItemName());
			break;
		}
		enableNextButton();
	}

	/**
	 * A picked contact fills the row it was picked for; a contact without a phone number is not
	 * taken.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data, String[] contact) {
		if (resultCode != RESULT_OK || contact.length < 2) {
			return;
		}
		if (StringUtil.isBlank(contact[1])) {
			showPromptDialog("所选联系人没有手机号码，请重新选择。");
			return;
		}
		if (requestCode == RequestCodeFamilyContact) {
			familyNameText.setText(contact[0]);
			familyPhoneText.setText(contact[1]);
		} else if (requestCode == RequestCodeOtherContact) {
			otherNameText.setText(contact[0]);
			otherPhoneText.setText(contact[1]);
		}
		enableNextButton();
	}

	protected void hideSystemKeyboard() {
		SoftInputUtil.hideSystemKeyboard(this, this.rootLay);
	}
}
