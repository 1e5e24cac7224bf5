/*
 * Lets the user drill down a region tree read from the local district table, then returns the
 * chosen region's code and a joined name to the calling activity. Each level is fetched through
 * districtDao, sorted by pinYin and shown by showDistrictList, which replaces sourceDateList and
 * the list adapter; the section methods work from that same list. queryRegionByParentCode moves
 * down a level, and the back key moves up, choosing the level from the code length of the first
 * row shown. regionNameList collects names through addRegionName and is joined into the result
 * when onSelectedCity finishes the activity.
 */
package me.andpay.apos.fln.activity;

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
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.apos.fln.event.FlnSelectCityEventControl;
import me.andpay.apos.fln.event.FlnSelectSideBarEventControl;
import me.andpay.apos.seb.adapter.DistrictAdapter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_select_city_layout)
public class FlnSelectCityActivity extends AposSingleActivity {

  /**
   * Passed as the row limit to every districtDao.query call in this class, always with 0 as the
   * offset.
   */
  private static final int LIMIT_COUNT = -1;

  @InjectView(R.id.com_titlebar)
  public TiTitleBar titleBar;

  /**
   * Letter touches on the side bar are routed to FlnSelectSideBarEventControl rather than handled
   * here.
   */
  @EventDelegate(delegate = "setOnTouchingLetterChangedListener", delegateClass = SideBar.OnTouchingLetterChangedListener.class, 
      isNeedFormBean = false, toEventController = FlnSelectSideBarEventControl.class, type = EventDelegate.DelegateType.eventController)
  @InjectView(R.id.biz_select_region_sidrbar)
  public SideBar  sideBar;

  @InjectView(R.id.biz_select_region_indicate_text)
  public  TextView indicateText;

  @InjectView(R.id.biz_select_region_indicate_layout)
  public  LinearLayout  indicateLayout;

  /**
   * Both item clicks and scroll events of the list go to FlnSelectCityEventControl, so picking a
   * row is handled by that controller.
   */
  @EventDelegateArray({
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, isNeedFormBean = false,
       toEventController = FlnSelectCityEventControl.class, type = EventDelegate.DelegateType.eventController),
    @EventDelegate(delegateClass = AbsListView.OnScrollListener.class, isNeedFormBean = false,
        toEventController = FlnSelectCityEventControl.class, type = EventDelegate.DelegateType.eventController)
   })
  @InjectView(R.id.biz_select_region_list)
  public ListView sortListView;

  /**
   * Names of the regions picked so far, in the order addRegionName received them;
   * getFullRegionName joins them.
   */
  private List<String> regionNameList = new ArrayList<String>();

  public DistrictAdapter adapter;
  
  public int lastFirstVisibleItem = -1;

  @Inject
  private DistrictDao districtDao;

  public List<District> sourceDateList;
  
  private int requestId;

  @Override
  public void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    initTitleBar();
    queryFirstLevelCity();
  }

  private void initTitleBar() {
    OnPublishEventClickListener clickListener = new OnPublishEventClickListener("goBack",
        this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
          public void doClick(View v) {
            FlnSelectCityActivity.this.back();
          }
        });
    titleBar.setTitle("选择所在城市");
    titleBar.setLeftOperationBack("返回", clickListener);
  }

  
  private void back() {
    this.finish();
  }

  /**
   * Clearing the collected names first means that returning to the top level starts the full name
   * over.
   */
  public void queryFirstLevelCity() {
    regionNameList.clear();
    QueryDistrictCond cond = new QueryDistrictCond();
    // Level 0 selects the top-level regions; the pinYin order is applied again by
    // showDistrictList.
    cond.setLevel(0);
    cond.setSorts("+pinYin");
    List<District> regions = districtDao.query(cond, 0, LIMIT_COUNT);
    showDistrictList(regions);
  }

  /**
   * 
   * 根据父地域查询子行政地域参数
   * 
   * @param cityRegion
   */
  public void queryRegionByParentCode(District cityRegion) {
    String parentRegionCode = cityRegion.getCode();

    // Children are found by parent code alone; unlike the top-level query, no level is set.
    QueryDistrictCond cond = new QueryDistrictCond();
    cond.setSorts("+pinYin");
    cond.setParentCode(parentRegionCode);

    List<District> regions = districtDao.query(cond, 0, LIMIT_COUNT);
    List<District> snappendRegions = new ArrayList<District>();
    Iterator<District> it = regions.iterator();
    
   // Rows whose name contains 市辖 are always removed; some of them have their own children
   // collected to be shown in their place.
   while (it.hasNext()) {
	   
	   District region =  it.next();
	   
	   if(region.getName().contains("市辖")) {
		   
		   // Only rows directly under a two-character code have their children pulled up; deeper
		   // 市辖 rows are dropped without replacement.
		   if(region.getParentCode().length() == 2) {
			  // 直辖市和特别行政区
			  QueryDistrictCond countryCond = new QueryDistrictCond();
		      countryCond.setParentCode(region.getCode());
		      List<District> conutryRegions =  districtDao.query(countryCond, 0, LIMIT_COUNT);
		      snappendRegions.addAll(conutryRegions);
		   }
		   // Removing through the iterator keeps the loop over regions valid while entries are
		   // dropped.
		   it.remove();
	   }
   }
   
   
   // The collected children are appended after the loop, not during it, so the live iterator is
   // never disturbed; showDistrictList re-sorts the merged list.
   if(snappendRegions.size() >0) {
	   regions.addAll(snappendRegions);
   }
   
    
    // With no children left, the tapped region itself is the final choice and goes straight back
    // to the caller.
    if (regions != null && regions.size() != 0){
      showDistrictList(regions);
    } else {
      //无子节点
      this.onSelectedCity(cityRegion);
    }

  }

  public void queryParentRegionByCode(District cityRegion) {
    // The first two characters are the top-level code, e.g. "110105" gives "11", so the query
    // lists the level just below that top region.
    String parentRegionCode = cityRegion.getCode().substring(0, 2);

    QueryDistrictCond cond = new QueryDistrictCond();
    cond.setSorts("+pinYin");
    cond.setParentCode(parentRegionCode);

    List<District> regions = districtDao.query(cond, 0, LIMIT_COUNT);

    if (regions != null && regions.size() != 0){
      District firstRegion = regions.get(0);
      String name = firstRegion.getName();
      // When the first row of that level is a 市辖 row, the view goes back to the top level instead
      // of showing it.
      if(name.contains("市辖")) {
        this.queryFirstLevelCity();
      } else {
        // Keeps only the first collected name, e.g. [A, B, C] becomes [A], before the middle level
        // is shown again.
        regionNameList.subList(1, regionNameList.size()).clear();
        showDistrictList(regions);
      }

    } else {
      //无父节点
      this.queryFirstLevelCity();
    }

  }

  public void showDistrictList(List<District> source) {
    // The list passed in is kept and sorted in place, so the caller's list is reordered as well.
    this.sourceDateList = source;

    // 根据a-z进行排序源数据
    Comparator<District> comparator = new Comparator<District>() {
      public int compare(District dis1, District dis2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...排序
        return dis1.getPinYin().compareTo(dis2.getPinYin());
      }
    };

    Collections.sort(sourceDateList, comparator);
    adapter = new DistrictAdapter(this, sourceDateList);
    sortListView.setAdapter(adapter);

    // Reads the first entry to set the indicator letter, so the list must hold at least one
    // district.
    District District = this.sourceDateList.get(0);

    this.indicateText.setText(District.getPinYin().substring(0, 1));
  }

  public Object[] getSections() {
    return null;
  }

  /**
   * section is a character code compared with the upper-cased first pinYin letter; e.g. section 66
   * ('B') returns the index of the first entry starting with b or B, or -1 if none does.
   */
  public int getPositionForSection(int section) {
    for (int i = 0; i < sourceDateList.size(); i++) {
      String sortStr = sourceDateList.get(i).getPinYin();
      if (sortStr.toUpperCase().charAt(0) == section) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns that first letter as its char code, the reverse of getPositionForSection.
   */
  public int getSectionForPosition(int position) {
    return sourceDateList.get(position).getPinYin().toUpperCase().charAt(0);
  }

  /**
   * Appends the region's name, which later becomes part of the "cityName" result.
   */
  public void addRegionName(District region) {
    regionNameList.add(region.getName());
    Integer province = region.getLevel();

    Integer municipality = region.getMunicipality();
    if (!(province == 0 && municipality == 1)) {
      if (province == 1) {
        municipality.intValue();
      }
    }
  }

  /**
   * Names are joined with no separator, in the order they were added.
   */
  public String getFullRegionName() {
    StringBuffer buff = new StringBuffer();
    for (String regionName : regionNameList) {
      buff.append(regionName);
    }

    return buff.toString();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The code length of the first row shown gives the current level: 2 leaves the picker, 4
      // returns to the top level, 6 goes up one level through queryParentRegionByCode.
      District currentRegion = (District)adapter.getItem(0);
      String regionCode = currentRegion.getCode();
      int length = regionCode.length();
      
      // Any other length does nothing, yet the key is still consumed by returning true.
      switch(length) {
       case 2:
         back();
       break;
       case 4:
         queryFirstLevelCity();
       break;
       case 6:
         queryParentRegionByCode(currentRegion);
       break;
      }

      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }

  }
  
  /**
   * Hands back the chosen code under "cityCode" and the joined names under "cityName" with
   * RESULT_OK, then closes.
   */
  public void  onSelectedCity(District selectedCity) {
    Intent data = new Intent();
    data.putExtra("cityCode", selectedCity.getCode());
    data.putExtra("cityName", this.getFullRegionName());
    this.setResult(RESULT_OK, data);
    finish();
    
  }

}
