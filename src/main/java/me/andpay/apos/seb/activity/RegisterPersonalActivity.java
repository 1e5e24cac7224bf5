/*
 * Runs the registration step where the user enters a person's name and an 18-character ID number,
 * optionally filled by scanning the front and back of the ID card, and then proves identity by a
 * server-side name/ID check or by face liveness detection. Shared state lives in the
 * ExpandBusinessContext, fetched from TiFlowControlImpl on create and again on resume. A
 * RealNameInfoModel loaded through SebUtil restores typed values and cached ID photos, and it is
 * written back on confirm and on back. After the confirm dialog, liveness parameters are fetched
 * first when no face detection channel is known; otherwise getLivenessPara chooses between a
 * person-info check and the name/ID verification that leads to the photo wall. Face results become
 * image upload tasks, and network failures show retry dialogs over the face detector's current
 * screen, while a location fix requested after permission fills the certification coordinates and
 * city.
 */
package me.andpay.apos.seb.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import me.andpay.ac.term.api.base.VerificationResult;
import me.andpay.ac.term.api.open.UserInfoDuplicateCheckRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.getter.CleanableEditTextValueGetter;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.District;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.seb.callback.impl.VerifyPersonInfoCallbackImpl;
import me.andpay.apos.seb.constant.SebConstants;
import me.andpay.apos.seb.event.IdentityCardSegmentEventControl;
import me.andpay.apos.seb.event.RegisterPersonalEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.form.RegisterPersonalForm;
import me.andpay.apos.seb.mgr.FaceImgGenerator;
import me.andpay.apos.seb.mgr.FaceImgUploadHelper;
import me.andpay.apos.seb.mgr.callback.UploadStatusCallbackImpl;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.apos.seb.model.LocalMicroAttchmentInfo;
import me.andpay.apos.seb.model.OCRIDResult;
import me.andpay.apos.seb.model.RealNameInfoModel;
import me.andpay.apos.seb.util.RealNameCacheFileUtil;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.facepp.callback.FaceDetectorCallback;
import me.andpay.facepp.callback.LicenseAuthCallback;
import me.andpay.facepp.config.DetectorConfig;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.android.WidgetValueGetterContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The bound RegisterPersonalForm reaches nextStepDialog inside a FormBean and is kept there for
 * validateUserCardIdAndName.
 */
@FormBind(formBean = RegisterPersonalForm.class)
@ContentView(value = R.layout.seb_register_personal_info_layout)
public class RegisterPersonalActivity extends SebBaseActivity implements  ValueContainer, LicenseAuthCallback, FaceDetectorCallback, LocationCallback {
	
	/**
	 * Log tag used by onDetectCallback.
	 */
	private static final String TAG = "RegisterPersonalActivity";

    @InjectView(value = R.id.seb_register_personal_titlebar)
    public TiTitleBar titleBar;

    /**
     * Text changes on the name field are routed to RegisterPersonalEventControl without a form
     * bean.
     */
    @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, toEventController = RegisterPersonalEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(value = R.id.biz_register_personal_name_edit)
    public TiCleanableEditText nameEdit;

    /**
     * Both text changes and touches on the ID field go to IdentityCardSegmentEventControl.
     */
    @EventDelegateArray(value = { @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, isNeedFormBean = false, toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController), @EventDelegate(delegateClass = View.OnTouchListener.class, isNeedFormBean = false, toEventController = IdentityCardSegmentEventControl.class, type = EventDelegate.DelegateType.eventController) })
    @InjectView(value = R.id.biz_register_personal_identity_edit)
    public TiCleanableEditText identityEdit;

    /**
     * Clicks reach RegisterPersonalEventControl with the form bean attached, which is the shape
     * nextStepDialog takes.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = true, toEventController = RegisterPersonalEventControl.class, type = EventDelegate.DelegateType.eventController)
    @InjectView(value = R.id.biz_register_personal_next_step_btn)
    public Button nextBtn;

    @InjectView(value = R.id.biz_register_personal_name_label)
    public TextView nameTextView;

    @InjectView(value = R.id.biz_register_personal_identity_label)
    public TextView idTextView;

    /**
     * Tapping either ID card area is delegated to RegisterPersonalEventControl. startOcrBefore
     * takes the matching IdCardArea.
     */
    @InjectView(value = R.id.seb_register_id_front_lay)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RegisterPersonalEventControl.class)
    private FrameLayout idCardFrontLay;

    @InjectView(value = R.id.seb_register_id_back_lay)
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = RegisterPersonalEventControl.class)
    private FrameLayout idCardBackLay;

    /**
     * The front and back thumbnails, together with their capture and success icons, are switched
     * only by showIdCardImgResult, and only once a stored photo file exists on disk.
     */
    @InjectView(value = R.id.img_seb_register_id_front)
    private SimpleDraweeView idCardFrontImg;

    @InjectView(value = R.id.img_seb_register_id_back)
    private SimpleDraweeView idCardBackImg;

    @InjectView(value = R.id.iv_seb_register_id_front_capture)
    private ImageView frontCaptureImg;
    @InjectView(value = R.id.iv_seb_register_id_front_success)
    private ImageView frontSuccessImg;
    @InjectView(value = R.id.iv_seb_register_id_back_capture)
    private ImageView backCaptureImg;
    @InjectView(value = R.id.iv_seb_register_id_back_success)
    private ImageView backSuccessImg;

    /**
     * Made visible, with its parent background changed, once a restored name, a restored ID number
     * or a front photo is available.
     */
    @InjectView(value = R.id.biz_register_personal_content_lay)
    private LinearLayout personalInfoInputLay;

    @InjectView(value = R.id.seb_register_personal_input_lay)
    private LinearLayout personalInfoLay;

    /**
     * Reloaded from SebUtil on create and on each resume. While it is null, saveRealNameInfo
     * persists nothing and no cached photos are restored.
     */
    private RealNameInfoModel realNameInfoModel;

    /**
     * Counts verification answers carrying code "03". It is reset in doCreate, so the escalated
     * dialog appears from the third such answer within one activity instance.
     */
    private int serverErrorTimes;
    @Inject
    private PrivilegesRepository privilegesRepository;

    /**
     * Flow-wide data shared with the other steps. It is refetched on resume, and a null value
     * stops setup early.
     */
    private ExpandBusinessContext expandBusinessContext;

    /**
     * Set only by nextStepDialog. validateUserCardIdAndName reads its name and ID, so that method
     * relies on the dialog having run first.
     */
    private RegisterPersonalForm registerPersonalForm;

    @Inject
    private LocationService locationService;

    @Inject
    private DistrictDao districtDao;

    public enum IdCardArea {FRONT, BACK}

    /**
     * Remembers the side being scanned. startOcr may run only after liveness parameters arrive,
     * and the OCR result returns later in onActivityResult, so the side cannot be passed along
     * directly.
     */
    private IdCardArea mIdCardArea;

    @Inject
    private FaceImgUploadHelper faceImgUploadHelper;

    /**
     * Group id returned for the upload after a successful detection. It is used by the retry and
     * cancel buttons and by onDestroy; failed-detection uploads do not store an id here.
     */
    private String faceImgTaskGroupId;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        // Flow data placed by earlier steps; all later methods read or write this object.
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

        // Without flow data, none of the title bar, the view restore or the location permission
        // request is set up.
        if (expandBusinessContext == null) {//如果插件数据为空
            return;
        }
        // Starts as "true". Verification results later overwrite it, with "false" on a rejection
        // or a server error.
        expandBusinessContext.getExtAttrParams().put("idCardStatus", "true");

        initTitleBar();

        // Registers a value getter for the cleanable edit texts used by the form binding.
        WidgetValueGetterContainer.registeGetter(new CleanableEditTextValueGetter());

        serverErrorTimes = 0;
        initView();

        // Location is requested only after the view is built, because the callbacks write into
        // expandBusinessContext.
        requestPermission();
    }

    /**
     * Asks for coarse and fine location. A grant leads to initLocation, while a cancel does
     * nothing, so the certification coordinates stay unset.
     */
    private void requestPermission(){
        Option option = XPermission.with(this);
        PermissionRequest permissionRequest = option.runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionRequestListener listener = new PermissionRequestListener() {
            @Override
            public void onGranted(List<String> permissions) {
                initLocation();
            }

            @Override
            public void onCanceled() {
            }
        };
        // A rationale is shown before the request, and a settings page can be offered if the
        // permission is refused.
        XPermissionHelper.getInstance().context(this).option(option).rationale(new RuntimeRationale()).permissionRequest(permissionRequest).needShowSettingPage(true).callback(listener).requestPermission();
    }

    /**
     * The back arrow publishes a "goBack" event and calls back(), so the typed values are saved
     * before the flow steps back.
     */
    private void initTitleBar(){
        OnPublishEventClickListener clickListener = new OnPublishEventClickListener("goBack", this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View view) {
                back();
            }
        });

        //若为法人业务
        if("1".equals(expandBusinessContext.getMicroPartyType())){
            // Micro party type "1" relabels the title and both field labels. Any other value,
            // including null, only sets the personal title.
            titleBar.setTitle("登记法人信息");
            nameTextView.setText("法人姓名");
            idTextView.setText("法人身份证");
        }else{
            titleBar.setTitle("登记个人信息");
        }
        // The title bar styling is the same for both party types.
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
        titleBar.setLeftOperationImgBg(R.color.common_background_1);
        titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, clickListener);
    }

    /**
     * Restores a previously saved real-name record into the flow context and the fields. If no
     * record exists, the fields keep whatever the layout shows.
     */
    private void initView(){
        realNameInfoModel = SebUtil.getRealNameInfo(this);
        if(realNameInfoModel != null){
            // Known photo items are copied into the context first, so the later steps see them
            // even if the user does not rescan.
            setSuccessMap();
            // A restored name also reveals the input area and hides the clear icon, so the field
            // reads as filled in.
            if(StringUtil.isNotBlank(realNameInfoModel.getPersonName())){
                expandBusinessContext.setPersonName(realNameInfoModel.getPersonName());
                EditTextUtil.setEditText(nameEdit, realNameInfoModel.getPersonName());
                personalInfoInputLay.setVisibility(View.VISIBLE);
                personalInfoLay.setBackgroundResource(R.color.common_background_1);
                nameEdit.setClearDrawableVisible(false);
            }
            // Presence is tested on the source form of the number, which also fills the field,
            // while the context receives getCertNo.
            if(StringUtil.isNotBlank(realNameInfoModel.getCertNoSource())){
                expandBusinessContext.setCertNo(realNameInfoModel.getCertNo());
                EditTextUtil.setEditText(identityEdit, realNameInfoModel.getCertNoSource());
                personalInfoInputLay.setVisibility(View.VISIBLE);
                personalInfoLay.setBackgroundResource(R.color.common_background_1);
                identityEdit.setClearDrawableVisible(false);
            }
            // Re-evaluates the button because the restored text may already meet the 18-character
            // rule.
            enableNextBtn();
        }
    }

    /**
     * Copies each saved attachment item into the context's successPhotoMap under the same key.
     * Entries that are null or have no item are skipped, an empty map returns at once, and
     * existing keys in the map are overwritten.
     */
    private void setSuccessMap(){
        if(MapUtil.isEmpty(realNameInfoModel.getLocalMicroAttachmentInfoMap())){
            return ;
        }

        Map<String, LocalMicroAttchmentInfo> localMicroAttachmentInfoMap = realNameInfoModel.getLocalMicroAttachmentInfoMap();
        Set<String> keys = localMicroAttachmentInfoMap.keySet();
        for(String key : keys){
            LocalMicroAttchmentInfo localMicroAttchmentInfo = MapUtil.get(localMicroAttachmentInfoMap, key);
            if(localMicroAttchmentInfo == null || localMicroAttchmentInfo.getMicroAttachmentItem() == null){
                continue;
            }
            expandBusinessContext.getSuccessPhotoMap().put(key, localMicroAttchmentInfo.getMicroAttachmentItem());
        }
    }

    /**
     * A cached location is applied. If either coordinate is exactly 0, it is not used and a fresh
     * fix is requested instead.
     */
    private void initLocation(){
        if(locationService.hasLocation()){
            TiLocation location = locationService.getLocation();

            // 若无有效经纬坐标，则再次获取
            if(location.getSpecLongitude() == 0d || location.getSpecLatitude() == 0d){
                locate();
            }else{
                setLocation(location);
            }
        }else{
            locate();
        }
    }

    /**
     * The activity serves as both the context and the LocationCallback, so the fix arrives in
     * locationSuccess or locationFailed.
     */
    private void locate(){
        locationService.requestLocation(this, this);
    }

    /**
     * Certification coordinates are written only while the latitude is still null. Later fixes
     * only refresh the city below.
     */
    private void setLocation(TiLocation tiLocation){
        if(expandBusinessContext.getCertificationPlaceAddressLatitude() == null){
        	// The first fix stores coordinate type "1" with latitude, longitude and address, and
        	// clears the place-address fields and the city code.
        	expandBusinessContext.setCertificationPlaceAddressCoordType("1");
        	expandBusinessContext.setCertificationPlaceAddressLatitude(tiLocation.getSpecLatitude());
        	expandBusinessContext.setCertificationPlaceAddressLongitude(tiLocation.getSpecLongitude());
        	expandBusinessContext.setCertificationPlaceAddress(tiLocation.getAddress());
        	expandBusinessContext.setPlaceAddressCoordType(null);
        	expandBusinessContext.setPlaceAddressLatitude(null);
        	expandBusinessContext.setPlaceAddressLongitude(null);
        	expandBusinessContext.setPlaceAddress(null);
        	expandBusinessContext.setCityCode(null);
        }
        // A blank district skips the lookup, so the certification city code and city name stay as
        // they were.
        if(StringUtil.isNotBlank(tiLocation.getDistrict())){
            queryCity(tiLocation.getDistrict(), tiLocation, expandBusinessContext);
        }
    }

    /**
     * Looks up the district by name in the local DAO. Only a single match at level 2 is accepted;
     * it sets the certification city code to that district's gbCode and builds the city name. For
     * example, province "P", city "C" and district "D" give "PCD".
     */
    public void queryCity(String district, TiLocation tiLocation, ExpandBusinessContext expandBusinessContext) {
		QueryDistrictCond condition = new QueryDistrictCond();
		condition.setName(district);
		List<District> districtList = districtDao.query(condition, 0L, -1L);

		// 为避免出现重复现象
		if (districtList != null && districtList.size() == 1 && districtList.get(0).getLevel().intValue() == 2)
		{
			// When there are no matches, several districts share the name, or the match is at
			// another level, neither the city code nor the city name changes.
			expandBusinessContext.setCertificationCityCode(districtList.get(0).getGbCode());
			// 解决关于直辖市的问题
			if (tiLocation.getProvince() != null
					&& tiLocation.getCity() != null
					&& tiLocation.getProvince().equals(tiLocation.getCity()))
			{
				// When the province and city strings are equal, the province is left out, so
				// province "X", city "X" and district "D" give "XD".
				expandBusinessContext.setCityName(tiLocation.getCity()
						+ tiLocation.getDistrict());
			}
			else
			{
				expandBusinessContext.setCityName(tiLocation.getProvince()
						+ tiLocation.getCity() + tiLocation.getDistrict());
			}
		}
	}



    /**
     * Keeps the submitted form and shows a confirmation dialog with the trimmed name and ID
     * number. Only the confirm button moves the flow forward.
     */
    public void nextStepDialog(FormBean formBean) {
        registerPersonalForm = (RegisterPersonalForm) formBean.getData();
        // The dialog uses a transparent theme with no window title so that only the custom layout
        // is visible.
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog_style_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.com_id_info_dialog_layout);
        TextView name = dialog.findViewById(R.id.com_id_info_name);
        TextView cardNo = dialog.findViewById(R.id.com_id_info_card);
        Button sureBtn = dialog.findViewById(R.id.com_sure_btn);
        Button cancelBtn = dialog.findViewById(R.id.com_cancel_btn);
        name.setText(nameEdit.getText().toString().trim());
        cardNo.setText(identityEdit.getText().toString().trim());
        sureBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Each button publishes its own analytics event before acting.
            	EventPublisherManager.getInstance().publishOriginalEvent("v_seb_newRegisterPersonalInfoPage_msgAlertConfirm", null);
                dialog.dismiss();
                // Saves first so the typed values survive even if the following checks fail or the
                // user leaves.
                saveRealNameInfo();
                // With no face detection channel known yet, the liveness parameters are requested
                // using type "check_user_card". Otherwise the choice in getLivenessPara runs at
                // once.
                if(StringUtil.isBlank(expandBusinessContext.getFaceDetectionChannel())){
                    startGetLivenessPara("check_user_card");
                }else{
                    getLivenessPara();
                }
            }
        });

        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Cancel only dismisses; the form already stored in registerPersonalForm stays.
            	EventPublisherManager.getInstance().publishOriginalEvent("v_seb_newRegisterPersonalInfoPage_msgAlertCancel", null);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Maps the field names "personName" and "certNo" to their edit texts. onLockLnerrableField
     * iterates this map to decide which fields to lock.
     */
    @Override
    protected void initFieldsMap() {
        fieldsMap.put("personName", nameEdit);
        fieldsMap.put("certNo", identityEdit);
    }

    /**
     * The button is enabled when the trimmed name is non-empty and the ID, with all spaces
     * removed, has exactly 18 characters. An ID typed in space-separated groups counts only its
     * non-space characters, and a length of 17 or 19 disables the button.
     */
    public void enableNextBtn() {
        String name = nameEdit.getText().toString().trim();
        String idNo = identityEdit.getText().toString().trim().replace(" ", "");
        if (name.length() > 0 && idNo.length() == 18) {
            nextBtn.setEnabled(true);
        }
        else {
            nextBtn.setEnabled(false);
        }
    }
    /**
     * Each field that needLock approves is greyed out and disabled. Each other field gets a red
     * border on its parent and clears allLock.
     */
    @Override
    protected void onLockLnerrableField() {
        boolean allLock = true;
        for (String field : fieldsMap.keySet()) {
            // The cast holds because initFieldsMap puts only the two edit texts into fieldsMap.
            EditText editText = (EditText) fieldsMap.get(field);
            if (needLock(field)) {
                editText.setTextColor(getResources().getColor(R.color.common_text_7));
                editText.setEnabled(false);
            }
            else {
                View formParent = (View) editText.getParent();
                formParent.setBackgroundResource(R.drawable.com_red_border_shape);
                allLock = false;
            }
        }
        // Enabled unconditionally here, without the 18-character rule that enableNextBtn applies.
        nextBtn.setEnabled(true);
        if (allLock) {
            // With every field locked there is nothing to type, so the soft keyboard is kept
            // hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected void onResumeProcessBeforeLock() {
        super.onResumeProcessBeforeLock();
        // Refetched because another step may have replaced or changed the flow data while this
        // screen was away.
        expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

        if (expandBusinessContext == null) {//如果插件数据为空
            return;
        }

        fillView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the successful-detection upload group that is still pending, if its id was
        // set.
        if(StringUtil.isNotBlank(faceImgTaskGroupId)){
            faceImgUploadHelper.cancel(faceImgTaskGroupId);
        }
    }

    /**
     * Unlike initView, the fields are filled from the flow context rather than from the saved
     * record. The record is used only for the cached ID photos.
     */
    private void fillView(){
        realNameInfoModel = SebUtil.getRealNameInfo(this);
        if(StringUtil.isNotBlank(expandBusinessContext.getPersonName())){
            EditTextUtil.setEditText(nameEdit, expandBusinessContext.getPersonName());
            nameEdit.setClearDrawableVisible(false);
        }

        if(StringUtil.isNotBlank(expandBusinessContext.getCertNoSource())){
            EditTextUtil.setEditText(identityEdit, expandBusinessContext.getCertNoSource());
            identityEdit.setClearDrawableVisible(false);
        }

        enableNextBtn();

        if(realNameInfoModel != null && MapUtil.isNotEmpty(realNameInfoModel.getLocalMicroAttachmentInfoMap())){
            Map<String, LocalMicroAttchmentInfo> localMicroAttachmentInfoMap = realNameInfoModel.getLocalMicroAttachmentInfoMap();
            Set<String> keys = localMicroAttachmentInfoMap.keySet();
            for(String key : keys){
                // Only keys "01" and "08" are shown; showIdCardImgResult maps them to the front
                // and back.
                if("01".equals(key) || "08".equals(key)){
                    LocalMicroAttchmentInfo localMicroAttchmentInfo = MapUtil.get(localMicroAttachmentInfoMap, key);
                    if(localMicroAttchmentInfo != null){
                        showIdCardImgResult(key, localMicroAttchmentInfo);
                    }
                }
            }
        }
    }

    /**
     * While face detection is available, the server person-info check runs. Once toLiveness has
     * marked it unavailable, the plain name/ID verification is used instead.
     */
    public void getLivenessPara() {
    	if(expandBusinessContext.isFaceppAvailable())
    	{
    		checkPersonInfo();
		}
    	else
    	{
    		validateUserCardIdAndName();
    	}
        
    }

    /**
     * The side is stored before any request, because with a blank channel the scan starts only
     * after the "ocr" liveness parameter request completes.
     */
    public void startOcrBefore(IdCardArea idCardArea) {
        mIdCardArea = idCardArea;
        if(StringUtil.isBlank(expandBusinessContext.getFaceDetectionChannel())){
            startGetLivenessPara("ocr");
        }else{
            startOcr();
        }
    }

    /**
     * Opens a progress dialog. startOcr and the other result handlers close it.
     */
    private void startGetLivenessPara(String checkType){
        SebUtil.getLivenessPara(this, checkType);
        ProcessDialogUtil.showSafeDialog(this);
    }

    /**
     * A null mIdCardArea launches the scanner without a configuration extra.
     */
    public void startOcr() {
        ProcessDialogUtil.closeDialog();
        Intent intent = new Intent(this, ScanIDCardActivity.class);
        OCRConfiguration ocrConfiguration = null;
        if (mIdCardArea == IdCardArea.FRONT) {
            // ocr正面识别配置
            ocrConfiguration = OCRConfigurationUtil.getRealNameIDCardConfiguration();
        }
        else if (mIdCardArea == IdCardArea.BACK) {
            // ocr反面识别配置
            ocrConfiguration = OCRConfigurationUtil.getIDCardBackConfiguration();
        }
        if(ocrConfiguration!=null){
            // The configuration is passed as JSON text under "ocr_configuration_extra".
            intent.putExtra("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(ocrConfiguration));
        }

        // The scan result returns through onActivityResult under OCR_INTENT_CODE.
        startActivityForResult(intent, SebConstants.OCR_INTENT_CODE);

    }

    /**
     * Sends an async "verifyIdCardNo" request with service type 1 and the name and ID taken from
     * registerPersonalForm, not from the fields. SelfOpenUtilCallbackImpl receives the answer.
     */
    private void validateUserCardIdAndName(){
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/seb/selfOpenUtil.action", "verifyIdCardNo", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("paraServiceType", 1);
        eventRequest.getSubmitData().put("paraIdCardName", registerPersonalForm.getPersonName());
        eventRequest.getSubmitData().put("paraIdCardNumber", registerPersonalForm.getIdNo());
        ProcessDialogUtil.showSafeDialog(this);
        eventRequest.callBack(new SelfOpenUtilCallbackImpl(this));
        eventRequest.submit();
    }

    /**
     * A valid answer with code "03" is still handled as a server error. Any other valid answer
     * marks idCardStatus "true" and moves to the photo wall. An invalid answer shows its error
     * message and marks "false".
     */
    public void onVerifyIdCardNoResult(VerificationResult verificationResult){
        ProcessDialogUtil.closeDialog();

        if(verificationResult.isValid()){//验证通过
            if("03".equals(verificationResult.getCode())){//服务器响应异常
                onVerifyIdCardServerError();
            }else{
                if(expandBusinessContext != null){
                    expandBusinessContext.getExtAttrParams().put("idCardStatus", "true");
                }
                getPhotoWall();
            }
        }else{
            new PromptDialog(this, "提示", verificationResult.getErrorMessage()).show();
            if(expandBusinessContext != null){
                expandBusinessContext.getExtAttrParams().put("idCardStatus", "false");
            }
        }
    }

    /**
     * Each server error marks the ID status "false" and increments the counter. Counts 1 and 2
     * show a plain retry prompt, and from count 3 on the dialog offers to continue with the
     * entered data.
     */
    public void onVerifyIdCardServerError(){

        if(expandBusinessContext != null){
            expandBusinessContext.getExtAttrParams().put("idCardStatus", "false");
        }

        serverErrorTimes++;

        if(serverErrorTimes > 2){
            showVerifyErrorDialog("身份信息验证失败，错误信息可能导致开通失败，请确认身份信息正确无误。");
        }else{
            new PromptDialog(this, "提示", "身份信息验证失败，请确认后重试").show();
        }
    }
    /**
     * The progress dialog opened here is closed by toPhotoWall or showRegetPhotoWallDialog.
     */
    public void getPhotoWall(){
        ProcessDialogUtil.showSafeDialog(this);
        SebUtil.getPhotoWall(this, SebUtil.generatePhotoWallRequest(expandBusinessContext));
    }

    /**
     * The cancel listener continues to the photo wall despite the failed check, while the sure
     * listener only dismisses so the data can be edited. The dialog cannot be dismissed by back
     * and is skipped if the activity is finishing.
     */
    private void showVerifyErrorDialog(String message){
        final OperationDialog operationDialog = new OperationDialog(this, "提示", message, "返回修改", "确认使用", false);
        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                getPhotoWall();
            }
        });
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
            }
        });
        operationDialog.setCancelable(false);
        if (!isFinishing())
            operationDialog.show();
    }

    public void toPhotoWall(){
        ProcessDialogUtil.closeDialog();
        // 保存数据到插件
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        // The local variable shadows the field. The freshly fetched context receives the field
        // values before the flow advances via "success2".
        saveData2Context(expandBusinessContext);
        TiFlowControlImpl.instanceControl().nextSetup(this, "success2");
    }

    private void checkPersonInfo()
    {
    	// Saved first because the request reads certNo and personName from the context, not from
    	// the form.
    	saveData2Context(expandBusinessContext);
    	ProcessDialogUtil.showSafeDialog(this);
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/seb/selfOpenUtil.action", "verifyPersonInfo", EventRequest.Pattern.async);
        VerifyPersonInfoCallbackImpl callback = new VerifyPersonInfoCallbackImpl(this);
        eventRequest.callBack(callback);
        Map<String, Object> submitData = new HashMap<>();
        UserInfoDuplicateCheckRequest requestPera = new UserInfoDuplicateCheckRequest();
        requestPera.setIdCardNo(expandBusinessContext.getCertNo());
        requestPera.setPersonName(expandBusinessContext.getPersonName());
        submitData.put("paraPersonInfo", requestPera);
        eventRequest.submit(submitData);
    }
    //人脸识别核身
    public void authLiveness(){
        // The outcome returns under FACE_AUTHOR_REQUEST_CODE. Success starts license
        // authorization, while failure falls back to the name/ID verification.
        Intent intent = new Intent(this,FaceAuthorActivity.class);
        startActivityForResult(intent, SebConstants.FACE_AUTHOR_REQUEST_CODE);
    }
    @Override
    public void licenseAuthSuccess() {
            // License authorization succeeded, so face detection can start.
            toLiveness();
    }

    @Override
    public void licenseAuthFail() {
        ProcessDialogUtil.closeDialog();
        new PromptDialog(this, "提示", "授权失败，请重试").show();
    }

    /**
     * Saves the fields into the flow context, then starts face detection with the context's
     * channel, its video flag and biz type "registerPerson".
     */
    public void toLiveness(){
        ProcessDialogUtil.closeDialog();
        // 保存数据到插件
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        saveData2Context(expandBusinessContext);

        DetectorConfig detectorConfig = new DetectorConfig(expandBusinessContext.getFaceDetectionChannel());
        detectorConfig.setUseFaceDetectionVideo(expandBusinessContext.isUseFaceDetectionVideo());
        detectorConfig.setBizType("registerPerson");

        boolean startFaceDetection = FaceDetectorManager.getInstance().startFaceDetection(this, detectorConfig);
        if(!startFaceDetection){//人脸识别启动失败
        	// Marking face detection unavailable makes the next getLivenessPara use the name/ID
        	// verification.
        	expandBusinessContext.setFaceppAvailable(false);
            ProcessDialogUtil.closeDialog();
            new PromptDialog(this, "提示", "人脸识别启动失败，请重试").show();
            return;
        }
        // The callback is registered only after a successful start, so results reach
        // onDetectCallback.
        FaceDetectorManager.getInstance().setDetectorCallback(this);
    }
    /**
     * Both error callbacks close the progress dialog before showing the message, so the spinner
     * does not stay over the prompt.
     */
    public void onNetworkError(String message){
        ProcessDialogUtil.closeDialog();
        new PromptDialog(this, "提示", message).show();
    }

    public void onServerError(String message){
        ProcessDialogUtil.closeDialog();
        new PromptDialog(this, "提示", message).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The hardware back key saves the typed values and steps the flow back, the same as the
    	// title-bar arrow.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        // Only back is consumed here; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存页面数据到数据上下文
     *
     * @param expandBusinessContext
     */
    @Override
    protected void saveData2Context(ExpandBusinessContext expandBusinessContext) {
        // The field text is stored untrimmed; trimming happens only in the confirmation dialog and
        // in the button check.
        expandBusinessContext.setCertNo(identityEdit.getText().toString());
        expandBusinessContext.setPersonName(nameEdit.getText().toString());
        
        //同步更新结算账户户名
        if(expandBusinessContext.getMicroPartyType().equals("0")){
        	// Party type "0" always copies the name into the settlement account holder. Type "1"
        	// copies it only when the settlement account is not corporate, and other types leave
        	// the holder unchanged.
        	expandBusinessContext.setSettleAccountHolder(nameEdit.getText().toString());
        }else if(expandBusinessContext.getMicroPartyType().equals("1") && 
        		!expandBusinessContext.isSettleAccountCorpFlag()){
        	expandBusinessContext.setSettleAccountHolder(nameEdit.getText().toString());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from either screen are ignored, leaving the state unchanged.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch(requestCode){
            case SebConstants.OCR_INTENT_CODE://OCR身份证照片扫描结果返回
                // The scanner's JSON result overwrites the name and ID number in the context. The
                // stored image is then shown for the side remembered in mIdCardArea, and for the
                // front this also refills the fields.
                String result = data.getStringExtra(ScanContants.ID_CARD_RESULT);
                OCRIDResult ocrResult = JacksonSerializer.newPrettySerializer().deserialize(OCRIDResult.class,result);
                expandBusinessContext.setPersonName(ocrResult.getOcrPersonName());
                expandBusinessContext.setCertNo(ocrResult.getOcrCertNo());
                showIdCardImgResult(mIdCardArea, ocrResult.getStoredIDFile());
                break;
            case SebConstants.FACE_AUTHOR_REQUEST_CODE://人脸核身授权结果
                // A missing extra counts as a failed authorization.
                boolean isAuthorSuccess = data.getBooleanExtra("is_face_author",false);
                if(isAuthorSuccess){
                	//授权成功，开始人脸识别
                	ProcessDialogUtil.showSafeDialog(RegisterPersonalActivity.this);
                    // The activity is passed as the LicenseAuthCallback, so the outcome arrives in
                    // licenseAuthSuccess or licenseAuthFail.
                    FaceDetectorManager.getInstance().netWorkWarranty(this,RegisterPersonalActivity.this,expandBusinessContext.getFaceDetectionChannel());
                }else{
                	//授权失败，进行二要素验证
                	validateUserCardIdAndName();
                }
                break;
        }

    }

    /**
     * Maps attachment key "01" to the front and "08" to the back. A blank key or a null info
     * returns at once, and other keys are ignored.
     */
    private void showIdCardImgResult(String attachmentKey, LocalMicroAttchmentInfo localMicroAttchmentInfo){
        if(StringUtil.isBlank(attachmentKey) || localMicroAttchmentInfo == null){
            return;
        }

        if("01".equals(attachmentKey)){
            showIdCardImgResult(IdCardArea.FRONT, localMicroAttchmentInfo.getCertNoFilePath());
        }else if("08".equals(attachmentKey)){
            showIdCardImgResult(IdCardArea.BACK, localMicroAttchmentInfo.getCertNoFilePath());
        }
    }
    private void showIdCardImgResult(IdCardArea idCardArea, String certNoFilePath) {
        // A blank path or a file that no longer exists leaves the views unchanged.
        if (!StringUtil.isBlank(certNoFilePath)) {
        	File f = new File(certNoFilePath);
        	if(!f.exists()){
        		return;
        	}
        	
            // Builds a file-scheme Uri so the drawee view loads the local image.
            Uri uri = new Uri.Builder().scheme("file").path(certNoFilePath).build();
            if(IdCardArea.FRONT == idCardArea){
            	personalInfoInputLay.setVisibility(View.VISIBLE);
            	personalInfoLay.setBackgroundResource(R.color.common_background_1);
                idCardFrontImg.setImageURI(uri);
                idCardFrontImg.setVisibility(View.VISIBLE);
                frontCaptureImg.setVisibility(View.GONE);
                frontSuccessImg.setVisibility(View.VISIBLE);
                // The front side also refills both fields from the context, which onActivityResult
                // has just updated from the OCR result.
                identityEdit.setText(expandBusinessContext.getCertNoSource());
                nameEdit.setText(expandBusinessContext.getPersonName());
            } else if(IdCardArea.BACK == idCardArea){
                // The back side only swaps the image and icons; no text comes from it.
                idCardBackImg.setImageURI(uri);
                idCardBackImg.setVisibility(View.VISIBLE);
                backCaptureImg.setVisibility(View.GONE);
                backSuccessImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetectCallback(AndpayFaceDetectionResult faceDetectionResult) {
        // Logs the video map, caches it as files, stores the delta, counts the attempt and builds
        // the upload tasks for this result type.
        LogUtil.d(TAG, "onDetectCallback result:  \n" + JacksonSerializer.newPrettySerializer().serializeAsString(faceDetectionResult.getFaceVideoMap()));

        RealNameCacheFileUtil.cacheFile(faceDetectionResult.getFaceVideoMap());

        expandBusinessContext.setDelta(faceDetectionResult.getDelta());

        expandBusinessContext.addFaceDetectionTimes();

        Map<String, FaceImgUploadTask> faceImgUploadTasks = FaceImgGenerator.generateFaceImgTask(expandBusinessContext, faceDetectionResult, faceDetectionResult.getResultType());

        // Result type "0" uploads with a status callback over the detector's screen and keeps the
        // group id for retry or cancel.
        if("0".equals(faceDetectionResult.getResultType())){//检测成功
            ProcessDialogUtil.showSafeDialog((Activity) FaceDetectorManager.getInstance().getCurContext());

            faceImgTaskGroupId = faceImgUploadHelper.startUpload(faceImgUploadTasks, new UploadStatusCallbackImpl(this));
        }else{//检测失败
            // On failure the images are still uploaded without a callback, the detector screen is
            // closed, and the flow moves to "success" with a result code. A failed count of 1
            // gives "01", 2 or more gives "02".
            expandBusinessContext.setFaceDetectionResultType("2");
            expandBusinessContext.addFaceDetectionFailedTimes();

            faceImgUploadHelper.startUpload(faceImgUploadTasks, null);

            FaceDetectorManager.getInstance().finishActivity();
            ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            String detectResult = "01";
            if(context != null){
                if(context.getFaceDetectionFailedTimes() > 1){
                    detectResult = "02";
                }
            }
            Map<String, String> propMap = new HashMap<>();
            // Uses the context's timeout message when it is not blank, otherwise a built-in
            // message.
            propMap.put("detectResultMessage", context != null && StringUtil.isNotBlank(context.getFaceppTimeoutMsg()) ? context.getFaceppTimeoutMsg(): "验证超时，赏个脸再试一次呗");
            propMap.put("detectResult", detectResult);
            nextSetup("success", propMap);
        }
    }

    /**
     * With no detector screen to host the dialog, only the progress dialog is closed. Retry
     * re-shows progress and retries the stored upload group, and cancel closes the detector screen
     * and cancels that group.
     */
    public void showReuploadDialog(){

        ProcessDialogUtil.closeDialog();

        if(FaceDetectorManager.getInstance().getCurContext() == null){
            return ;
        }

        final OperationDialog operationDialog = new OperationDialog(FaceDetectorManager.getInstance().getCurContext(), "温馨提示", "网络连接失败，请重试");
        operationDialog.setCancelable(false);
        operationDialog.setSureButtonName("重试");
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                ProcessDialogUtil.showSafeDialog((Activity) FaceDetectorManager.getInstance().getCurContext());
                //发起重试
                faceImgUploadHelper.retry(faceImgTaskGroupId);
            }
        });

        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                FaceDetectorManager.getInstance().finishActivity();
                faceImgUploadHelper.cancel(faceImgTaskGroupId);
            }
        });
        operationDialog.show();
    }

    /**
     * Retry repeats the liveness check built from the current context. Cancel only closes the
     * detector screen.
     */
    public void showReverifyDialog(){
        ProcessDialogUtil.closeDialog();
        final OperationDialog operationDialog = new OperationDialog(FaceDetectorManager.getInstance().getCurContext(), "温馨提示", "网络连接失败，请重试");
        operationDialog.setCancelable(false);
        operationDialog.setSureButtonName("重试");
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                ProcessDialogUtil.showSafeDialog((Activity) FaceDetectorManager.getInstance().getCurContext());
                SebUtil.checkLiveness(RegisterPersonalActivity.this, SebUtil.generateLivenessRequest(expandBusinessContext));
            }
        });

        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                FaceDetectorManager.getInstance().finishActivity();
            }
        });
        operationDialog.show();
    }

    public void showRegetPhotoWallDialog(){
        ProcessDialogUtil.closeDialog();

        // Falls back to this activity when the detector has no current screen, so the dialog can
        // always be shown.
        final Context context = FaceDetectorManager.getInstance().getCurContext() == null ? this : FaceDetectorManager.getInstance().getCurContext();
        final OperationDialog operationDialog = new OperationDialog(context, "温馨提示", "网络连接失败，请重试");
        operationDialog.setCancelable(false);
        operationDialog.setSureButtonName("重试");
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                // The cast holds because the context is either this activity or the detector's
                // current context.
                ProcessDialogUtil.showSafeDialog((Activity) context);
                SebUtil.getPhotoWall(RegisterPersonalActivity.this, SebUtil.generatePhotoWallRequest(expandBusinessContext));
            }
        });

        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                FaceDetectorManager.getInstance().finishActivity();
            }
        });
        operationDialog.show();
    }

    /**
     * Saving before stepping back keeps the typed values for the next visit.
     */
    private void back(){
        saveRealNameInfo();
        TiFlowControlImpl.instanceControl().previousSetup(this);
    }

    /**
     * Writes the current field text into the saved record only when one was loaded.
     */
    private void saveRealNameInfo(){
        if(realNameInfoModel != null){
            realNameInfoModel.setCertNo(identityEdit.getText().toString());
            realNameInfoModel.setPersonName(nameEdit.getText().toString());
            SebUtil.saveRealNameInfo(this, realNameInfoModel);
        }
    }

    @Override
    public void locationSuccess(TiLocation tiLocation) {
        // Each fix goes through setLocation; only the first fix sets the coordinates, and every
        // fix can refresh the city.
        setLocation(tiLocation);
    }

    @Override
    public void locationFailed(String s) {
    }
}
