/*
 * Lets the user search AMap points of interest by keyword within an optional city and returns the
 * chosen address to the caller. The keyword and the city arrive as intent extras, and the keyword
 * is put into the PoiSearchBar, whose callback runs doSearchQuery. Results come back
 * asynchronously in onPoiSearched, which turns each PoiItem into a TiAddress and either fills the
 * list or shows the empty state. Tapping a row returns that TiAddress under Outcome_Address with
 * RESULT_OK. The right button returns a TiAddress that holds only the typed text as its snippet,
 * and the left image closes with no result.
 */
package me.andpay.ma.lib.location.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ma.lib.location.R;
import me.andpay.ma.lib.location.util.CollectionUtil;
import me.andpay.ma.lib.location.util.StringUtil;

public class PoiSearchBarActivity extends Activity implements OnPoiSearchBarCallback,PoiSearch.OnPoiSearchListener{
	private String address;
	private String keyword;
	private String cityName;
	private PoiSearchBar mPoiSearchBar;
	private ListView listView;
	private AddressAdapter adapter;
	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	private PoiResult poiResult;
	private RelativeLayout address_listview_layout; //列表页
	private RelativeLayout address_no_data_layout;  //暂无匹配地址
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.andpay_address_search_layout);
         findViews();
         setListeners();
         initData();
   }
	 
	 /**
	  * setDoSearchCallback must come before setSearchText: setting the text fires the bar's text
	  * watcher, which searches at once while real-time search is on (its default).
	  */
	 private void initData(){
		 if(getIntent()!=null){
			 if(getIntent().hasExtra(LocationConstant.Income_Address)){
				 address = getIntent().getExtras().getString(LocationConstant.Income_Address);
			 }
			 if(getIntent().hasExtra(LocationConstant.CityName)){
				 cityName = getIntent().getExtras().getString(LocationConstant.CityName);
			 }
		 }
		 mPoiSearchBar.setDoSearchCallback(this);
		 keyword = StringUtil.nullAsEmpty(address);
		 mPoiSearchBar.setSearchText(StringUtil.trimAll(keyword));
	 }
	 
	 private void findViews(){
		 mPoiSearchBar = (PoiSearchBar)findViewById(R.id.searchbar);
		 listView = (ListView) findViewById(R.id.listview);
		 address_listview_layout =(RelativeLayout) findViewById(R.id.address_listview_layout);
	     address_no_data_layout = (RelativeLayout) findViewById(R.id.address_no_data_layout);
	 }
	 
	 private void setListeners(){
		 mPoiSearchBar.setSearchbarLeftImgListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(); 
			}
		});
		 // The typed text is returned as a TiAddress with only the snippet set: no title, area
		 // fields or coordinates.
		 mPoiSearchBar.setSearchbarRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TiAddress address = new TiAddress();
				address.setSnippet(mPoiSearchBar.getSearchText().trim());
				Intent intent = new Intent();
		        intent.putExtra(LocationConstant.Outcome_Address, address);
		        setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		 //设置列表点击处理
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TiAddress address = null;
		        if (adapter != null) {
		        	address = (TiAddress) adapter.getItem(position);
		        }
		        Intent intent = new Intent();
		        intent.putExtra(LocationConstant.Outcome_Address, address);
		        setResult(Activity.RESULT_OK, intent);
		        finish();
			}
		});
	 }
	 
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 if(adapter!=null){
			 adapter = null;
		 }
	 }
	 
	 /**
	  * poi查询回调方法
	  */
	 @Override
	 public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
	 }
	 
	 @Override
	 public void onPoiSearched(PoiResult poiResult, int resultCode) {
		 // Any result code other than success leaves the list and the empty state unchanged.
		 if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
			 // 有查询结果则刷新ListView
			 if (poiResult != null && poiResult.getQuery() != null
					 && poiResult.getQuery().equals(query)) {
				 // Reached only when the result answers the current query; a null result, or one
				 // for an older query, falls to the else branch and shows the empty state.
				 this.poiResult = poiResult;
				 List<TiAddress> datas = getAddressList(this.poiResult.getPois());
				 // getAddressList returns null for a null POI list; CollectionUtil.isNotEmpty then
				 // decides between the list and the empty state.
				 if (CollectionUtil.isNotEmpty(datas)) {
					 showData();
					 // The adapter is created on the first non-empty result; after that its list
					 // is replaced and it is notified, so the ListView binding stays the same.
					 if (adapter == null) {
						 adapter = new AddressAdapter(this,datas);
						 listView.setAdapter(adapter);
					 } else {
						 adapter.updateListView(datas);
						 adapter.notifyDataSetChanged();
					 }
				 } else {
					 showNoData();
				 }
			 } else {
				 showNoData();
			 }
		 }
	 }
	 
	 /**
	  * Builds one TiAddress per PoiItem, in result order, copying the name, area fields, snippet
	  * and coordinates that the rows and the caller use.
	  */
	 private List<TiAddress> getAddressList(List<PoiItem> pois) {
		 if(pois==null){
			 return null;
		 }
		 List<TiAddress> addressList =new ArrayList<TiAddress>();
		 for (int i = 0; i < pois.size(); i++) {
			 TiAddress address = new TiAddress();
			 PoiItem poItem = pois.get(i);
			 address.setTitle(poItem.getTitle());
			 address.setProvince(poItem.getProvinceName());
			 address.setCity(poItem.getCityName());
			 address.setAdName(poItem.getAdName());
			 address.setSnippet(poItem.getSnippet());
			 address.setPlaceAddressLatitude(poItem.getLatLonPoint().getLatitude());
			 address.setPlaceAddressLongitude(poItem.getLatLonPoint().getLongitude());
			 addressList.add(address);
		 }
		 return addressList;
	 }
	 
	 /**
	  * 根据搜索关键字搜索地址信息
	  * @param keyword
	  */
	 @Override
	 public void doSearch(String keyword) {
		 // Blank input shows the empty state without querying, e.g. the empty string sent by the
		 // clear button.
		 if (StringUtil.isNotBlank(keyword)) {
			 doSearchQuery(StringUtil.trimAll(keyword));
		 }else{
			 showNoData();
		 }
	 }
	 
	 private void showNoData() {
		 address_listview_layout.setVisibility(View.GONE);
		 address_no_data_layout.setVisibility(View.VISIBLE);
	 }
	 
	 private void showData() {
		 address_listview_layout.setVisibility(View.VISIBLE);
		 address_no_data_layout.setVisibility(View.GONE);
	 }
	 
	 /**
	  * Each call replaces query and poiSearch, so onPoiSearched keeps only the newest request's
	  * result; cityName stays null when no city extra was passed.
	  */
	 protected void doSearchQuery(String keyword) {
		 
	     query = new PoiSearch.Query(keyword, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
	     // With the page number below, only the first 20 results are fetched, and no further pages
	     // are requested.
	     query.setPageSize(20);// 设置每页最多返回多少条poiitem
	     query.setPageNum(0);// 设置查第一页
	
	     poiSearch = new PoiSearch(this, query);
	     poiSearch.setOnPoiSearchListener(this);
	     poiSearch.searchPOIAsyn();
	 }

}
