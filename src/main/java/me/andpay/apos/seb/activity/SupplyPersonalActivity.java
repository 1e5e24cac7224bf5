/*
 * Collects a person's name and ID number, checks them with an asynchronous server call and writes
 * them into the flow's ExpandBusinessContext before moving to the next page. A micro party type of
 * "1" relabels the screen for a legal representative. On resume fillView prefills the fields from
 * the context and enableNextBtn decides whether the next button is usable, while the lock hook
 * disables locked fields and marks the others with a red border. validateUserCardIdAndName sends
 * the check; the result handlers record idCardStatus in the context's ext attributes and either
 * continue with toNextStep or show a prompt, counting server failures in serverErrorTimes.
 */
package me.andpay.apos.seb.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.getter.CleanableEditTextValueGetter;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.event.IdentityCardSegmentEventControl;
import me.andpay.apos.seb.event.SupplyPersonalEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.form.RegisterPersonalForm;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.android.WidgetValueGetterContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_supply_personal_info_layout)
@FormBind(formBean=RegisterPersonalForm.class)
public class SupplyPersonalActivity extends SebBaseActivity implements ValueContainer {

    @InjectView(R.id.seb_supply_personal_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.biz_supply_personal_name_label)
    public TextView nameTextView;

    @InjectView(R.id.biz_supply_personal_identity_label)
    public TextView idTextView;

    /**
     * Clicks send the bound RegisterPersonalForm to SupplyPersonalEventControl.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true,
            toEventController = SupplyPersonalEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_supply_personal_next_step_btn)
    public Button nextBtn;

    /**
     * Text changes in the name field go to SupplyPersonalEventControl.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false,
            toEventController = SupplyPersonalEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_register_personal_name_edit)
    public TiCleanableEditText nameEdit;

    /**
     * Text changes and touches on the ID field both go to IdentityCardSegmentEventControl.
     */
    @EventDelegateArray(
            value = {
                    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false,
                            toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController),
                    @EventDelegate(delegateClass = View.OnTouchListener.class, isNeedFormBean = false,
                            toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController)
            })
    @InjectView(R.id.biz_register_personal_identity_edit)
    public TiCleanableEditText identityEdit;

    @InjectView(R.id.biz_supply_personal_notice_text)
    public TextView noticeTextView;

    /**
     * Read again on each resume, so it follows the context the flow holds at that time.
     */
    private ExpandBusinessContext expandBusinessContext;
    /**
     * Server-side verification failures in this activity instance; set to 0 only in doCreate, so
     * from the third failure on the user gets the continue-anyway dialog.
     */
    private int serverErrorTimes;

    @Override
    public void doCreate(Bundle bundle) {
        super.doCreate(bundle);
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        initTitleBar();
        // Registers a value getter for cleanable edit texts with the form framework so the bound
        // form can read these fields.
        WidgetValueGetterContainer.registeGetter(new CleanableEditTextValueGetter());
        serverErrorTimes = 0;
    }

    private void initTitleBar(){
        OnPublishEventClickListener onRealClickListener = new OnPublishEventClickListener("goBack", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View v) {
                TiFlowControlImpl.instanceControl().previousSetup(SupplyPersonalActivity.this);
            }
        });

        // Type "1" switches the title and labels to 法人 (legal representative) wording; any other
        // value keeps the personal title and the layout's own labels.
        if("1".equals(expandBusinessContext.getMicroPartyType())){
            titleBar.setTitle("登记法人信息");
            nameTextView.setText("法人姓名");
            idTextView.setText("法人身份证");
        }else{
            titleBar.setTitle("登记个人信息");
        }
        titleBar.setLeftOperationBack("返回",onRealClickListener);
    }

    /**
     * Sets the label width to 90dp converted to pixels for the screen density; the view must sit
     * in a LinearLayout, since its layout params are cast.
     */
    public void setTextWith(TextView view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getApplicationContext(), 90);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void initFieldsMap() {
        // Keys are the field names needLock is asked about in onLockLnerrableField.
        fieldsMap.put("personName", nameEdit);
        fieldsMap.put("certNo", identityEdit);
    }

    public void enableNextBtn() {
        String username = nameEdit.getText().toString().trim();
        // Spaces are removed before the length check, so only the characters themselves count.
        String userid = identityEdit.getText().toString().trim().replace(" ", "");
        // Example: a name of only spaces trims to empty and keeps the button disabled even with a
        // full ID, while an ID of 18 characters plus separating spaces passes.
        if(username.length() > 0 && userid.length() == 18){
            nextBtn.setEnabled(true);
        }else{
            nextBtn.setEnabled(false);
        }
    }

    @Override
    protected void onLockLnerrableField() {
        // Stays true only if every field is locked; then the keyboard is hidden, since nothing can
        // be edited.
        boolean needLockSoftInput = true;
        for(String fieldName : fieldsMap.keySet()){
            // Both mapped fields are edit texts, which this cast relies on.
            EditText textView = (EditText) fieldsMap.get(fieldName);
            if(needLock(fieldName)){
                textView.setTextColor(getResources().getColor(R.color.common_text_7));
                textView.setEnabled(false);
            }else{
                View parent = (View) textView.getParent();
                // The red border goes on the field's parent container, not on the edit text
                // itself.
                parent.setBackgroundResource(R.drawable.com_red_border_shape);
                needLockSoftInput = false;
            }
        }
        nextBtn.setEnabled(true);
        if(needLockSoftInput){
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected void onResumeProcessBeforeLock() {
        super.onResumeProcessBeforeLock();
        expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        fillView();
    }


    private void fillView() {
        // A blank context value leaves the field as it is.
        if (StringUtil.isNotBlank(expandBusinessContext.getPersonName())) {
            EditTextUtil.setEditText(nameEdit, expandBusinessContext.getPersonName());
            nameEdit.setClearDrawableVisible(false);
        }
        // Prefill reads getCertNoSource, while toNextStep and saveData2Context write setCertNo.
        if (StringUtil.isNotBlank(expandBusinessContext.getCertNoSource())) {
            EditTextUtil.setEditText(identityEdit, expandBusinessContext.getCertNoSource());
            identityEdit.setClearDrawableVisible(false);
        }
        // Recomputes the button state from the prefilled text.
        enableNextBtn();
    }
    /**
     * Reads name and ID from the bound form and sends an async verifyIdCardNo request with
     * paraServiceType 1; the progress dialog opened here is closed by onVerifyIdCardNoResult,
     * onNetworkError or onServerError.
     */
    public void validateUserCardIdAndName(FormBean formBean) {
        RegisterPersonalForm form = (RegisterPersonalForm) formBean.getData();
        EventRequest request = generateSubmitRequest(this);
        request.open("/seb/selfOpenUtil.action", "verifyIdCardNo", EventRequest.Pattern.async);
        request.getSubmitData().put("paraServiceType", 1);
        request.getSubmitData().put("paraIdCardName", form.getPersonName());
        request.getSubmitData().put("paraIdCardNumber", form.getIdNo());

        ProcessDialogUtil.showDialog(this, "验证数据中...");
        request.callBack(new SelfOpenUtilCallbackImpl(this));
        request.submit();
    }

    public void onVerifyIdCardNoResult(VerificationResult result) {
        ProcessDialogUtil.closeDialog();
        // Valid with code "03" is handled as a server failure; other valid results mark
        // idCardStatus "true" and go on; invalid results show the server's message, mark "false"
        // and stay on the page.
        if (result.isValid()) {
            if ("03".equals(result.getCode())) {
                onVerifyIdCardServerError();
            } else {
                if (expandBusinessContext != null) {
                    // The ext attribute map is created on first use; each handler repeats this
                    // step before writing idCardStatus.
                    if (expandBusinessContext.getExtAttrParams() == null) {
                        expandBusinessContext.setExtAttrParams(new HashMap());
                    }
                    expandBusinessContext.getExtAttrParams().put("idCardStatus", "true");
                }
                toNextStep();
            }
        } else {
            PromptDialog dialog = new PromptDialog(this, "提示", result.getErrorMessage());
            dialog.show();
            if (expandBusinessContext != null) {
                if (expandBusinessContext.getExtAttrParams() == null) {
                    expandBusinessContext.setExtAttrParams(new HashMap());
                }
                expandBusinessContext.getExtAttrParams().put("idCardStatus", "false");
            }
        }
    }

    public void onVerifyIdCardServerError() {
        if (expandBusinessContext != null) {
            if (expandBusinessContext.getExtAttrParams() == null) {
                expandBusinessContext.setExtAttrParams(new HashMap());
            }
            expandBusinessContext.getExtAttrParams().put("idCardStatus", "false");
        }

        serverErrorTimes++;
        // Example: the first and second failures show a retry prompt; the third and each later one
        // shows showVerifyErrorDialog, which lets the user continue anyway.
        if (serverErrorTimes > 2) {
            showVerifyErrorDialog("身份信息验证失败，错误信息可能导致开通失败，请确认身份信息正确无误。");
        } else {
            PromptDialog dlg = new PromptDialog(this, "提示", "身份信息验证失败，请确认后重试");
            dlg.show();
        }
    }

    private void showVerifyErrorDialog(String message) {
        final OperationDialog dialog = new OperationDialog(this, "提示", message, "返回修改", "确认使用", false);

        // The cancel listener continues with the entered data while idCardStatus stays "false";
        // the sure listener only closes the dialog so the fields can be edited.
        dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toNextStep();
            }
        });
        dialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the user has to press one of the two buttons.
        dialog.setCancelable(false);
        // Skipped once the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if(!SupplyPersonalActivity.this.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Writes the ID text as typed, spaces included, and the name into the context, then takes the
     * "success" transition.
     */
    public void toNextStep() {
        ExpandBusinessContext context = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        context.setCertNo((identityEdit.getText().toString()));
        context.setPersonName(nameEdit.getText().toString());
        // The name becomes the settlement account holder for type "0", and for type "1" only when
        // the settlement account is not a corporate one.
        if(context.getMicroPartyType().equals("0")){
            context.setSettleAccountHolder(nameEdit.getText().toString());
        }
        else if(context.getMicroPartyType().equals("1") && !context.isSettleAccountCorpFlag()){
            context.setSettleAccountHolder(nameEdit.getText().toString());
        }
        TiFlowControlImpl.instanceControl().nextSetup(this, "success");
    }

    /**
     * Both error callbacks close the progress dialog and show the message, leaving the user on
     * this page to try again.
     */
    public void onNetworkError(String message) {
        ProcessDialogUtil.closeDialog();
        PromptDialog dialog = new PromptDialog(this, "提示", message);
        dialog.show();
    }

    public void onServerError(String message) {
        ProcessDialogUtil.closeDialog();
        PromptDialog dialog = new PromptDialog(this, "提示", message);
        dialog.show();
    }

    // Consumes back, which steps to the previous flow page; other keys get the default handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TiFlowControlImpl.instanceControl().previousSetup(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Makes the same context writes as toNextStep but does not advance the flow.
	 */
	@Override
	protected void saveData2Context(ExpandBusinessContext eBCtx) {
		eBCtx.setCertNo((identityEdit.getText().toString()));
        eBCtx.setPersonName(nameEdit.getText().toString());
        if(eBCtx.getMicroPartyType().equals("0")){
        	eBCtx.setSettleAccountHolder(nameEdit.getText().toString());
        }
        else if(eBCtx.getMicroPartyType().equals("1") && ! eBCtx.isSettleAccountCorpFlag()){
        	eBCtx.setSettleAccountHolder(nameEdit.getText().toString());
        }
		
	}
}
