/*
 * Lets the user pick a city by walking the district table from DistrictDao one level at a time.
 * queryFirstLevelCity shows level-0 districts. queryRegionByParentCode shows a district's
 * children, and when there are none it treats that district as the choice. Each shown list is
 * sorted by pinyin and backs the side-bar index through getSectionForPosition and
 * getPositionForSection. Names collected by addRegionName are joined into the full region name.
 * onSelectedCity writes the result into the flow's ExpandBusinessContext according to its
 * select-city type and steps back; with no context and isBackDirect set, it instead returns the
 * name as an activity result. The back key climbs one level, judged by the code length of the
 * shown districts.
 */
package me.andpay.apos.seb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.SideBar;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.apos.seb.adapter.DistrictAdapter;
import me.andpay.apos.seb.event.SelectCityEventControl;
import me.andpay.apos.seb.event.SelectCitySideBarEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_select_region_layout)
public class SelectCityActivity extends SebBaseActivity {
	private static final int LIMIT_COUNT = -1;
	/**
	 * Appended to by addRegionName and joined by getFullRegionName; queryFirstLevelCity empties it
	 * and queryParentRegionByCode cuts it to its first entry.
	 */
	private List<String> regionNameList = new ArrayList<String>();

	@InjectView(R.id.seb_select_region_titlebar)
	public TiTitleBar titleBar;

	/**
	 * Letter touches on the side bar are routed to SelectCitySideBarEventControl, while item
	 * clicks and scrolls on the list go to SelectCityEventControl.
	 */
	@InjectView(R.id.biz_select_region_sidrbar)
	@EventDelegate(delegate = "setOnTouchingLetterChangedListener",
			delegateClass = SideBar.OnTouchingLetterChangedListener.class,
			toEventController = SelectCitySideBarEventControl.class,
			type = EventDelegate.DelegateType.eventController,
			isNeedFormBean = false)
	public SideBar sideBar;

	@InjectView(R.id.biz_select_region_indicate_text)
	public TextView indicateText;

	@InjectView(R.id.biz_select_region_indicate_layout)
	public LinearLayout indicateLayout;

	@InjectView(R.id.biz_select_region_list)
	@EventDelegateArray({
			@EventDelegate(
					delegateClass = AdapterView.OnItemClickListener.class,
					type = EventDelegate.DelegateType.eventController,
					toEventController = SelectCityEventControl.class, isNeedFormBean = false),

			@EventDelegate(
					delegateClass = AbsListView.OnScrollListener.class,
					type = EventDelegate.DelegateType.eventController,
					toEventController = SelectCityEventControl.class, isNeedFormBean = false) })
	public ListView sortListView;

	public DistrictAdapter adapter;

	@Inject
	private DistrictDao districtDao;

	/**
	 * The list currently shown; showDistrictList sorts it in place, so it is the same object the
	 * query returned.
	 */
	public List<District> sourceDateList;
	public int lastFirstVisibleItem = -1;
	private int requestId;
	/**
	 * Set from the isBackDirect extra; when true, going back just finishes, and a selection made
	 * without a flow context is returned as an activity result.
	 */
	private boolean isBackDirect;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		getStringExtra();
		queryFirstLevelCity();
	}

	private void getStringExtra(){
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("isBackDirect")){
			isBackDirect = intent.getBooleanExtra("isBackDirect", false);
		}
	}

	private void initTitleBar() {
		Intent intent = getIntent();
		
		OnPublishEventClickListener.OnRealClickListener listener = new OnPublishEventClickListener.OnRealClickListener() {
			public void doClick(View view) {
				back();
			}
		};
		OnPublishEventClickListener returnButtonClickListener = new OnPublishEventClickListener(
				"goBack", this.getClass().getName(), listener); 
		titleBar.setTitle("选择所在城市"); 
		if(intent != null && intent.hasExtra("intent_type") 
				&& intent.getStringExtra("intent_type").equals("real_name_certification") ){
			titleBar.setTitleBarBackground(R.color.common_background_1);
			titleBar.setTitleTextColor(getResources().getColorStateList(
					R.color.common_text_4)); 		
			titleBar.setLeftOperationImgBg(R.color.common_background_1);
			titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon,
					returnButtonClickListener);	  
		}else{
			titleBar.setLeftOperationBack("返回",
					returnButtonClickListener);
		} 

	}

	private void back(){
		// isBackDirect finishes outright; otherwise previousSetup runs when a flow is active, and
		// finish is used only outside a flow.
		if (isBackDirect){
			finish();
		}else {
			if (TiFlowControlImpl.instanceControl().isInFlow()){
				TiFlowControlImpl.instanceControl()
						.previousSetup(this);
			}else{
				finish();
			}
		}
	}
	public void queryFirstLevelCity() {
		// Starting again from the top level resets the collected names, so the full region name is
		// rebuilt from scratch.
		regionNameList.clear();
		QueryDistrictCond condition = new QueryDistrictCond();
		condition.setLevel(0);
		condition.setSorts("+pinYin");
		List<District> districtList = districtDao.query(condition, 0,
				LIMIT_COUNT);
		showDistrictList(districtList); 
	}

	public void queryRegionByParentCode(District district) {
		String code = district.getCode();

		QueryDistrictCond condition = new QueryDistrictCond();
		condition.setSorts("+pinYin");
		condition.setParentCode(code);

		List<District> districtList = districtDao.query(condition, 0,
				LIMIT_COUNT);
		// Children whose name contains 市辖 are dropped. When such a child's parent code has two
		// characters, that child's own children are fetched and added in its place, so the list
		// skips that layer. For example, under parent "11" a 市辖 child coded "1101" is removed and
		// the districts under "1101" are shown instead.
		List<District> ioList = new ArrayList<District>();
		Iterator<District> it = districtList.iterator();
		while (it.hasNext()) {
			District subDistrict = it.next();
			if (subDistrict.getName().contains("市辖")) {
				if (subDistrict.getParentCode().length() == 2) {
					QueryDistrictCond conditionIo = new QueryDistrictCond();
					conditionIo.setParentCode(subDistrict.getCode());
					List<District> ioDistrictList = districtDao.query(
							conditionIo, 0, LIMIT_COUNT);
					ioList.addAll(ioDistrictList);
				}
				it.remove();
			}
		}
		if (ioList.size() > 0) {
			districtList.addAll(ioList);
		}
		// No children means the tapped district is the final choice, so it goes straight to
		// onSelectedCity.
		if (districtList == null || districtList.size() == 0) {
			onSelectedCity(district);
		} else {
			showDistrictList(districtList);
		}
	}

	public void queryParentRegionByCode(District district) {
		String code = district.getCode();
		// The parent is always the first two characters of the code, so "110105" lists the
		// districts whose parent code is "11".
		String parentCode = code.substring(0, 2);

		QueryDistrictCond condition = new QueryDistrictCond();
		condition.setSorts("+pinYin");
		condition.setParentCode(parentCode);

		List<District> districtList = districtDao.query(condition, 0,
				LIMIT_COUNT);
		// An empty answer, or one whose first entry contains 市辖, sends the user back to the top
		// level; otherwise the name list keeps only its first entry before the districts are
		// shown.
		if (districtList == null || districtList.size() == 0) {
			queryFirstLevelCity();
		} else {
			if (districtList.get(0).getName().contains("市辖")) {
				queryFirstLevelCity();
			} else {
				regionNameList.subList(1, regionNameList.size()).clear();
				showDistrictList(districtList);
			}
		}
	}

	// 展示列表
	public void showDistrictList(List<District> districtList) {
		sourceDateList = districtList;
		// Compares raw pinyin strings with String.compareTo, so ordering is case-sensitive, while
		// the section lookups upper-case the first letter.
		Comparator<District> pinyinComparator = new Comparator<District>() {
			@Override
			public int compare(District district1, District district2) {
				String pinyin1 = district1.getPinYin();
				String pinyin2 = district2.getPinYin();
				return pinyin1.compareTo(pinyin2);
			}
		};
		Collections.sort(sourceDateList, pinyinComparator);
		adapter = new DistrictAdapter(this, sourceDateList); 
		sortListView.setAdapter(adapter); 
		// The indicator shows the first pinyin character of the first district, so the list passed
		// in must not be empty.
		indicateText.setText(sourceDateList.get(0).getPinYin().substring(0, 1)
				.toString());

	}

	/**
	 * Returns the upper-cased first pinyin character. For example, "beijing" gives 'B', which is
	 * 66.
	 */
	public int getSectionForPosition(int position) {
		return sourceDateList.get(position).getPinYin().toUpperCase().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Linear scan for the first district whose upper-cased pinyin starts with section; in
		// [anhui, beijing, ...] section 'B' (66) gives 1, and a letter with no district gives -1.
		int pos = -1;
		for (int i = 0; i < sourceDateList.size(); i++) {
			String pinyinName = sourceDateList.get(i).getPinYin().toUpperCase();
			char firstLetter = pinyinName.charAt(0);
			if (firstLetter == section) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	public void addRegionName(District district) {
		regionNameList.add(district.getName());

		Integer districtLevel = district.getLevel();
		Integer municipality = district.getMunicipality();

		// Level 0 with municipality 1, or level 1 with municipality 0, sets the POI search city
		// name, and only when the select-city type is merchant.
		if ((districtLevel == 0 && municipality == 1)
				|| (districtLevel == 1 && municipality == 0)) {

			ExpandBusinessContext bussinessContext = TiFlowControlImpl.instanceControl()
					.getFlowContextData(ExpandBusinessContext.class);
			if (bussinessContext != null
					&& "merchant"
							.equals(bussinessContext.getSelectCityType())) {
				bussinessContext.setPoiSearchCityname(district.getName());
			}
		}
	}

	public String getFullRegionName() {
		// Names are joined with no separator, so ["X", "Y"] gives "XY".
		StringBuffer fullRegionBuffer = new StringBuffer();
		for (String name : regionNameList) {
			fullRegionBuffer.append(name);
		}
		return fullRegionBuffer.toString();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The code length of the first shown district gives the current depth: length 2 leaves
		// through back(), 4 returns to the top level and 6 goes up through
		// queryParentRegionByCode, while other lengths do nothing. The back key is consumed in
		// every case.
		District district = (District) adapter.getItem(0);
		int districtLength = district.getCode().length();
		switch (districtLength) {
		case 2:
			back();
			break;
		case 4:
			queryFirstLevelCity();
			break;
		case 6:
			queryParentRegionByCode(district);
			break;

		default:
			break;
		}
		return true;
	}

	public void onSelectedCity(District district) {
		ExpandBusinessContext bussinessContext = TiFlowControlImpl.instanceControl()
				.getFlowContextData(ExpandBusinessContext.class);
		// Merchant stores the GB code and full name and clears the place address. Bank stores the
		// settlement city, records modifiedBankCity inside the change-settlement flow, and clears
		// the bank name and CNAPS code that SearchBranchActivity sets. Any other type returns
		// without leaving the screen.
		if (bussinessContext != null) {
			if ("merchant".equals(bussinessContext.getSelectCityType())) {
				bussinessContext.setCityCode(district.getGbCode());
				bussinessContext.setCityName(getFullRegionName());
				bussinessContext.setPlaceAddress("");
			} else if("bank".equals(bussinessContext.getSelectCityType())){
				bussinessContext.setSettleAccountCityCode(district.getGbCode());
				bussinessContext.setSettleAccountCityName(getFullRegionName());
				if (TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("scm_change_settlement_account_flow")) {
					bussinessContext.getModifyAccountAttributeList().add("modifiedBankCity");
				}
				bussinessContext.setSettleAccountBankName("");
				bussinessContext.setSettleAccountBankCnapsCode("");
			} else {
				return;
			}
			TiFlowControlImpl.instanceControl().previousSetup(this);
		} else if(isBackDirect) {
			Intent intent = new Intent();
			intent.putExtra("cityName", getFullRegionName());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	public Object[] getSections() {
		return null;
	}
}
