/*
 * Shows one managed user's details (masked phone, name, store, role, creation time) and runs lock,
 * unlock, delete, password-reset and edit actions on that user. doCreate reads the edit privilege
 * from the app context, decodes the user and party users from the intent's JSON byte arrays, sets
 * up the title bar, then starts an async getUserInfo request with the loading panel showing.
 * showUser, showNoDataView and showNetErrorView switch between the detail scroll view and the
 * loading panel. Each user operation replaces the shared dialog with a non-cancelable one before
 * submitting with UserOperateCallbackImpl, and an edit result re-renders the view from the
 * returned user.
 */
package me.andpay.apos.umm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.ac.term.api.user.UserPartyInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.umm.UmmProvider;
import me.andpay.apos.umm.callback.impl.UserDetailCallbackImpl;
import me.andpay.apos.umm.callback.impl.UserOperateCallbackImpl;
import me.andpay.apos.umm.event.UserDetailCommonClickController;
import me.andpay.apos.umm.event.UserDetailOperationController;
import me.andpay.ma.util.MaskUtil;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.umm_user_detail_layout)
/**
 * 用户管理\用户详情
 *
 */
public class UserDetailActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Loading, no-data and network-error panel; its operation listener events go to
     * UserDetailOperationController.
     */
    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = UserDetailOperationController.class)
    private TiCommonGetDataView com_common_getdata_layout;

    @InjectView(R.id.scm_user_detail_phone)
    private TextView scm_user_detail_phone;

    @InjectView(R.id.scm_user_detail_name)
    private TextView scm_user_detail_name;

    @InjectView(R.id.scm_user_detail_store)
    private TextView scm_user_detail_store;

    @InjectView(R.id.scm_user_detail_store_layout)
    private View scm_user_detail_store_layout;

    @InjectView(R.id.scm_user_detail_store_line)
    private View scm_user_detail_store_line;

    @InjectView(R.id.scm_user_detail_role_layout)
    private View scm_user_detail_role_layout;

    @InjectView(R.id.scm_user_detail_role_tv)
    private TextView scm_user_detail_role_tv;

    @InjectView(R.id.scm_user_detail_privilege_tv)
    private TextView scm_user_detail_privilege_tv;

    @InjectView(R.id.scm_user_detail_time)
    private TextView scm_user_detail_time;

    @InjectView(R.id.scm_user_detail_scroll)
    private View scm_user_detail_scroll;

    /**
     * Clicks on the delete button are dispatched to UserDetailCommonClickController rather than
     * handled in this class.
     */
    @InjectView(R.id.scm_user_detail_delete_button)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = UserDetailCommonClickController.class)
    private Button scm_user_detail_delete_button;

    /**
     * Set by showViews from the user status: "1" gives true, "0" gives false, and any other value
     * keeps the previous value.
     */
    public boolean isLocked = false;

    /**
     * Decoded from the intent and re-serialized unchanged for the edit screen.
     */
    private PartyUsers partyUsers;
    /**
     * Starts as the intent's user, is replaced by showUser and by an edit result, and is the
     * "userInfo" parameter of every request sent here.
     */
    private UserInfo userInfo;
    private boolean hasModifyPrivilege = false;//是否有编辑权限
    /**
     * Each operation method overwrites this with a fresh dialog, so it always refers to the most
     * recently started operation.
     */
    public CommonDialog dialog;
    /**
     * Sent only with the getUserInfo request.
     */
    private String partyId;
    private boolean hasBranch = false;//当前门店下是否有分店

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        PartyInfo partyInfo = (PartyInfo)getAppContext().getAttribute("party");
        // The "party" attribute must be present in the app context, since getPrivileges is called
        // on it without a null check.
        if(partyInfo.getPrivileges().containsKey("09")){// "09"代表编辑用户权限
            hasModifyPrivilege = true;
        }else{
            hasModifyPrivilege = false;
        }
        // initData must run before getUserInfo because the request sends userInfo and partyId;
        // initTitleBar must run before it because showProgressView hides the title bar's right
        // button.
        initData();
        initTitleBar();
        getUserInfo();
    }

    private void initTitleBar(){
        View.OnClickListener onLeftclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };

        // Serializes the current userInfo, which after showUser is the server-loaded one, so the
        // editor starts from the refreshed user; userInfo and partyUsers must be non-null here
        // since getClass is called on them.
        OnPublishEventClickListener onRightclickListener = new OnPublishEventClickListener("titleBar_userDetailBtn", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View view) {
                Intent intent = new Intent(UserDetailActivity.this, UserEditActivity.class);

                //来源
                intent.putExtra("fromType", UmmProvider.SCM_USER_EDIT_FROM);
                //传入用户详情
                byte[] json = JacksonSerializer.newPrettySerializer().serialize(userInfo.getClass(), userInfo);
                intent.putExtra("userInfo", json);

                //传入队列员工信息
                byte[] partyJson = JacksonSerializer.newPrettySerializer().serialize(partyUsers.getClass(), partyUsers);
                intent.putExtra("partyUsers", partyJson);
                intent.putExtra("hasBranch", hasBranch);
                // The returned user is picked up in onActivityResult by matching this request
                // code.
                startActivityForResult(intent, UmmProvider.SCM_USER_EDIT);
            }
        });
        titleBar.setTitle("用户明细");
        //设置titlebar左边按钮为返回操作
        titleBar.setLeftOperationBack("返回", onLeftclickListener);
        titleBar.setRightOperationTv("编辑", onRightclickListener);
    }

    /**
     * 读取传入的数据
     */
    private void initData(){
        // Without extras every field keeps its default: userInfo, partyUsers and partyId stay null
        // and hasBranch stays false.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            //传入用户信息
            byte[] json = getIntent().getExtras().getByteArray("userInfo");
            // The bytes are JSON written by JacksonSerializer, the same format the edit button
            // produces when passing the user onward.
            userInfo = JacksonSerializer.newPrettySerializer().deserialize(UserInfo.class, json);

            partyId = getIntent().getStringExtra("partyId");

            //传入队列员工信息
            byte[] partyJson = getIntent().getExtras().getByteArray("partyUsers");
            partyUsers = JacksonSerializer.newPrettySerializer().deserialize(PartyUsers.class, partyJson);

            hasBranch = getIntent().getBooleanExtra("hasBranch", false);
        }
    }

    /**
     * 获取用户详情事件
     */
    public void getUserInfo(){
        EventRequest request = generateSubmitRequest(this);
        // The request is asynchronous, so submit returns at once and the progress view is shown
        // right after it.
        request.open("/scm/userManage.action", "getUserInfo", EventRequest.Pattern.async);
        //更新界面回调函数
        UserDetailCallbackImpl callback = new UserDetailCallbackImpl(UserDetailActivity.this);

        request.callBack(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        //入参
        params.put("userInfo", userInfo);
        params.put("partyId", partyId);
        request.submit(params);
        showProgressView();
    }

    /**
     * 显示用户详情
     * @param userInfo
     */
    public void showUser(UserInfo userInfo){
        this.userInfo = userInfo;
        // The edit button appears only here and only with the edit privilege; the progress,
        // no-data and network-error views all hide it.
        if(hasModifyPrivilege){
            titleBar.setRightOperationTvVisiable(true);
        }else{
            titleBar.setRightOperationTvVisiable(false);
        }
        showViews(userInfo);
        // The detail scroll and the loading panel are always toggled together so exactly one of
        // them is visible.
        scm_user_detail_scroll.setVisibility(View.VISIBLE);
        com_common_getdata_layout.setVisibility(View.GONE);
    }

    public void setLockStatu(){
    }

    /**
     * 显示“数据加载中”界面，渲染界面隐藏
     */
    public void showProgressView(){
        // Hides the edit button while no user is displayed, so editing cannot start from stale or
        // absent data.
        titleBar.setRightOperationTvVisiable(false);
        scm_user_detail_scroll.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showProgressView();
    }

    /**
     * 显示“没有数据”界面，渲染界面隐藏
     */
    public void showNoDataView(){
        titleBar.setRightOperationTvVisiable(false);
        scm_user_detail_scroll.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNoDataView();
    }

    /**
     * 显示“网络错误”界面，渲染界面隐藏
     */
    public void showNetErrorView(){
        titleBar.setRightOperationTvVisiable(false);
        scm_user_detail_scroll.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();
    }

    /**
     * 界面渲染
     * @param userInfo
     */
    private void showViews(UserInfo userInfo){
        String loginHisUserName = (String)getAppConfig().getAttribute("login_his_user");
        // The login name is shown through the phone mask rather than in full.
        scm_user_detail_phone.setText(MaskUtil.maskSegmentPhoneNo(userInfo.getUserName()));
        scm_user_detail_name.setText(userInfo.getPersonName());
        scm_user_detail_time.setText(DateUtil.format("yyyy-MM-dd HH:mm:ss", userInfo.getCreateTime()));
        // Only the first UserPartyInfo is used; the list must hold at least one entry or get(0)
        // throws.
        scm_user_detail_store.setText(userInfo.getUserPartyInfos().get(0).getPartyName());

        scm_user_detail_store_layout.setVisibility(View.VISIBLE);
        scm_user_detail_store_line.setVisibility(View.VISIBLE);

        List<Object> roles = new ArrayList<Object>();
        for(Object r : userInfo.getUserPartyInfos().get(0).getRoles()){
            roles.add(r);
        }

        // Roles map to labels: two or more roles show the senior operator text; exactly one
        // "client_purchase_operator" shows the operator text; one "client_void_operator" shows the
        // senior text; any other single role leaves the previous label text but still shows the
        // row; no roles hide the role row and privilege text.
        if(roles.size()>1){
            scm_user_detail_role_tv.setText(getResources().getString(R.string.scm_senior_operate_str));
            scm_user_detail_role_layout.setVisibility(View.VISIBLE);
            scm_user_detail_privilege_tv.setVisibility(View.VISIBLE);
        }else if(roles.size()==1){
            if("client_purchase_operator".equals(roles.get(0))){//普通操作员
                scm_user_detail_role_tv.setText(getResources().getString(R.string.scm_operate_str));
            }else if("client_void_operator".equals(roles.get(0))){//高级操作有撤销权限
                scm_user_detail_role_tv.setText(getResources().getString(R.string.scm_senior_operate_str));
            }
            scm_user_detail_role_layout.setVisibility(View.VISIBLE);
            scm_user_detail_privilege_tv.setVisibility(View.VISIBLE);
        }else{
            scm_user_detail_role_layout.setVisibility(View.GONE);
            scm_user_detail_privilege_tv.setVisibility(View.GONE);
        }


        // The comparison ignores case, though "0" and "1" have no case variants; a null status
        // matches neither branch.
        if("1".equalsIgnoreCase(userInfo.getStatus())){//status为1代表锁定
            isLocked = true;
        }else if("0".equalsIgnoreCase(userInfo.getStatus())){
            isLocked = false;
        }
        // Called after isLocked is updated so it sees the new lock state.
        setLockStatu();
    }

    /**
     * 锁定用户
     */
    public void lockUser(){
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/userManage.action", "lockUser", EventRequest.Pattern.async);

        dialog = new CommonDialog(UserDetailActivity.this, "正在锁定用户...");
        // Non-cancelable so the dialog cannot be dismissed by the back key while the request is in
        // flight.
        dialog.setCancelable(false);
        dialog.show();

        //更新界面回调函数
        UserOperateCallbackImpl callback = new UserOperateCallbackImpl(UserDetailActivity.this);

        request.callBack(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        //入参
        params.put("userInfo", userInfo);
        request.submit(params);
    }

    /**
     * 解锁用户
     */
    public void unlockUser(){
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/userManage.action", "unlockUser", EventRequest.Pattern.async);
        //更新界面回调函数
        UserOperateCallbackImpl callback = new UserOperateCallbackImpl(UserDetailActivity.this);
        // Here the callback is attached before the dialog is created; either order works because
        // nothing is submitted until the parameters are built.
        request.callBack(callback);

        dialog = new CommonDialog(UserDetailActivity.this, "正在解锁用户...");
        dialog.setCancelable(false);
        dialog.show();

        Map<String, Object> params = new HashMap<String, Object>();
        //入参
        params.put("userInfo", userInfo);
        request.submit(params);
    }

    /**
     * 删除用户
     */
    public void deleteUser(){
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/userManage.action", "deleteUser", EventRequest.Pattern.async);

        dialog = new CommonDialog(UserDetailActivity.this, "正在删除用户...");
        dialog.setCancelable(false);
        dialog.show();

        //更新界面回调函数
        UserOperateCallbackImpl callback = new UserOperateCallbackImpl(UserDetailActivity.this);
        request.callBack(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        //入参
        params.put("userInfo", userInfo);
        request.submit(params);
    }

    /**
     * 重置密码
     * @param passWord
     */
    public void resetPassWord(String passWord){
        EventRequest request = generateSubmitRequest(this);
        // Unlike the other operations this request also carries the new password under the
        // "password" key.
        request.open("/scm/userManage.action", "resetUserPassword", EventRequest.Pattern.async);

        dialog = new CommonDialog(UserDetailActivity.this, "正在重置密码...");
        dialog.setCancelable(false);
        dialog.show();

        //更新界面回调函数
        UserOperateCallbackImpl callback = new UserOperateCallbackImpl(UserDetailActivity.this);
        request.callBack(callback);
        Map<String, Object> params = new HashMap<String, Object>();
        //入参
        params.put("userInfo", userInfo);
        params.put("password", passWord);
        request.submit(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's result is handled; a cancelled result or one without extras
        // leaves the displayed user unchanged.
        if (requestCode == UmmProvider.SCM_USER_EDIT) {
            if (resultCode != RESULT_OK)
                return;

            //编辑用户界面返回的用户信息
            if(data==null||data.getExtras()==null){
                return;
            }

            byte[] json = data.getExtras().getByteArray("userInfo");
            // The returned user replaces the current one and is rendered directly without a new
            // getUserInfo request, so edit-button visibility is not recomputed.
            userInfo = JacksonSerializer.newPrettySerializer().deserialize(UserInfo.class, json);
            showViews(userInfo);
        }
    }
}
