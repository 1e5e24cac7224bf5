/*
 * Runs the screen where a user borrows cash or takes credit for repaying a card, acting as the
 * view half of a contract whose presenter does the data work. doCreate builds the presenter, fills
 * the form from it, starts a location request and wires a handler that drives the marquee banner.
 * User actions reach the presenter through annotated event delegates and the thin public methods
 * here, and the presenter calls back into the show/set methods to change the layout. Shared state
 * is held in fields: the last location, the phone number in use, the auth-code flag and the
 * keyboard-up flag. Results from other screens, such as bank account changes and the ID card scan,
 * come back through onActivityResult.
 */
package me.andpay.apos.fln.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.nglcs.consts.ResponseCodes;
import me.andpay.ac.term.api.nglcs.consts.VerificationStatuses;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeResponse;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiBlueMarqueeLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiGridView;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.fln.adapter.LoanProductAdapter;
import me.andpay.apos.fln.callback.LoanPopupWindowCallback;
import me.andpay.apos.fln.contract.FlnCashingContract;
import me.andpay.apos.fln.contract.presenter.FlnCashingPresenter;
import me.andpay.apos.fln.event.FlnCashingEventControl;
import me.andpay.apos.fln.helper.LoanPopupWindowManager;
import me.andpay.apos.fln.model.LoanProductModel;
import me.andpay.apos.fln.model.PopupItem;
import me.andpay.apos.fln.util.AgreementUtil;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 借现金主界面
 */
@ContentView(R.layout.fln_cashing_layout)
public class FlnCashingActivity extends AposBaseActivity implements LoanPopupWindowCallback, FlnCashingContract.View {

    /**
     * 收单账户切换
     */
    public static final int CHANGE_CARD_BANK_ACCOUNT_REQUESTCODE = 102;
    /**
     * 提现账户切换
     */
    public static final int CHANGE_DEBIT_BANK_ACCOUNT_REQUESTCODE = 103;

    /**
     * Shows the borrowing limit; initData fills it once from the presenter's maximum amount.
     */
    @InjectView(R.id.fln_cashing_max_amount)
    private TextView maxAmountTx;

    /**
     * Kept so onDestroy can cancel its handler and stop marquee messages once the activity is
     * gone.
     */
    private MarqueeCallbackImpl marqueeCallbackImpl;

    /**
     * Created in initHandler and handed to the marquee callback, so it must exist before
     * getMarquee runs.
     */
    private Handler handler;

    /**
     * Banner shown, hidden and given its delete icon only from the handler's messages.
     */
    @InjectView(R.id.com_marquee)
    private TiBlueMarqueeLayout com_marquee;

    /**
     * Injected; requestLocation uses it at start and again from the no-location dialog.
     */
    @Inject
    private LocationService mLocationService;

    /**
     * Stays null until a location request succeeds; a failed request leaves any earlier value in
     * place, and the presenter reads it through getLastLocation.
     */
    private TiLocation lastLocation;

    /**
     * 提现金额输入框
     */
    @InjectView(R.id.fln_withdraw_catch_amount_text)
    public TiCleanableEditText amountEdit;

    /**
     * 放款银行卡行号标签
     */
    @InjectView(R.id.fln_cashing_bankno_label)
    private TextView fln_cashing_bankno_label;

    /**
     * 放款银行卡行号
     */
    @InjectView(R.id.fln_cashing_bankno_text)
    public TextView fln_cashing_bankno_text;
    /**
     * 绑定手机号布局
     */
    @InjectView(R.id.fln_cashing_phone_layout)
    private View fln_cashing_phone_layout;

    /**
     * 新验证码布局
     */
    @InjectView(R.id.fln_cashing_new_code_layout)
    private View fln_cashing_new_code_layout;

    /**
     * 分割线6
     */
    @InjectView(R.id.fln_cashing_line6)
    private View fln_cashing_line6;

    /**
     * 分割线7
     */
    @InjectView(R.id.fln_cashing_line7)
    private View fln_cashing_line7;

    /**
     * 新验证码
     */
    @InjectView(R.id.fln_cashing_new_code_edit)
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = FlnCashingEventControl.class)
    private EditText newCodeEdit;

    /**
     * 新验证码获取Button
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_new_code_time_btn)
    private TiTimeButton newCodeTimeBtn;

    /**
     * 提现按钮
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_btn)
    public Button fln_cashing_btn;

    /**
     * 银行卡商户文本
     */
    @InjectView(R.id.fln_cashing_card_text)
    private TextView fln_cashing_card_text;

    /**
     * 银行卡商户layout
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_card_layout)
    private View fln_cashing_card_layout;

    /**
     * 银行卡商户分割线
     */
    @InjectView(R.id.fln_cashing_card_line)
    private View fln_cashing_card_line;

    /**
     * 实际金额
     */
    @InjectView(R.id.fln_withdraw_input_amount_text)
    public TextView fln_cashing_real_amt_text;

    /**
     * 服务费金额
     */
    @InjectView(R.id.fln_withdraw_input_amount_service_text)
    private TextView fln_withdraw_input_amount_service_text;

    /**
     * 还款金额
     */
    @InjectView(R.id.fln_cashing_repay_text)
    private TextView fln_cashing_repay_text;

    /**
     * 还款布局
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_repay_rl)
    private View fln_cashing_repay_rl;

    /**
     * 拍摄身份证反面按钮
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_take_identity_card_reverse_rl)
    private View takeIdentityCardReverseRl;
    /**
     * 拍摄身份证反面分割线
     */
    @InjectView(R.id.fln_cashing_take_identity_card_reverse_line)
    private View takeIdentityCardReverseLine;
    /**
     * 拍摄身份证反面未上传Img
     */
    @InjectView(R.id.fln_cashing_take_identity_card_reverse_img)
    private ImageView takeIdentityCardReverseImg;
    /**
     * 拍摄身份证反面成功img
     */
    @InjectView(R.id.fln_cashing_take_identity_card_reverse_success_img)
    private ImageView takeIdentityCardReverseSuccessImg;
    /**
     * 选择金额标签
     */
    @InjectView(R.id.fln_withdraw_catch_amount_label)
    private TextView fln_withdraw_catch_amount_label;
    /**
     * Label of the computed amount row; showDebitView and showCreditView give it different text
     * for the two product layouts.
     */
    @InjectView(R.id.fln_withdraw_input_amount_label)
    private TextView fln_withdraw_input_amount_label;

    /**
     * 金额GridView
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, isPassFastClick = true, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_withdraw_product_grid)
    private TiGridView productGridView;
    /**
     * 输入金额Layout
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_withdraw_input_amount_lay)
    public RelativeLayout inputLayout;

    /**
     * 协议管理弹出窗
     */
    private PopupWindow popupWindow;

    /**
     * 获取数据view
     */
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.com_common_getdata_layout)
    public TiCommonGetDataView tiCommonGetDataView;

    /**
     * Anchor for the agreement popup and owner of the back action set in initTitleBar.
     */
    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    /**
     * 加载中dialog
     */
    public CommonDialog commonDialog;

    /** 绑定的手机号TV */
    @InjectView(R.id.fln_cashing_phone_tv)
    public TextView fln_cashing_phone_tv;

    /** 绑定的手机号修改TV */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_phone_modify_tv)
    private TextView fln_cashing_phone_modify_tv;

    /** view根view */
    @InjectView(R.id.fln_cashing_content_lay)
    private View rootView;

    /** 用于判断软键盘是否弹起的根view */
    @InjectView(R.id.fln_cashing_root)
    private View fln_cashing_root;

    /** 协议文本点击TV */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    @InjectView(R.id.fln_cashing_protocol_text)
    private TextView protocolText;

    /** 控制验证码是否发送 */
    private boolean sendAuthCodeFlag = true;
    /** 实际的手机号 */
    private String realMobileNo;
    /**
     * Held so removeListenerToRootView can unregister the same instance; null means nothing is
     * registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Screen height in pixels, read once in doCreate.
     */
    private int screenHeight = 0;//屏幕高度
    /**
     * A third of screenHeight, set in doCreate; on a 1920 px tall screen it is 640.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度
    /**
     * True while the keyboard is seen as open, so the layout listener acts only on the
     * open-to-closed change.
     */
    private boolean mKeyboardUp = false;
    /**
     * Created in doCreate before any method that uses it, and replaceable through setPresenter.
     */
    private FlnCashingContract.Presenter flnCashingPresenter;
    @InjectView(R.id.fln_cashing_bankno_layout)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnCashingEventControl.class)
    public RelativeLayout fln_cashing_bankno_layout;

    /**
     * The order matters: the presenter must exist before initData and initTitleBar, which both
     * query it, and initHandler must run before getMarquee, because the marquee callback is built
     * around the handler and would otherwise get null.
     */
    @Override
    protected void doCreate(Bundle bundle) {
        super.doCreate(bundle);
        flnCashingPresenter = new FlnCashingPresenter(this);
        initData();
        initTitleBar();
        requestLocation();
        initHandler();
        getMarquee();
        // Pixel height of the current display; the third of it kept in keyHeight follows.
        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3
    }

    /**
     * Starts an asynchronous location request with the application context; success stores the
     * result in lastLocation and failure does nothing, so callers must cope with a null or old
     * location.
     */
    private void requestLocation(){
        mLocationService.requestLocation(getApplicationContext(), new LocationCallback() {
            @Override
            public void locationSuccess(TiLocation location) {
                lastLocation = location;
            }

            @Override
            public void locationFailed(String code) {

            }
        });
    }
    /**
     * Lets a presenter be swapped in after doCreate; every later call goes to whichever instance
     * was set last.
     */
    @Override
    public void setPresenter(FlnCashingContract.Presenter presenter) {
        this.flnCashingPresenter = presenter;
    }

    @Override
    protected void onResumeProcess(){
        super.onResumeProcess();
    }

    /**
     * Registers a global layout listener on the content view to watch the soft keyboard. Each
     * layout pass checks the window frame; when the keyboard was up and is now down, the loan plan
     * is recomputed, so an amount typed with the keyboard open is priced once the keyboard closes.
     */
    @Override
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The check uses the root of fln_cashing_root, while the listener sits on the
                // content view's observer.
                if (isKeyboardShown(fln_cashing_root.getRootView())) {
                    mKeyboardUp = true;
                } else if (mKeyboardUp) {
                    // Cleared before recalculating, so later layout passes with the keyboard still
                    // closed do not repeat the calculation.
                    mKeyboardUp = false;
                    flnCashingPresenter.calculateLoanPlan();
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }


    /**
     * Shows a non-cancelable prompt whose only button logs an event, starts the ID card back
     * capture and closes the prompt, so the user cannot dismiss it without going to capture.
     */
    @Override
    public void showIdentityCardReverseDialog() {
        final PromptDialog promptDialog = new PromptDialog(this, getResources().getString(R.string.fln_main_dialog_title), "请先更新身份证信息");
        promptDialog.setCancelable(false);
        promptDialog.setButtonText("现在去补充");
        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmDepositPage_clickTakeIdCardBackAlert", null);
                takeIdentityCardReverse();
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    /**
     * 拍摄身份证反面
     */
    @Override
    public void takeIdentityCardReverse() {

        // Shows the not-uploaded icon while a capture is under way; the result arrives in
        // onActivityResult, which sets the icon from the scan's validity.
        resetImageview(false);
        flnCashingPresenter.takeIdentityCardReverse();
    }

    /**
     * Returns the number the user set in the modify dialog if there is one, and otherwise falls
     * back to the stored login user attribute, caching it in realMobileNo.
     */
    @Override
    public String getMobileNoValue() {
        if (StringUtil.isBlank(realMobileNo)) {
            realMobileNo = (String) getAppConfig().getAttribute("login_his_user");
        }
        return realMobileNo;
    }

    /**
     * 获取验证状态成功
     *
     * @param verificationConfig
     */
    @Override
    public void getVerificationStatusSuccess(VerificationConfig verificationConfig) {
        // A null config or blank status changes nothing, and so does any status other than the two
        // checked, leaving the rows as they were.
        if (verificationConfig != null && StringUtil.isNotBlank(verificationConfig.getVerificationStatus())) {
            // Hides the phone and code rows together with their two divider lines, so no auth code
            // is asked for.
            if (VerificationStatuses.NOT_NEED_VERIFICATION.equals(verificationConfig.getVerificationStatus())) {
                fln_cashing_phone_layout.setVisibility(View.GONE);
                fln_cashing_line6.setVisibility(View.GONE);
                fln_cashing_new_code_layout.setVisibility(View.GONE);
                fln_cashing_line7.setVisibility(View.GONE);
            } else if (VerificationStatuses.NEED_VERIFICATION.equals(verificationConfig.getVerificationStatus())) {
                // Shows the phone row, the code entry row and both dividers so the user can
                // request and type an auth code.
                fln_cashing_phone_layout.setVisibility(View.VISIBLE);
                fln_cashing_line6.setVisibility(View.VISIBLE);
                fln_cashing_new_code_layout.setVisibility(View.VISIBLE);
                fln_cashing_line7.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取验证码成功
     *
     * @param sendAuthCodeResponse
     */
    @Override
    public void sendAuthCodeSuccess(SendAuthCodeResponse sendAuthCodeResponse) {
        // A null response is ignored; a success starts the resend countdown, and a failure either
        // offers a number change or shows the server message.
        if (sendAuthCodeResponse != null) {
            if (sendAuthCodeResponse.isSuccess()) {
                // The button is disabled for the 60-step countdown; the timeout listener set in
                // initTitleBar enables it again and restores its label.
                newCodeTimeBtn.setText("重新获取($TIME$)");
                newCodeTimeBtn.setEnabled(false);
                newCodeTimeBtn.startTimer(60);
                ToastTools.centerToast(this, "获取验证码成功");
            } else {
                // A mismatch between the bound number and the one used gives two choices: change
                // the number in the modify dialog, or keep it, which clears sendAuthCodeFlag and
                // sends the code again.
                if (ResponseCodes.PAY_LOAN_VERIFY_UNMATCHED_MOBILE_NO.equals(sendAuthCodeResponse.getRespCode())) {
                    final PromptDialog dialog = new PromptDialog(this, "提示", sendAuthCodeResponse.getRespMessage());
                    dialog.showCancelButton();
                    dialog.setButtonText("修改号码");
                    dialog.setCanelButtonText("暂不修改");
                    dialog.setSureButtonOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            showModifyMobileNoDialog();
                        }
                    });
                    dialog.setCanelButtonOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The flag is cleared before resending so the next send happens with
                            // it false; code reading it goes through isSendAuthCodeFlag.
                            setSendAuthCodeFlag(false);
                            sendAuthCode();
                        }
                    });
                    dialog.show();
                } else {
                    // Other failures show the server message only when it is non-blank; a blank
                    // message fails without any notice.
                    if (StringUtil.isNotBlank(sendAuthCodeResponse.getRespMessage())) {
                        ToastTools.centerToast(this, sendAuthCodeResponse.getRespMessage());
                    }
                }
            }
        }
    }

    /**
     * 获取输入的验证码
     */

    @Override
    public String getAuthCodeText(){
        // Returns the typed code with StringUtil.trimAll applied, so spacing the user enters is
        // not sent.
        return StringUtil.trimAll(newCodeEdit.getText().toString());
    }

    /**
     * Unregisters the keyboard listener and clears the field, so a second call, from the back
     * button and then onDestroy, returns early.
     */
    private void removeListenerToRootView(){
        if(mOnGlobalLayoutListener == null){
            return;
        }
        View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Before API 16 only the older method name exists; from API 16
        // removeOnGlobalLayoutListener is used.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }else {
            activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        mOnGlobalLayoutListener = null;
    }
    /**
     * Compares the root view's bottom with the bottom of the visible window frame; a gap larger
     * than 150 dp counts as an open keyboard. At density 3.0 the threshold is 450 px, so a 700 px
     * gap counts as shown and a 100 px gap from a navigation bar does not.
     */
    private boolean isKeyboardShown(View rootView) {
        /* 根据当前分辨率获取一个阈值，大于阈值我们认为是打开了软键盘
         * 如果这个阈值过小一些输入法的候字列表就会占满屏幕导致误判，过大可能导致某些比较矮的输入法不会占的高度大于阈值*/
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 150;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;
        return isKeyboardShown;
    }

    /**
     * Toggles between the not-uploaded and success icons so exactly one of the two is visible.
     */
    private void resetImageview(boolean isAuthSuccess){
        if(isAuthSuccess == true){
            takeIdentityCardReverseImg.setVisibility(View.GONE);
            takeIdentityCardReverseSuccessImg.setVisibility(View.VISIBLE);
        }else{
            takeIdentityCardReverseImg.setVisibility(View.VISIBLE);
            takeIdentityCardReverseSuccessImg.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the form until the presenter calls showRootView, starts loading the cash data, and
     * fills the parts that can be read at once: ID card row, limit, default amount and masked
     * phone number.
     */
    private void initData(){
        rootView.setVisibility(View.GONE);
        flnCashingPresenter.getFlnCashData();
        resetImageview(false);

        // The capture row and its divider appear only when the presenter says the ID card back is
        // needed, and an event is logged each time the row is shown.
        if(flnCashingPresenter.needRepairIdCardBack() == true){
            takeIdentityCardReverseRl.setVisibility(View.VISIBLE);
            takeIdentityCardReverseLine.setVisibility(View.VISIBLE);
            EventPublisherManager.getInstance().publishOriginalEvent("u_fln_confirmDepositPage_showTakeIdCardCell", null);
        }else{
            takeIdentityCardReverseRl.setVisibility(View.GONE);
            takeIdentityCardReverseLine.setVisibility(View.GONE);
        }
        maxAmountTx.setText("最高可借" + flnCashingPresenter.getMaxAmount() + "元");
        // The amount field starts at the maximum the user may borrow.
        amountEdit.setText(flnCashingPresenter.getMaxAmount());
        // The phone number starts as the stored login user value and is shown masked; the full
        // value stays in realMobileNo.
        realMobileNo = (String) getAppConfig().getAttribute("login_his_user");
        fln_cashing_phone_tv.setText(MaskUtil.maskSegmentPhoneNo(realMobileNo));
    }

    /**
     * Handles the four marquee message types sent through MarqueeCallbackImpl; any other message
     * value is ignored.
     */
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 显示跑马灯
                    case MessageConstant.MARQUEE_VISIABLE:

                        com_marquee.setVisibility(View.VISIBLE);
                        // The message object must be the banner text as a String, or this cast
                        // fails.
                        com_marquee.setMarqueeTv((String) msg.obj);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(FlnCashingActivity.this, R.anim.push_top_in));
                        break;

                    // 关闭跑马灯
                    case MessageConstant.MARQUEE_INVISIABLE:

                        com_marquee.setVisibility(View.GONE);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(FlnCashingActivity.this, R.anim.push_top_out));
                        break;
                    // 隐藏跑马灯删除图标
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
                        com_marquee.setDeleteImgVisiable(false);
                        break;

                    // 显示跑马灯删除图标
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
                        com_marquee.setDeleteImgVisiable(true);
                        break;
                }
            }
        };
    }

    /**
     * Wraps the handler in a new callback and asks the presenter for marquee content; the callback
     * is kept for cancellation in onDestroy.
     */
    @Override
    public void getMarquee() {

        marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
        flnCashingPresenter.getMarquee(marqueeCallbackImpl);
    }

    @Override
    public EventRequest getEventRequest() {

        // Builds the event request from this activity through the base class helper.
        return generateSubmitRequest(this);
    }

    /**
     * Besides the title, wires the back action and the countdown timeout, and picks the title from
     * the presenter's product type; other product types keep the layout's default title.
     */
    private void initTitleBar(){

        View.OnClickListener leftOnclickLisener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard listener is removed before leaving the step, so it cannot trigger a
                // loan plan calculation during navigation back.
                FlnCashingActivity.this.removeListenerToRootView();
                getControl().previousSetup(FlnCashingActivity.this);

                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmDepositPage_backBtn", null);
            }
        };
        titleBar.setLeftOperationBack("返回", leftOnclickLisener);

        this.newCodeTimeBtn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                // A timeout that fires while the activity is finishing leaves the button alone.
                if (isFinishing()) {
                    return;
                }
                newCodeTimeBtn.setEnabled(true);
                newCodeTimeBtn.setText("发送验证码");
            }
        });

        if ("payLoan".equals(flnCashingPresenter.getProductType())) {
            titleBar.setTitle("借现金");
        } else if ("payCredit".equals(flnCashingPresenter.getProductType())) {
            titleBar.setTitle("还信用卡");
        }

    }



    /**
     * Cancelled results and results without data are dropped. The two account request codes pass
     * the returned account info to the presenter with "1" or "2" as the first argument; request
     * 1001 carries a JSON ID card scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || data == null) {

            return;
        }
        if (requestCode == CHANGE_CARD_BANK_ACCOUNT_REQUESTCODE) {
            String bankAccountInfo = data.getStringExtra("bankAccountInfo");
            // Blank account info is ignored, so the current default account stays.
            if (StringUtil.isNotBlank(bankAccountInfo)) {
                flnCashingPresenter.updateDefaultBank("1", bankAccountInfo);
            }
        } else if (requestCode == CHANGE_DEBIT_BANK_ACCOUNT_REQUESTCODE) {
            String bankAccountInfo = data.getStringExtra("bankAccountInfo");
            if (StringUtil.isNotBlank(bankAccountInfo)) {
                flnCashingPresenter.updateDefaultBank("2", bankAccountInfo);
            }
        } else if(requestCode == 1001){

            String idCardResultStr = data.getStringExtra(ScanContants.ID_CARD_RESULT);
            if(StringUtil.isNotBlank(idCardResultStr) == true) {

                // The JSON is read into a VerifyIdCardBackResponse; its validity picks the icon,
                // and the whole response is then handed to the presenter.
                VerifyIdCardBackResponse verifyIdBackResponse = JacksonSerializer.newPrettySerializer().deserialize(VerifyIdCardBackResponse.class,idCardResultStr);
                if(verifyIdBackResponse != null){
                    resetImageview(verifyIdBackResponse.getValidity());
                    flnCashingPresenter.handleIdentityCardReverse(verifyIdBackResponse);
                }
            }
        }
    }


    /**
     * Thin entry points for the event controller; each forwards straight to the presenter.
     */
    public void getVerificationCode(){
        flnCashingPresenter.getVerificationCode();
    }

    public void getVerficationStatus(){
        flnCashingPresenter.getVerificationStatus();
    }

    public void sendAuthCode(){
        flnCashingPresenter.sendAuthCode();
    }

    public void checkVerification() {
        flnCashingPresenter.startPayLoan();
    }

    /**
     * Mirrors the presenter's enabled state onto the submit button and logs an event on every
     * call.
     */
    @Override
    public void ensureSubmitBtn() {
        if (flnCashingPresenter.getSubmitBtnEnabled()) {
            fln_cashing_btn.setEnabled(true);
        } else {
            fln_cashing_btn.setEnabled(false);
        }
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmDepositPage_checkBtn", null);
    }

    @Override
    public String getVerificationCodeText() {
        return null;
    }

    @Override
    public void getVerificationSuccess() {

    }

    /**
     * Creates the loading dialog once and reuses it on later calls; it is not shown while the
     * activity is finishing.
     */
    @Override
    public void showProgressDialog() {
        if (this.commonDialog == null) {
            this.commonDialog = new CommonDialog(this, "正在加载...");
        }
        if (this.commonDialog != null && !isFinishing()) {
        this.commonDialog.show();
        }
    }

    @Override
    public void showPromptDialog(String message) {
        // A null or blank message is replaced with a generic load-failure text, so the prompt
        // never appears empty.
        if (!StringUtil.isNotBlank(message)) {
            message = "数据加载失败";
        }
        final PromptDialog promptDialog = new PromptDialog(this, getResources().getString(R.string.fln_main_dialog_title), message);
        promptDialog.setCancelable(false);
        // The prompt is built every time but shown only when the activity is not finishing.
        if (!isFinishing()) {
            promptDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Cancels rather than dismisses; nothing happens if the dialog was never created.
        if (this.commonDialog != null && !isFinishing()) {
            this.commonDialog.cancel();
        }
    }

    /**
     * 计算贷款计划
     */
    public void calcLoanPlan(){
        flnCashingPresenter.calculateLoanPlan();
    }

    /**
     * 跳转月还款
     */
    public void gotoMonthRepay() {
        flnCashingPresenter.gotoMonthRepay();
    }

    public EvalResult getEvalResult(){
        return flnCashingPresenter.getEvalResult();
    }

    /**
     * 显示协议
     */
    public void showProtocol() {
        // Builds the popup from the agreements that AgreementUtil picks out of the presenter's
        // scenario config and drops it below the title bar; the field keeps the last popup for
        // dismissPopupWindow.
        popupWindow = LoanPopupWindowManager.getPopupWindow(this, this,
                AgreementUtil.getShowProtocolList(flnCashingPresenter.getScenarioConfig()));
        popupWindow.showAsDropDown(titleBar);
    }

    @Override
    public void onItemClick(PopupItem item) {
        // Each popup item must carry an AgreementConfig as its item object, or this cast fails.
        flnCashingPresenter.showAgreement((AgreementConfig) item.getItemObject());
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Removes the keyboard listener and cancels the marquee callback's handler so no layout or
     * marquee work reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeListenerToRootView();
        if (marqueeCallbackImpl != null) {
            marqueeCallbackImpl.cancelHandler();
        }
    }

    /**
     * 填充期限及月匹配的金额View
     */
    public void termAmountAndMonthAmount(List<LoanProductModel> loanProductModels) {
        // Forwards the product models to the presenter, which fills the term and monthly amount
        // views.
        flnCashingPresenter.fillAmountView(loanProductModels);
    }

    /**
     * Opens a dialog for a new phone number. Confirm accepts any value of exactly 11 characters
     * after StringUtil.trimAll; a 10-character entry leaves the dialog open and shows a toast. A
     * valid entry updates the stored and shown number, clears the code field and asks for the
     * verification status again.
     */
    public void showModifyMobileNoDialog() {
        final Dialog pwdDialog = new Dialog(this, R.style.Theme_dialog_style);
        pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwdDialog.setContentView(R.layout.fln_loan_dialog_phone_layout);

        final TiCleanableEditText editText = (TiCleanableEditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
        pwdDialog.findViewById(R.id.trm_txn_refund_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newMobileNo = StringUtil.trimAll(editText.getText().toString());
                if (StringUtil.isNotBlank(newMobileNo) && newMobileNo.length() == 11) {
                    pwdDialog.dismiss();
                    FlnCashingActivity.this.realMobileNo = newMobileNo;
                    FlnCashingActivity.this.fln_cashing_phone_tv.setText(MaskUtil.maskSegmentPhoneNo(newMobileNo));
                    FlnCashingActivity.this.newCodeEdit.setText("");
                    FlnCashingActivity.this.getVerficationStatus();
                } else {
                    ToastTools.centerToast(FlnCashingActivity.this, "请输入正确的手机号");
                }
            }
        });
        pwdDialog.findViewById(R.id.trm_txn_refund_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdDialog.dismiss();
            }
        });
        pwdDialog.show();
        // Focus is requested after show so the keyboard opens on the number field at once.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public TiFlowControl getFlowControl() {
        return this.getControl();
    }

    /**
     * Shows the form and hides the data loading view; hideRootView does the reverse, so only one
     * of the two is visible.
     */
    @Override
    public void showRootView() {
        rootView.setVisibility(View.VISIBLE);
        tiCommonGetDataView.setVisibility(View.GONE);
    }

    @Override
    public void hideRootView() {
        rootView.setVisibility(View.GONE);
        tiCommonGetDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the debit layout: no service fee, no card row, and labels for loan and received
     * amounts. The account text is set only when checkTwoStringNull accepts both values, and is
     * built from debitBankNo followed by getLastFourNum of debitBankName in parentheses.
     */
    @Override
    public void showDebitView(String debitBankNo, String debitBankName) {
        fln_withdraw_input_amount_service_text.setVisibility(View.GONE);
        fln_cashing_card_layout.setVisibility(View.GONE);
        fln_cashing_card_line.setVisibility(View.GONE);
        fln_withdraw_catch_amount_label.setText("借款金额");
        fln_withdraw_input_amount_label.setText("到账金额");
        fln_cashing_bankno_label.setText("提现至借记卡");
        if (flnCashingPresenter.checkTwoStringNull(debitBankNo, debitBankName)) {
            fln_cashing_bankno_text.setText(debitBankNo + "(" + flnCashingPresenter.getLastFourNum(debitBankName) + ")");
        }
    }

    /**
     * Sets the credit layout with fee and card rows visible. Each card text is written only when
     * checkTwoStringNull accepts its pair, as the name followed by the last four digits of the
     * number in parentheses.
     */
    @Override
    public void showCreditView(String repayCardName, String repayCardNo, String depositCardName, String depositCardNo) {
        fln_withdraw_input_amount_service_text.setVisibility(View.VISIBLE);
        fln_cashing_card_layout.setVisibility(View.VISIBLE);
        fln_cashing_card_line.setVisibility(View.VISIBLE);
        fln_withdraw_catch_amount_label.setText("还款金额");
        fln_withdraw_input_amount_label.setText("实际借款金额");
        fln_cashing_bankno_label.setText("到期扣款的储蓄卡");
        if (flnCashingPresenter.checkTwoStringNull(repayCardName, repayCardNo)) {
            fln_cashing_card_text.setText(repayCardName + "(" + flnCashingPresenter.getLastFourNum(repayCardNo) + ")");
        }
        if (flnCashingPresenter.checkTwoStringNull(depositCardName, depositCardNo)) {
            fln_cashing_bankno_text.setText(depositCardName + "(" + flnCashingPresenter.getLastFourNum(depositCardNo) + ")");
        }
    }

    /**
     * Each value is written only when non-blank, so a blank value leaves the previous text on
     * screen.
     */
    @Override
    public void showCalAmount(String realAmt, String serviceFee, String repayAmt) {
        if (StringUtil.isNotBlank(realAmt)) {
            fln_cashing_real_amt_text.setText(realAmt);
        }
        if (StringUtil.isNotBlank(serviceFee)) {
            fln_withdraw_input_amount_service_text.setText(serviceFee);
        }
        if (StringUtil.isNotBlank(repayAmt)) {
            fln_cashing_repay_text.setText(repayAmt);
        }
    }
    /**
     * 获取产品列表，建立adapter
     *
     * @param models
     * @return
     */
    @Override
    public LoanProductAdapter setProductAdapter(List<LoanProductModel> models) {
        LoanProductAdapter adapter = new LoanProductAdapter(FlnCashingActivity.this, models);
        productGridView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public String getLoanAmount() {
        // Returns the typed amount with leading and trailing spaces removed; an empty field gives
        // an empty string.
        return amountEdit.getText().toString().trim();
    }


    @Override
    public void getFlnCashData() {
        flnCashingPresenter.getFlnCashData();
    }

    @Override
    public void setLoanAmount(String string) {
        amountEdit.setText(string);
    }


    /**
     * 弹出提示信息
     *
     * @param message
     */
    @Override
    public void showToast(String message) {

        ToastTools.centerToast(this, message);
    }

    @Override
    public void setCardTextView(String str) {
        this.fln_cashing_card_text.setText(str);
    }

    @Override
    public void setBankNoTextView(String str) {
        this.fln_cashing_bankno_text.setText(str);
    }

    @Override
    public TiLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public TiApplication getCashApplication() {
        return getTiApplication();
    }

    /**
     * Non-cancelable prompt; its button retries the location request and closes the prompt, so
     * lastLocation may still be unset right after.
     */
    @Override
    public void showNoLocationDialog() {
        final PromptDialog promptDialog = new PromptDialog(this, getResources().getString(R.string.fln_main_dialog_title), "和付APP需要您的位置信息，请打开后继续申请。");
        promptDialog.setCancelable(false);
        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlnCashingActivity.this.requestLocation();
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    /**
     * Asks the user to accept the loan and withholding agreement; only the agree button goes on to
     * payLoan, and cancel just closes the dialog and logs an event.
     */
    @Override
    public void showServiceProtocolDialog() {
        final OperationDialog operationDialog = new OperationDialog(this, "借款与委托代扣协议签约提示",
                ResourceUtil.getString(this, R.string.fln_cashing_protocol_warn));
        operationDialog.setSureButtonName("我同意服务协议");
        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_confirmDepositPage_cancelAlertBtn", null);
            }
        });
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                flnCashingPresenter.payLoan();
            }
        });
        operationDialog.show();
    }

    /**
     * Read by code outside this class; cleared before a resend when the user keeps the unmatched
     * number.
     */
    public boolean isSendAuthCodeFlag() {
        return sendAuthCodeFlag;
    }

    public void setSendAuthCodeFlag(boolean sendAuthCodeFlag) {
        this.sendAuthCodeFlag = sendAuthCodeFlag;
    }

    @Override
    public TiActivity getCashActivity() {
        return this;
    }
}
