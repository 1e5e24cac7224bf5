/*
 * Shows a screen where the payer confirms card-linked details (holder name, ID number, phone)
 * before a transaction goes on. Which rows appear, and which must be filled, comes from
 * per-element mode strings in the VerificationConfig of the flow's TxnContext. doCreate builds the
 * title bar and the page, and annotations route field events to the named event controllers.
 * Submitting validates the input and sends an async acceptVerification request. Giving up, from
 * the title bar or the back key, asks for confirmation, sends giveUpVerification with whatever was
 * typed, moves the flow to finish and posts a ChallengeElementsResult carrying needSubmitTxn on
 * the default EventBus.
 */
package me.andpay.apos.tam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.rcs.collect.VerificationElements;
import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.event.IdentityCardSegmentEventControl;
import me.andpay.apos.tam.callback.impl.ChallengeElementsCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.event.ChallengeElementsEventController;
import me.andpay.apos.tam.event.PhoneNumberTextWatcherEventController;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.model.ChallengeElementsResult;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Every rule reads the VerificationConfig again from the TxnContext on each call instead of
 * caching it, so each check sees the flow context as it is at that moment.
 */
@ContentView(R.layout.activity_challenge_elements)
public class ChallengeElementsActivity extends AposBaseActivity {
    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;
    /**
     * Clicks go to ChallengeElementsEventController with the framework's isPassFastClick option
     * set.
     */
    @EventDelegate(isPassFastClick = true, delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController, toEventController = ChallengeElementsEventController.class)
    @InjectView(R.id.submit_btn)
    public Button submitBtn;
    /**
     * Read-only text that initPageData fills with the issuer name and card tail;
     * getCardNoEnableStatus treats its text as the card-number input.
     */
    @InjectView(R.id.bankcard_tv)
    private TextView bankcardTv;
    /**
     * Edits go to ChallengeElementsEventController; autoFillView also writes here, and
     * buildVerificationElements strips all spaces from the text before sending it.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = ChallengeElementsEventController.class)
    @InjectView(R.id.bankcard_holder_name_et)
    public TiCleanableEditText bankcardHolderNameEt;
    /**
     * Both typing and touches on the ID field go to IdentityCardSegmentEventControl, with
     * isNeedFormBean false for each.
     */
    @EventDelegateArray({
            @EventDelegate(isNeedFormBean = false,
                    delegate = "addTextChangedListener", delegateClass = TextWatcher.class, type = EventDelegate.DelegateType.eventController,
                    toEventController = IdentityCardSegmentEventControl.class),
            @EventDelegate(isNeedFormBean = false, delegateClass = View.OnTouchListener.class, type = EventDelegate.DelegateType.eventController,
                    toEventController = IdentityCardSegmentEventControl.class)
    })
    @InjectView(R.id.idcard_et)
    public TiCleanableEditText idCardEt;
    /**
     * Text changes go to PhoneNumberTextWatcherEventController; isPhoneNumberWithSpace later
     * accepts only the spaced form, such as 138 1234 5678.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = PhoneNumberTextWatcherEventController.class)
    @InjectView(R.id.phone_et)
    public TiCleanableEditText phoneEt;
    /**
     * The four row containers are shown or hidden by initPageData, and initInterfaceView and
     * autoFillView then read their visibility as state.
     */
    @InjectView(R.id.bankcard_ll)
    private View bankCardLl;
    @InjectView(R.id.bankcard_holder_name_ll)
    private View cardHolderNameLl;
    @InjectView(R.id.idcard_ll)
    private View idCardLl;
    @InjectView(R.id.phone_ll)
    private View phoneLl;

    @InjectView(R.id.description_text)
    private TextView tipDescriptionTv;
    @InjectView(R.id.notice_text)
    private TextView notice_text;
    /**
     * Shown, together with switch_ll, by initInterfaceView only when the name row or the ID row is
     * visible.
     */
    @InjectView(R.id.self_info)
    private TextView self_info;
    @InjectView(R.id.switch_ll)
    private View switch_ll;
    /**
     * Its checked state decides whether autoFillView fills the saved identity, and it becomes
     * extAttrs isMyCard "1" or "0" in buildVerificationElements.
     */
    @EventDelegate(delegateClass = CompoundButton.OnCheckedChangeListener.class,
            toEventController = ChallengeElementsEventController.class)
    @InjectView(R.id.seb_self_switch)
    private Switch selfSwitch;

    @Inject
    public TxnControl txnControl;

    private static final int[] SEGMENTPOINTS_BANKCARD = {4, 8, 12, 16};

    //该值判断交易是否继续
    public boolean needSubmitTxn = true;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // The title bar is set up before the page data; both run after the base class setup.
        initTitleBar();
        initPageData();
    }

    private void initTitleBar() {
        // The right-hand action runs the same give-up flow as the back key.
        View.OnClickListener giveUpListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giveupChallengeElements();
            }
        };
        this.titleBar.setTitle("信息确认");
        this.titleBar.setRightOperationTv("放弃", giveUpListener);
    }
    /**
     * Rebuilds the text from its plain string, so any spans already on it are dropped, and colours
     * characters startIndex up to endIndex-1; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the
     * end take the colour, and the text must be at least endIndex characters long.
     */
    private void setSpan(TextView textView, int startIndex, int endIndex) {
        SpannableStringBuilder noticeTex = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F6A623"));
        noticeTex.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(noticeTex);
    }

    /**
     * Returns the fixed prefix plus at most the last four characters: null gives the prefix alone,
     * "123" gives prefix+"123", and "6222020200112233" gives prefix+"2233".
     */
    private String segmentCardNo(String text) {

        if (text == null) {
            return "尾号";
        } else if (text.length() < 4) {
            return "尾号" + text;
        } else {
            return "尾号" + text.substring(text.length() - 4, text.length());
        }
    }

    private void initPageData() {
        // With no TxnContext the page keeps its layout defaults and no rule below runs.
        if (getTxnContext() == null)
            return;

        // The card line is written only when both the card number and the issuer name are
        // non-blank, giving for example issuer+"（"+prefix+"2233）"; otherwise bankcardTv keeps its
        // layout text.
        if (StringUtil.isNotBlank(getTxnContext().getBankcardNo())) {
            ParseBinResponse pbresp = getTxnContext().getParseBinResp();
            if (pbresp != null && StringUtil.isNotBlank(pbresp.getCardIssuerName())) {
                this.bankcardTv.setText(pbresp.getCardIssuerName() + "（" + segmentCardNo(getTxnContext().getBankcardNo()) + "）");
            }
        }
        VerificationConfig verificationConfig = getVerificationConfig();
        // The prompt row is hidden unless the config carries non-blank prompt text.
        if (verificationConfig != null && StringUtil.isNotBlank(verificationConfig.getPromptInfo())) {
            tipDescriptionTv.setText(verificationConfig.getPromptInfo());
            tipDescriptionTv.setVisibility(View.VISIBLE);
        } else {
            tipDescriptionTv.setVisibility(View.GONE);
        }

        // Despite its name, this ends true only when all four rows are hidden: the card branch
        // sets it either way, and each later branch can only clear it.
        boolean cardNoInvisible = true;
        if (getCardNoVisibleStatus()) {
            cardNoInvisible = false;
            this.bankCardLl.setVisibility(View.VISIBLE);
        } else {
            this.bankCardLl.setVisibility(View.GONE);
            cardNoInvisible = true;
        }

        if (getCardHolderNameVisibleStatus()) {
            cardNoInvisible = false;
            this.cardHolderNameLl.setVisibility(View.VISIBLE);
        } else {
            this.cardHolderNameLl.setVisibility(View.GONE);

        }

        if (getIdCardVisibleStatus()) {
            cardNoInvisible = false;
            this.idCardLl.setVisibility(View.VISIBLE);
        } else {
            this.idCardLl.setVisibility(View.GONE);
        }

        if (getPhoneVisibleStatus()) {
            cardNoInvisible = false;
            this.phoneLl.setVisibility(View.VISIBLE);
        } else {
            this.phoneLl.setVisibility(View.GONE);
        }
        // With every row hidden there is nothing to type, so submit is enabled at once.
        if (cardNoInvisible) {
            submitBtn.setEnabled(true);
        }

        // These run after the visibility block because each of them reads the row visibility or
        // the modes just applied.
        initInterfaceView();
        autoFillView();
        submitBtnStatus();
    }

    private void initInterfaceView() {
        // The self switch only makes sense when there is a name or ID to fill, so it and its label
        // appear only then; nothing here hides them again.
        if (this.cardHolderNameLl.getVisibility() == View.VISIBLE || this.idCardLl.getVisibility() == View.VISIBLE) {
            this.switch_ll.setVisibility(View.VISIBLE);
            this.self_info.setVisibility(View.VISIBLE);
            // Colours characters 4 to 7 of the notice text.
            setSpan(notice_text, 4, 8);
        }
    }

    public void autoFillView() {
        // Auto-fill happens only when the switch is on and at least one of the name or ID rows is
        // visible; any other case clears both fields.
        if(selfSwitch.isChecked()
                && (this.cardHolderNameLl.getVisibility() == View.VISIBLE||this.idCardLl.getVisibility()==View.VISIBLE)){
            String cardHolderName;
            String idCard ;
            // partySettleInfo is read from the app context, where other code stores it under this
            // key.
            PartySettleInfo partySettleInfo = (PartySettleInfo)getAppContext().getAttribute("partySettleInfo");
            if (partySettleInfo != null){
                cardHolderName = partySettleInfo.getCertName();
                idCard = partySettleInfo.getCertNo();
                bankcardHolderNameEt.setText(cardHolderName);
                if (StringUtil.isNotBlank(idCard)) {
                    // Keeps the first five and last four digits and puts four asterisks between
                    // them, e.g. 110101199001011234 becomes 11010****1234;
                    // buildVerificationElements sees the asterisks and sends the full number
                    // instead.
                    idCard = idCard.replaceAll("(\\d{5})(\\d+)(\\d{4})", "$1****$3");
                    idCardEt.setText(idCard);
                }
            }else{
                // With no saved identity the switch is turned back off and both fields are
                // emptied, so no stale values stay.
                selfSwitch.setChecked(false);
                bankcardHolderNameEt.setText("");
                idCardEt.setText("");
            }
        }else{
            bankcardHolderNameEt.setText("");
            idCardEt.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is not called, so back only opens the give-up dialog.
        giveupChallengeElements();
    }

    private void giveupChallengeElements() {
        // The card number is logged under the key "cradNo" each time the dialog opens.
        Map<String, String> pars = new HashMap<>();
        pars.put("cradNo", getTxnContext().getBankcardNo());
        EventPublisherManager.getInstance().publishOriginalEvent("v_tam_fourFactorValidatePage_clickGiveUpFactorsBtn", pars);
        // Cleared as soon as the dialog opens; only submitElementsData sets it back to true.
        needSubmitTxn = false;
        OperationDialog promptDialog = new OperationDialog(this, "温馨提醒", "确定要放弃已经为您做好保驾护航的交易？");
        // Not cancelable, so the back key and outside touches do not dismiss the dialog.
        promptDialog.setCancelable(false);
        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> pars = new HashMap<>();
                pars.put("cradNo", getTxnContext().getBankcardNo());
                EventPublisherManager.getInstance().publishOriginalEvent("v_tam_fourFactorValidatePage_giveUpFactorsVerify", pars);

                // The give-up request is sent first with the current inputs, then the flow moves
                // to finish, and then the result with needSubmitTxn false is posted.
                exitTxnWithSubmitElementsData();
                nextSetup("finish");
                closeChallengeElements();
            }
        });
        promptDialog.show();
    }

    private void exitTxnWithSubmitElementsData() {
        // Uses the base class request builder; the reply goes to ChallengeElementsCallbackImpl
        // because the call is async.
        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/txn.action", "giveUpVerification", EventRequest.Pattern.async);
        request.callBack(new ChallengeElementsCallbackImpl(this));

        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("request_giveup_verification", buildVerificationElements());

        request.submit(bodyData);
    }


    private void bgSubmitChallengeElements() {
        // Same request shape as the give-up path but with the acceptVerification action and body
        // key; the progress dialog opens right after the async submit.
        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/txn.action", "acceptVerification", EventRequest.Pattern.async);
        request.callBack(new ChallengeElementsCallbackImpl(this));

        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("request_accept_verification", buildVerificationElements());

        request.submit(bodyData);
        ProcessDialogUtil.showSafeDialog(this);
    }

    /**
     * Fields left blank are simply not set, and each value that is set has all spaces removed by
     * StringUtil.trimAll.
     */
    private VerificationElements buildVerificationElements() {
        TxnContext txnContext = getTxnContext();
        VerificationElements verificationElements = new VerificationElements();
        verificationElements.setCardNo(txnContext.getBankcardNo());

        String cardHolderName = bankcardHolderNameEt.getText().toString();
        if (StringUtil.isNotBlank(cardHolderName)) {
            verificationElements.setCardHolderName(StringUtil.trimAll(cardHolderName));
        }

        String idIdCard = idCardEt.getText().toString();
        if (StringUtil.isNotBlank(idIdCard)) {
            // A masked ID from autoFillView is swapped for the full certificate number; if
            // partySettleInfo is gone, the masked text is sent as it is.
            if (idIdCard.contains("****")) {
                PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
                if (partySettleInfo != null) {
                    idIdCard = partySettleInfo.getCertNo();
                }
            }
            verificationElements.setCardHolderIdNo(StringUtil.trimAll(idIdCard));
        }

        String bankcardPhone = phoneEt.getText().toString();
        if (StringUtil.isNotBlank(bankcardPhone)) {
            verificationElements.setCardHolderMobileNo(StringUtil.trimAll(bankcardPhone));
        }

        // The trace number and verify method are copied back from the config so the reply can be
        // matched to the same check.
        if (getVerificationConfig() != null) {
            verificationElements.setTraceNo(getVerificationConfig().getTraceNo());
            verificationElements.setVerifyMethod(getVerificationConfig().getVerifyMethod());
        }

        // isMyCard is always present: "1" when the self switch is on, "0" otherwise.
        Map<String, String> extAttrs = new HashMap<>();
        if (selfSwitch.isChecked()) {
            extAttrs.put("isMyCard", "1");
        } else {
            extAttrs.put("isMyCard", "0");
        }
        verificationElements.setExtAttrs(extAttrs);
        return verificationElements;
    }

    public void submitElementsData() {
        if (validateInputData()) {
            // Reset to true because a cancelled give-up may have cleared it.
            needSubmitTxn = true;
            bgSubmitChallengeElements();
        } else {
            //身份证错误
            if (!getIdCardValidateInputData()) {
                // Only ID and phone failures get a prompt; a failure of the card-number or
                // holder-name check returns with no message.
                PromptDialog promptDialog = new PromptDialog(this, "提示", "身份证输入有误，请重新输入");
                promptDialog.setCancelable(false);
                promptDialog.show();
                return;
            }

            //手机号错误
            if (!ChallengeElementsActivity.isPhoneNumberWithSpace(phoneEt.getText().toString())) {
                PromptDialog promptDialog = new PromptDialog(this, "提示", "手机号输入有误，请重新输入");
                promptDialog.setCancelable(false);
                promptDialog.show();
                return;
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure: card and name are presence checks
     * only, while phone and ID also check the format.
     */
    private boolean validateInputData() {
        if (!getCardNoEnableStatus())
            return false;
        if (!getCardHolderNameEnableStatus())
            return false;
        if (!getPhoneValidateInputData())
            return false;
        if (!getIdCardValidateInputData())
            return false;


        return true;
    }

    /**
     * Mode "1" requires a value and accepts either masked auto-filled text or a valid ID; mode "2"
     * validates only a non-empty value; a null config or any other mode passes.
     */
    private boolean getIdCardValidateInputData() {

        VerificationConfig verificationConfig = getVerificationConfig();
        String cardHolderIdNo = idCardEt.getText().toString();
        String verifyCardHolderIdNoMode = "";
        if (verificationConfig != null) {
            verifyCardHolderIdNoMode = verificationConfig.getVerifyCardHolderIdNoMode();
        }
        if ("1".equals(verifyCardHolderIdNoMode)) {
            if (StringUtil.isBlank(cardHolderIdNo)) {
                return false;
            }
            return cardHolderIdNo.contains("****") || EditTextUtil.validateIdentityCard(idCardEt);
        } else if ("2".equals(verifyCardHolderIdNoMode)) {

            //有值时才需要校验非必输控件
            if (StringUtil.isNotBlank(cardHolderIdNo)) {
                return EditTextUtil.validateIdentityCard(idCardEt);
            }
        }

        return true;
    }

    /**
     * Mode "1" requires a spaced phone number, mode "2" checks the format only when something was
     * typed, and a null config or any other mode passes.
     */
    private boolean getPhoneValidateInputData() {

        VerificationConfig verificationConfig = getVerificationConfig();
        String cardHolderMobileNo = phoneEt.getText().toString();
        String verifyCardHolderMobileNoMode = "";
        if (verificationConfig != null) {
            verifyCardHolderMobileNoMode = verificationConfig.getVerifyCardHolderMobileNoMode();
        }

        if ("1".equals(verifyCardHolderMobileNoMode)) {

            if (StringUtil.isBlank(cardHolderMobileNo)) {
                return false;
            }

            return isPhoneNumberWithSpace(cardHolderMobileNo);
        } else if ("2".equals(verifyCardHolderMobileNoMode)) {

            //有值时才需要校验非必输控件
            if (StringUtil.isNotBlank(cardHolderMobileNo)) {
                return isPhoneNumberWithSpace(cardHolderMobileNo);
            }
        }

        return true;
    }

    /**
     * Each visibility getter shows its row when there is no config and otherwise defers to
     * getElementVisibleStatus.
     */
    private boolean getPhoneVisibleStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String mode;
        if (verificationConfig == null) {
            return true;
        } else {
            mode = verificationConfig.getVerifyCardHolderMobileNoMode();
        }

        return getElementVisibleStatus(mode);
    }

    private boolean getIdCardVisibleStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String mode;
        if (verificationConfig == null) {
            return true;
        } else {
            mode = verificationConfig.getVerifyCardHolderIdNoMode();
        }

        return getElementVisibleStatus(mode);
    }

    private boolean getCardHolderNameVisibleStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String mode;
        if (verificationConfig == null) {
            return true;
        } else {
            mode = verificationConfig.getVerifyCardHolderNameMode();
        }
        return getElementVisibleStatus(mode);
    }

    private boolean getCardNoVisibleStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String mode;
        if (verificationConfig == null) {
            return true;
        } else {
            mode = verificationConfig.getVerifyCardNoMode();
        }

        return getElementVisibleStatus(mode);
    }

    /**
     * Only "0" hides a row; "1", "2", null and any other value all show it.
     */
    private boolean getElementVisibleStatus(String mode) {
        boolean visiable = true;

        if ("0".equals(mode)) {
            visiable = false;

        } else if ("1".equals(mode)) {
            visiable = true;
        } else if ("2".equals(mode)) {
            visiable = true;
        }
        return visiable;
    }

    private VerificationConfig getVerificationConfig() {
        TxnContext txnContext = getTxnContext();
        // Returns null when the flow has no TxnContext, and callers treat that as having no
        // config.
        return txnContext != null ? txnContext.getVerificationConfig() : null;

    }

    public TxnContext getTxnContext() {
        // Reads the TxnContext from the shared flow control each time, so it can be null outside
        // the transaction flow.
        return TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
    }

    /**
     * Enables submit only when all four enable checks pass, and disables it otherwise.
     */
    public void enableNextBtn() {
        if (getCardNoEnableStatus()
                && getCardHolderNameEnableStatus()
                && getIdCardNOEnableStatus()
                && getPhoneEnableStatus()) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    private boolean getPhoneEnableStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String verifyCardHolderMobileNoMode = "";
        if (verificationConfig != null) {
            verifyCardHolderMobileNoMode = verificationConfig.getVerifyCardHolderMobileNoMode();
        }

        // A blank mode, or a null config, counts as required here, whereas
        // getPhoneValidateInputData lets it pass; modes "0" and "2" never block the button.
        if(StringUtil.isBlank(verifyCardHolderMobileNoMode) ||"1".equals(verifyCardHolderMobileNoMode)){
            String phoneEditContent = phoneEt.getText().toString();
            if(StringUtil.isBlank(phoneEditContent)||!isPhoneNumberWithSpace(phoneEditContent)){
                return false;
            }
        }

        return true;
    }

    private boolean getIdCardNOEnableStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String verifyCardNameMode = "";
        if (verificationConfig != null) {
            verifyCardNameMode = verificationConfig.getVerifyCardHolderIdNoMode();
        }

        // A blank mode or "1" only needs non-empty text here; the ID format is checked later, in
        // getIdCardValidateInputData at submit.
        if (
                StringUtil.isBlank(verifyCardNameMode)
                        || "1".equals(verifyCardNameMode)
                ) {

            // edit View 有内容
            String cardHolderNameEditContent = idCardEt.getText().toString();
            if (StringUtil.isBlank(cardHolderNameEditContent)) {
                return false;
            }
        }
        return true;
    }

    private boolean getCardHolderNameEnableStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String verifyCardNameMode = "";
        if (verificationConfig != null) {
            verifyCardNameMode = verificationConfig.getVerifyCardHolderNameMode();
        }

        // A blank mode or "1" needs a non-empty name; the content is not checked any further.
        if (
                StringUtil.isBlank(verifyCardNameMode)
                        || "1".equals(verifyCardNameMode)
                ) {

            // edit View 有内容
            String cardHolderNameEditContent = bankcardHolderNameEt.getText().toString();
            if (StringUtil.isBlank(cardHolderNameEditContent)) {
                return false;
            }
        }
        return true;
    }

    private boolean getCardNoEnableStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        String verifyCardNoMode = "";
        if (verificationConfig != null) {
            verifyCardNoMode = verificationConfig.getVerifyCardNoMode();
        }

        // The card number cannot be typed on this screen, so a required card row only needs
        // initPageData to have written the issuer line.
        if (
                StringUtil.isBlank(verifyCardNoMode)
                        || "1".equals(verifyCardNoMode)
                ) {

            // 卡号控件有内容
            String cardNoEditContent = bankcardTv.getText().toString();
            if (StringUtil.isBlank(cardNoEditContent)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only enables, never disables: all four modes "0", or all four "2", turn it on, while a mix
     * such as "0","2","2","2" leaves the button as it was.
     */
    private void submitBtnStatus() {
        VerificationConfig verificationConfig = getVerificationConfig();
        if (verificationConfig != null) {
            if ("0".equals(verificationConfig.getVerifyCardNoMode())
                    && "0".equals(verificationConfig.getVerifyCardHolderNameMode())
                    && "0".equals(verificationConfig.getVerifyCardHolderIdNoMode())
                    && "0".equals(verificationConfig.getVerifyCardHolderMobileNoMode())
                    ) {
                submitBtn.setEnabled(true);
            }

            if ("2".equals(verificationConfig.getVerifyCardNoMode())
                    && "2".equals(verificationConfig.getVerifyCardHolderNameMode())
                    && "2".equals(verificationConfig.getVerifyCardHolderIdNoMode())
                    && "2".equals(verificationConfig.getVerifyCardHolderMobileNoMode())
                    ) {
                submitBtn.setEnabled(true);
            }
        }
    }

    public static boolean isPhoneNumberWithSpace(String phoneNumber) {
        // Needs 1 plus two digits, a space, four digits, a space and four digits, so 138 1234 5678
        // matches but 13812345678 does not; the pattern is compiled on each call.
        String expression = "^((1[0-9][0-9]))\\s\\d{4}\\s\\d{4}$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    public void closeChallengeElements() {
        // Subscribers on the default EventBus get needSubmitTxn, which is false after a give-up
        // and true after a submit that passed validation.
        ChallengeElementsResult result = new ChallengeElementsResult();
        result.setNeedSubmitTxn(needSubmitTxn);
        EventBus.getDefault().post(result);
    }
}
