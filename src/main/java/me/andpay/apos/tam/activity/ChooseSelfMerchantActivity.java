/*
 * Runs a step-by-step pick of province, city, industry and merchant on one screen, with
 * showOrHideListView keeping exactly one of the four ListViews visible. Each query is built with
 * generateSubmitRequest, opened asynchronously on "/tam/optionMerchant.action" with its action
 * name and request object, and handed an OptionMerchantCallbackImpl wrapping this activity. The
 * matching *Success methods fill the lists. Item clicks on the four lists are delegated to
 * SelectMerchantsEventControl through the @EventDelegate annotations. goBack steps back one list
 * according to which list is visible.
 */
package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.txn.om.AreaCode;
import me.andpay.ac.term.api.txn.om.GetAuthAcqAreaListReq;
import me.andpay.ac.term.api.txn.om.GetAuthAcqMerchantTypesReq;
import me.andpay.ac.term.api.txn.om.OptionalMerchant;
import me.andpay.ac.term.api.txn.om.OptionalMerchantType;
import me.andpay.ac.term.api.txn.om.QueryOptionalMerchantListReq;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.adapter.SelectMerchantDistrictAdapter;
import me.andpay.apos.tam.adapter.SelectMerchantOptionAdapter;
import me.andpay.apos.tam.adapter.SelectMerchantTradeAdapter;
import me.andpay.apos.tam.callback.impl.OptionMerchantCallbackImpl;
import me.andpay.apos.tam.event.SelectMerchantsEventControl;
import me.andpay.apos.tam.model.OptionalMerchantResult;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择商户界面
 */
@ContentView(R.layout.tam_select_merchants_layout)
public class ChooseSelfMerchantActivity extends AposBaseActivity {
	
	//列表ID
	public final static String SELECT_DISTRICT_LISTVIEW = "select_district_listview";
	/**
	 * Keys compared by equals in showOrHideListView; passing any other string changes no view.
	 */
	public final static String SELECT_CITY_LISTVIEW = "select_city_listview";
	public final static String SELECT_TRADE_LISTVIEW = "select_trade_listview";
	public final static String SELECT_MERCHANT_LISTVIEW = "select_merchant_listview";
	
	@InjectView(R.id.tam_select_merchants_titlebar)
	public TiTitleBar titleBar;
	
	//提示
	@InjectView(R.id.tam_select_merchants_tip_text)
	public TextView tipText;
	
	//省份列表	
	@EventDelegate(toEventController = SelectMerchantsEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = AdapterView.OnItemClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.tam_select_district_list)
	public ListView districtListView;	
	/**
	 * Created by the first area result and reused afterwards through updateListView.
	 */
	public SelectMerchantDistrictAdapter districtAdapter;
	
	//城市列表
	@EventDelegate(toEventController = SelectMerchantsEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = AdapterView.OnItemClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.tam_select_city_list)
	public ListView cityListView;	
	public SelectMerchantDistrictAdapter cityAdapter;
	/**
	 * goBack checks this together with cityAdapter to decide whether leaving the industry list
	 * returns to cities or to provinces.
	 */
	public List<AreaCode> cityList;
	
	//行业列表
	@EventDelegate(toEventController = SelectMerchantsEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = AdapterView.OnItemClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.tam_select_trade_list)
	public ListView tradeListView;	
	public SelectMerchantTradeAdapter tradeAdapter;
	
	
	//商户列表	
	@EventDelegate(toEventController = SelectMerchantsEventControl.class, type = EventDelegate.DelegateType.eventController, delegateClass = AdapterView.OnItemClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.tam_select_merchant_list)
	public ListView merchantListView;	
	public SelectMerchantOptionAdapter merchantAdapter;
	
	
	/**
	 * When set, its area code is sent with the merchant query; when null, the query goes out
	 * without an area code.
	 */
	public OptionalMerchantResult optionalMerchantResult;
	
	
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		// The title bar is set up first, then the province query is sent at once, so the province
		// list fills when its result arrives.
		initTitleBar();
		//初始化省份数据
		initDistrictCityData();
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar(){
		// The listener publishes a "goBack" event under this class's name, and its real click runs
		// goBack.
		OnPublishEventClickListener backListener = new OnPublishEventClickListener("goBack", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener(){
			
			@Override
			public void doClick(View arg0) {
				goBack();				
			}
		});
		this.titleBar.setLeftOperationBack("返回", backListener);
		this.titleBar.setTitle("请选择地区");
	}
	
	
	/**
	 * 获取可签约地区列表
	 * @param ares
	 */
	public void getAuthAcqAreaListSuccess(List<AreaCode> ares){		

		//按照名称拼音从小到大排序
		Collections.sort(ares, new Comparator<AreaCode>(){
			public int compare(AreaCode o1, AreaCode o2) {
				return o1.getNamePinYin().compareTo(o2.getNamePinYin());
			}			
		});
		
		if(districtAdapter != null){
			districtAdapter.updateListView(ares);
		}else{
			districtAdapter = new SelectMerchantDistrictAdapter(this, ares);
            districtListView.setAdapter(districtAdapter);
		}
	}
	
	
	/**
	 * 获取可签约的商户类型列表
	 * @param types
	 */
	public void getAuthAcqMerchantTypesSuccess(List<OptionalMerchantType> types){
		// The industry list is made visible before its data is bound, and the same adapter is
		// refilled on later calls.
		this.showOrHideListView(SELECT_TRADE_LISTVIEW);
		
		if(tradeAdapter != null){
			tradeAdapter.updateListView(types);
		}else{
			tradeAdapter = new SelectMerchantTradeAdapter(this, types);
            this.tradeListView.setAdapter(tradeAdapter);
		}
	}
	
	
	/**
	 * 获取可签约商户列表
	 * @param options
	 */
	public void queryOptionalMerchantListSuccess(List<OptionalMerchant> options){
		// Switches to the merchant list, then fills it through a lazily created adapter.
		this.showOrHideListView(SELECT_MERCHANT_LISTVIEW);
		
		if(merchantAdapter != null){
			merchantAdapter.updateListView(options);
		}else{
			merchantAdapter = new SelectMerchantOptionAdapter(this, options);
            this.merchantListView.setAdapter(merchantAdapter);
		}
	}
	
	
	/**
	 * 查询可签约地区列表
	 */
	private void initDistrictCityData(){
		GetAuthAcqAreaListReq req = new GetAuthAcqAreaListReq();
		// The timestamp comes from getNowTime, as local time in yyyy-MM-dd HH:mm:ss.
		req.setLocalTimestamp(getNowTime());
		EventRequest eventRequest = this.generateSubmitRequest(this);
		// Async pattern: submit returns at once, and the result goes to the
		// OptionMerchantCallbackImpl set below.
		eventRequest.open("/tam/optionMerchant.action", "getAuthAcqArea", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("getAuthAcqAreaParam", req);
		eventRequest.callBack(new OptionMerchantCallbackImpl(this));
		eventRequest.submit();
	}
	
	
	/**
	 * 查询可签约行业列表
	 * @param code
	 */
	public void initTradeData(AreaCode code){
		GetAuthAcqMerchantTypesReq req = new GetAuthAcqMerchantTypesReq();
		req.setLocalTimestamp(getNowTime());
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/tam/optionMerchant.action", "getAuthAcqMerchantTypes", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("getAuthAcqMerchantTypesParam", req);
		eventRequest.callBack(new OptionMerchantCallbackImpl(this));
		eventRequest.submit();
	}
	
	
	/**
	 * 根据行业和地区码查询可签约商户列表
	 * @param type
	 */
	public void initMerchantData(OptionalMerchantType type){
		QueryOptionalMerchantListReq req = new QueryOptionalMerchantListReq();
		if(this.optionalMerchantResult != null){
			req.setAreaCode(optionalMerchantResult.getOptionalMerchantAreaCode());
		}
		req.setLocalTimestamp(getNowTime());
		// type must not be null, because its type code is read unconditionally.
		req.setMerTypeCode(type.getTypeCode());
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/tam/optionMerchant.action", "queryOptionalMerchant", EventRequest.Pattern.async);
		eventRequest.getSubmitData().put("queryOptionalMerchantParam", req);
		eventRequest.callBack(new OptionMerchantCallbackImpl(this));
		eventRequest.submit();
		
		// Only the merchant query shows a loading dialog, opened after the request is submitted.
		ProcessDialogUtil.showDialog(this, "加载中...");
	}
	
	
	/**
	 * 显示地区=>城市
	 */
	public void showCityList(List<AreaCode> ares){
		this.showOrHideListView(SELECT_CITY_LISTVIEW);
		
		// Same in-place pinyin sort as for provinces, applied to the child list being shown.
		Collections.sort(ares, new Comparator<AreaCode>(){
			public int compare(AreaCode o1, AreaCode o2) {
				return o1.getNamePinYin().compareTo(o2.getNamePinYin());
			}			
		});
		
		if(cityAdapter != null){
			cityAdapter.updateListView(ares);
		}else{
			cityAdapter = new SelectMerchantDistrictAdapter(this, ares);
            this.cityListView.setAdapter(cityAdapter);
		}
	}
	
	
	/**
	 * 显示/隐藏对应的ListView
	 * @param type
	 */
	public void showOrHideListView(String type){
		// The keys are distinct, so at most one branch matches. The district test stands alone and
		// is followed by the else-if chain. tipText is shown only for the two region lists.
		if(SELECT_DISTRICT_LISTVIEW.equals(type)){
			this.districtListView.setVisibility(View.VISIBLE);	
			tipText.setVisibility(View.VISIBLE);
			this.cityListView.setVisibility(View.GONE);
			this.tradeListView.setVisibility(View.GONE);
			this.merchantListView.setVisibility(View.GONE);
			titleBar.setTitle("请选择地区");
		}
		if(SELECT_CITY_LISTVIEW.equals(type)){
			this.cityListView.setVisibility(View.VISIBLE);	
			tipText.setVisibility(View.VISIBLE);
			this.districtListView.setVisibility(View.GONE);
			this.tradeListView.setVisibility(View.GONE);
			this.merchantListView.setVisibility(View.GONE);
			titleBar.setTitle("请选择地区");
		}
		else if(SELECT_TRADE_LISTVIEW.equals(type)){
			this.tradeListView.setVisibility(View.VISIBLE);	
			tipText.setVisibility(View.GONE);
			this.districtListView.setVisibility(View.GONE);
			this.cityListView.setVisibility(View.GONE);
			this.merchantListView.setVisibility(View.GONE);
			titleBar.setTitle("请选择行业");
		}else if(SELECT_MERCHANT_LISTVIEW.equals(type)){
			this.merchantListView.setVisibility(View.VISIBLE);
			tipText.setVisibility(View.GONE);
			this.districtListView.setVisibility(View.GONE);
			this.cityListView.setVisibility(View.GONE);
			this.tradeListView.setVisibility(View.GONE);
			titleBar.setTitle("请选择商户");
		}
	}
	
	
	/**
	 * 返回处理逻辑
	 */
	private void goBack(){
		// The checks follow the forward order of the lists, and the visible list decides the step
		// back. Leaving merchants returns to industries, and leaving provinces closes the screen.
		if(districtListView.getVisibility() == View.VISIBLE){			
			//地区列表
			this.finish();
		}else if(cityListView.getVisibility() == View.VISIBLE){
			//城市列表
			showOrHideListView(SELECT_DISTRICT_LISTVIEW);
		}else if(tradeListView.getVisibility() == View.VISIBLE){
			//行业列表
			if(cityAdapter != null && !CollectionUtil.isEmpty(cityList)){
				showOrHideListView(SELECT_CITY_LISTVIEW);
			}else{
				showOrHideListView(SELECT_DISTRICT_LISTVIEW);
			}			
		}else if(merchantListView.getVisibility() == View.VISIBLE){
			//商户列表
			showOrHideListView(SELECT_TRADE_LISTVIEW);
			// Passes null to the merchant adapter when leaving the merchant list, so its old rows
			// are not kept for the next query.
			merchantAdapter.updateListView(null);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
        // The back key is consumed so that it steps through the lists instead of closing the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}			
	}
	
	
	private String getNowTime(){
		// A new formatter is made on each call; it uses the default locale and time zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return simpleDateFormat.format(date);
	}
	
}
