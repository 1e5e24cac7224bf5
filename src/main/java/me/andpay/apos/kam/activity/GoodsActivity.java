/*
 * Shows the goods list, either for browsing or, when opened from a journal, for picking goods with
 * a live count at the bottom. doCreate reads intent extras, then sets up views, the title and
 * search bars, a message handler and a popup. Each resume runs an async query whose callback gets
 * this activity, while the four show*View methods switch between list, progress, empty and error
 * states. The search bar filters the in-memory goods list into the adapter, and a handler
 * registered under this class name refreshes the list on a specific message code until onDestroy
 * removes it.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.kam.adapter.GoodsAdapter;
import me.andpay.apos.kam.callback.impl.QueryGoodsAfterProcessHandler;
import me.andpay.apos.kam.event.GoodsCommonEventController;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.apos.tqm.adapter.PopupWindowAdapter;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_goods_layout)
public class GoodsActivity extends AposBaseActivity implements SearchBarDoSearchCallback{

    /**
     * Full unfiltered result used as the source for search filtering and for restoring the list
     * when a search is cleared or cancelled.
     */
    public LinkedList<SelectGoods> goods;
    /**
     * Never created in this class; it is only assigned through setAdapter, so it stays null until
     * that is called.
     */
    private GoodsAdapter adapter;
    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.com_searchbar)
    private TiSearchBar searchBar;

    @InjectView(R.id.list_view)
    @EventDelegate(
            delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = GoodsCommonEventController.class)
    public TiSectionListView list_lv;//商品列表

    @InjectView(R.id.pull_container)
    private PullToRefreshLayout refresh_layout; //下拉刷新容器

    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(
            delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = GoodsCommonEventController.class)
    private TiCommonGetDataView com_common_getdata_layout;

    @InjectView(R.id.kam_no_goods_layout)
    private View kam_no_goods_layout;

    @InjectView(R.id.kam_goods_bottom_layout)
    public RelativeLayout kam_goods_bottom_layout;

    @InjectView(R.id.kam_bottom_layout)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            toEventController = GoodsCommonEventController.class)
    private LinearLayout kam_bottom_layout;//底部提交按钮

    @InjectView(R.id.kam_bottom_tv)
    public TextView kam_bottom_tv;//底部已选商品数量文案

    private PopupWindow popupWindow;

    private ListView listView;//popupwindow对应的listview

    private PopupWindowAdapter popupWindowAdapter;

    public boolean isSelect = false;//判断是否进去选择商品页面

    public String journalType; //流水类型

    public List<SelectGoods> selectGoodsList;//已选择商品列表

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // initData must run before initViews, because initViews reads selectGoodsList to decide
        // whether to add the pinned section header.
        initData();
        initViews();
        initTitleBar();
        initHandler();
        initPopupWindow();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // The query runs on every resume, not only on create, so the list is reloaded when the
        // user returns from GoodsEditActivity.
        queryAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same class-name key as the RegisterHandler call in initHandler, so this handler
        // stops receiving messages once the activity is gone.
        MessageUtil.getInstance().UnRegisterHandler(GoodsActivity.class.getName());
    }

    private void initData(){
        // Any fromType other than the two known values leaves isSelect false and does not touch
        // the bottom bar's visibility.
        if(getIntent() != null && getIntent().getExtras() != null){
            String fromType = getIntent().getExtras().getString("fromType");
            journalType = getIntent().getExtras().getString("journalType");
            String selectGoods = getIntent().getExtras().getString("selectGoods");
            if("fromHome".equals(fromType)){
                isSelect = false;
                kam_goods_bottom_layout.setVisibility(View.GONE);
            }else if("fromJournal".equals(fromType)){
                isSelect = true;
                kam_goods_bottom_layout.setVisibility(View.VISIBLE);
            }
            // Goods already chosen arrive as a JSON array string; a blank or missing extra leaves
            // selectGoodsList null.
            if(StringUtil.isNotBlank(selectGoods)){
                selectGoodsList = KamCommonUtil.parseJSONArray(selectGoods);
            }
        }
    }

    /**
     * 初始化titlebar
     */
    private void initTitleBar(){
        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        // The add button is wrapped with an event name and this class name, and the real click
        // opens GoodsEditActivity.
        OnPublishEventClickListener rightClickListener = new OnPublishEventClickListener(
                "titleBar_goodsTightBtn", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View v) {
                Intent intent = new Intent();
                intent.setClass(GoodsActivity.this, GoodsEditActivity.class);
                startActivity(intent);
            }
        });

        titleBar.setTitle("商品");
        titleBar.setLeftOperationBack("返回",leftListener);
        titleBar.setRightOperationImg(R.drawable.com_navtop_add_img, rightClickListener);

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchBar.setPreSearchState();
                // The full list is put back only when it is non-empty; otherwise the adapter keeps
                // whatever the last search left in it.
                if(goods!=null && goods.size()>0){
                    adapter.destory();
                    adapter.addValues(goods);
                    adapter.notifyDataSetChanged();
                }
            }
        };

        searchBar.setPreSearchText("输入关键字查询商品");
        searchBar.setCancelListener(cancelListener);
        searchBar.setDoSearchCallback(this);
        //搜索栏实时搜索
        searchBar.setRealTimeSearch(true);

    }

    private void initHandler(){
        Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                // Only this message code is handled; all others are ignored.
                if(msg.what == 16711700){
                    adapter.notifyDataSetChanged();
                    if(isSelect){
                        //更新底部描述文案
                        int selectedNum = getAdapter().getSelectedNum();
                        kam_bottom_tv.setText("（已选"+selectedNum+"种商品）");
                    }
                }
            }
        };

        MessageUtil.getInstance().RegisterHandler(handler, GoodsActivity.class.getName());
    }

    @Override
    public void dosearch(String content) {
        //发布点击事件
        EventPublisherManager.getInstance()
                .publishViewOnClickEvent(getClass().getName(), "searchBtn");
        // Nothing is filtered until the adapter has been set.
        if(adapter!=null){
            // Matching uses String.contains on name or category, so it is case-sensitive: "tea"
            // matches "Green tea" but not "Tea set".
            if(StringUtil.isNotEmpty(content)){
                LinkedList<SelectGoods> newGoods = new LinkedList<SelectGoods>();
                for(int i=0;i<goods.size();i++){
                    SelectGoods good = goods.get(i);
                    if(good.getGoodsName().contains(content) ||
                            good.getGoodsCategory().contains(content)){
                        newGoods.add(good);
                    }
                }
                // The adapter's contents are cleared before the filtered list is added, so results
                // replace the old rows instead of adding to them.
                adapter.destory();
                adapter.addValues(newGoods);
                adapter.notifyDataSetChanged();
            }else{
                // Empty text restores the full list, as the cancel listener does.
                if(goods!=null && goods.size()>0){
                    adapter.destory();
                    adapter.addValues(goods);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.com_popupwindow, null);
        listView = (ListView)view.findViewById(R.id.popupwindow_list);
        // The popup list allows several rows to be checked at once.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Focusable, full-screen popup; the transparent background together with outside-touchable
        // lets a tap outside dismiss it.
        popupWindow = new PopupWindow(view , LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
    }

    /**
     * 初始化view
     */
    private void initViews(){
        //初始化上下拉加载设置
        refresh_layout.initView();
        // Both pull-to-refresh and load-more are turned off, so reloading happens only through
        // queryAll.
        refresh_layout.setPullRefreshEnable(false);
        refresh_layout.setPullLoadEnable(false);
        if(this.selectGoodsList != null && this.selectGoodsList.size() > 0){//有已选商品时设置section悬浮头部
            list_lv.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.section_layout,list_lv, false));
        }
    }

    /**
     * 查询商品列表
     */
    public void queryAll(){
        // Resets the refresh container's scroll offset before new data is shown.
        refresh_layout.scrollTo(0, 0);
        EventRequest request = generateSubmitRequest(this);
        // Async call to the queryGoods action; QueryGoodsAfterProcessHandler receives this
        // activity for when the result comes back.
        request.open("/kam/goods.action", "queryGoods", EventRequest.Pattern.async);
        request.callBack(new QueryGoodsAfterProcessHandler(this));
        QueryGoodsRequest submitRequest = new QueryGoodsRequest();
        String partyId = ((String)getAppConfig().getAttribute("login_select_party_id"));
        // The owner filter is set only when a party id was stored at login; otherwise the request
        // goes without an owner.
        if(StringUtil.isNotEmpty(partyId)){
            submitRequest.setGoodsOwner(partyId);
        }
        request.getSubmitData().put("queryGoodsRequest", submitRequest);
        request.submit();
        // The progress state is shown right after submitting, so it replaces the list until the
        // callback picks another view.
        showProgressView();
    }

    /**
     * Each show*View method makes exactly one of the list container, the get-data view and the
     * no-goods layout visible.
     */
    public void showListView(){
        com_list_view.setVisibility(View.VISIBLE);
        com_common_getdata_layout.setVisibility(View.GONE);

        kam_no_goods_layout.setVisibility(View.GONE);
    }

    public void showProgressView(){
        com_list_view.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showProgressView();

        kam_no_goods_layout.setVisibility(View.GONE);
    }

    public void showNoDataView(){
        com_list_view.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.GONE);
        // The shared get-data view is hidden here, and the dedicated no-goods layout shows the
        // empty state instead.
        com_common_getdata_layout.showNoDataView();

        kam_no_goods_layout.setVisibility(View.VISIBLE);
    }

    public void showNetErrorView(){
        com_list_view.setVisibility(View.GONE);
        // Network errors reuse the get-data view, unlike the empty case.
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();

        kam_no_goods_layout.setVisibility(View.GONE);
    }

    public GoodsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public ListView get_list_lv() {
        return list_lv;
    }

}
