/*
 * Lets the user repay a loan with a bank card, either a saved card or a new card number, plus a
 * phone number and a verification code. The activity is the view side of a contract. A presenter
 * created in doCreate loads the data, sends codes, verifies card numbers and submits the
 * repayment. Annotated fields route text changes and clicks to event controllers, and public
 * methods such as gotoRepay and sendAuthCode read the inputs and pass them on. The bank list and
 * the card scanner are started for a result, and their JSON replies are handled in
 * onActivityResult. A layout listener watches the soft keyboard so the typed card number is
 * checked once the keyboard closes.
 */
package me.andpay.apos.fln.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.contract.FlnAddRepayCardContract;
import me.andpay.apos.fln.contract.presenter.FlnAddRepayCardPresenter;
import me.andpay.apos.fln.event.FlnAddRepayCardEventController;
import me.andpay.apos.fln.event.FlnAddRepayNoTextChangeEventController;
import me.andpay.apos.fln.model.FlnAllRepayBankResult;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_add_repay_card_layout)
public class FlnAddRepayCardActivity extends AposBaseActivity implements FlnAddRepayCardContract.View {

    @InjectView(R.id.fln_add_repay_card_root)
    private View addRepayCardRootView;

    @InjectView(R.id.fln_add_repay_card_scrollview)
    private ScrollView scrollView;

    @InjectView(R.id.fln_add_repay_card_amount)
    private TextView addRepayCardAmount;

    /**
     * Both text changes and touches on the card number field go to a different controller from the
     * one the other inputs use.
     */
    @InjectView(R.id.fln_add_repay_biz_select_account_number_text)
    @EventDelegateArray({
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
                    toEventController = FlnAddRepayNoTextChangeEventController.class),
            @EventDelegate(delegateClass = View.OnTouchListener.class,
                    toEventController = FlnAddRepayNoTextChangeEventController.class,
                    type = EventDelegate.DelegateType.eventController)})
    public TiCleanableEditText repayBankAccountNumber;

    @InjectView(R.id.fln_bank_account_phone_text)
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = FlnAddRepayCardEventController.class)
    private TiCleanableEditText repayBankAccountPhone;

    @InjectView(R.id.fln_add_repay_card_code_edit)
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
            toEventController = FlnAddRepayCardEventController.class)
    private EditText repayAuthCodeEdit;

    /**
     * The timeout listener set in initTitleBar re-enables this button after
     * sendAuthCodeBtnToCountDown has disabled it.
     */
    @InjectView(R.id.fln_add_repay_card_code_time_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = FlnAddRepayCardEventController.class, isPassFastClick = true)
    private TiTimeButton newCodeTimeBtn;

    @InjectView(R.id.fln_add_repay_bank_info_rl)
    private View repayBankInfoView;

    @InjectView(R.id.fln_add_repay_bank_name)
    private TextView repayBankName;

    @InjectView(R.id.fln_add_repay_card_support_bank)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = FlnAddRepayCardEventController.class, isPassFastClick = true)
    private View supportBank;

    @InjectView(R.id.fln_add_repay_card_next_step_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = FlnAddRepayCardEventController.class, isPassFastClick = true)
    private Button sureButton;

    @InjectView(R.id.fln_add_repay_biz_select_account_number_into_img_ll)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = FlnAddRepayCardEventController.class, isPassFastClick = true)
    private View ocrBankAccountView;

    @InjectView(R.id.fln_add_repay_bank_change)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = FlnAddRepayCardEventController.class)
    private View repayBankChange;

    @InjectView(R.id.fln_add_repay_card_new_code_layout)
    private View authCodeView;

    @InjectView(R.id.fln_bank_account_phone_lay)
    private View bankPhoneView;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = FlnAddRepayCardEventController.class)
    public TiCommonGetDataView tiCommonGetDataView;

    /**
     * These request codes are matched in onActivityResult to tell a bank list reply from a scanner
     * reply.
     */
    private static final int CHANGE_REPAY_BANK_REQUESTCODE = 1001;
    private static final int OCR_SCAN_BANK_REQUESTCODE = 1002;

    /**
     * The flag is set through the public setter and is cleared by the layout listener once it has
     * triggered verification.
     */
    private boolean repayBankAccountNumberViewPressed;

    private FlnAddRepayCardContract.Presenter flnAddRepayCardPresenter;
    private CommonDialog commonDialog;
    /**
     * The listener is kept so removeListenerToRootView can detach the same instance, and the field
     * is null before registration and after removal.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * This becomes true once a layout pass sees the keyboard up, and is reset only when the
     * keyboard is down and the card field had been pressed.
     */
    private boolean mKeyboardUp = false;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // initData hides the content behind the get-data view and does not touch the presenter, so
        // it can run before the presenter exists; getData must follow the presenter's
        // construction.
        super.doCreate(savedInstanceState);
        initTitleBar();
        initData();
        flnAddRepayCardPresenter = new FlnAddRepayCardPresenter(this);
        flnAddRepayCardPresenter.getData();
    }

    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();

                publishEvent("v_fln_bankRepayPage_backBtn", null);
            }
        };

        titleBar.setTitle("银行卡还款");
        titleBar.setLeftOperationBack("返回", backListener);

        // If the timer ends while the activity is finishing, the button is left as it is.
        newCodeTimeBtn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    if (FlnAddRepayCardActivity.this.isFinishing()) {
                        return;
                    }
                    newCodeTimeBtn.setEnabled(true);
                    newCodeTimeBtn.setText("发送验证码");
                }
            });
    }

    /**
     * A new listener is registered on the content view each time this is called, and the field is
     * overwritten with it.
     */
    @Override
    public void setListenerToRootView(){
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass, so only the transition from keyboard up to
                // keyboard down, with the card field pressed, verifies the number; both flags are
                // cleared first so a later pass does not verify again.
                if (isKeyboardShown(addRepayCardRootView.getRootView())) {
                    mKeyboardUp = true;
                } else {
                    if (keyboardShowAndRepayBankEditPressed()) {
                        mKeyboardUp = false;
                        setRepayBankAccountNumberViewPressed(false);
                        verifyBankAccount();
                    }
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private boolean keyboardShowAndRepayBankEditPressed() {
        return isRepayBankAccountNumberViewPressed() && mKeyboardUp;
    }

    // The keyboard counts as shown when the visible frame is more than 150dp shorter than the view
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 150;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // For example, with density 2.0 the threshold is 300 px: a root bottom of 1920 and a
        // visible bottom of 1200 give a difference of 720, so the keyboard counts as shown.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private void removeListenerToRootView() {
        if (mOnGlobalLayoutListener == null) {
            return;
        }

        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Before API 16 only the older removeGlobalOnLayoutListener name exists;
        // removeOnGlobalLayoutListener was added in Jelly Bean.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        } else {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        // Clearing the field makes a second call return early.
        mOnGlobalLayoutListener = null;
    }

    private void initData() {
        hideView();
        setRepayAmountView();
    }

    private void setRepayAmountView() {
        RepayLoanContext context = getRepayLoanContext();
        // Without a flow context the amount text keeps its layout default.
        if (context == null) {
            return;
        }

        // The amount is rounded half up to two places, so 12.345 shows as 12.35; a null amount
        // shows as empty text.
        String repayAmount = context.getRepayAmt() != null ?
                String.valueOf(context.getRepayAmt().setScale(2, BigDecimal.ROUND_HALF_UP)) : "";
        addRepayCardAmount.setText(repayAmount);
    }

    @Override
    public EventRequest getEventRequest() {
        return generateSubmitRequest(this);
    }

    @Override
    public void showProgressDialog() {
        // The dialog is built lazily and made non-cancelable, so the user cannot dismiss it while
        // loading.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, "正在加载数据...");
            commonDialog.setCancelable(false);
        }
        if (!commonDialog.isShowing() && !isFinishing()) {
            commonDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (commonDialog == null) return;
        // The instance is dropped only when it was actually showing; otherwise it is kept and
        // reused by the next showProgressDialog.
        if (commonDialog.isShowing() && !isFinishing()) {
            commonDialog.cancel();
            commonDialog = null;
        }
    }

    @Override
    public void showView() {
        scrollView.setVisibility(View.VISIBLE);
        tiCommonGetDataView.setVisibility(View.GONE);
    }

    @Override
    public void hideView() {
        scrollView.setVisibility(View.GONE);
        tiCommonGetDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMsg(String msg) {
        PromptDialog dialog = new PromptDialog(this, getResources().getString(R.string.fln_main_dialog_title), msg);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showContentByData(boolean hasRepayBank, String bankShortName, String bankMobile) {
        // A saved card shows the bank name row and hides number entry; otherwise number entry and
        // the scan button are shown. Both cases show the phone and code rows.
        if (hasRepayBank) {
            showHasBankView(bankShortName, bankMobile);
        } else {
            showNoBankView();
        }
    }

    @Override
    public void showToast(String str) {
        if (StringUtil.isNotBlank(str)) {
            ToastTools.centerToast(this, str);
        }
    }

    @Override
    public void sendAuthCodeBtnToCountDown() {
        newCodeTimeBtn.setText("重新获取($TIME$)");
        // The button stays disabled until the onTimeout listener from initTitleBar restores it.
        newCodeTimeBtn.setEnabled(false);
        newCodeTimeBtn.startTimer(60);
    }

    @Override
    public void nextPage(String str) {
        nextSetup(str);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title bar back button, and returning true
        // consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();

            publishEvent("v_fln_bankRepayPage_backBtn", null);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Replies that are not RESULT_OK, or that carry no intent, are ignored. The whole
            // block runs inside a catch that swallows any exception.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The bank list reply is a JSON FlnAllRepayBankResult. For a chosen card, its
                // number is verified; for the add-new choice, acInfo stays null. In both cases the
                // phone is cleared and the presenter updates the view with acInfo.
                if (requestCode == CHANGE_REPAY_BANK_REQUESTCODE) {
                    String repayBankResult = data.getStringExtra("repayBankResult");
                    FlnAllRepayBankResult bankResult = JacksonSerializer.newPrettySerializer()
                            .deserialize(FlnAllRepayBankResult.class, repayBankResult);
                    BankAccountInfo acInfo = null;
                    if (!bankResult.isAddNewRepayBank()) {
                        acInfo = bankResult.getBankAccountInfo();
                        if (acInfo != null && StringUtil.isNotBlank(acInfo.getAccountNo())) {
                            verifyBankAccount(acInfo.getAccountNo());
                        }
                    }
                    repayBankAccountPhone.setText("");
                    flnAddRepayCardPresenter.showRepayBankView(acInfo);
                } else if (requestCode == OCR_SCAN_BANK_REQUESTCODE) {
                    String bankcardData = data.getStringExtra("bankcard");
                    BankcardResult bankcardResult = JacksonSerializer.newPrettySerializer()
                            .deserialize(BankcardResult.class, bankcardData);
                    if (bankcardResult != null && StringUtil.isNotBlank(bankcardResult.getCardNumber())) {
                        repayBankAccountNumber.setText(bankcardResult.getCardNumber());
                    }
                    verifyBankAccount();
                    repayBankAccountPhone.setText("");
                }
            }
        } catch (Exception ex) {
        }
    }

    private void finishPage() {
        // The keyboard listener is detached before leaving, so it cannot fire verification for a
        // step that is gone.
        removeListenerToRootView();
        previousSetup();
    }

    public void gotoRepay() {
        // Spaces are stripped from the number and phone, so "6222 0212 3456" becomes
        // "622202123456"; the code is only trimmed here.
        String bankNumber = repayBankAccountNumber.getText().toString().replace(" ","").trim();
        String bankPhone = repayBankAccountPhone.getText().toString().replace(" ", "").trim();
        String bankAuthCode = repayAuthCodeEdit.getText().toString().trim();
        flnAddRepayCardPresenter.gotoRepay(bankNumber, bankPhone, bankAuthCode);
    }

    public void sendAuthCode() {
        String bankNumber = repayBankAccountNumber.getText().toString().replace(" ","").trim();
        String bankPhone = repayBankAccountPhone.getText().toString().replace(" ","").trim();
        flnAddRepayCardPresenter.sendAuthCode(bankNumber, bankPhone);
    }

    public void changeRepayBank() {
        Intent intent = new Intent(this, FlnAllRepayBankActivity.class);
        // The amount falls back to zero when the presenter has none, and it travels as a string,
        // for example "100.50".
        BigDecimal repayAmount = new BigDecimal("0");
        intent.putExtra("repayAmount", (flnAddRepayCardPresenter.getRepayAmount() != null
                ? flnAddRepayCardPresenter.getRepayAmount() : repayAmount).toString());
        startActivityForResult(intent, CHANGE_REPAY_BANK_REQUESTCODE);
    }

    public void updateData() {
        flnAddRepayCardPresenter.getData();
    }

    public void ocrScanBank() {
        final Intent intent = new Intent(this, ScanBankCardActivity.class);
        // The scanner gets its OCR settings as a JSON string extra.
        String configJson = JacksonSerializer.newPrettySerializer()
                .serializeAsString(OCRConfigurationUtil.getFlnAddBankAccountOCRConfiguration());
        intent.putExtra("ocr_configuration_extra",
                configJson);
        startActivityForResult(intent, OCR_SCAN_BANK_REQUESTCODE);
    }

    public void supportBank() {
        Intent intent = new Intent(this, FlnRepaySupportBankActivity.class);
        BigDecimal repayAmount = new BigDecimal("0");
        intent.putExtra("repayAmount", (flnAddRepayCardPresenter.getRepayAmount() != null
                ? flnAddRepayCardPresenter.getRepayAmount() : repayAmount).toString());
        startActivity(intent);
    }

    public void enableSureButton() {
        if (isEnableForSureButton()) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    /**
     * The button is enabled only when there is a card, either from presenter account info or a
     * typed number, a non-blank phone, and a code of at least 6 characters after removing spaces.
     * For example, a saved card with a phone and "12345" gives false, while "123456" gives true.
     */
    private boolean isEnableForSureButton() {

        if (null == flnAddRepayCardPresenter.getRepayBankAccountInfo()
                && StringUtil.isBlank(repayBankAccountNumber.getText().toString().replace(" ", "").trim())) {
            return false;
        }
        if (StringUtil.isBlank(repayBankAccountPhone.getText().toString().replace(" ", "").trim())) {
            return false;
        }

        String authCode = repayAuthCodeEdit.getText().toString().replace(" ", "").trim();
        if (StringUtil.isBlank(authCode) || authCode.length() < 6) {
            return false;
        }
        return true;
    }

    private void showHasBankView(String bankShortName, String bankMobile) {
        authCodeView(true);
        // A blank bankMobile leaves whatever phone text is already there.
        if (StringUtil.isNotBlank(bankMobile)) {
            repayBankAccountPhone.setText(bankMobile);
        }
        repayBankInfoView.setVisibility(View.VISIBLE);
        setBankNumberView(false);
        if(StringUtil.isNotBlank(bankShortName)){
            repayBankName.setText(bankShortName);
        }
    }

    private void showNoBankView() {
        repayBankInfoView.setVisibility(View.GONE);
        setBankNumberView(true);
        authCodeView(true);
    }

    private void authCodeView(boolean isShow) {
        if (isShow) {
            bankPhoneView.setVisibility(View.VISIBLE);
            authCodeView.setVisibility(View.VISIBLE);
        } else {
            bankPhoneView.setVisibility(View.GONE);
            authCodeView.setVisibility(View.GONE);
        }
    }

    private void setBankNumberView(boolean isShow) {
        if (isShow) {
            ocrBankAccountView.setVisibility(View.VISIBLE);
            repayBankAccountNumber.setVisibility(View.VISIBLE);
        } else {
            ocrBankAccountView.setVisibility(View.GONE);
            repayBankAccountNumber.setVisibility(View.GONE);
        }
    }

    /**
     * This overload verifies an explicit number, such as one chosen from the bank list; the
     * overload below reads the field and strips its spaces.
     */
    private void verifyBankAccount(String bankAccount){
        flnAddRepayCardPresenter.verifyBankAccount(bankAccount);
    }

    private void verifyBankAccount(){
        String bankAccount = repayBankAccountNumber.getText().toString().replace(" ","").trim();
        flnAddRepayCardPresenter.verifyBankAccount(bankAccount);
    }

    private RepayLoanContext getRepayLoanContext() {
        // The result is looked up by class in the flow context and may be null, which
        // setRepayAmountView handles.
        return TiFlowControlImpl.instanceControl().getFlowContextData(RepayLoanContext.class);
    }

    public boolean isRepayBankAccountNumberViewPressed() {
        return repayBankAccountNumberViewPressed;
    }

    public void setRepayBankAccountNumberViewPressed(boolean repayBankAccountNumberViewPressed) {
        this.repayBankAccountNumberViewPressed = repayBankAccountNumberViewPressed;
    }

    private void publishEvent(String eventName, Map<String, String> map) {
        // Events are published by name, with the map passed through as given; callers here pass
        // null.
        EventPublisherManager.getInstance().publishOriginalEvent(eventName, map);
    }
}
