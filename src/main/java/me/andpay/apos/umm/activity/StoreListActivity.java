/*
 * Shows the stores a user belongs to and filters them by name through the search bar. On create it
 * reads a serialized PartyUsers from the intent extras and sets up the title and search bars. It
 * then submits an asynchronous getPartyList request whose result goes to a StoreListCallbackImpl
 * built with this activity. partyInfos and adapter are public and settable, so they are filled
 * from outside this class; dosearch reads both. The four show*View methods switch between the list
 * and the shared progress, no-data and network-error panel.
 */
package me.andpay.apos.umm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartyInfo;
import me.andpay.ac.term.api.user.PartyUsers;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tqm.callback.SearchBarDoSearchCallback;
import me.andpay.apos.umm.action.UserManageAction;
import me.andpay.apos.umm.adapter.StoreInfoAdapter;
import me.andpay.apos.umm.callback.impl.StoreListCallbackImpl;
import me.andpay.apos.umm.event.StoreInfoItemClickController;
import me.andpay.apos.umm.event.StoreListOperationController;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.umm_store_list_layout)
public class StoreListActivity extends AposBaseActivity implements SearchBarDoSearchCallback {

    /*用于存放门店*/
    public LinkedList<PartyInfo> partyInfos;
    /**
     * Stays null until set through setAdapter; while it is null, dosearch ignores every keyword.
     */
    public StoreInfoAdapter adapter;
    
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    @InjectView(R.id.com_searchbar)
    private TiSearchBar searchBar;
    
    /**
     * Operation events from the shared get-data panel are routed to StoreListOperationController.
     */
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = StoreListOperationController.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
	@InjectView(R.id.com_list_layout)
	private View com_list_view;
    /**
     * Row clicks on the store list are routed to StoreInfoItemClickController.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = StoreInfoItemClickController.class)
    @InjectView(R.id.list_view)
    private TiSectionListView list_view;
    @InjectView(R.id.pull_container)
    public PullToRefreshLayout refresh_layout;

    /**
     * Stays null when the intent has no extras, and is then submitted as a null "partyUsers"
     * parameter.
     */
    private PartyUsers partyUsers;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Inflated with the list as parent but not attached (false), so it gets layout params
		// without being added as a child.
		list_view.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.section_layout, list_view, false));
		refresh_layout.initView();
		// Must run before getStoreList, which submits partyUsers as a request parameter.
		initData();
		initTitleBar();
		getStoreList();
	}

	private void initData(){
        if(getIntent() != null && getIntent().getExtras() != null){
            // Expects a Jackson-serialized PartyUsers stored under the "partyUsers" key.
            byte[] userInfobyte = getIntent().getExtras().getByteArray("partyUsers");
            partyUsers = JacksonSerializer.newPrettySerializer().deserialize(PartyUsers.class, userInfobyte);
        }
	}
	
	private void initTitleBar(){
		
        // 关闭
        View.OnClickListener titleCloseListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	StoreListActivity.this.finish();
            }
        };
        titleBar.setTitle("所属门店");
        titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, titleCloseListener);
        
        // 搜索初始化
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	searchBar.setPreSearchState();
            }
        };
        searchBar.setPreSearchText("搜索店名");
        searchBar.setCancelListener(cancelListener);
        searchBar.setDoSearchCallback(this);
        searchBar.setRealTimeSearch(true);
	}
	
	/**
	 * Scrolls back to the top and turns off pull-to-refresh and pull-to-load while the fetch runs.
	 * The progress panel is shown right after the asynchronous submit, so it appears before any
	 * result comes back.
	 */
	public void getStoreList(){
        refresh_layout.scrollTo(0, 0);
        refresh_layout.setPullRefreshEnable(false);
        refresh_layout.setPullLoadEnable(false);
        EventRequest request = generateSubmitRequest(this);
        request.open(UserManageAction.DOMAIN_NAME,
                UserManageAction.GET_PARTYLIST, EventRequest.Pattern.async);
        request.callBack(new StoreListCallbackImpl(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("partyUsers", partyUsers);
        request.submit(params);
        showProgressView();
	}

    @Override
    public void dosearch(String keyword) {
        if(adapter != null){
        	// An empty keyword puts the full partyInfos list back into the adapter.
        	if(StringUtil.isEmpty(keyword)){
        		adapter.destory();
        		adapter.addValues(partyInfos);
        		adapter.notifyDataSetChanged();
        	}else{
	        	LinkedList<PartyInfo> partyInfos_search = new LinkedList<PartyInfo>();
	        	for(int i = 0; i < partyInfos.size(); i ++){
	        		PartyInfo partyInfo = partyInfos.get(i);
	        		// Case-sensitive substring match: for example, the keyword "Shop" matches
	        		// "Main Shop" but not "main shop".
	        		if(partyInfo.getPartyName().contains(keyword)){
	        			partyInfos_search.add(partyInfo);
	        		}
	        	}
	    		adapter.destory();
	    		adapter.addValues(partyInfos_search);
	    		adapter.notifyDataSetChanged();
        	}
        }
    }

    /**
     * The only state that shows the list; the other three hide it and show the get-data panel in
     * different modes.
     */
    public void showListView(){
    	com_list_view.setVisibility(View.VISIBLE);
    	com_common_getdata_layout.setVisibility(View.GONE);
    }
    
    public void showProgressView(){
    	com_list_view.setVisibility(View.GONE);
    	com_common_getdata_layout.setVisibility(View.VISIBLE);
    	com_common_getdata_layout.showProgressView();
    }
    
    public void showNoDataView(){
    	com_list_view.setVisibility(View.GONE);
    	com_common_getdata_layout.setVisibility(View.VISIBLE);
    	com_common_getdata_layout.showNoDataView();
    }
    
    public void showNetErrorView(){
    	com_list_view.setVisibility(View.GONE);
    	com_common_getdata_layout.setVisibility(View.VISIBLE);
    	com_common_getdata_layout.showNetErrorView();
    }
	
	public TiSectionListView getList_lv() {
		return list_view;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

	public StoreInfoAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(StoreInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
