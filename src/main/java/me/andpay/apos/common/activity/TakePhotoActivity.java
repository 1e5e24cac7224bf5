/*
 * Runs a full-screen camera screen that captures a card or document photo and returns the file
 * path to the caller through setResult. A TakePhotoConfiguration drives the whole screen, and it
 * can be parsed from the JSON extra "takePhotoConfigurationExtra". Its photo type selects live
 * ID-card detection ("4" or "0"), bank-card OCR ("3") or a plain capture, and its flags control
 * the rectangle, tip text, album button and error samples. Captured or recognized images go
 * through cut or rotate tasks on one background executor, with a progress dialog shown until a
 * success or fail method closes it. For type "4" the rotated image is also uploaded and sent for
 * server recognition, and the shown success paths all end in returnSuccessResult.
 */
package me.andpay.apos.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.model.TakePhotoConfiguration;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.thread.PhotoCutThread;
import me.andpay.apos.common.thread.PhotoRotateThread;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TakePhotoConfigurationFactory;
import me.andpay.apos.scan.callbackimpl.HandlePhotoCallbackImpl;
import me.andpay.apos.scan.callbackimpl.RecognizeBankCardCallBackImpl;
import me.andpay.apos.scan.callbackimpl.RecognizeIDCardCallBackImpl;
import me.andpay.apos.scan.callbackimpl.RecognizedIDCardImageUploadImpl;
import me.andpay.apos.scan.callbackimpl.UploadIDcardImpl;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.apos.scan.util.ScanCardUtil;
import me.andpay.apos.seb.form.UploadFileForm;
import me.andpay.apos.tcm.util.SaveBitmapUtil;
import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.cmview.DefaultTextureView;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.manager.RecognizeBankcardManager;
import me.andpay.mobile.ocr.manager.RecognizeIDCardManager;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.mobile.ocr.model.ErrorSample;
import me.andpay.mobile.ocr.utils.PackageUtil;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.mobile.ocr.view.DetectBankCardView;
import me.andpay.mobile.ocr.view.DetectIDCardView;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.FastDoubleClickUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 通用照相界面
 */
public class TakePhotoActivity extends Activity implements Camera.PictureCallback {
    /**
     * A single worker thread, so photo cut and rotate tasks run one at a time in the order they
     * are submitted. It is shut down in onDestroy, and any later execute call would throw
     * RejectedExecutionException.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    //拍照配置，包括是否显示矩形、提示语、错误样例等
    public TakePhotoConfiguration mTakePhotoConfiguration = TakePhotoConfigurationFactory.createConfiguration(null);
    public DefaultTextureView defaultTextureView;
    // 身份证识别相关
    public DetectIDCardView detectIDCardView;
    /**
     * Created in onCreate only for photo types "4" and "0". The region and upload callbacks below
     * use it without a null check, so they assume it exists.
     */
    private RecognizeIDCardManager recognizeIDCardManager;
    public TextView hintTv;
    // 银行卡识别
    private RecognizeBankcardManager recognizeBankcardManager;
    /**
     * Kept only for type "3". For every other type, initView removes this view from its parent and
     * sets the field to null.
     */
    public DetectBankCardView detectBankCardView;

    /**
     * Taken from the texture view in initCameraManager. It is shared by the detect views, the
     * recognition managers, the torch toggle and manual capture.
     */
    public CameraManager cameraManager;
    //手电筒
    public CheckBox openLight;
    public ImageView cancelButton;
    // 选择相册
    public Button selectPhotoIv;
    // 错误样例
    public TextView alertTv;
    /**
     * Holds the three fixed error-sample rows below. changeUI fills these rows from the
     * configuration's sample list.
     */
    public LinearLayout errorSampleLlyt;
    public LinearLayout errorLlyt1;
    public ImageView errorImg1;
    public TextView errorTv1;
    public LinearLayout errorLlyt2;
    public ImageView errorImg2;
    public TextView errorTv2;
    public LinearLayout errorLlyt3;
    public ImageView errorImg3;
    public TextView errorTv3;
    //手动识别按钮
    public Button manualRecognizeBtn;

    private static final String TAG = "TakePhotoActivity";
    /**
     * Set from the OCR result in rotatePhoto(BankcardResult). It is added to the result only for
     * type "3" and only when not blank.
     */
    private String cardNumber;
    /**
     * personName and idNumber are filled by regionSuccess from the server response. They are added
     * to the result only for type "4".
     */
    private String personName;
    private String idNumber;
    /**
     * Path of the rotated ID-card image, set in rotateSuccess. It is returned whether server
     * recognition succeeds or fails.
     */
    private String recognizedIDCardImage;

    public static final int SELECT_PHOTO_REQUEST = 100; // 选择系统图片的request

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_layout);
        // The extra replaces the default configuration only when it is present and not blank. It
        // must be parsed before initView, which removes detect views based on the photo type.
        if (getIntent().hasExtra("takePhotoConfigurationExtra")) {
            String s = getIntent().getStringExtra("takePhotoConfigurationExtra");
            if (StringUtil.isNotBlank(s)) {
                mTakePhotoConfiguration = JSON.getDefault().parseToObject(s, TakePhotoConfiguration.class);
            }
        }
        // 初始化UI控件
        initView();
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Order matters here. The camera manager must be fetched before initDetectIDCardView hands
        // it to the detect view, and before the recognition managers below receive it.
        initCameraManager();
        initDetectIDCardView();
        changeUI();
        // Types "4" and "0" share the ID-card recognizer, and type "3" gets the bank-card OCR
        // manager with a debug or release key. Any other type builds neither manager and relies on
        // manual capture.
        if ("4".equals(mTakePhotoConfiguration.getPhotoType())
                || "0".equals(mTakePhotoConfiguration.getPhotoType())) {
            //初始化身份证识别sdk
            recognizeIDCardManager = new RecognizeIDCardManager(this, cameraManager, detectIDCardView,
                    new RecognizeIDCardCallBackImpl(this));

        } else if ("3".equals(mTakePhotoConfiguration.getPhotoType())) {
            //银行卡识别sdk
            recognizeBankcardManager = new RecognizeBankcardManager(this, cameraManager,
                    detectBankCardView, new RecognizeBankCardCallBackImpl(this), getAppKey());
        }

    }

    /**
     * Returns the test key string resource when the package runs in debug mode, otherwise the
     * release key.
     */
    private String getAppKey() {
        boolean debugMode = PackageUtil.isDebugMode(this);
        if (debugMode) {
            return this.getResources().getString(R.string.config_pelrofen_bankcard_scan_api_key_test);
        } else {
            return this.getResources().getString(R.string.config_pelrofen_bankcard_scan_api_key);
        }
    }

    private void initView() {
        defaultTextureView = (DefaultTextureView) findViewById(R.id.view_preview);
        detectBankCardView = (DetectBankCardView) findViewById(R.id.detect_bank_card_view);
        detectIDCardView = (DetectIDCardView) findViewById(R.id.view_detect);
        // Detect views the current photo type does not use are removed from the layout and their
        // fields nulled. Later code guards them with null checks or photo-type checks.
        if (!"4".equals(mTakePhotoConfiguration.getPhotoType())
                && !"0".equals(mTakePhotoConfiguration.getPhotoType())) {
            ((ViewGroup) detectIDCardView.getParent()).removeView(detectIDCardView);
            detectIDCardView = null;
        }
        if (!"3".equals(mTakePhotoConfiguration.getPhotoType())) {
            ((ViewGroup) detectBankCardView.getParent()).removeView(detectBankCardView);
            detectBankCardView = null;
        }

        cancelButton = (ImageView) findViewById(R.id.biz_scan_id_card_back);
        openLight = (CheckBox) findViewById(R.id.biz_scan_id_card_light);
        selectPhotoIv = (Button) findViewById(R.id.biz_scan_id_card_select_photo);
        hintTv = (TextView) findViewById(R.id.biz_scan_id_card_title);

        alertTv = (TextView) findViewById(R.id.tv_alert_bottom);
        errorSampleLlyt = (LinearLayout) findViewById(R.id.llyt_error_img);
        errorLlyt1 = (LinearLayout) findViewById(R.id.error_llyt_1);
        errorImg1 = (ImageView) findViewById(R.id.error_img_1);
        errorTv1 = (TextView) findViewById(R.id.error_text_1);
        errorLlyt2 = (LinearLayout) findViewById(R.id.error_llyt_2);
        errorImg2 = (ImageView) findViewById(R.id.error_img_2);
        errorTv2 = (TextView) findViewById(R.id.error_text_2);
        errorLlyt3 = (LinearLayout) findViewById(R.id.error_llyt_3);
        errorImg3 = (ImageView) findViewById(R.id.error_img_3);
        errorTv3 = (TextView) findViewById(R.id.error_text_3);
        manualRecognizeBtn = (Button) findViewById(R.id.biz_scan_id_card_next);
        // Cancel goes through cancelRecognizeIDCard, which may refuse to close the screen while ID
        // recognition is running.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                cancelRecognizeIDCard();
            }
        });
        manualRecognizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Fast repeated taps on the same view id are dropped, so one tap starts only one
                // capture.
                if (!FastDoubleClickUtil.isFastDoubleClick(v.getId())) {
                    startManualRecognizeIDCard();
                }
            }
        });
        openLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableTorch(isChecked);
            }
        });
        selectPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Album access first asks for storage permissions, and the picker opens only after
                // they are granted.
                requestAlbumPermission();
            }
        });
    }

    /**
     * Requests write and read external storage at runtime through XPermissionHelper, showing a
     * rationale and allowing a jump to the settings page. A grant opens the album picker; a cancel
     * shows a centered toast.
     */
    private void requestAlbumPermission() {
        Option option = XPermission.with(this);
        PermissionRequest permissionRequest = option.runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        XPermissionHelper.getInstance()
                .context(this)
                .option(option)
                .permissionRequest(permissionRequest)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(true)
                .callback(new PermissionRequestListener() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        selectAlbum();
                    }

                    @Override
                    public void onCanceled() {
                        ToastTools.centerToast(TakePhotoActivity.this, "示例应用需要访问相册权限，执行程序！");
                    }
                }).requestPermission();
    }

    /**
     * 根据配置信息对界面进行适配
     */
    public void changeUI() {
        // The album button is shown only when the configuration allows it.
        if (mTakePhotoConfiguration.isAlbum()) {
            selectPhotoIv.setVisibility(View.VISIBLE);
        } else {
            selectPhotoIv.setVisibility(View.GONE);
        }
        // A null view means initView removed it, which happens for every type except "4" and "0".
        if (detectIDCardView != null) {
            if ("4".equals(mTakePhotoConfiguration.getPhotoType())
                    || "0".equals(mTakePhotoConfiguration.getPhotoType())) {
                detectIDCardView.setRectCoverAvailable(true);
            } else {
                detectIDCardView.setRectCoverAvailable(false);
            }

            // 是否展示框
            if (mTakePhotoConfiguration.isShowRect()) {
                detectIDCardView.setVisibility(View.VISIBLE);
            } else {
                detectIDCardView.setVisibility(View.GONE);
            }
            // Type "0" additionally sets the back flag on the detect view.
            if ("0".equals(mTakePhotoConfiguration.getPhotoType())) {
                detectIDCardView.setIdCardBackFlag(true);
            }
        }

        // 提示语
        if (StringUtil.isNotBlank(mTakePhotoConfiguration.getTipText())) {
            hintTv.setText(mTakePhotoConfiguration.getTipText());
            hintTv.setVisibility(View.VISIBLE);
        } else {
            hintTv.setVisibility(View.GONE);
        }

        // 错误样例ui初始化
        if (mTakePhotoConfiguration.isShowErrorSamples() && !ScanCardUtil.smallScreen(this)) {
            errorSampleLlyt.setVisibility(View.VISIBLE);
            List<ErrorSample> samples = mTakePhotoConfiguration.getErrorSamples();
            if (CollectionUtil.isEmpty(samples)) {
                errorSampleLlyt.setVisibility(View.GONE);
            } else {
                // Rows are filled by list size: one sample shows row 1, two show rows 1 and 2, and
                // three show all rows. With four or more samples no branch matches, and the rows
                // keep their layout state.
                if (samples.size() == 1) {
                    errorLlyt1.setVisibility(View.VISIBLE);
                    errorImg1.setImageResource(samples.get(0).getImageResID());
                    errorTv1.setText(samples.get(0).getErrorHintText());
                    errorLlyt2.setVisibility(View.GONE);
                    errorLlyt3.setVisibility(View.GONE);
                }
                if (samples.size() == 2) {
                    errorLlyt1.setVisibility(View.VISIBLE);
                    errorImg1.setImageResource(samples.get(0).getImageResID());
                    errorTv1.setText(samples.get(0).getErrorHintText());
                    errorLlyt2.setVisibility(View.VISIBLE);
                    errorImg2.setImageResource(samples.get(1).getImageResID());
                    errorTv2.setText(samples.get(1).getErrorHintText());
                    errorLlyt3.setVisibility(View.GONE);
                }
                if (samples.size() == 3) {
                    errorLlyt1.setVisibility(View.VISIBLE);
                    errorImg1.setImageResource(samples.get(0).getImageResID());
                    errorTv1.setText(samples.get(0).getErrorHintText());
                    errorLlyt2.setVisibility(View.VISIBLE);
                    errorImg2.setImageResource(samples.get(1).getImageResID());
                    errorTv2.setText(samples.get(1).getErrorHintText());
                    errorLlyt3.setVisibility(View.VISIBLE);
                    errorImg3.setImageResource(samples.get(2).getImageResID());
                    errorTv3.setText(samples.get(2).getErrorHintText());
                }
            }
            // 底部提醒文字
            if (StringUtil.isNotBlank(mTakePhotoConfiguration.getAlertText()) && !ScanCardUtil.smallScreen(this)) {
                alertTv.setText(mTakePhotoConfiguration.getAlertText());
                alertTv.setVisibility(View.VISIBLE);
            } else {
                alertTv.setVisibility(View.GONE);
            }

        } else {
            errorSampleLlyt.setVisibility(View.GONE);
            alertTv.setVisibility(View.GONE);
        }
    }

    public void initCameraManager() {
        // The texture view owns the CameraManager; this method only stores a reference to it.
        cameraManager = defaultTextureView.getCameraManager();
    }

    /**
     * Hands the shared camera manager to whichever detect view initView kept and makes that view
     * visible. changeUI runs afterwards and hides the ID view again when showRect is false.
     */
    public void initDetectIDCardView() {
        if ("4".equals(mTakePhotoConfiguration.getPhotoType())
                || "0".equals(mTakePhotoConfiguration.getPhotoType())) {
            detectIDCardView.setVisibility(View.VISIBLE);
            detectIDCardView.setCameraManager(cameraManager);
        } else if ("3".equals(mTakePhotoConfiguration.getPhotoType())) {
            detectBankCardView.setVisibility(View.VISIBLE);
            detectBankCardView.setCameraManager(cameraManager);
        }

    }

    /**
     * 取消拍照
     */
    public void cancelRecognizeIDCard() {
        // The canceled result is set before the recognizing check. If ID recognition is still
        // running the screen stays open, and a later returnSuccessResult replaces the result with
        // RESULT_OK.
        if (!isFinishing()) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            if ("4".equals(mTakePhotoConfiguration.getPhotoType())
                    || "0".equals(mTakePhotoConfiguration.getPhotoType())) {
                // 身份证识别进行中时不退出
                if (recognizeIDCardManager != null && !recognizeIDCardManager.isRecognizing()) {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    /**
     * 手动识别身份证
     */
    public void startManualRecognizeIDCard() {
        // ID types let the recognizer capture and recognize the current frame. Other types take a
        // full picture with this activity as the PictureCallback, which leads to onPictureTaken.
        // The button is disabled in both cases, and rotateFail is the shown place that re-enables
        // it.
        if ("4".equals(mTakePhotoConfiguration.getPhotoType())
                || "0".equals(mTakePhotoConfiguration.getPhotoType())) {
            manualRecognizeBtn.setClickable(false);
            recognizeIDCardManager.startManualRecognizeIDCard();
        } else {
            manualRecognizeBtn.setClickable(false);
            cameraManager.takePicture(null, null, this);
        }
    }

    /**
     * Opens the system picker on external images. The chosen image comes back to onActivityResult
     * with SELECT_PHOTO_REQUEST.
     */
    public void selectAlbum() {
        // 选择相册
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PHOTO_REQUEST);
    }

    /**
     * 开启或者关闭手电筒
     */
    public void enableTorch(boolean isOpenLight) {
        // Driven by the light checkbox, so the torch follows its checked state.
        cameraManager.setTorch(isOpenLight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the bank-card path holds an OCR engine that needs releasing.
        if (recognizeBankcardManager != null) {
            recognizeBankcardManager.releseOCREngine();
        }
        executorService.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through cancelRecognizeIDCard(), so it also cannot leave while ID recognition
        // is running; other keys keep the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            cancelRecognizeIDCard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从权限设置页返回，重新申请相机权限
        if (requestCode == 13377) {
            // This branch runs before the RESULT_OK check, so camera permission is requested again
            // whatever result the settings page returned.
            defaultTextureView.requestPermission(new RuntimeRationale());
            return;
        }

        // Canceled picks and any other non-OK results leave the screen open with nothing returned.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == SELECT_PHOTO_REQUEST) {
            // 从相册中选择返回，复制到缓存目录
            String photoPath = IntentUtil.getPhotoPathFromIntent(this, data);
            File photoFile = new File(photoPath);
            String filePath = SaveBitmapUtil.getDiskCacheDir(TakePhotoActivity.this)
                    + SaveBitmapUtil.getTempFileName() + ".jpg";
            File tmpFile = new File(filePath);
            FileUtil.copyfile(photoFile, tmpFile, true);
            if (StringUtil.isNotBlank(filePath)) {
                returnSuccessResult(filePath);
            }
        }
    }

    //--------------------------识别图片--------------------------------------------
    // 开始识别银行卡
    public void initOCREngineSuccess() {
        // Bank-card scanning starts only after the OCR engine is ready. For other types the
        // manager is null and nothing happens.
        if (recognizeBankcardManager != null) {
            recognizeBankcardManager.startRecgnizeBankCard();
        }
    }

    /**
     * 银行卡识别失败
     */
    public void recognizeBankCardError(String msg) {
        if (!isFinishing()) {
            // Asks the camera for another preview frame so scanning retries, unless the activity
            // is already finishing.
            cameraManager.requestPreviewFrame();
        }
    }

    public void rotatePhoto(BankcardResult result) {
        // The card number is kept so returnSuccessResult can attach it later.
        cardNumber = result.getCardNumber();
        rotatePhoto(result.getCardPhotoPath());
    }

    public void rotatePhoto(String cardPhotoPath) {
        // Rotation runs on the executor with no Camera, so buildCardPhotoInfo leaves the picture
        // width and height unset. The dialog shown next is closed in rotateSuccess or rotateFail.
        executorService.execute(new PhotoRotateThread(this, new HandlePhotoCallbackImpl(this), buildCardPhotoInfo(cardPhotoPath, null)));
        ProcessDialogUtil.showDialog(this, "处理中...");
    }

    public void rotateSuccess(CardPhotoInfo cardPhotoInfo) {
        ProcessDialogUtil.closeDialog();
        // The rotated path is stored first, so it is ready for whichever region or upload callback
        // ends the type "4" flow.
        recognizedIDCardImage = cardPhotoInfo.getHandledPath();
        if ("4".equals(mTakePhotoConfiguration.getPhotoType())) {
            //身份证正面上传图片进行识别
            uploadIDCardImage(cardPhotoInfo.getHandledPath());
        } else {
            returnSuccessResult(cardPhotoInfo.getHandledPath());
        }
    }

    public void uploadIDCardImage(String idCardImagePath) {
        // Submits an async upLoadSinglePicture call to /seb/selfOpenUtil.action through the
        // injected DispatchCenter, and RecognizedIDCardImageUploadImpl receives the outcome. The
        // form carries the local file path, an attachment type chosen by photo type, and service
        // type 1.
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, this.getApplicationContext());
        EventRequest request = new AndroidEventRequest(dispatchCenter, ((TiApplication) this.getApplicationContext()).getContextProvider());
        request.open("/seb/selfOpenUtil.action", "upLoadSinglePicture", EventRequest.Pattern.async);
        request.callBack(new RecognizedIDCardImageUploadImpl(this));

        Map<String, Object> paraMap = new HashMap<String, Object>();
        UploadFileForm paraSignFileForm = new UploadFileForm();
        paraSignFileForm.setFileUri(idCardImagePath);
        if ("4".equals(mTakePhotoConfiguration.getPhotoType())) {
            paraSignFileForm.setMicroAttachmentType("01");
        } else {
            paraSignFileForm.setMicroAttachmentType("08");
        }
        paraMap.put("paraSignFileForm", paraSignFileForm);
        paraMap.put("paraServiceType", 1);

        request.submit(paraMap);
    }

    public void regionIDCard(MicroAttachmentItem microAttachmentItem) {
        // Sends the uploaded attachment item, as argument "arg", to the async sendIdCard action.
        // UploadIDcardImpl receives the response.
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class,
                this.getApplicationContext());
        EventRequest request = new AndroidEventRequest(dispatchCenter, ((TiApplication) this.getApplicationContext()).getContextProvider());
        request.open("/biz/ScanIDCardAction.action", "sendIdCard", EventRequest.Pattern.async);
        request.callBack(new UploadIDcardImpl(this));
        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("arg", microAttachmentItem);
        request.submit(paraMap);
    }

    public void regionFailed(String reason) {
        // Clearing the recognizing flag lets Cancel and Back finish the screen again.
        recognizeIDCardManager.setRecognizing(false);
        //识别失败则使用本地照片
        returnSuccessResult(recognizedIDCardImage);
    }

    public void upLoadFailed(String reason) {
        // An upload failure, like a recognition failure, still returns the local rotated image,
        // without a name or ID number.
        recognizeIDCardManager.setRecognizing(false);
        returnSuccessResult(recognizedIDCardImage);
    }

    public void regionSuccess(IdCardScanResponse response) {
        recognizeIDCardManager.setRecognizing(false);
        // A null response leaves the name and ID number unset, so only the image path is returned.
        if (response != null) {
            personName = response.getPersonName();
            idNumber = response.getIdNumber();
        }
        returnSuccessResult(recognizedIDCardImage);
    }

    /**
     * 拍照后与纠偏失败
     */
    public void rotateFail(String reason) {
        // Closes the progress dialog and re-enables manual capture so the user can retry, then
        // shows the reason.
        ProcessDialogUtil.closeDialog();
        manualRecognizeBtn.setClickable(true);
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    //----------------拍照后进行裁剪纠偏------------------------------------------------------
    /**
     * 相机拍照后回调
     * @param data
     * @param camera
     */
    @Override public void onPictureTaken(byte[] data, Camera camera) {
        if (cameraManager != null) {
            // Android stops the preview after takePicture, so it is restarted here for any later
            // capture.
            cameraManager.startPreview();
        }
        // The JPEG bytes are written to storage first, and the cut task works from that file path.
        String filePath = PhotoBitmapUtils.savePhotoToSD(data, this);
        cutRotatePhoto(filePath, camera);
    }

    private void cutRotatePhoto(String originFilePath, Camera camera) {
        //选择矩形，需要裁剪纠偏，不选择矩形只进行纠偏
        executorService.execute(new PhotoCutThread(this, new HandlePhotoCallbackImpl(this),
                buildCardPhotoInfo(originFilePath, camera), mTakePhotoConfiguration.isShowRect()));
        // The dialog opened here is closed by cutRotateSuccess, or by rotateFail when
        // cutRotateFail reports an error.
        ProcessDialogUtil.showDialog(this, "处理中...");
    }

    /**
     * Packs the source file together with the camera manager's framing rectangle. Picture width
     * and height come from the Camera parameters only when a camera is given, as on the capture
     * path. For example, a 1920x1080 picture size is stored as width 1920 and height 1080.
     */
    private CardPhotoInfo buildCardPhotoInfo(String originFilePath, Camera camera) {
        CardPhotoInfo cardPhotoInfo = new CardPhotoInfo();
        cardPhotoInfo.setOriginFile(originFilePath);
        cardPhotoInfo.setFramRect(cameraManager.getFramingRect());
        if (camera != null) {
            cardPhotoInfo.setPhotoWidth(camera.getParameters().getPictureSize().width);
            cardPhotoInfo.setPhotoHeight(camera.getParameters().getPictureSize().height);
        }
        return cardPhotoInfo;
    }

    public void cutRotateSuccess(CardPhotoInfo cardPhotoInfo) {
        ProcessDialogUtil.closeDialog();
        returnSuccessResult(cardPhotoInfo.getHandledPath());
    }

    /**
     * The path is always attached. The card number is added only for type "3", and the name and ID
     * number only for type "4", each skipped when blank, so type "0" returns just the path.
     */
    private void returnSuccessResult(String filePath) {
        Intent intent = new Intent();
        intent.putExtra(TakePhotoContants.TAKE_PHOTO_RESULT, filePath);
        if (("3".equals(mTakePhotoConfiguration.getPhotoType()))
                && StringUtil.isNotBlank(cardNumber)) {
            intent.putExtra(TakePhotoContants.BANK_CARD_RESULT, cardNumber);
        }
        if ("4".equals(mTakePhotoConfiguration.getPhotoType())) {
            if (StringUtil.isNotBlank(personName)) {
                intent.putExtra(TakePhotoContants.ID_CARD_NAME, personName);
            }
            if (StringUtil.isNotBlank(idNumber)) {
                intent.putExtra(TakePhotoContants.ID_CARD_NUMBER, idNumber);
            }
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Posts rotateFail to the main thread, because it touches the dialog, the button and a Toast,
     * all of which need the UI thread.
     */
    public void cutRotateFail(final String msg) {
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override public void invokeBlock() {
                rotateFail(msg);
            }
        });

    }
}
