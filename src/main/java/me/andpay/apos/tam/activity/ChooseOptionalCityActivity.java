/*
 * Lets the user pick a region from a two-level list (provinces, then a province's child regions)
 * and returns the pick to the caller as a JSON string in the result Intent. Region data comes from
 * a GetOptionalDistrictsResponse kept in the app context under "optional_districts_extra". If that
 * is missing, it is requested through OptionalMerchantHelper, and a delivered response enters
 * through getOptionalDistrictsSuccess. refreshPageView stores the response lists, and
 * refreshLevelPage redraws the screen for the current level. Both title-bar back and system back
 * go from level 2 to level 1, and close the screen at level 1.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import me.andpay.ac.term.api.iprs.GetOptionalDistrictsResponse;
import me.andpay.ac.term.api.iprs.OptionalDistrict;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.tam.adapter.OptionalCityTagAdapter;
import me.andpay.apos.tam.adapter.OptionalDistrictAdapter;
import me.andpay.apos.tam.helper.OptionalMerchantHelper;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.ma.lib.ui.flowlayout.FlowLayout;
import me.andpay.ma.lib.ui.flowlayout.TagFlowLayout;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择可选商户省市区等
 */
@ContentView(R.layout.activity_choose_optional_city)
public class ChooseOptionalCityActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * 当前及交易地区标签列表
     */
    @InjectView(R.id.id_city_flowlayout)
    private TagFlowLayout mFlowLayout;

    /**
     * Container of the tag row of located and transaction regions; refreshLevelPage shows it only
     * at level 1.
     */
    @InjectView(R.id.llyt_history_city)
    private LinearLayout cityLlyt;

    @InjectView(R.id.tv_support_district)
    private TextView districtLabelTv;

    /**
     * Spacer that refreshLevelPage shows only at level 2, in place of the hidden tag row.
     */
    @InjectView(R.id.divide_space)
    private Space divideSpace;

    /**
     * 全部可选地区列表
     */
    @InjectView(R.id.rlv_support_district)
    private RecyclerView mDistrictRecyclerView;

    /**
     * These start as empty lists, so refreshLevelPage can run before any response without null
     * checks.
     */
    private List<OptionalDistrict> districtList = Collections.emptyList();
    private List<OptionalDistrict> txnDistrictList = Collections.emptyList();
    /**
     * Located region from the response; it may be null, in which case no preselected tag is added.
     */
    private OptionalDistrict mOptionalDistrict;

    /**
     * 当前及交易地区列表
     */
    private List<OptionalDistrictModel> optionalTxnDistrictModels = Collections.emptyList();
    /**
     * 全部可选地区列表
     */
    private List<OptionalDistrictModel> optionalDistrictModels = Collections.emptyList();
    /**
     * 下一级地区列表
     */
    private List<OptionalDistrictModel> childOptionalDistrictModels = Collections.emptyList();

    /**
     * Rebuilt by initCityTabFlowLayout on every level-1 refresh, so it always wraps the current
     * optionalTxnDistrictModels.
     */
    private OptionalCityTagAdapter mOptionalCityTagAdapter;
    /**
     * Created once in initRecyclerView and reused for both levels through refresh().
     */
    private OptionalDistrictAdapter mOptionalDistrictAdapter;

    @Inject
    private OptionalMerchantHelper mOptionalMerchantHelper;

    /**
     * 页面层级，1代表省份层级 2代表城市层级
     */
    private int level = 1;

    /**
     * initRecyclerView must run before initView, because initView can reach refreshLevelPage,
     * which calls mOptionalDistrictAdapter.refresh.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initRecyclerView();
        initView();
    }

    /**
     * 初始化当前及交易地区标签列表
     */
    private void initCityTabFlowLayout() {
        // The adapter gets the same list object that the click handler indexes, so a tag's
        // position maps straight to its model.
        mOptionalCityTagAdapter = new OptionalCityTagAdapter(getApplication(), optionalTxnDistrictModels);
        mFlowLayout.setAdapter(mOptionalCityTagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
            @Override
            public boolean onTagClick(View v, int position, FlowLayout parent) {
                // A tag click returns that region at once, even if it has child regions.
                OptionalDistrictModel model = optionalTxnDistrictModels.get(position);
                returnResult(model);
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    /**
     *  初始化全部可选地区列表
     */
    private void initRecyclerView() {
        mDistrictRecyclerView.setLayoutManager(new LinearLayoutManager(getTiApplication()));
        // Starts with no rows; refreshLevelPage fills it once the response data is known.
        mOptionalDistrictAdapter = new OptionalDistrictAdapter(Collections.<OptionalDistrictModel>emptyList(), getTiApplication());
        mOptionalDistrictAdapter.setOnItemClickListener(new OptionalDistrictAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OptionalDistrictModel model) {
                if (model != null){
                    List<OptionalDistrict> optionalDistricts = model.getChildDistricts();
                    //处于省份层级没有下一级地区直接返回，处于城市层级则直接返回
                    if (CollectionUtil.isNotEmpty(optionalDistricts) && level == 1){
                        level ++;
                        //保存子集地区列表
                        childOptionalDistrictModels = filterDistrictList(optionalDistricts);
                        refreshLevelPage();
                    } else {
                        returnResult(model);
                    }
                }
            }
        });
        mDistrictRecyclerView.setAdapter(mOptionalDistrictAdapter);
    }

    /**
     * 返回选择的省份、城市
     * @param optionalDistrictModel 所选地区
     */
    private void returnResult(OptionalDistrictModel optionalDistrictModel){
        Intent intent = new Intent();
        // The caller reads the choice from the "optionalDistrictModel" extra as pretty-printed
        // JSON.
        intent.putExtra("optionalDistrictModel", JacksonSerializer.newPrettySerializer().serializeAsString(optionalDistrictModel));
        setResult(RESULT_OK, intent);
        // Finishing right after setResult hands RESULT_OK and the Intent back to the starting
        // activity.
        finish();
    }

    private void initView(){
        // A cached response skips the network request; only the attribute's absence triggers the
        // fetch.
        GetOptionalDistrictsResponse districtsResponse = (GetOptionalDistrictsResponse) AposContextUtil.getAppContext(getTiApplication()).getAttribute("optional_districts_extra");
        if (districtsResponse == null){
            // The helper is given this activity; a response it delivers is handled by the public
            // getOptionalDistrictsSuccess.
            mOptionalMerchantHelper.getOptionalDistricts(this);
        }else {
            refreshPageView(districtsResponse);
        }
    }

    private void initTitleBar(){
        titleBar.setTitle("选择城市");
        View.OnClickListener backListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                back();
            }
        };
        titleBar.setLeftOperationBack("返回", backListener);
    }

    private void back(){
        // Skips navigation when ActivityUtil reports the activity inactive.
        if (ActivityUtil.isActive(this)){
            if (level == 1){
                finish();
            }else{
                // Going up rebuilds level 1 from the stored lists. childOptionalDistrictModels is
                // kept, but it is replaced on the next drill-down.
                level--;
                refreshLevelPage();
            }
        }
    }

    /**
     * 获取可选地区回调
     */
    public void getOptionalDistrictsSuccess(GetOptionalDistrictsResponse districtsResponse){
        // A null response is ignored, so the lists stay as they were.
        if (districtsResponse != null){
            refreshPageView(districtsResponse);
        }
    }

    private void refreshPageView(GetOptionalDistrictsResponse districtsResponse){
        // All three fields are replaced together. The filter methods check with
        // CollectionUtil.isNotEmpty before looping.
        districtList = districtsResponse.getDistrictList();
        txnDistrictList = districtsResponse.getTxnDistrictList();
        mOptionalDistrict = districtsResponse.getLocationDistrict();
        // Redraws at whatever level is current, normally 1 when data first arrives.
        refreshLevelPage();
    }

    private void refreshLevelPage(){
        if (level == 1){
            cityLlyt.setVisibility(View.VISIBLE);
            divideSpace.setVisibility(View.GONE);
            districtLabelTv.setText("支持省份");
            // The tag row is rebuilt and rebound on every level-1 draw, so stale tags from earlier
            // data are not kept.
            optionalTxnDistrictModels = filterTxnDistrictList();
            initCityTabFlowLayout();
            optionalDistrictModels = filterDistrictList(districtList);
            mOptionalDistrictAdapter.refresh(optionalDistrictModels);
        }else {
            cityLlyt.setVisibility(View.GONE);
            divideSpace.setVisibility(View.VISIBLE);
            districtLabelTv.setText("支持城市");
            // Level 2 shows only the child list saved when the province was tapped.
            mOptionalDistrictAdapter.refresh(childOptionalDistrictModels);
        }
    }

    /***
     * 生成当前定位及交易地区列表，定位地区默认选中
     */
    private List<OptionalDistrictModel> filterTxnDistrictList(){
        List<OptionalDistrictModel> models = new ArrayList<>();
        // The located region always comes first and is marked selected. Example: location A with
        // transaction regions B and C gives tags A (selected), B, C.
        if (mOptionalDistrict != null){
            // BeanUtils.copyProperties builds a new display model from the region's properties.
            OptionalDistrictModel model = BeanUtils.copyProperties(OptionalDistrictModel.class, mOptionalDistrict);
            model.setSelected(true);
            models.add(model);
        }
        if (CollectionUtil.isNotEmpty(txnDistrictList)){
            for (OptionalDistrict optionalDistrict : txnDistrictList){
                OptionalDistrictModel model = BeanUtils.copyProperties(OptionalDistrictModel.class, optionalDistrict);
                models.add(model);
            }
        }
        return models;
    }

    /**
     * 将地区列表转换为展示模型列表
     */
    private List<OptionalDistrictModel> filterDistrictList(List<OptionalDistrict> districts){
        // Returns a new list on every call, which is empty when the input is null or empty, so
        // callers can refresh adapters with it directly.
        List<OptionalDistrictModel> models = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(districts)) {
            for (OptionalDistrict optionalDistrict : districts) {
                OptionalDistrictModel model = BeanUtils.copyProperties(OptionalDistrictModel.class, optionalDistrict);
                models.add(model);
            }
        }
        return models;
    }


    /**
     * Routes system back through the same level-aware logic as the title bar.
     */
    @Override
    public void onBackPressed() {
        back();
    }
}
