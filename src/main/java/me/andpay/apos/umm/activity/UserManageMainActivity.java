/*
 * Staff management screen: on every resume it queries the user list asynchronously, shows a
 * progress view, and renders the result into a sectioned list through the UserInfoAdapter handed
 * in via setAdapter. Four states (list, progress, no data, network error) are switched by the show
 * methods, each of which makes one layout visible and hides the other three. The search bar
 * filters the already loaded userInfoLinkedList in memory through dosearch, without sending a new
 * request. The title bar's add button opens UserEditActivity with the first PartyUsers entry. It
 * is shown only in the list and no-data states, and only when the party holds privilege key "09".
 */
package me.andpay.apos.umm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.ac.term.api.user.UserInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.apos.umm.UmmProvider;
import me.andpay.apos.umm.adapter.UserInfoAdapter;
import me.andpay.apos.umm.callback.impl.UserManageQueryCallbackImpl;
import me.andpay.apos.umm.event.UserInfoItemClickController;
import me.andpay.apos.umm.event.UserManageCommonClickController;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.umm_user_manage_main_layout)
public class UserManageMainActivity extends AposBaseActivity implements SearchBarDoSearchCallback {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Item taps on the staff list go to UserInfoItemClickController through the event delegate
     * annotation; no listener is set in this class.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = UserInfoItemClickController.class)
    @InjectView(R.id.list_view)
    private TiSectionListView list_view;

    @InjectView(R.id.com_searchbar)
    private TiSearchBar searchBar;

    public UserInfoAdapter adapter;

    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    @InjectView(R.id.com_progressing_layout)
    private View com_progress_layout;

    /**
     * Taps on the no-data layout and on the network-error layout both go to
     * UserManageCommonClickController.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = UserManageCommonClickController.class)
    @InjectView(R.id.com_no_data_layout)
    private View com_no_data_layout;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = UserManageCommonClickController.class)
    @InjectView(R.id.com_net_error_layout)
    private View com_net_error_layout;

    @InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;

    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;


    /**
     * Not assigned in this class; the add button reads its first element, so it must hold at least
     * one entry before that button is tapped.
     */
    public List<PartyUsers> partyUsersList;

    /**
     * Full, unfiltered staff list that dosearch filters from and restores to; it must be set
     * before a search reaches a non-null adapter.
     */
    public LinkedList<UserInfo> userInfoLinkedList;

    @InjectView(R.id.pull_container)
    public PullToRefreshLayout refresh_layout;

    /**
     * Decided once in doCreate from the party privileges, then read by showListView and
     * showNoDataView to decide whether the add button appears.
     */
    private boolean hasModifyPrivilege = false;

    /**
     * Not changed in this class; passed as it stands to UserEditActivity as the hasBranch extra.
     */
    public boolean hasBranch = false;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        initTitleBar();
        // Assumes the app context holds a PartyInfo under "party"; without it the privilege check
        // on the next line fails.
        PartyInfo partyInfo = (PartyInfo) this.getAppContext().getAttribute("party");

        // 获取机构权限
        if (partyInfo.getPrivileges().containsKey("09")) {
            hasModifyPrivilege = true;
        } else {
            hasModifyPrivilege = false;
        }

        //添加HeaderView
        View headerView = LayoutInflater.from(this).inflate(R.layout.section_layout,
                list_view, false);
        // Inflated with list_view as parent but not attached, so the header gets the list's layout
        // params and is then handed to setPinnedHeaderView instead of being added as a row.
        list_view.setPinnedHeaderView(headerView);

        refresh_layout.initView();

    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Querying here rather than in doCreate reloads the list each time the screen comes back
        // to the foreground, for example after UserEditActivity closes.
        queryAll();
    }

    private void initTitleBar() {

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManageMainActivity.this.finish();
            }
        };

        OnPublishEventClickListener addListener = new OnPublishEventClickListener("titleBar_emBtn", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View paramView) {
                Intent intent = new Intent(UserManageMainActivity.this, UserEditActivity.class);
                // Serializes the first PartyUsers entry to pretty JSON so it can travel as a
                // string extra, using the entry's runtime class as the serialization type.
                intent.putExtra("partyUsers", JacksonSerializer.newPrettySerializer().serialize(partyUsersList.get(0).getClass(), partyUsersList.get(0)));
                intent.putExtra("hasBranch", hasBranch);
                intent.putExtra("fromType", UmmProvider.SCM_USER_ADD_FROM);
                startActivity(intent);
            }
        });

        titleBar.setTitle("店员管理");
        titleBar.setLeftOperationBack("返回", backListener);
        titleBar.setRightOperationImg(R.drawable.com_navtop_add_img, addListener);

        View.OnClickListener searchBarCancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.setPreSearchState();
            }
        };

        searchBar.setPreSearchText("搜索姓名或手机号");
        searchBar.setCancelListener(searchBarCancelListener);
        // This activity is registered as the search callback, so the typed text arrives in
        // dosearch.
        searchBar.setDoSearchCallback(this);
        searchBar.setRealTimeSearch(true);

        // Html.fromHtml renders the <B> prefix in bold ahead of the plain instruction text.
        com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
        com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

    }

    @Override
    public void dosearch(String value) {
        if (adapter != null) {
            if (StringUtil.isEmpty(value)) {
                adapter.destory();
                adapter.addValues(userInfoLinkedList);
                adapter.notifyDataSetChanged();
            } else {
                LinkedList<UserInfo> list = new LinkedList<UserInfo>();
                for (int i = 0; i < userInfoLinkedList.size(); i++) {
                    UserInfo userInfo = userInfoLinkedList.get(i);
                    if (userInfo.getPersonName().contains(value) || userInfo.getUserName().contains(value)) {
                        list.add(userInfo);
                    }
                }
                // Both branches follow the same destory, addValues, notifyDataSetChanged order,
                // with the notify last so the list redraws only after the new values are in.
                adapter.destory();
                adapter.addValues(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void queryAll() {
        // Scrolls the pull-to-refresh container back to the top and turns off both pull refresh
        // and pull load before the query is sent.
        refresh_layout.scrollTo(0, 0);
        refresh_layout.setPullRefreshEnable(false);
        refresh_layout.setPullLoadEnable(false);
        sendUserInfoForm();
    }

    /**
     * 发送查询员工请求
     */
    public void sendUserInfoForm() {
        EventRequest request = generateSubmitRequest(this);
        // Asynchronous call to the getUserList action of /scm/userManage.action; the result goes
        // to UserManageQueryCallbackImpl, which is given this activity.
        request.open("/scm/userManage.action",
                "getUserList", EventRequest.Pattern.async);
        request.callBack(new UserManageQueryCallbackImpl(this));
        request.submit();
        // The progress view is shown right after submitting; with the async pattern, submit
        // returns before any result arrives.
        this.showProgressView();
    }


    /**
     * 显示店员信息列表
     */
    public void showListView() {
        // The add button follows hasModifyPrivilege here and in showNoDataView, but
        // showProgressView and showNetErrorView always hide it.
        if (hasModifyPrivilege) {
            titleBar.setRightOperationImgVisiable(true);
        } else {
            titleBar.setRightOperationImgVisiable(false);
        }
        // Hands the search bar's current text back to startSearch, so a filter typed before the
        // reload is applied again to the new data.
        searchBar.startSearch(searchBar.getSearchText());
        com_list_view.setVisibility(View.VISIBLE);
        com_progress_layout.setVisibility(View.GONE);
        com_no_data_layout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
    }

    /**
     * 显示进度条
     */
    public void showProgressView() {
        titleBar.setRightOperationImgVisiable(false);
        com_list_view.setVisibility(View.GONE);
        com_no_data_layout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有数据
     */
    public void showNoDataView() {
        if (hasModifyPrivilege) {
            titleBar.setRightOperationImgVisiable(true);
        } else {
            titleBar.setRightOperationImgVisiable(false);
        }
        com_no_data_layout.setVisibility(View.VISIBLE);
        com_list_view.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.GONE);
    }

    /**
     * 网络故障时,显示网络故障提示信息,以及相应建议操作
     */
    public void showNetErrorView() {
        titleBar.setRightOperationImgVisiable(false);
        com_net_error_layout.setVisibility(View.VISIBLE);
        com_no_data_layout.setVisibility(View.GONE);
        com_list_view.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.GONE);
    }

    /**
     * Accessors that expose the list view, refresh container and adapter to code outside the
     * activity.
     */
    public TiSectionListView getList_lv() {
        return list_view;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public UserInfoAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(UserInfoAdapter adapter) {
        this.adapter = adapter;
    }


}
