/*
 * Collects a business's operating city and address, plus name and license number, and keeps them
 * in the shared ExpandBusinessContext flow data. When the context is not in modify mode and lacks
 * an address or city code, it may ask for location permission and then use a cached or fresh
 * device location. initLocation shows the located address, and queryCity turns the district into a
 * city name and a certification city code. When the address field loses focus, the typed address
 * goes to a geocoder, with a server geocode action as the fallback; a POI search screen (request
 * code 10000) can replace the address and its coordinates. skipSelectAccountGoResult submits the
 * party application; on success the settle info is refreshed and the flow moves on with
 * "success2".
 */
package me.andpay.apos.seb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.ac.term.api.open.PartySelfAuthResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.GeocodeCallbackImpl;
import me.andpay.apos.common.callback.impl.GetPartySettleInfoCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.source.EventBusMessage;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.apos.seb.callback.impl.GeocodeSearchCallbackImpl;
import me.andpay.apos.seb.callback.impl.SelfOpenPartyCallbackImpl;
import me.andpay.apos.seb.event.IdentityCardSegmentEventControl;
import me.andpay.apos.seb.event.RegisterAddressEventControl;
import me.andpay.apos.seb.event.RegisterCompanyEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.helper.ApplyPartyHelper;
import me.andpay.apos.seb.util.CityProvider;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.search.GeoCoderSearchService;
import me.andpay.ma.lib.location.search.GeocodeSearchCallback;
import me.andpay.ma.lib.location.search.PoiSearchBarActivity;
import me.andpay.ma.lib.location.search.TiAddress;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.baseui.util.RegExUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowCallback;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Serves as the flow callback (callback), the geocoder callback (getLatLonPoint methods) and the
 * location callback (locationSuccess and locationFailed); all of them write into the same
 * ExpandBusinessContext.
 */
@ContentView(R.layout.seb_register_company_info_layout)
public class RegisterCompanyActivity extends SebBaseActivity implements TiFlowCallback, GeocodeSearchCallback, LocationCallback {

    @InjectView(R.id.seb_register_company_titlebar)
    public TiTitleBar titleBar;

    /**
     * Text changes go to RegisterCompanyEventControl without a form bean; licenseEdit below sends
     * its changes to IdentityCardSegmentEventControl instead.
     */
    @InjectView(R.id.biz_register_company_name_edit)
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterCompanyEventControl.class, isNeedFormBean = false)
    public TiCleanableEditText companyNameEdit;//公司名称

    @InjectView(R.id.biz_register_company_license_edit)
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", type = EventDelegate.DelegateType.eventController,
            toEventController = IdentityCardSegmentEventControl.class, isNeedFormBean = false)
    public TiCleanableEditText licenseEdit;//营业执照编号

    @InjectView(R.id.biz_register_company_address_notice_text)
    public TextView addressNoticeText;

    /**
     * Clicks go to RegisterCompanyEventControl. In this class the button is only ever enabled, by
     * fillView and onLockLnerrableField, when enableNextSetpButton returns true.
     */
    @InjectView(R.id.biz_register_company_next_step_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterCompanyEventControl.class, isPassFastClick = true)
    public Button nextBtn;

    /**
     * Shown only on the location path of doCreate and hidden on the other paths, so users without
     * auto-location never see the locate entry.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RegisterCompanyEventControl.class)
    @InjectView(R.id.biz_register_company_address_location_layout)
    private LinearLayout biz_register_company_address_location_layout;//定位

    /**
     * doCreate shows either this tap-to-search layout or addressEditLayout below, never both,
     * depending on the location preference.
     */
    @InjectView(R.id.biz_register_company_address_lay)
    @EventDelegate(delegateClass = View.OnClickListener.class, type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterCompanyEventControl.class, isPassFastClick = true)
    public RelativeLayout addressLayout;//地址布局

    /**
     * Typed text is handled by RegisterAddressEventControl, a different controller from the other
     * text fields.
     */
    @InjectView(R.id.biz_register_company_address_edit_ti)
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterAddressEventControl.class, isNeedFormBean = false)
    public TiCleanableEditText addressEditTi;

    @InjectView(R.id.biz_register_company_address_edit_lay)
    public RelativeLayout addressEditLayout;

    /**
     * Touch events, not clicks, are sent to the controller for city selection.
     */
    @EventDelegate(delegateClass = View.OnTouchListener.class, type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterCompanyEventControl.class, isNeedFormBean = false)
    @InjectView(R.id.biz_register_company_city_lay)
    public RelativeLayout selectCityLayout;//选择城市布局

    @InjectView(R.id.biz_select_company_city_img)
    public ImageView selectCityImage;

    @InjectView(R.id.biz_register_company_city_text)
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterCompanyEventControl.class, isNeedFormBean = false)
    public TextView cityTextView;//选择城市文本内容

    /**
     * Holds the business address from one of three sources: the location fix, the POI search
     * result or the context. Its focus listener, added by setListener, starts geocoding.
     */
    @InjectView(R.id.biz_register_company_address_edit)
    @EventDelegate(delegateClass = TextWatcher.class, delegate = "addTextChangedListener", type = EventDelegate.DelegateType.eventController,
            toEventController = RegisterCompanyEventControl.class, isNeedFormBean = false)
    public TextView addressEdit;//工商营业地址

    @InjectView(R.id.biz_select_company_address_img)
    public ImageView selectAddressImage;

    public boolean isNextStep = false;

    public String cityNo; //城市code

    @Inject
    private GeoCoderSearchService geoCoderSearchService;
    @Inject
    private LocationService locationService;

    /**
     * Most recent fix, set by initLocation or getLatLonPointSuccess. getPoiSearchCity prefers its
     * city when the stored POI city does not match.
     */
    public TiLocation lastLocation;

    /**
     * Holds whichever progress dialog was created last, for locating or for address parsing. The
     * one-second timer and the location callbacks cancel whatever it holds at that moment.
     */
    public CommonDialog dialog;

    @Inject
    private AposContext aposContext;

    /**
     * Reset to true on each resume and set to false when the city field is locked. selectAddress
     * does nothing while it is false.
     */
    public boolean cityCilckable;//城市是否可点击

    @Inject
    public WriteAposLogService writeAposLogService;
    @Inject
    private DistrictDao districtDao;


    /**
     * Picks how the address section starts. In modify mode the locate entry is hidden. With an
     * address and city code already present, nothing is changed here, so the layout defaults stay.
     * Otherwise the preference chooses between auto-location and manual entry.
     */
    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        expandBusinessContext.setHasRegisterCampany(true);
        // expandBusinessContext has already been used on the line above, so the null check here
        // does not protect that call.
        if (expandBusinessContext != null && !expandBusinessContext.isModify()) {
            // Auto-location only runs when the place address or city code is still blank, so
            // values saved earlier are never replaced by a fix.
            if (StringUtil.isBlank(expandBusinessContext.getPlaceAddress()) || StringUtil.isBlank(expandBusinessContext.getCityCode())) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // A missing preference reads as "1", so the location path is the default.
                String locationSourceSwitch = prefs.getString("locationSourceSwitch", "1");
                if ("1".equals(locationSourceSwitch)) {
                    // Permission handling calls initData on both grant and cancel. Location is
                    // therefore attempted either way, and locationFailed covers a refused
                    // permission.
                    requestLocationPermission();
                    setListener();
                    dialog = new CommonDialog(this, "正在定位中...");
                    dialog.setCancelable(false);
                    dialog.show();
                    // The "locating" dialog closes after 1000 ms even if no fix has arrived; the
                    // location callbacks cancel it as well if they come first.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (dialog != null) dialog.cancel();
                        }
                    }, 1000);
                    biz_register_company_address_location_layout.setVisibility(View.VISIBLE);
                    addressEditLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                } else {
                    biz_register_company_address_location_layout.setVisibility(View.GONE);
                    addressEditLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                }
            }
        } else {
            biz_register_company_address_location_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 位置请求
     */
    private void requestLocationPermission() {
        Option runtimePermission = XPermission.with(this);
        PermissionRequest permissionRequest = runtimePermission.runtime().permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");

        XPermissionHelper.getInstance()
                .context(this)
                .option(runtimePermission)
                .rationale(new RuntimeRationale())
                .permissionRequest(permissionRequest)
                .needShowSettingPage(true)
                .callback(new PermissionRequestListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        initData();
                    }

                    @Override
                    public void onCanceled() {
                        initData();
                    }
                }).requestPermission();
    }

    /**
     * 导航栏
     */
    private void initTitleBar() {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        OnPublishEventClickListener onPublishEventClickListener = new OnPublishEventClickListener("goBack",
                getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

            @Override
            public void doClick(View v) {
                // Asks for confirmation only when isHasPhotoWall is false and isFaceppAvailable is
                // true. In every other case it steps back in the flow at once.
                if (!expandBusinessContext.isHasPhotoWall() && expandBusinessContext.isFaceppAvailable()) {
                    showReturnDialog();
                } else {
                    TiFlowControlImpl.instanceControl().previousSetup(RegisterCompanyActivity.this);
                }
            }

        });
        titleBar.setTitle("登记经营地址");
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(this.getResources().getColorStateList(R.color.common_text_4));
        titleBar.setLeftOperationImgBg(R.color.common_background_1);

        titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, onPublishEventClickListener);
    }

    /**
     * 显示是否返回上一页
     */
    private void showReturnDialog() {
        EventPublisherManager.getInstance().publishOriginalEvent("v_seb_registerBusinessAddressPage_startAgainAlertShow", null);
        final OperationDialog returnDialog = new OperationDialog(this, "温馨提示", "已经到这一步啦，确认清除识别结果吗~？", true);
        returnDialog.setCancelable(false);
        returnDialog.setSureButtonName("确认清除");
        returnDialog.setCancelButtonName("继续");

        returnDialog.setSureButtonOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
                TiFlowControlImpl.instanceControl().previousSetup(RegisterCompanyActivity.this);
                EventPublisherManager.getInstance().publishOriginalEvent("v_seb_registerBusinessAddressPage_startAgainAlertDone", null);
            }
        });

        returnDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDialog.dismiss();
                EventPublisherManager.getInstance().publishOriginalEvent("v_seb_registerBusinessAddressPage_startAgainAlertCancel", null);
            }
        });

        returnDialog.show();
    }

    //返回键盘监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                    .getFlowContextData(ExpandBusinessContext.class);
            if (!expandBusinessContext.isHasPhotoWall() && expandBusinessContext.isFaceppAvailable()) {
                showReturnDialog();
            } else {
                TiFlowControlImpl.instanceControl().previousSetup(RegisterCompanyActivity.this);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 定位
     */
    public void initData() {
        if (locationService.hasLocation()) {
            TiLocation location = locationService.getLocation();
            // A cached fix with either coordinate at exactly 0.0 is not treated as a real
            // position. It is not used, and a fresh request is made instead.
            if (location.getSpecLongitude() == 0.0 || location.getSpecLatitude() == 0.0) {
                locate();
            } else {
                initLocation(location);
            }
        } else {
            locate();
        }
    }

    /**
     * 定位
     */
    private void locate() {
        locationService.requestLocation(this, this);
        cityTextView.setText("正在定位中...");
        cityTextView.setEnabled(false);
        cityTextView.setTextColor(getResources().getColor(R.color.common_text_7));
        addressEdit.setText("");
        addressEdit.setEnabled(false);
    }

    /**
     * 获取定位成功信息
     *
     * @param location
     */
    private void initLocation(TiLocation location) {
        lastLocation = location;
        ExpandBusinessContext flowContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        if (flowContext.getCertificationPlaceAddressLatitude() == null) {
            flowContext.setCertificationPlaceAddressCoordType("1");
            flowContext.setCertificationPlaceAddressLatitude(location.getSpecLatitude());
            flowContext.setCertificationPlaceAddressLongitude(location.getSpecLongitude());
            flowContext.setCertificationPlaceAddress(location.getAddress());
            flowContext.setPlaceAddressCoordType(null);
            flowContext.setPlaceAddressLatitude(null);
            flowContext.setPlaceAddressLongitude(null);
            flowContext.setPlaceAddress(null);
            flowContext.setCityCode(null);
        }
        if (StringUtil.isNotBlank(location.getAddress())) {
            // Spaces are stripped before display; this same helper also cleans the address in
            // geocodeSeach and the city name in the geocode calls.
            String str = me.andpay.ma.lib.location.util.StringUtil.replaceSpace(location.getAddress());
            addressEdit.setText(str);
        }
        // With a blank district, queryCity is skipped and the city text is left as it was.
        if (StringUtil.isNotBlank(location.getDistrict())) {
            queryCity(location.getDistrict(), location, flowContext);
        }
    }

    /**
     * Only called on the location path of doCreate. On focus gain with an empty city it shows a
     * toast but does not stop the focus change. On focus loss with a non-empty address it starts
     * an async geocode with the space-free city and shows a non-cancellable progress dialog.
     */
    private void setListener() {
        addressEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String orgCity = cityTextView.getText().toString().trim();

                    if (StringUtil.isEmpty(orgCity)) {
                        ToastTools.centerToast(RegisterCompanyActivity.this, "请先选择所在城市再输入具体地址！");
                        return;
                    }
                }
                String orgCity = me.andpay.ma.lib.location.util.StringUtil.replaceSpace(cityTextView.getText().toString());
                String address = RegisterCompanyActivity.this.addressEdit.getText().toString().trim();
                if (!hasFocus && StringUtil.isNotEmpty(address)) {
                    geoCoderSearchService.setGeocodeSearchCallback(RegisterCompanyActivity.this);
                    geoCoderSearchService.getFromLocationNameAsyn(RegisterCompanyActivity.this, address, orgCity);
                    dialog = new CommonDialog(RegisterCompanyActivity.this, "正在解析地址...");
                    dialog.setCancelable(false);
                    dialog.show();
                    // Debug logging only: the city and address are written as JSON to the local
                    // log when the debug switch in aposContext is on.
                    if (AposDebugUtil.debugIsOpen(aposContext)) {
                        LogModel model = new LogModel();
                        model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
                        model.setDataType("高德定位流程");
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("所在城市", cityTextView.getText().toString().trim());
                            jsonObj.put("具体地址", address);
                        } catch (Exception e) {
                        }
                        model.setData(jsonObj.toString());
                        model.setDataMemo("开始地理解码流程");
                        writeAposLogService.writeLog(model.toString());
                    }
                }
            }
        });
    }

    /**
     * Accepts a match only when the name lookup returns exactly one district at level 2. Zero
     * matches, several matches or another level change nothing. A province equal to its city is
     * not repeated: province "A", city "A", district "B" gives "AB", while "P", "C", "D" gives
     * "PCD".
     */
    public void queryCity(String district, TiLocation location, ExpandBusinessContext flowContext) {
        QueryDistrictCond cond = new QueryDistrictCond();
        cond.setName(district);
        List<District> disList = districtDao.query(cond, 0L, -1L);
        if (disList != null && disList.size() == 1 && disList.get(0).getLevel().intValue() == 2) {
            flowContext.setCertificationCityCode(disList.get(0).getGbCode());
            if (location.getProvince() != null && location.getCity() != null && location.getProvince().equals(location.getCity())) {
                flowContext.setCityName(location.getCity() + location.getDistrict());
            } else {
                flowContext.setCityName(location.getProvince() + location.getCity() + location.getDistrict());
            }
            EditTextUtil.setEditText(cityTextView, flowContext.getCityName());
        }
    }

    /**
     * Stores the point, then runs a second geocode with an empty address and the current city.
     * That search reports to GeocodeSearchCallbackImpl, not back to this activity.
     */
    @Override
    public void getLatLonPointSuccess(TiLocation location) {
        lastLocation = location;
        String orgCity = me.andpay.ma.lib.location.util.StringUtil.replaceSpace(cityTextView.getText().toString());
        geoCoderSearchService.setGeocodeSearchCallback(new GeocodeSearchCallbackImpl(RegisterCompanyActivity.this));
        geoCoderSearchService.getFromLocationNameAsyn(this, "", orgCity);
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel model = new LogModel();
            model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            model.setDataType("高德定位流程");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("纬度", location.getSpecLatitude());
                jsonObj.put("经度", location.getSpecLongitude());
            } catch (Exception e) {
            }
            model.setData(jsonObj.toString());
            model.setDataMemo("地理解码成功");
            writeAposLogService.writeLog(model.toString());
        }
    }

    /**
     * A geocoder failure falls back to the server-side geocode in geocodeSeach; the log entry is
     * written only in debug mode.
     */
    @Override
    public void getLatLonPointFailed(String message) {
        geocodeSeach();
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel model = new LogModel();
            model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            model.setDataType("高德定位流程");
            model.setDataMemo("地理解码失败");
            writeAposLogService.writeLog(model.toString());
        }
    }

    /**
     * Handled the same way as a failure. The only difference is that the error code goes into the
     * debug log as "rCode".
     */
    @Override
    public void getLatLonPointException(int errorCode) {
        geocodeSeach();
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel model = new LogModel();
            model.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            model.setDataType("高德定位流程");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("rCode", errorCode);
            } catch (Exception e) {
            }
            model.setData(jsonObj.toString());
            model.setDataMemo("地理解码失败");
            writeAposLogService.writeLog(model.toString());
        }
    }

    /**
     * 地理查询
     */
    public void geocodeSeach() {
        EventRequest request = this.generateSubmitRequest(this);
        request.open("/common/geocode.action", "queryGeocode", EventRequest.Pattern.async);
        request.callBack(new GeocodeCallbackImpl(this));
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put("address", me.andpay.ma.lib.location.util.StringUtil.replaceSpace(addressEdit.getText().toString().trim()));
        request.submit(attrs);
    }

    /**
     * A fix whose address is blank is treated like locationFailed: the city is cleared and enabled
     * for manual choice, and a toast is shown. In both branches the address field stays disabled,
     * so the city has to be set first.
     */
    @Override
    public void locationSuccess(TiLocation location) {
        if (dialog != null) dialog.cancel();
        if (location != null && StringUtil.isBlank(location.getAddress())) {
            cityTextView.setEnabled(true);
            cityTextView.setText("");
            cityTextView.setTextColor(getResources().getColor(R.color.common_text_5));
            addressEdit.setEnabled(false);
            ToastTools.centerToast(RegisterCompanyActivity.this, "定位失败，请打开您的定位权限或手动输入。");
            return;
        }
        cityTextView.setEnabled(true);
        cityTextView.setTextColor(getResources().getColor(R.color.common_text_5));
        addressEdit.setEnabled(false);
        initLocation(location);
    }


    /**
     * Same screen state as the blank-address branch of locationSuccess: the dialog is closed, the
     * city is cleared and editable, the address is disabled, and a toast asks for permission or
     * manual input.
     */
    @Override
    public void locationFailed(String errorMsg) {
        if (dialog != null) dialog.cancel();
        cityTextView.setEnabled(true);
        cityTextView.setText("");
        cityTextView.setTextColor(getResources().getColor(R.color.common_text_5));
        addressEdit.setEnabled(false);
        ToastTools.centerToast(RegisterCompanyActivity.this, "定位失败，请打开您的定位权限或手动输入。");
    }


    /**
     * Maps request field names to their views. onLockLnerrableField looks up each key with
     * needLock, so a new field must be added here to be locked or highlighted.
     */
    @Override
    protected void initFieldsMap() {
        fieldsMap.put("partyName", companyNameEdit);
        fieldsMap.put("bizLicense", licenseEdit);
        fieldsMap.put("cityCode", cityTextView);
        fieldsMap.put("placeAddress", addressEdit);
    }

    /**
     * Locked fields are greyed. The city also loses its arrow and becomes unclickable, the address
     * loses its arrow, and any other field must be an EditText, which is disabled and loses focus.
     * Unlocked fields get a red border on their parent view.
     */
    @Override
    protected void onLockLnerrableField() {
        Set<String> keys = fieldsMap.keySet();
        for (String each : keys) {
            if (needLock(each)) {
                //不需要校验的字段放灰
                if (fieldsMap.get(each).getId() == R.id.biz_register_company_city_text) {
                    ((TextView) fieldsMap.get(each)).setTextColor(getResources().getColor(R.color.common_text_7));
                    selectCityImage.setVisibility(View.GONE);
                    cityCilckable = false;
                } else if (fieldsMap.get(each).getId() == R.id.biz_register_company_address_edit) {
                    ((TextView) fieldsMap.get(each)).setTextColor(getResources().getColor(R.color.common_text_7));
                    selectAddressImage.setVisibility(View.GONE);
                } else {
                    EditText editText = (EditText) fieldsMap.get(each);
                    editText.setTextColor(getResources().getColor(R.color.common_text_7));
                    editText.setEnabled(false);
                    if (editText.hasFocus()) {
                        editText.clearFocus();
                    }
                }
            } else {
                //需要校验的字段上红框
                ((View) fieldsMap.get(each).getParent()).setBackgroundResource(R.drawable.com_red_border_shape);
            }
        }
        if (enableNextSetpButton()) {
            nextBtn.setEnabled(true);
        }
    }

    /**
     * 填充数据
     */
    protected void fillView() {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        expandBusinessContext.setPlaceAddressCoordType("1");
        EditTextUtil.setEditText(cityTextView, getCityName(expandBusinessContext));
        if (StringUtil.isNotBlank(expandBusinessContext.getBizLicenseSource())) {
            EditTextUtil.setEditText(licenseEdit, expandBusinessContext.getBizLicenseSource());
            licenseEdit.requestFocus();
        }
        EditTextUtil.setEditText(addressEdit, expandBusinessContext.getPlaceAddress());
        addressEdit.requestFocus();
        if (StringUtil.isNotBlank(expandBusinessContext.getPartyName())) {
            EditTextUtil.setEditText(companyNameEdit, expandBusinessContext.getPartyName());
            companyNameEdit.requestFocus();
        }
        //个体户
        if (expandBusinessContext.getMicroPartyType().equals("0")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) addressNoticeText.getLayoutParams();
            // The 13 dp and 12 dp margins are converted to pixels for the current screen density
            // before they are applied.
            lp.setMargins(DensityUtil.dip2px(this, 13), DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 13), DensityUtil.dip2px(this, 12));
            addressNoticeText.setLayoutParams(lp);
        }
        // The second pass fills the same fields again and also hides the clear buttons on a
        // prefilled name and license, so those values can't be wiped with one tap.
        EditTextUtil.setEditText(cityTextView, getCityName(expandBusinessContext));
        if (StringUtil.isNotBlank(expandBusinessContext.getPartyName())) {
            EditTextUtil.setEditText(companyNameEdit, expandBusinessContext.getPartyName());
            companyNameEdit.setClearDrawableVisible(false);//隐藏可清除的按钮
        }
        if (StringUtil.isNotBlank(expandBusinessContext.getBizLicenseSource())) {
            EditTextUtil.setEditText(licenseEdit, expandBusinessContext.getBizLicenseSource());
            licenseEdit.setClearDrawableVisible(false);
        }
        if (StringUtil.isNotBlank(expandBusinessContext.getPlaceAddress())) {
            EditTextUtil.setEditText(addressEdit, expandBusinessContext.getPlaceAddress());
        }
        if (enableNextSetpButton()) {
            nextBtn.setEnabled(true);
        }
    }

    //获取城市名称
    private String getCityName(ExpandBusinessContext expandBusinessContext) {
        String cityName = "";
        if (StringUtil.isNotBlank(expandBusinessContext.getCityName())) {
            cityName = expandBusinessContext.getCityName();
        } else if (StringUtil.isNotBlank(expandBusinessContext.getCityCode())) {
            cityName = CityProvider.getFullCityNameFromCode(districtDao,
                    expandBusinessContext.getCityCode());
        }
        return cityName;
    }

    /**
     * cityCilckable is reset before fillView, so a city lock from an earlier visit is not carried
     * over.
     */
    @Override
    protected void onResumeProcessBeforeLock() {
        super.onResumeProcessBeforeLock();
        cityCilckable = true;
        fillView();
    }

    /**
     * Copies only the address text into the context. Coordinates are left as they are.
     */
    public void saveData() {
        TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class).setPlaceAddress(addressEdit.getText().toString());
    }

    /**
     * True only when the micro party type is "0" and both the city and address texts are
     * non-empty. A null context gives false. Callers use it only to enable the button, never to
     * disable it.
     */
    public boolean enableNextSetpButton() {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        if (expandBusinessContext == null) {
            return false;
        }
        return expandBusinessContext.getMicroPartyType().equals("0") && cityTextView.getText().length() > 0
                && addressEdit.getText().length() > 0;
    }

    @Override
    public void callback(String nextFlowName) {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        if (nextFlowName.equals("select_city")) {//选择城市返回
            if (StringUtil.isNotBlank(expandBusinessContext.getCityCode())) {
                EditTextUtil.setEditText(cityTextView, expandBusinessContext.getCityName());
            }
        }
    }


    /**
     * Needs a clickable, non-empty city. It opens the POI search with the search city and current
     * address; the result comes back in onActivityResult under request code 10000.
     */
    public void selectAddress() {

        if (!cityCilckable) return;

        if (cityTextView != null && cityTextView.getText().toString().trim().length() != 0) {
            ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            String searchCity = getPoiSearchCity(expandBusinessContext);

            Intent intent = new Intent(this, PoiSearchBarActivity.class);
            intent.putExtra("cityName", searchCity);
            intent.putExtra("incomeAddress", addressEdit.getText().toString().trim());
            startActivityForResult(intent, 10000);
        } else {
            ToastTools.centerToast(RegisterCompanyActivity.this, "请先选择所在城市再输入具体地址！");
            return;
        }

    }

    /**
     * The stored POI city is kept only when the current city text contains it. For example, stored
     * "C" with text "PCD" gives "C", but with text "QE" it falls back to lastLocation's city, or
     * to getCityName when there is no fix.
     */
    private String getPoiSearchCity(ExpandBusinessContext expandBusinessContext) {
        String searchCity = expandBusinessContext.getPoiSearchCityname();

        String currentCity = cityTextView.getText().toString().trim();
        if (searchCity == null || !currentCity.contains(searchCity)) {
            if (lastLocation != null) {
                searchCity = lastLocation.getCity();
            } else {
                searchCity = getCityName(expandBusinessContext);
            }
        }

        return searchCity;
    }

    /**
     * Applies only a successful request 10000 that carries "outcomeAddress". The chosen snippet
     * becomes the place address, its coordinates are copied only when both are present, and the
     * certification fields are always cleared. An exception stops the update at that point, and
     * the steps already done stay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null && data.hasExtra("outcomeAddress")) {
            try {
                TiAddress tiAddress = (TiAddress) data.getSerializableExtra("outcomeAddress");
                String selectAddress = tiAddress.getSnippet();
                // The pattern matches runs of characters outside CJK ideographs, ASCII letters,
                // digits and the listed punctuation; spaces are also outside it and are removed
                // again on the next lines.
                String validText = "[^\\u4e00-\\u9fa5-()（）_.·，。：；、“”,:;a-zA-Z0-9]+";
                selectAddress = RegExUtil.filterText(selectAddress, validText);//去除地址里的特殊字符
                selectAddress = selectAddress.replace(" ", "").trim();
                addressEdit.setText(selectAddress);
                expandBusinessContext.setPlaceAddress(selectAddress);
                if (tiAddress.getPlaceAddressLatitude() != null && tiAddress.getPlaceAddressLongitude() != null) {
                    expandBusinessContext.setPlaceAddressLatitude(tiAddress.getPlaceAddressLatitude());//经营地址纬度
                    expandBusinessContext.setPlaceAddressLongitude(tiAddress.getPlaceAddressLongitude());//经营地址经度
                }
                expandBusinessContext.setCertificationPlaceAddressCoordType(null);
                expandBusinessContext.setCertificationPlaceAddressLatitude(null);
                expandBusinessContext.setCertificationPlaceAddressLongitude(null);
                expandBusinessContext.setCertificationPlaceAddress(null);
                expandBusinessContext.setCertificationCityCode(null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * After the base class saves its fields, the address text is written; coordinates are not
     * touched.
     */
    @Override
    protected void saveData2Context(ExpandBusinessContext expandBusinessContext) {
        super.saveData2Context(expandBusinessContext);
        expandBusinessContext.setPlaceAddress(addressEdit.getText().toString());

    }


    /**
     * The self-auth request is built only when the app context holds "partySettleInfo"; otherwise
     * null is sent under "paraApplyPartyRequest". The progress dialog opened after submit is
     * closed in onApplyParty on failure or in applySuccess.
     */
    public void skipSelectAccountGoResult() {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);

        Map<String, Object> attrs = new HashMap<String, Object>();

        ApplyPartyHelper applyPartyHelper = new ApplyPartyHelper();
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        PartySelfAuthRequest partySelfAuthRequest = null;

        if (partySettleInfo != null) {
            partySelfAuthRequest = applyPartyHelper.getPartySelfAuthRequest(expandBusinessContext, partySettleInfo);
        }

        EventRequest request = this.generateSubmitRequest(this);
        request.open("/seb/selfOpenParty.action", "applyParty", EventRequest.Pattern.async);
        request.callBack(new SelfOpenPartyCallbackImpl(this));

        attrs.put("paraApplyPartyRequest", partySelfAuthRequest);

        request.submit(attrs);
        ProcessDialogUtil.showDialog(this, "加载中...");
    }

    /**
     * On success the dialog stays open while the settle info is refreshed. On failure it is closed
     * and the server message is shown, or a default text when that message is blank.
     */
    public void onApplyParty(PartySelfAuthResponse response) {
        if (response.isSuccess()) {
            notifyPartySettleInfoChangedEvent();
            requestPartySettleInfo();
        } else {
            ProcessDialogUtil.closeDialog();
            String messge = "提交失败，请稍后再试";
            if (StringUtil.isNotBlank(response.getRespMsg())) {
                messge = response.getRespMsg();
            }
            new PromptDialog(this, "提示", messge).show();
        }
    }

    /**
     * Posts a change notice with no payload on the default event bus, so other screens can reload
     * the settle info.
     */
    private void notifyPartySettleInfoChangedEvent() {
        EventBusMessage eventBusMessage = new EventBusMessage("event_party_settle_info_changed", null);
        EventBus.getDefault().post(eventBusMessage);
    }

    /**
     * Async refresh; GetPartySettleInfoCallbackImpl handles the result, which ends in
     * getSettleInfoSuccess or getSettleInfoFailed.
     */
    private void requestPartySettleInfo() {
        EventRequest request = this.generateSubmitRequest(this);
        request.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", EventRequest.Pattern.async);
        request.callBack(new GetPartySettleInfoCallbackImpl(this));

        request.submit();
    }

    /**
     * Only a non-null result replaces the cached settle info. Both success and failure go on to
     * applySuccess, so a failed refresh never blocks the flow.
     */
    public void getSettleInfoSuccess(PartySettleInfo partySettleInfo) {
        if (partySettleInfo != null) {
            getAppContext().setAttribute("partySettleInfo", partySettleInfo);
        }
        applySuccess();
    }

    public void getSettleInfoFailed() {
        applySuccess();
    }

    /**
     * Closes the dialog, clears the stored real-name info, ends modify mode and moves the flow to
     * "success2".
     */
    private void applySuccess() {
        ProcessDialogUtil.closeDialog();
        SebUtil.clearRealNameInfo(RegisterCompanyActivity.this);
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        expandBusinessContext.setModify(false);
        TiFlowControlImpl.instanceControl().nextSetup(RegisterCompanyActivity.this, "success2");
    }

}
