/*
 * An Android screen for editing a return address: recipient name, phone, a province/city/district
 * choice and a street detail. It prefills from an "addressModel" JSON extra when the caller passes
 * one. Otherwise it builds a fresh AddressModel from the settle info in the app context and the
 * last login user in the app config. A bottom dialog walks a province → city → district tree read
 * from DistrictDao, and cityAdapterType records which level the shared CityAdapter lists. The
 * district pick writes into addressModel, and the title-bar save validates the fields and returns
 * the model as JSON with RESULT_OK.
 */
package me.andpay.apos.scm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.apos.scm.adapter.CityAdapter;
import me.andpay.apos.scm.event.AddressEventControl;
import me.andpay.apos.scm.event.AddressTextWatchControl;
import me.andpay.apos.scm.model.AddressModel;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_address_layout)
public class AddressActivity extends AposSingleActivity{

    @InjectView (R.id.com_titlebar)
    private TiTitleBar titleBar ;

    @InjectView(R.id.scm_address_name_text)
    private TiCleanableEditText scm_address_name_text;

    /**
     * Text changes on the phone field are routed through a TextWatcher to AddressTextWatchControl.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = AddressTextWatchControl.class)
    @InjectView(R.id.scm_address_phone_text)
    public TiCleanableEditText scm_address_phone_text;

    @InjectView(R.id.scm_address_city_text)
    private TextView scm_address_city_text;

    /**
     * Clicks on the whole city row go to AddressEventControl rather than to a listener in this
     * class.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = AddressEventControl.class)
    @InjectView(R.id.scm_address_city_layout)
    private RelativeLayout scm_address_city_layout;

    @InjectView(R.id.scm_address_detail_text)
    private TiCleanableEditText scm_address_detail_text;

    /**
     * Created in initData and then changed in place: getCityName, the district pick in the dialog
     * and the save button all write to it. The save button serializes it back to the caller.
     */
    public AddressModel addressModel;

    /**
     * These dialog fields stay null until showCityDialog first builds the dialog. After that they
     * are reused for every later opening.
     */
    private AlertDialog dialog;
    private ImageView address_city_dialog_close_img;
    private TextView address_city_dialog_province_tv;
    private TextView address_city_dialog_city_tv;
    private TextView address_city_dialog_district_tv;
    private ListView address_city_dialog_list;

    @Inject
    private DistrictDao districtDao;

    private CityAdapter cityAdapter;
    /**
     * Level the dialog list currently shows (province, city or district). The list's item-click
     * handler branches on it, so every path that swaps the adapter data also updates this value.
     */
    public int cityAdapterType = CityAdapter.CityAdapter_Province;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // initData writes into the injected views and creates addressModel, which the save
        // listener added by initTitleBar reads later.
        super.doCreate(savedInstanceState);
        initData();
        initTitleBar();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fills the form from one of two sources and always leaves addressModel non-null, which the
     * save listener and the dialog code need.
     */
    private void initData(){
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("addressModel")){
            String json = intent.getStringExtra("addressModel");
            addressModel = JacksonSerializer.newPrettySerializer().deserialize(AddressModel.class, json);
            scm_address_name_text.setText(addressModel.getCertName());
            scm_address_phone_text.setText("");
            scm_address_phone_text.setText(addressModel.getPhone());
            scm_address_detail_text.setText(addressModel.getAddress());
            // For a municipality the city part is left out of the display, so the row shows
            // province followed by district.
            if (addressModel.isMunicipality()){
                scm_address_city_text.setText(addressModel.getProvince()+addressModel.getDistrict());

            }else{
                scm_address_city_text.setText(addressModel.getProvince()+addressModel.getCity()+addressModel.getDistrict());
            }
        }else{
            // The model must exist before getCityName runs, because that method stores province,
            // city, district and the municipality flag into it as a side effect.
            addressModel = new AddressModel();
            PartySettleInfo settleInfo = (PartySettleInfo)getAppContext().getAttribute("partySettleInfo");
            if (settleInfo != null){
                scm_address_name_text.setText(settleInfo.getCertName());
                scm_address_detail_text.setText(settleInfo.getPlaceAddress());
                // getCityName does not set gbCode, so a model filled this way still reopens the
                // dialog at the province level.
                scm_address_city_text.setText(getCityName(settleInfo.getCityCode()));
            }

            // The last login user name from the app config is used as the default phone number,
            // but only when it is non-empty.
            String loginHisUser = (String)getAppConfig().getAttribute("login_his_user");
            if (StringUtil.isNotEmpty(loginHisUser)){
                scm_address_phone_text.setText("");
                scm_address_phone_text.setText(loginHisUser);
            }

        }

        // Puts the cursor after any prefilled name, so typing appends instead of inserting at the
        // start.
        if (StringUtil.isNotBlank(scm_address_name_text.getText().toString())){
            scm_address_name_text.setSelection(scm_address_name_text.getText().toString().length());
        }

        scm_address_name_text.setOnlyAllowChineseCharacter(true);
        scm_address_detail_text.setOnlyAllowChineseCharacter(true);
    }


    /**
     * Both title-bar buttons are wired here. Back finishes without setResult, so the caller
     * receives Android's default RESULT_CANCELED and no data.
     */
    private void initTitleBar(){
        titleBar.setTitle("寄回地址");
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AddressActivity.this.finish();
                // The analytics event is published after finish(), which only schedules the close,
                // so the call still runs.
                EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_editAddressPage_backBtn", null);

            }
        };

        View.OnClickListener completeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the three text fields are copied from the views here. Province, city,
                // district and gbCode already sit in the model from getCityName or the dialog, and
                // the city text view is not parsed back.
                if (validate()){
                    addressModel.setCertName(scm_address_name_text.getText().toString().trim());
                    String phone = scm_address_phone_text.getText().toString().trim();
                    // Inner spaces are removed from the phone as well as the ends, so " 138 0000
                    // 0000 " is stored as "13800000000".
                    addressModel.setPhone(phone.replace(" ", ""));
                    addressModel.setAddress(scm_address_detail_text.getText().toString().trim());

                    Intent intent = new Intent();
                    intent.putExtra("addressModel", JacksonSerializer.newPrettySerializer().serializeAsString(AddressModel.class, addressModel));
                    // The result is set before finish() so the caller's activity result receives
                    // the JSON under the same "addressModel" key that initData reads.
                    AddressActivity.this.setResult(RESULT_OK, intent);
                    AddressActivity.this.finish();

                    // The event joins the address the same way the form does: province + district
                    // + detail for a municipality, and province + city + district + detail
                    // otherwise.
                    Map<String, String> eventMap= new HashMap<String, String>();
                    eventMap.put("name", addressModel.getCertName());
                    eventMap.put("phone", addressModel.getPhone());
                    if(addressModel.isMunicipality()){
                        eventMap.put("address", addressModel.getProvince()+addressModel.getDistrict()+addressModel.getAddress());
                    }else{
                        eventMap.put("address", addressModel.getProvince()+addressModel.getCity()+addressModel.getDistrict()+addressModel.getAddress());
                    }

                    EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_editAddressPage_saveBtn", eventMap);

                }
            }
        };

        titleBar.setLeftOperationBack("返回", backClickListener);
        titleBar.setRightOperationTv("保存", completeClickListener);

    }

    /**
     * Checks the fields in screen order and stops at the first blank one with a centred toast.
     * Only blankness after trimming is checked here, not phone format or whether a district was
     * actually chosen.
     */
    private boolean validate(){

        if (StringUtil.isBlank(scm_address_name_text.getText().toString().trim())){
            ToastTools.centerToast(this, "请输入收货人信息");
            return false;
        }
        if (StringUtil.isBlank(scm_address_phone_text.getText().toString().trim())) {
            ToastTools.centerToast(this, "请输入手机号码");
            return false;
        }
        if (StringUtil.isBlank(scm_address_city_text.getText().toString().trim())){
            ToastTools.centerToast(this, "请选择所在城市信息");
            return false;
        }
        if (StringUtil.isBlank(scm_address_detail_text.getText().toString().trim())){
            ToastTools.centerToast(this, "请输入详细地址信息");
            return false;
        }

        return true;
    }


    /**
     * Builds the dialog once and reuses it, then reloads the list from addressModel on every call
     * through showCityList.
     */
    public void showCityDialog(){
        if(dialog==null){
            dialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before its window is configured, and the window's content is
            // then replaced by the custom layout, so the stock alert layout is never used.
            dialog.show();
            Window window = dialog.getWindow();

            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(d);
            lp.width = d.widthPixels;
            // Integer math multiplies before dividing: a 1920-pixel screen gives 1920*3 = 5760,
            // and 5760/5 = 1152 pixels, anchored to the bottom at full width.
            lp.height = d.heightPixels * 3/5;
            window.setAttributes(lp);
            window.setContentView(R.layout.address_city_dialog_layout);
            address_city_dialog_close_img = (ImageView)window.findViewById(R.id.address_city_dialog_close_img);
            address_city_dialog_province_tv = (TextView)window.findViewById(R.id.address_city_dialog_province_tv);
            address_city_dialog_city_tv = (TextView)window.findViewById(R.id.address_city_dialog_city_tv);
            address_city_dialog_district_tv = (TextView)window.findViewById(R.id.address_city_dialog_district_tv);
            address_city_dialog_list = (ListView)window.findViewById(R.id.address_city_dialog_list);

            // A single adapter instance is kept for the whole activity, so its data survives
            // between dialog openings.
            if(cityAdapter==null){
                cityAdapter = new CityAdapter(this);
            }
            address_city_dialog_list.setAdapter(cityAdapter);

            address_city_dialog_close_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Each tap either moves one level down (province → city → district) or, at the
            // district level, commits the choice and closes the dialog. A level whose child query
            // comes back empty leaves the list and cityAdapterType unchanged.
            address_city_dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the adapter's current data rather than a saved list, so the index
                    // matches whatever level was loaded last.
                    District district = cityAdapter.getData().get(position);

                    // A province's children are looked up by its code as parentCode. The query
                    // arguments 0 and -1 are used throughout wherever the full list is wanted.
                    if (cityAdapterType == CityAdapter.CityAdapter_Province) {
                        QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                        queryDistrictCond.setParentCode(district.getCode());
                        List<District> districtList = districtDao.query(queryDistrictCond, 0l, -1l);
                        if (districtList != null && districtList.size() > 0) {
                            // Municipality flag 1 means the province's direct children are an
                            // intermediate level. Their own children are gathered into one flat
                            // list, and the dialog jumps straight to the district level.
                            if (district.getMunicipality().intValue() == 1) {
                                List<District> districtList1 = new ArrayList<District>();
                                for(int i = 0; i < districtList.size(); i++){
                                    QueryDistrictCond queryDistrictCond1 = new QueryDistrictCond();
                                    queryDistrictCond1.setParentCode(districtList.get(i).getCode());
                                    List<District> districtList2 = districtDao.query(queryDistrictCond1, 0l, -1l);
                                    districtList1.addAll(districtList2);
                                }
                                if (districtList1.size() >0) {
                                    cityAdapter.setData(districtList1, "");
                                    cityAdapter.notifyDataSetChanged();
                                    // The city tab is hidden, and the district tab's tag holds the
                                    // province code. The district-tab handler and the district
                                    // commit both rely on this: a short tag and a hidden city tab
                                    // mark a municipality.
                                    cityAdapterType = CityAdapter.CityAdapter_District;

                                    address_city_dialog_province_tv.setVisibility(View.VISIBLE);
                                    address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));
                                    address_city_dialog_province_tv.setText(district.getName());

                                    address_city_dialog_city_tv.setVisibility(View.GONE);

                                    address_city_dialog_district_tv.setVisibility(View.VISIBLE);
                                    address_city_dialog_district_tv.setText("请选择");
                                    address_city_dialog_district_tv.setTag(district.getCode());
                                    address_city_dialog_district_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));

                                }
                            } else {
                                // For an ordinary province the list shows its cities. The province
                                // code is stored on the city tab's tag so that tapping the tab can
                                // reload the same cities.
                                cityAdapter.setData(districtList, "");
                                cityAdapter.notifyDataSetChanged();
                                cityAdapterType = CityAdapter.CityAdapter_City;

                                address_city_dialog_province_tv.setVisibility(View.VISIBLE);
                                address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));
                                address_city_dialog_province_tv.setText(district.getName());

                                address_city_dialog_city_tv.setVisibility(View.VISIBLE);
                                address_city_dialog_city_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));
                                address_city_dialog_city_tv.setText("请选择");
                                address_city_dialog_city_tv.setTag(district.getCode());

                                address_city_dialog_district_tv.setVisibility(View.GONE);
                            }
                        }
                    } else if (cityAdapterType == CityAdapter.CityAdapter_City) {
                        QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                        queryDistrictCond.setParentCode(district.getCode());
                        List<District> districtList = districtDao.query(queryDistrictCond, 0l, -1l);
                        if (districtList != null && districtList.size() > 0) {
                            cityAdapter.setData(districtList, "");
                            cityAdapter.notifyDataSetChanged();
                            cityAdapterType = CityAdapter.CityAdapter_District;

                            address_city_dialog_province_tv.setVisibility(View.VISIBLE);
                            address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));

                            // Only the city tab's text changes here. The province tab still holds
                            // the name set when the province was picked.
                            address_city_dialog_city_tv.setText(district.getName());
                            address_city_dialog_city_tv.setVisibility(View.VISIBLE);
                            address_city_dialog_city_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));

                            address_city_dialog_district_tv.setVisibility(View.VISIBLE);
                            address_city_dialog_district_tv.setText("请选择");
                            address_city_dialog_district_tv.setTag(district.getCode());
                            address_city_dialog_district_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));
                        }
                    } else if (cityAdapterType == CityAdapter.CityAdapter_District) {
                        addressModel.setGbCode(district.getGbCode());
                        addressModel.setProvince(address_city_dialog_province_tv.getText().toString().trim());

                        if(address_city_dialog_city_tv.getVisibility() == View.VISIBLE){
                            addressModel.setCity(address_city_dialog_city_tv.getText().toString().trim());
                            addressModel.setMunicipality(false);
                        }else{
                            addressModel.setCity("");
                            addressModel.setMunicipality(true);
                        }

                        addressModel.setDistrict(district.getName());

                        dialog.dismiss();
                        // Empty parts are skipped, so a municipality displays as province followed
                        // by district, matching initData's format.
                        String text = "";
                        if (StringUtil.isNotEmpty(addressModel.getProvince())){
                            text += addressModel.getProvince();
                        }

                        if (StringUtil.isNotEmpty(addressModel.getCity())){
                            text += addressModel.getCity();
                        }

                        if (StringUtil.isNotEmpty(addressModel.getDistrict())){
                            text += addressModel.getDistrict();
                        }

                        scm_address_city_text.setText(text);
                    }
                }
            });

            //省
            address_city_dialog_province_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityAdapterType = CityAdapter.CityAdapter_Province;
                    QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                    queryDistrictCond.setLevel(0);
                    List<District> districtList = districtDao.query(queryDistrictCond, 0l, -1l);
                    if(districtList!=null&&districtList.size()>0){
                        String name = address_city_dialog_province_tv.getText().toString().trim();
                        cityAdapter.setData(districtList, name);
                        cityAdapter.notifyDataSetChanged();
                        for(int i=0;i<districtList.size();i++){
                            if(districtList.get(i).getName().equals(name)){
                                address_city_dialog_list.setSelection(i);
                                break;
                            }
                        }

                        // The active tab uses common_text_4 and the others use common_text_3; each
                        // of the three tab handlers applies the same pattern.
                        address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));
                        address_city_dialog_city_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));;
                        address_city_dialog_district_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));;
                    }
                }
            });

            //市
            address_city_dialog_city_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityAdapterType = CityAdapter.CityAdapter_City;
                    QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                    queryDistrictCond.setParentCode((String) address_city_dialog_city_tv.getTag());
                    List<District> districtList = districtDao.query(queryDistrictCond, 0l, -1l);
                    if(districtList!=null&&districtList.size()>0){
                        String name = address_city_dialog_city_tv.getText().toString().trim();
                        cityAdapter.setData(districtList, name);
                        cityAdapter.notifyDataSetChanged();
                        for(int i=0;i<districtList.size();i++){
                            if(districtList.get(i).getName().equals(name)){
                                address_city_dialog_list.setSelection(i);
                                break;
                            }
                        }

                        address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));
                        address_city_dialog_city_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));;
                        address_city_dialog_district_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));;
                    }
                }
            });

            //区
            address_city_dialog_district_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityAdapterType = CityAdapter.CityAdapter_District;
                    String code = (String) address_city_dialog_district_tv.getTag();
                    List<District> districtList = new ArrayList<District>();
                    if (code.length() == 2) {
                        QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                        queryDistrictCond.setParentCode(code);
                        List<District> districtList1 = districtDao.query(queryDistrictCond, 0l, -1l);
                        if (districtList1 != null && districtList1.size() > 0) {
                            for(int i = 0; i < districtList1.size(); i++){
                                QueryDistrictCond queryDistrictCond1 = new QueryDistrictCond();
                                queryDistrictCond1.setParentCode(districtList1.get(i).getCode());
                                List<District> districtList2 = districtDao.query(queryDistrictCond1, 0l, -1l);
                                districtList.addAll(districtList2);
                            }
                        }
                    } else {
                        QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                        queryDistrictCond.setParentCode(code);
                        districtList = districtDao.query(queryDistrictCond, 0l, -1l);
                    }
                    if(districtList!=null&&districtList.size()>0){
                        String name = address_city_dialog_district_tv.getText().toString().trim();
                        cityAdapter.setData(districtList, name);
                        cityAdapter.notifyDataSetChanged();
                        for(int i=0;i<districtList.size();i++){
                            if(districtList.get(i).getName().equals(name)){
                                address_city_dialog_list.setSelection(i);
                                break;
                            }
                        }

                        address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));
                        address_city_dialog_city_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_3));;
                        address_city_dialog_district_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));;
                    }
                }
            });
        }
        if(!dialog.isShowing()){
            dialog.show();
        }

        showCityList();

    }

    /**
     * Reopens the dialog at the level matching addressModel. With a gbCode it rebuilds the
     * district list and the tab tags from prefixes of that code; without one it starts over at the
     * province list.
     */
    private void showCityList(){
        if(addressModel!=null&&StringUtil.isNotBlank(addressModel.getGbCode())){
            cityAdapterType = CityAdapter.CityAdapter_District;
            if(StringUtil.isNotBlank(addressModel.getProvince())){
                address_city_dialog_province_tv.setText(addressModel.getProvince());
            }
            if(StringUtil.isNotBlank(addressModel.getCity())){
                address_city_dialog_city_tv.setText(addressModel.getCity());
            }
            if(StringUtil.isNotBlank(addressModel.getDistrict())){
                address_city_dialog_district_tv.setText(addressModel.getDistrict());
            }

            address_city_dialog_district_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));

            address_city_dialog_district_tv.setVisibility(View.VISIBLE);
            List<District> districtList = new ArrayList<District>();
            if(addressModel.isMunicipality()){
                address_city_dialog_city_tv.setVisibility(View.GONE);
                // The code treats the first 2 characters of gbCode as the province code and the
                // first 4 as the city code. So a gbCode of "123456" gives tags "12" and "1234",
                // and the code must be at least 4 characters long for the non-municipality branch.
                address_city_dialog_district_tv.setTag(addressModel.getGbCode().substring(0, 2));

                QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                queryDistrictCond.setParentCode(addressModel.getGbCode().substring(0, 2));
                // Mirrors the municipality pick: the districts are the grandchildren of the
                // province, collected into one list.
                List<District> districtList1 = districtDao.query(queryDistrictCond, 0l, -1l);
                if (districtList1 != null && districtList1.size() > 0) {
                    for(int i = 0; i < districtList1.size(); i++){
                        QueryDistrictCond queryDistrictCond1 = new QueryDistrictCond();
                        queryDistrictCond1.setParentCode(districtList1.get(i).getCode());
                        List<District> districtList2 = districtDao.query(queryDistrictCond1, 0l, -1l);
                        districtList.addAll(districtList2);
                    }
                }

            }else{
                // The city tab gets the province prefix so tapping it lists that province's
                // cities. The district tab gets the city prefix, which is also the parent used for
                // the list loaded right below.
                address_city_dialog_city_tv.setVisibility(View.VISIBLE);
                address_city_dialog_city_tv.setTag(addressModel.getGbCode().substring(0, 2));

                String code = addressModel.getGbCode().substring(0, 4);
                address_city_dialog_district_tv.setTag(addressModel.getGbCode().substring(0, 4));

                QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
                queryDistrictCond.setParentCode(code);
                districtList = districtDao.query(queryDistrictCond, 0l, -1l);
            }

            if(districtList!=null && districtList.size()>0){
                // The adapter is given the model's district name along with the list, the same way
                // the tab handlers pass the current name.
                cityAdapter.setData(districtList, addressModel.getDistrict());
                cityAdapter.notifyDataSetChanged();
            }

        }else{
            // No gbCode yet, which covers a fresh model and one prefilled only by getCityName, so
            // the province level is shown with just the province tab visible and set to the
            // prompt.
            cityAdapterType = CityAdapter.CityAdapter_Province;

            QueryDistrictCond queryDistrictCond = new QueryDistrictCond();
            queryDistrictCond.setLevel(0);
            List<District> districtList = districtDao.query(queryDistrictCond, 0l, -1l);
            if(districtList!=null && districtList.size()>0){
                cityAdapter.setData(districtList, "");
                cityAdapter.notifyDataSetChanged();
            }

            address_city_dialog_province_tv.setVisibility(View.VISIBLE);
            address_city_dialog_province_tv.setText("请选择");
            address_city_dialog_province_tv.setTextColor(AddressActivity.this.getResources().getColor(R.color.common_text_4));

            address_city_dialog_city_tv.setVisibility(View.GONE);
            address_city_dialog_district_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a settle-info city code into display text and, as it goes, stores province, city,
     * district and the municipality flag into addressModel. A blank code returns "" and leaves the
     * model untouched.
     */
    private String getCityName(String cityCode){
        if (StringUtil.isBlank(cityCode)){
            return "";
        }

        String cityName = "";

        QueryDistrictCond queryDistrictCond1 = new QueryDistrictCond();
        // Province is found by the first 2 characters compared against code, and only the first
        // row returned is used. If nothing matches, the result is "" and the model is unchanged.
        queryDistrictCond1.setCode(cityCode.substring(0, 2));
        List<District> districtList1 = districtDao.query(queryDistrictCond1, 0l, 1l);
        if(districtList1!=null&&districtList1.size()>0){
            cityName = districtList1.get(0).getName();
            addressModel.setProvince(districtList1.get(0).getName());

            if (districtList1.get(0).getMunicipality().intValue() == 1){
                addressModel.setMunicipality(true);
                // A code ending in "00" stops at the province name, so only the province is
                // filled.
                if(cityCode.endsWith("00")){
                    return cityName;
                }

                QueryDistrictCond queryDistrictCond2 = new QueryDistrictCond();
                // The district lookup uses the full code against gbCode, not against code as the
                // province and city lookups do.
                queryDistrictCond2.setGbCode(cityCode);
                List<District> districtList2 = districtDao.query(queryDistrictCond2, 0l, 1l);
                if (districtList2 != null && districtList2.size() > 0) {
                    cityName += districtList2.get(0).getName();
                    addressModel.setDistrict(districtList2.get(0).getName());
                }

            }else{
                addressModel.setMunicipality(false);

                QueryDistrictCond queryDistrictCond2 = new QueryDistrictCond();
                // Ordinary provinces look up the city by the first 4 characters. For example,
                // "123400" gives province "12" and city "1234", then returns early because it ends
                // in "00". "123456" would also append the district found by gbCode.
                queryDistrictCond2.setCode(cityCode.substring(0, 4));
                List<District> districtList2 = districtDao.query(queryDistrictCond2, 0l, 1l);
                if (districtList2 != null && districtList2.size() > 0) {
                    cityName += districtList2.get(0).getName();
                    addressModel.setCity(districtList2.get(0).getName());

                    if(cityCode.endsWith("00")){
                        return cityName;
                    }

                    QueryDistrictCond queryDistrictCond3 = new QueryDistrictCond();
                    queryDistrictCond3.setGbCode(cityCode);
                    List<District> districtList3 = districtDao.query(queryDistrictCond3, 0l, 1l);
                    if (districtList3 != null && districtList3.size() > 0) {
                        cityName += districtList3.get(0).getName();
                        addressModel.setDistrict(districtList3.get(0).getName());
                    }

                }
            }
        }

        // Reached when a deeper lookup found nothing, so the text ends at whatever level was last
        // matched.
        return cityName;
    }



}
