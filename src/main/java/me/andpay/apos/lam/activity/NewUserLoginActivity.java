/*
 * Drives the phone-number login screen, which offers either password login or verification-code
 * login for one user number. Most widget events are routed by annotations to
 * NewUserLoginEventController, which calls back into the public methods here. Each resume reloads
 * the shown user number from app storage and clears the password field. submitLogin then sends the
 * bound form asynchronously, with a callback chosen by whether an order-payment flow is active.
 * The field defaultLoginType is shared state: userLoginSwitch flips it, and submitLogin and the
 * code button's timeout handler both branch on it.
 */
package me.andpay.apos.lam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import me.andpay.ac.term.api.auth.SendTermAuthCodeRequest;
import me.andpay.ac.term.api.auth.SendTermAuthCodeResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.getter.CleanableEditTextValueGetter;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.lam.adapter.NewAlternativeUserAdapter;
import me.andpay.apos.lam.callback.impl.LoginVerifyCodeCallbackImpl;
import me.andpay.apos.lam.callback.impl.NewLoginCallbackImpl;
import me.andpay.apos.lam.event.NewUserLoginEventController;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.UserLoginUtil;
import me.andpay.apos.mopm.callback.impl.NewMOPMLoginCallbackImpl;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.android.WidgetValueGetterContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 新版登录入口
 */
@FormBind(formBean = UserLoginForm.class)
@ContentView(R.layout.lam_new_user_login_layout)
public class NewUserLoginActivity extends AposBaseActivity implements ValueContainer {

    /** 从原页面传递的参数*/
    public static final String INTENTTYPE = "intentType";

    /** 登录方式*/
    public static final String PASSWORD_LOGIN = "passwordLogin";

    /**
     * The only two values defaultLoginType takes here; userLoginSwitch flips between them and does
     * nothing for any other value.
     */
    public static final String VERIFYCODE_LOGIN = "verifyCodeLogin";

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /** 密码登录处 */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = NewUserLoginEventController.class)
    @InjectView(R.id.lam_user_phone_login_other)
    private TextView lam_user_phone_login_other;

    /** 切换登录方式 */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = NewUserLoginEventController.class)
    @InjectView(R.id.lam_user_phone_switch)
    private TextView lam_user_phone_switch;

    /**
     * doCreate gives this view a touch listener that returns true, which consumes its touch events
     * so the user cannot drag-scroll it.
     */
    @InjectView(R.id.lam_user_login_scroll)
    public ScrollView loginScroll;

    /** 备选用户下拉箭头 */
    @InjectView(R.id.lam_user_login_phone_right_img)
    public ImageView showAlternativeImageView;

    /** 点击下拉框 */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = NewUserLoginEventController.class)
    @InjectView(R.id.lam_user_login_phone_right_lay)
    public LinearLayout showAlternativeUserLay;

    /** 登录类型*/
    @InjectView(R.id.lam_user_login_type)
    private TextView userLoginTv;

    /** 密码登录布局 */
    @InjectView(R.id.lam_user_login_password_lay)
    private LinearLayout userLoginPwdLay;

    /** 验证码登录布局*/
    @InjectView(R.id.lam_user_login_verifyCode_lay)
    private LinearLayout userLoginVerifyCodeLay;

    /** 语音验证布局 */
    @InjectView(R.id.lam_user_voice_code_lay)
    private LinearLayout userVoiceCodeLay;

    /** 显示手机号*/
    @InjectView(R.id.lam_user_login_phone_text)
    public TextView userPhoneTextView;

    /**
     * Lists the other remembered users that showAlternativeUsers fills; item clicks go to the
     * event controller.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = NewUserLoginEventController.class)
    @InjectView(R.id.lam_user_login_content_list)
    public ListView loginListView;

    /**
     * 登录按钮
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = NewUserLoginEventController.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.lam_user_phone_next_step_btn)
    public Button loginButton;

    /**
     * The touch, text-change and key events all go to the controller; only the key listener is
     * given the form bean, and the text watcher is not.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = NewUserLoginEventController.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, toEventController = NewUserLoginEventController.class, type = EventDelegate.DelegateType.eventController),
            @EventDelegate(delegateClass = View.OnKeyListener.class, isNeedFormBean = true, toEventController = NewUserLoginEventController.class, type = EventDelegate.DelegateType.eventController)
    })
    @InjectView(R.id.lam_user_password_input_edit)
    public EditText passwordEditText;

    /**
     * Wired like the password field, so key events here can also submit with the bound form.
     */
    @EventDelegateArray({
            @EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = NewUserLoginEventController.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, toEventController = NewUserLoginEventController.class, type = EventDelegate.DelegateType.eventController),
            @EventDelegate(delegateClass = View.OnKeyListener.class, isNeedFormBean = true, toEventController = NewUserLoginEventController.class, type = EventDelegate.DelegateType.eventController)
    })
    @InjectView(R.id.lam_verification_code_edit)
    public EditText verifyCodeEditText;

    /**
     * Starts and ends a countdown; initVerifyCode decides what happens when it ends.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = NewUserLoginEventController.class)
    @InjectView(R.id.lam_verification_code_get_btn)
    public TiTimeButton lam_verification_code_get_btn;

    /** 语音验证码*/
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = NewUserLoginEventController.class)
    @InjectView(R.id.lam_user_voice_code_tv)
    public TextView userVoiceCodeTv;

    /**
     * Starts as password login; submitLogin checks the stored password only in this mode, and the
     * countdown timeout shows the voice option only in code mode.
     */
    public String defaultLoginType = PASSWORD_LOGIN;

    /**
     * Shown, and not cancelable, each time submitLogin runs; nothing in this class dismisses it,
     * and it is public so code that holds the activity can reach it.
     */
    public CommonDialog loginDialog;

    /**
     * Read from the launching intent; the value "copyparty" makes both back actions open the home
     * page before finishing.
     */
    private String intentType;

    /**
     * Set by showAlternativeUsers and hideAlternativeUsers and read through
     * isShowAlternativeUsers, so callers can toggle the dropdown.
     */
    private boolean isShowAlternativeUsers = false;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        this.setStatusBar(R.color.common_background_1);

        // The registration is a static call on the shared container, so it applies to the
        // container as a whole and not just to this screen.
        WidgetValueGetterContainer.registeGetter(new CleanableEditTextValueGetter());

        initTitleBar();

        initVerifyCode();

        // The listener returns true for every event, which stops the scroll view's own drag
        // handling.
        loginScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Runs last in creation; intentType stays null until then, and both back paths guard
        // against a blank value.
        getIntentData();
    }

    /**
     * Re-enables the code button and sets what happens when its countdown runs out.
     */
    private void initVerifyCode() {
        lam_verification_code_get_btn.setEnabled(true);
        lam_verification_code_get_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {

            @Override
            public void onTimeout() {
                // The timer can fire after the screen is finished or paused, so the UI is left
                // alone then.
                if (!ActivityUtil.isActive(NewUserLoginActivity.this)) {
                    return;
                }

                lam_verification_code_get_btn.setEnabled(true);
                lam_verification_code_get_btn.setText(getResources().getString(R.string.lam_verification_code_get_str));
                // The voice-code option appears only when a countdown ends in code mode;
                // userLoginSwitch hides it again on every switch, so switching mode during a
                // countdown keeps it hidden.
                if (VERIFYCODE_LOGIN.equals(defaultLoginType)) {
                    userVoiceCodeLay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The text view holds the number in the segmented form that loadData sets, so it goes through
     * StringUtil.trimAll before being sent; sendMethod comes from the caller and chooses how the
     * code is delivered.
     */
    public void getVerificationCode(String sendMethod) {
        String loginUserName = StringUtil.trimAll(this.userPhoneTextView.getText().toString()).trim();

        SendTermAuthCodeRequest request = new SendTermAuthCodeRequest();
        request.setUserName(loginUserName);
        request.setSendMethod(sendMethod);

        EventRequest eventRequest = generateSubmitRequest(this);
        // The call is asynchronous; LoginVerifyCodeCallbackImpl gets this activity so it can
        // report back, for example through getVerifyCodeSuccess.
        eventRequest.open("/scm/newChangePassword.action", "sendTermAuthCode", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("sendTermAuthCodeParam", request);
        eventRequest.callBack(new LoginVerifyCodeCallbackImpl(this));
        eventRequest.submit();
    }

    /**
     * A dialog appears only for a non-null response with a non-empty message; otherwise nothing
     * happens.
     */
    public void getVerifyCodeSuccess(SendTermAuthCodeResponse resp){
        if(resp != null && StringUtil.isNotEmpty(resp.getMsg())){
            showPromptDialog(resp.getMsg());
        }
    }

    private void showPromptDialog(String message){
        PromptDialog promptDialog = new PromptDialog(this, "温馨提示", message);
        // Not cancelable, so the user has to press the sure button to close it.
        promptDialog.setCancelable(false);
        promptDialog.setSureButtonTextColor("#ff2e74e6");
        promptDialog.show();
    }

    private void initTitleBar() {
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(this.getResources().getColorStateList(R.color.common_text_1));

        View.OnClickListener ml = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home is started first and this screen is then finished in every case, so on
                // "copyparty" the user lands on the home page and otherwise just goes back.
                if (StringUtil.isNotBlank(intentType) && intentType.equals("copyparty")) {
                    goHome();
                }

                NewUserLoginActivity.this.finish();
            }
        };
        titleBar.setLeftOperationImgBg(R.color.common_background_1);
        titleBar.setLeftOperationBack(R.drawable.com_back_gray_icon, ml);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            intentType = intent.getStringExtra(INTENTTYPE);
        }
    }

    private void goHome(){
        Intent home = new Intent(this, HomePageActivity.class);
        // CLEAR_TOP removes any activities above an existing HomePageActivity in the task instead
        // of stacking a new copy above them.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();

        // Runs on every resume, so coming back to this screen refreshes the shown user and empties
        // the password box.
        loadData();
    }

    /**
     * Precedence for the shown number: a one-shot "newLoginUser" in the app context beats the
     * remembered "login_his_user", and it is removed after being read so it is used only once.
     */
    private void loadData() {
        String loginUserName = (String)getAppConfig().getAttribute("login_his_user");

        String showUser = (String)this.getAppContext().getAttribute("newLoginUser");
        if(StringUtil.isNotBlank(showUser)){
            this.getAppContext().removeAttribute("newLoginUser");
            loginUserName = showUser;
        }
        if (StringUtil.isNotBlank(loginUserName)) {
            // The number is stored in segmented display form, using SegmentStringUtil with
            // arguments 3 and 7; any code that reads it strips this again with trimAll.
            loginUserName = SegmentStringUtil.segmentInputString(loginUserName, 3, 7);
            this.userPhoneTextView.setText(loginUserName);
        }

        loginUserName = StringUtil.trimAll(loginUserName);
        // The dropdown arrow is shown only if UserLoginUtil reports other remembered users for
        // this name; otherwise it is removed from layout.
        if(UserLoginUtil.hasAlternativeLoginUser(getAppConfig(), loginUserName)){
            this.showAlternativeUserLay.setVisibility(View.VISIBLE);
        } else {
            this.showAlternativeUserLay.setVisibility(View.GONE);
        }

        String loginOut = ResourceUtil.getIntentStr(getIntent(), "login_out");
        String clearPwd = ResourceUtil.getIntentStr(getIntent(), "clearPwd");
        // A logout or clearPwd extra wipes the remembered password, so submitLogin's
        // stored-password match cannot succeed afterwards.
        if (StringUtil.isNotBlank(loginOut) || StringUtil.isNotBlank(clearPwd)) {
            getAppConfig().setAttribute("login_his_pwd", "");
        }
        this.passwordEditText.setText("");
    }

    /**
     * Sets autoFlag on every login. In password mode, if the typed text equals the stored
     * "login_his_pwd" value, the form is marked as already encrypted; for example, an untouched
     * remembered value is sent as is, while a newly typed password is not marked.
     */
    public void submitLogin(FormBean formBean) {
        UserLoginForm form = (UserLoginForm) formBean.getData();

        form.setAutoFlag(true);
        if(PASSWORD_LOGIN.equals(defaultLoginType)){
            String pwd = (String) getAppConfig().getAttribute("login_his_pwd");
            // the stored password is already encrypted
            if (form.getPassword().equals(pwd)) {
                form.setEncryptedPwd(true);
            }
        }

        EventRequest eventRequest = generateSubmitRequest(this);
        // The target comes from the form binding rather than an explicit action path.
        eventRequest.open(formBean, EventRequest.Pattern.async);

        loginDialog = new CommonDialog(this, getResources().getString(R.string.lam_logining_dialog_str));
        loginDialog.setCancelable(false);
        loginDialog.show();

        // The callback is chosen before submit: the MOPM callback when an order payment is active,
        // otherwise the normal login callback; both get this activity.
        if(OrderPayUtil.isOrderPay(getAppContext())){
            eventRequest.callBack(new NewMOPMLoginCallbackImpl(this));
        } else {
            eventRequest.callBack(new NewLoginCallbackImpl(this));
        }

        eventRequest.submit();
    }

    /**
     * Asks the user to confirm; confirming removes "has_register" from the app context and
     * finishes every activity, while cancelling only closes the dialog.
     */
    public void showBackDialog(Activity activity) {

        final OperationDialog dialog = new OperationDialog(activity,
                getResources().getString(R.string.com_show_str),
                getResources().getString(R.string.com_sure_logout__apos_str), true);

        dialog.setSureButtonOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NewUserLoginActivity.this.getAppContext().removeAttribute("has_register");
                dialog.dismiss();
                TiAndroidRuntimeInfo.finishAllActitvitys();
            }
        });

        dialog.setCancelButtonOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed by returning true, so the default back behavior never runs; this
        // mirrors the title bar's back button, including the "copyparty" home jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (StringUtil.isNotBlank(intentType) && intentType.equals("copyparty")) {
                goHome();
            }

            NewUserLoginActivity.this.finish();

            return true;
        }
        // Other keys go to default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public boolean isShowAlternativeUsers() {
        return isShowAlternativeUsers;
    }

    /**
     * Builds the dropdown list from the remembered users. For example, [a,b,c,d] with d shown
     * becomes [a,b,c]; since exactly three remain, index 0 is dropped, leaving [b,c], and
     * reversing gives [c,b]. If the shown user is not in a three-item list, its first entry is
     * dropped.
     */
    public void showAlternativeUsers(){
        List<String> loginUserList = UserLoginUtil.getAlternativeLoginUserList(getAppConfig());
        String loginUserName = StringUtil.trimAll(this.userPhoneTextView.getText().toString());

        if(loginUserList.contains(loginUserName)){
            loginUserList.remove(loginUserName);
        }

        if(loginUserList.size() == 3){
            loginUserList.remove(0);
        }

        Collections.reverse(loginUserList);
        // The adapter is created once and then updated in place on later calls.
        if(loginListView.getAdapter() == null){
            NewAlternativeUserAdapter adapter = new NewAlternativeUserAdapter(this, loginUserList);
            loginListView.setAdapter(adapter);
        } else {
            ((NewAlternativeUserAdapter)loginListView.getAdapter()).updateDataSet(loginUserList);
        }

        loginListView.setVisibility(View.VISIBLE);
        this.showAlternativeImageView.setImageResource(R.drawable.com_login_uparrow_img);

        isShowAlternativeUsers = true;
    }

    /**
     * Undoes showAlternativeUsers: hides the list, restores the down arrow and clears the flag.
     */
    public void hideAlternativeUsers(){
        loginListView.setVisibility(View.GONE);
        this.showAlternativeImageView.setImageResource(R.drawable.com_login_downarrow_img);

        isShowAlternativeUsers = false;
    }

    /**
     * Both inputs are cleared first, so text typed in one mode never carries over. Each branch
     * sets the title, the switch label and the layouts for the new mode, and both hide the
     * voice-code option until the next countdown ends.
     */
    public void userLoginSwitch(){
        verifyCodeEditText.setText("");
        passwordEditText.setText("");

        if(PASSWORD_LOGIN.equals(defaultLoginType)){
            defaultLoginType = VERIFYCODE_LOGIN;
            this.userLoginTv.setText("验证码登录");
            lam_user_phone_switch.setText("密码登录");
            userLoginPwdLay.setVisibility(View.GONE);
            userLoginVerifyCodeLay.setVisibility(View.VISIBLE);
            userVoiceCodeLay.setVisibility(View.GONE);
        } else if(VERIFYCODE_LOGIN.equals(defaultLoginType)) {
            defaultLoginType = PASSWORD_LOGIN;
            this.userLoginTv.setText("密码登录");
            lam_user_phone_switch.setText("验证码登录");
            userLoginPwdLay.setVisibility(View.VISIBLE);
            userLoginVerifyCodeLay.setVisibility(View.GONE);
            userVoiceCodeLay.setVisibility(View.GONE);
        }
    }
}
