/*
 * Lists the user accounts marked as hidden for the enterprise party selected at login. Every
 * resume calls queryAll, which shows a progress view and submits an async queryHiddenUserAccounts
 * request handled by QueryHiddenUserAccountAfterProcess. The public show methods switch between
 * the list container and one shared status view that can show progress, no data or a network
 * error. The adapter and list accessors give other classes access to the list. Pull gestures are
 * disabled, so queryAll is the only way the list reloads.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.adapter.HiddenUserAccountAdapter;
import me.andpay.apos.kam.callback.impl.QueryHiddenUserAccountAfterProcess;
import me.andpay.apos.kam.event.HiddenAccountEventController;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_rec_account_layout)
public class HiddenUserAccountListActivity extends AposBaseActivity {
	
    //标题栏
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    //下拉刷新
    @InjectView(R.id.pull_container)
    private PullToRefreshLayout refresh_layout;

    /**
     * The list container is visible only after showListView; each other show method hides it while
     * the status view is showing.
     */
    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    /**
     * Shared status view for progress, empty and network error states; its operation events go to
     * HiddenAccountEventController.
     */
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = HiddenAccountEventController.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
   
    @InjectView(R.id.list_view)
    public TiSectionListView listview;

    /**
     * Not created here; it is null until setAdapter is called.
     */
    private HiddenUserAccountAdapter adapter;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        initTitleBar();
        initViews();

    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();

        // Querying on each resume, not just in doCreate, reloads the list whenever the screen
        // comes back to the foreground.
        queryAll();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        View.OnClickListener backClickLisenter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenUserAccountListActivity.this.finish();
            }
        };
        // Looks the title bar up again by the same view id it was injected from.
        titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
        titleBar.setTitle("隐藏账户");
        titleBar.setLeftOperationBack("返回", backClickLisenter);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        refresh_layout.initView();
        // Both pull gestures are turned off, so the list reloads only through queryAll.
        refresh_layout.setPullRefreshEnable(false);
        refresh_layout.setPullLoadEnable(false);
    }


    /**
     * 查询所有
     */
    public void queryAll() {
        // Scrolls the refresh container back to the top before reloading.
        refresh_layout.scrollTo(0, 0);
        EventRequest request = this.generateSubmitRequest(this);
        QueryUserAccountRequest accountRequest = new QueryUserAccountRequest();
        Set<String> accountOwner = new HashSet<String>();
        accountRequest.setAccountOwner(accountOwner);

        String enterprisePartyId = (String)getAppConfig().getAttribute("login_select_party_id");
        // The owner filter holds the login enterprise party id when one is stored; otherwise the
        // set is sent empty.
        if(StringUtil.isNotEmpty(enterprisePartyId)){
            accountOwner.add(enterprisePartyId);
        }

        // Restricts the query to accounts marked hidden.
        accountRequest.setHidden(true);

        request.getSubmitData().put("queryCodition", accountRequest);

        request.open("/kam/userAccount.action", "queryHiddenUserAccounts",
                EventRequest.Pattern.async);

        request.callBack(new QueryHiddenUserAccountAfterProcess(this));
        request.submit();
        // The progress view stays up until another show method replaces it.
        showProgressView();
    }

    /**
     * 隐藏进度条、空数据、网络异常提示框，显示列表View
     */
    public void showListView() {
        this.com_list_view.setVisibility(View.VISIBLE);
        this.com_common_getdata_layout.setVisibility(View.GONE);
    }

    /**
     * 显示进度条
     */
    public void showProgressView() {
        this.com_list_view.setVisibility(View.GONE);
        this.com_common_getdata_layout.setVisibility(View.VISIBLE);
        this.com_common_getdata_layout.showProgressView();
    }

    /**
     * 显示空数据提示框
     */
    public void showNoDataView() {
        this.com_list_view.setVisibility(View.GONE);
        this.com_common_getdata_layout.setVisibility(View.VISIBLE);
        this.com_common_getdata_layout.showNoDataView();
    }

    /**
     * 显示网络异常提示框
     */
    public void showNetErrorView() {
        this.com_list_view.setVisibility(View.GONE);
        this.com_common_getdata_layout.setVisibility(View.VISIBLE);
        this.com_common_getdata_layout.showNetErrorView();
    }


    public HiddenUserAccountAdapter getAdapter() {
        return adapter;
    }


    public void setAdapter(HiddenUserAccountAdapter adapter) {
        this.adapter = adapter;
    }


    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public ListView getListView() {
        return this.listview;
    }

}
