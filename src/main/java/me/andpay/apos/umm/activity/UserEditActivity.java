/*
 * Drives a screen that either edits an existing user or adds a new one under a party, with one of
 * two roles chosen, and submits the result through asynchronous event requests. doCreate runs
 * initData first, which reads fromType and the partyUsers bytes from the intent. showViews then
 * branches on fromType: it deserializes the userInfo extra for editing, or builds a fresh UserInfo
 * and PartyInfo for adding. The title bar's right button runs rightOperate, which validates the
 * form, fills userInfo and the role set, then calls updateUser or addUser. Both show a
 * non-cancelable dialog stored in the public dialog field and hand the reply to
 * UserOperateCallbackImpl, while in add mode the code button starts a 60-second countdown and
 * sends a verification-code request.
 */
package me.andpay.apos.umm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.ac.term.api.user.AddUserRequest;
import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.SendVerificationCodeRequest;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserPartyInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.umm.UmmProvider;
import me.andpay.apos.umm.callback.impl.UserOperateCallbackImpl;
import me.andpay.apos.umm.event.UserEditCodeTextWatcher;
import me.andpay.apos.umm.event.UserEditCommonClickController;
import me.andpay.apos.umm.event.UserEditNameTextWatcher;
import me.andpay.apos.umm.event.UserEditTextFocusChangeController;
import me.andpay.apos.umm.event.UserEditTextWatcherEventController;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener.OnRealClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.umm_user_edit_layout)
public class UserEditActivity extends AposBaseActivity{
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * The phone field declares two delegates, a focus-change listener and a TextWatcher attached
     * through addTextChangedListener, each naming a controller class from the umm event package.
     */
    @EventDelegateArray({@EventDelegate(delegateClass = OnFocusChangeListener.class, toEventController = UserEditTextFocusChangeController.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
                    toEventController = UserEditTextWatcherEventController.class)})
    @InjectView(R.id.scm_user_edit_phone)
    public TiCleanableEditText scm_user_edit_phone;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_phone_clear_img)
    public ImageView scm_user_edit_phone_clear_img;

    @EventDelegateArray({@EventDelegate(delegateClass = OnFocusChangeListener.class, toEventController = UserEditTextFocusChangeController.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
                    toEventController = UserEditNameTextWatcher.class)})
    @InjectView(R.id.scm_user_edit_name)
    public TiCleanableEditText scm_user_edit_name;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_name_clear_img)
    public ImageView scm_user_edit_name_clear_img;

    @InjectView(R.id.scm_user_edit_store_line)
    private View scm_user_edit_store_line;

    @InjectView(R.id.llyt_scm_user_edit_code_lay)
    private View verifyCodeLay;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_store_layout)
    private View scm_user_edit_store_layout;

    @InjectView(R.id.scm_user_edit_store_clear_img)
    private ImageView scm_user_edit_store_clear_img;

    @InjectView(R.id.scm_user_store_tv)
    private TextView scm_user_store_tv;

    /**
     * Only the two role layouts set isPassFastClick = true; the other click delegates leave it at
     * its default.
     */
    @EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_operate_layout)
    private View scm_user_edit_operate_layout;

    @InjectView(R.id.scm_user_edit_operate_img)
    private View scm_user_edit_operate_img;

    @EventDelegate(delegateClass = OnClickListener.class, isPassFastClick = true, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_senior_operate_layout)
    private View scm_user_edit_senior_operate_layout;

    @InjectView(R.id.scm_user_edit_senior_operate_img)
    private View scm_user_edit_senior_operate_img;

    @EventDelegateArray({@EventDelegate(delegateClass = OnFocusChangeListener.class, toEventController = UserEditTextFocusChangeController.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class,
                    toEventController = UserEditCodeTextWatcher.class)})
    @InjectView(R.id.scm_user_edit_code)
    public TiCleanableEditText scm_user_edit_code;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_code_get_btn)
    public TiTimeButton mTiTimeButton;

    @EventDelegate(delegateClass = OnClickListener.class, toEventController = UserEditCommonClickController.class)
    @InjectView(R.id.scm_user_edit_code_clear_img)
    public ImageView scm_user_edit_code_clear_img;

    /**
     * Chooses edit or add behaviour; it stays null when the intent has no extras, and then no
     * branch in initTitleBar, showViews or rightOperate runs.
     */
    private String fromType = null;
    private boolean hasBranch = false;
    /**
     * Deserialized in edit mode and newly created in add mode; rightOperate dereferences it, so it
     * must have been set by showViews before the title bar button is used.
     */
    private UserInfo userInfo;
    public PartyUsers partyUsers;
    /**
     * These flags are set together by setOperateRole and setSeniorOperateRole, which make them
     * exclusive; validateUserInfo requires at least one to be true.
     */
    public boolean hasOperateRole = false;
    public boolean hasSeniorOperateRole = false;
    /**
     * Rebuilt on every submit in rightOperate, so a failed add never reuses an old request object.
     */
    private AddUserRequest mAddUserRequest;
    /**
     * Seeded from partyUsers in add mode and replaced when a store-picker result arrives;
     * rightOperate reads its id and name for the new user's party entry.
     */
    private PartyInfo partyInfo;
    /**
     * Replaced with a new progress dialog on each addUser or updateUser call; getVerificationCode
     * does not create one.
     */
    public CommonDialog dialog;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // initData must run before initTitleBar and showViews, because both read fromType and
        // showViews reads partyUsers.
        super.doCreate(savedInstanceState);
        initTimeButton();
        initData();
        initTitleBar();
        showViews();
    }

    private void initTimeButton() {
        mTiTimeButton.setText(getResources().getString(R.string.lam_verification_code_get_str));
        // The countdown can end after the screen is gone, so the listener only touches the button
        // while ActivityUtil reports the activity active; it then restores the enabled state,
        // colour and text set before the timer started.
        mTiTimeButton.setOnTimeoutListener(() -> {
            if (ActivityUtil.isActive(UserEditActivity.this)) {
                mTiTimeButton.setEnabled(true);
                mTiTimeButton.setTextColor(getResources().getColor(R.color.common_text_46));
                mTiTimeButton.setText(getResources().getString(R.string.lam_verification_code_get_str));
            }
        });
    }

    private void initTitleBar(){
        // Closing simply finishes the activity; nothing typed is saved.
        OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        };
        // The right button is wrapped in a publishing listener tagged with an event name and this
        // class name; the real click goes to rightOperate.
        OnPublishEventClickListener rightOperateClick = new OnPublishEventClickListener(
                "titleBar_userEditbtn", this.getClass().getName(), new OnRealClickListener() {

            @Override
            public void doClick(View v) {
                rightOperate();
            }

        });
        // Only the two known fromType values set a title; any other value leaves the title bar's
        // default.
        if (UmmProvider.SCM_USER_EDIT_FROM.equals(fromType)){
            titleBar.setTitle("用户明细");
        }else if (UmmProvider.SCM_USER_ADD_FROM.equals(fromType)){
            titleBar.setTitle("新增店员");
        }
        titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, listener);
        titleBar.setRightOperationTv("完成", rightOperateClick);
        titleBar.setRightOperationTvColor(this.getResources().getColorStateList(R.color.titlebar_text_right_selector));
    }

    private void initData() {
        Intent intent = getIntent();
        // Fields keep their defaults when there are no extras; hasBranch falls back to false when
        // that extra is absent.
        if (getIntent() != null && getIntent().getExtras() != null){
            fromType = intent.getStringExtra("fromType");
            byte[] bys = getIntent().getExtras().getByteArray("partyUsers");
            partyUsers = JacksonSerializer.newPrettySerializer().deserialize(PartyUsers.class, bys);
            hasBranch = this.getIntent().getBooleanExtra("hasBranch", false);
        }
    }

    private void rightOperate() {
        // validateUserInfo returns true when a check fails, after showing its toast, so true here
        // aborts the submit.
        if(validateUserInfo()){
            return;
        }
        mAddUserRequest = new AddUserRequest();
        // The code is stripped with trimAll and set in both modes, although the code field is
        // hidden in edit mode.
        mAddUserRequest.setVerificationCode(StringUtil.trimAll(scm_user_edit_code.getText().toString()));
        if (UmmProvider.SCM_USER_ADD_FROM.equals(fromType)) {
            // The user name comes from the phone field only when adding, because in edit mode that
            // field holds the masked number from maskSegmentPhoneNo and copying it would overwrite
            // the real name.
            userInfo.setUserName(StringUtil.trimAll(scm_user_edit_phone.getText().toString()));
        }
        userInfo.setPersonName(scm_user_edit_name.getText().toString());
        // Built fresh from the two flags, so it holds one or two role names; validation has
        // already ensured it is not empty.
        Set<String> roles = new HashSet<String>();
        if (hasOperateRole){
            roles.add("client_purchase_operator");
        }
        if (hasSeniorOperateRole) {
            roles.add("client_void_operator");
        }
        if (UmmProvider.SCM_USER_EDIT_FROM.equals(fromType)) {
            // Editing replaces roles on the first UserPartyInfo only, leaving any other entries as
            // they were deserialized.
            userInfo.getUserPartyInfos().get(0).setRoles(roles);
            updateUser();
        }else if (UmmProvider.SCM_USER_ADD_FROM.equals(fromType)) {
            // Adding creates a single party entry from partyInfo with user type "2", replacing any
            // list on userInfo, and stamps the creation time locally.
            List<UserPartyInfo>  userPartyInfos = new ArrayList<UserPartyInfo>();
            UserPartyInfo userPartyInfo = new UserPartyInfo();
            userPartyInfo.setPartyId(partyInfo.getPartyId());
            userPartyInfo.setPartyName(partyInfo.getPartyName());
            userPartyInfo.setUserType("2");
            userPartyInfo.setRoles(roles);
            userPartyInfos.add(userPartyInfo);
            userInfo.setUserPartyInfos(userPartyInfos);
            userInfo.setCreateTime(new Date());
            mAddUserRequest.setUserInfo(userInfo);
            addUser();
        }
    }

    /**
     * Checks run in order and stop at the first failure. For example, a phone entry with a space
     * inside it is measured after trimAll, and it passes the length check only if exactly 11
     * characters remain.
     */
    private boolean validateUserInfo() {
        if (StringUtil.isEmpty(scm_user_edit_phone.getText().toString())){
            ToastTools.centerToast(getApplicationContext(), "请输入手机号");
            return true;
        }
        if (StringUtil.length(StringUtil.trimAll(scm_user_edit_phone.getText().toString())) != 11) {
            ToastTools.centerToast(getApplicationContext(), "手机号格式错误");
            return true;
        }
        // A verification code is only required when adding; in edit mode the code views are
        // hidden.
        if (UmmProvider.SCM_USER_ADD_FROM.equals(fromType)) {
            if (StringUtil.isEmpty(scm_user_edit_code.getText().toString())){
                ToastTools.centerToast(getApplicationContext(), "请输入验证码");
                return true;
            }
        }
        if (StringUtil.isEmpty(scm_user_edit_name.getText().toString())){
            ToastTools.centerToast(getApplicationContext(), "请输入姓名");
            return true;
        }
        if (StringUtil.isEmpty(scm_user_edit_name.getText().toString())){
            ToastTools.centerToast(getApplicationContext(), "请选择所属门店");
            return true;
        }
        // A role must be selected; in edit mode a stored role list that matched neither known name
        // leaves both flags false and stops here.
        if (!hasOperateRole && !hasSeniorOperateRole){
            ToastTools.centerToast(getApplicationContext(), "请设置角色");
            return true;
        }
        return false;
    }

    private void showViews() {
        // The store row is shown in both modes, but each branch below disables its layout and
        // hides its clear icon.
        scm_user_edit_store_line.setVisibility(View.VISIBLE);
        scm_user_edit_store_layout.setVisibility(View.VISIBLE);
        if (UmmProvider.SCM_USER_EDIT_FROM.equals(fromType)) {
            scm_user_edit_code.setVisibility(View.GONE);
            mTiTimeButton.setVisibility(View.GONE);
            verifyCodeLay.setVisibility(View.GONE);
            // Edit mode needs a userInfo byte-array extra; getExtras is dereferenced without a
            // null check here.
            byte[] bys = getIntent().getExtras().getByteArray("userInfo");
            userInfo = JacksonSerializer.newPrettySerializer().deserialize(UserInfo.class, bys);
            // The phone cannot be focused when editing, and the number is only displayed in masked
            // form.
            scm_user_edit_phone.setFocusable(false);
            scm_user_edit_store_layout.setEnabled(false);
            scm_user_edit_store_clear_img.setVisibility(View.GONE);
            scm_user_edit_phone.setText(MaskUtil.maskSegmentPhoneNo(userInfo.getUserName()));
            scm_user_edit_name.requestFocus();
            scm_user_edit_name.setText(userInfo.getPersonName());
            // Moves the cursor to the end of the pre-filled name so typing appends to it.
            Selection.setSelection(scm_user_edit_name.getEditableText(), scm_user_edit_name.length());
            scm_user_store_tv.setText(userInfo.getUserPartyInfos().get(0).getPartyName());
            // Roles are copied into a list so the single-role case can be read by index. More than
            // one role selects the senior role; exactly one is matched by name; an empty or
            // unknown set selects nothing.
            List<String> roles = new ArrayList<String>();
            for (String role: userInfo.getUserPartyInfos().get(0).getRoles()) {
                roles.add(role);
            }
            if (roles.size() > 1) {
                setSeniorOperateRole();
            }else if (roles.size() == 1) {
                if ("client_purchase_operator".equals(roles.get(0))) {
                    setOperateRole();
                }else if ("client_void_operator".equals(roles.get(0))) {
                    setSeniorOperateRole();
                }
            }
        }else if (UmmProvider.SCM_USER_ADD_FROM.equals(fromType)){
            // Adding starts with an empty UserInfo and fixes the store to the party carried by
            // partyUsers.
            userInfo = new UserInfo();
            scm_user_edit_phone.requestFocus();
            scm_user_edit_store_layout.setEnabled(false);
            scm_user_edit_store_clear_img.setVisibility(View.GONE);
            partyInfo = new PartyInfo();
            partyInfo.setPartyId(partyUsers.getPartyId());
            partyInfo.setPartyName(partyUsers.getPartyName());
            scm_user_store_tv.setText(partyInfo.getPartyName());
        }
    }

    public void addUser() {

        // The dialog is shown before submit and made non-cancelable so the user cannot leave it
        // while the async addUser request is pending.
        EventRequest request = generateSubmitRequest(UserEditActivity.this);
        request.open("/scm/userManage.action", "addUser", EventRequest.Pattern.async);
        dialog = new CommonDialog(UserEditActivity.this, "正在添加用户...");
        dialog.setCancelable(false);
        dialog.show();
        request.callBack(new UserOperateCallbackImpl(UserEditActivity.this));
        Map<String, Object> queryParam = new HashMap<String, Object>();
        // The server action receives the request built in rightOperate under the key
        // addUserRequest.
        queryParam.put("addUserRequest", mAddUserRequest);
        request.submit(queryParam);
    }

    public void updateUser() {

        EventRequest request = generateSubmitRequest(UserEditActivity.this);
        request.open("/scm/userManage.action", "updateUser", EventRequest.Pattern.async);
        dialog = new CommonDialog(UserEditActivity.this, "正在更新用户信息...");
        dialog.setCancelable(false);
        dialog.show();
        request.callBack(new UserOperateCallbackImpl(UserEditActivity.this));
        Map<String, Object> queryParam = new HashMap<String, Object>();
        // The whole edited userInfo is sent, including its changed person name and the replaced
        // roles on the first party entry.
        queryParam.put("userInfo", userInfo);
        request.submit(queryParam);

    }

    /**
     * Selecting one role clears the other, both in the flags and in the selected state and check
     * image of the two layouts.
     */
    public void setOperateRole(){
        hasOperateRole = true;
        hasSeniorOperateRole = false;
        scm_user_edit_operate_layout.setSelected(true);
        scm_user_edit_operate_img.setVisibility(View.VISIBLE);
        scm_user_edit_senior_operate_layout.setSelected(false);
        scm_user_edit_senior_operate_img.setVisibility(View.GONE);
    }

    public void setSeniorOperateRole(){
        hasOperateRole = false;
        hasSeniorOperateRole = true;
        scm_user_edit_senior_operate_layout.setSelected(true);
        scm_user_edit_senior_operate_img.setVisibility(View.VISIBLE);
        scm_user_edit_operate_layout.setSelected(false);
        scm_user_edit_operate_img.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the store request code with RESULT_OK are used; a missing partyInfo
        // extra leaves the current store untouched.
        if (requestCode == UmmProvider.SCM_USER_STORE){
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data != null && data.getExtras() != null){
                byte[] bys = data.getExtras().getByteArray("partyInfo");
                partyInfo = JacksonSerializer.newPrettySerializer().deserialize(PartyInfo.class, bys);
                scm_user_store_tv.setText(partyInfo.getPartyName());
            }
        }
    }

    public void verifyCodeSuccess() {
    }

    public void getVerificationCode() {

        // Unlike add and update, this request shows no progress dialog; the timer button's
        // disabled state is the only feedback.
        EventRequest request = this.generateSubmitRequest(UserEditActivity.this);
        request.open("/scm/userManage.action", "getVerificationCode", EventRequest.Pattern.async);
        request.callBack(new UserOperateCallbackImpl(UserEditActivity.this));
        Map<String, Object> queryParam = new HashMap<String, Object>();
        queryParam.put("sendVerificationCodeRequest", buildSendVerificationCodeRequest());
        request.submit(queryParam);

    }

    private SendVerificationCodeRequest buildSendVerificationCodeRequest() {
        SendVerificationCodeRequest sendVerificationCodeRequest = new SendVerificationCodeRequest();
        // The phone number has passed the 11-character check in getVerificationCodeBtnClick before
        // this runs; op type is fixed at "1".
        sendVerificationCodeRequest.setUserName(StringUtil.trimAll(scm_user_edit_phone.getText().toString()));
        sendVerificationCodeRequest.setOpType("1");
        return sendVerificationCodeRequest;
    }

    public void getVerificationCodeBtnClick() {
        // The same trimmed 11-character rule as validateUserInfo. On success the button shows the
        // resend text, is disabled and starts a 60-second timer whose timeout listener from
        // initTimeButton re-enables it. Only then is the code requested.
        if (StringUtil.length(StringUtil.trimAll(scm_user_edit_phone.getText().toString())) != 11) {
            ToastTools.centerToast(getApplicationContext(), "请先输入手机号");
        } else {
            mTiTimeButton.setText(getResources().getString(R.string.lam_verification_code_getagain_str));
            mTiTimeButton.setEnabled(false);
            mTiTimeButton.startTimer(60);
            mTiTimeButton.setTextColor(getResources().getColor(R.color.common_text_36));

            getVerificationCode();
        }
    }
}
