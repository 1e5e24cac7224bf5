/*
 * Runs a full-screen camera screen that captures an ID card image by automatic detection, a manual
 * shutter press or an album pick, and hands the outcome back to the caller through setResult. A
 * JSON OCR configuration passed as an intent extra decides which overlay controls show and which
 * path runs. The realname front and back business types go through RecognizeIDCardManager, upload
 * the image, and then either ask the back end to recognise the front or return the back directly.
 * The challenge and modify types take a picture and send it to a crop-and-rotate action. Each
 * async step reports through a callback object built with this activity; the success and failure
 * methods here then close dialogs, record results in the flow's ExpandBusinessContext and saved
 * real-name info, and either finish or resume recognition.
 */
package me.andpay.apos.scan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.nglcs.service.basicInfo.VerifyIdCardBackResponse;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.scan.callbackimpl.HandlePhotoCallbackImpl;
import me.andpay.apos.scan.callbackimpl.RecognizeIDCardCallBackImpl;
import me.andpay.apos.scan.callbackimpl.RecognizedIDCardImageUploadImpl;
import me.andpay.apos.scan.callbackimpl.UploadIDcardImpl;
import me.andpay.apos.scan.control.ScanIDCardEventControl;
import me.andpay.apos.scan.handler.BaseScanIDCardHandler;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.apos.scan.model.LocalOCRConfiguration;
import me.andpay.apos.scan.util.ScanCardUtil;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.form.UploadFileForm;
import me.andpay.apos.seb.model.LocalMicroAttchmentInfo;
import me.andpay.apos.seb.model.OCRIDResult;
import me.andpay.apos.seb.model.RealNameInfoModel;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tcm.model.ChallengePhotoInfo;
import me.andpay.apos.tcm.util.SaveBitmapUtil;
import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.cmview.DefaultTextureView;
import me.andpay.mobile.ocr.manager.RecognizeIDCardManager;
import me.andpay.mobile.ocr.model.ErrorSample;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.mobile.ocr.view.DetectIDCardView;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 *
 * 扫描身份证
 *
 */
@ContentView(R.layout.scan_id_card_layout)
public class ScanIDCardActivity extends AposBaseActivity implements Camera.PictureCallback {
	/**
	 * Taken from the preview view in initCameraManager and shared with the detect view; capture,
	 * torch, preview and framing-rect calls here all go through it.
	 */
	public CameraManager cameraManager;
	@InjectView(R.id.view_preview)
	public DefaultTextureView defaultTextureView; //相机预览界面
	@InjectView(R.id.view_detect)
	public DetectIDCardView detectIDCardView; //身份证检测界面

	@InjectView(R.id.biz_scan_id_card_light)
	@EventDelegate(delegateClass = CompoundButton.OnCheckedChangeListener.class, toEventController = ScanIDCardEventControl.class)
	public CheckBox openLight; //是否开启闪光灯
	@InjectView(R.id.biz_scan_id_card_back)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScanIDCardEventControl.class)
	public ImageView cancelButton; //返回按钮
	@InjectView(R.id.biz_scan_id_lay)
	public LinearLayout manualRecognizeLay; //手动识别按钮区域
	@InjectView(R.id.biz_scan_id_card_next)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScanIDCardEventControl.class)
	public Button manualRecognizeBtn; //手动识别按钮

	@InjectView(R.id.biz_scan_id_album_next)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ScanIDCardEventControl.class)
	public Button manualRecognizeAlbumBtn; //从相册选取按钮

	@InjectView(R.id.biz_scan_id_card_title)
	public TextView hintTitleTv;

	@InjectView(R.id.biz_scan_id_card_text)
	public TextView hintTextTv;

	@InjectView(R.id.tv_alert_bottom)
	public TextView alertTv;

	@InjectView(R.id.llyt_error_img)
	public LinearLayout errorSampleLlyt;

	@InjectView(R.id.error_llyt_1)
	public LinearLayout errorLlyt1;
	@InjectView(R.id.error_img_1)
	public ImageView errorImg1;
	@InjectView(R.id.error_text_1)
	public TextView errorTv1;

	@InjectView(R.id.error_llyt_2)
	public LinearLayout errorLlyt2;
	@InjectView(R.id.error_img_2)
	public ImageView errorImg2;
	@InjectView(R.id.error_text_2)
	public TextView errorTv2;

	@InjectView(R.id.error_llyt_3)
	public LinearLayout errorLlyt3;
	@InjectView(R.id.error_img_3)
	public ImageView errorImg3;
	@InjectView(R.id.error_text_3)
	public TextView errorTv3;


	/**
	 * Created in doCreate only for the realname_idcard_front and realname_idcard_back business
	 * types, so for other types it stays null.
	 */
	private RecognizeIDCardManager recognizeIDCardManager;
	private BaseScanIDCardHandler mIDCardHandler;
	private CommonDialog loadingDialog;
	/**
	 * Set by recognizeIDCardSuccess and read later by the network-retry dialog, the use-as-is
	 * dialog button, regionSuccess and returnOCRIDResult, so it must hold the last uploaded path.
	 */
	private String recognizedIDCardImage;  //识别出来的身份证照片
	/**
	 * Collects name, certificate number, stored file paths and attachment items across the
	 * callbacks, and is serialized whole under ID_CARD_RESULT when the screen returns.
	 */
	private OCRIDResult ocrIdResult;
	/**
	 * Front attachment item sent for recognition in regionIDCard; regionSuccess and the use-as-is
	 * dialog button copy its attachment type and id-under type into the type 17 head item.
	 */
	private MicroAttachmentItem item;
	public OCREventPublishManager ocrEventPublishManager;

	/**
	 * Deserialized in doCreate from the ocr_configuration_extra JSON as a LocalOCRConfiguration;
	 * changeUI and every business-type branch below read it.
	 */
	public OCRConfiguration mOCRConfiguration;

	private final String TAG = getClass().getSimpleName();
	/**
	 * These two values are written into the flow context's extended attributes under ocrStatus by
	 * setOCRStatus.
	 */
	private final String OCR_STATUS_SUCCESS = "true";
	private final String OCR_STATUS_FAIL = "false";

	//ocr服务错误次数（没有拿到任何数据）
	private int ocrServerErrTime = 0;
	//ocr服务错误时允许重试的次数
	private static final int SCAN_IDCARD_TIMES = 3;
	//用于保存获取图片的来源。传递给接口
	public String getPicSource;

	/**
	 * Album request code for business types outside both named groups; onActivityResult answers it
	 * by returning the picked copy at once. Realname types use 1001 and challenge or modify types
	 * use 1002 instead.
	 */
	public static final int SELECT_PHOTO_REQUEST = 100;
	public String txnId;
	/**
	 * Read once in initData and may be null, so every write to it below is guarded.
	 */
	private ExpandBusinessContext expandBusinessContext; //流程上下文

	//照片信息key
	public static final String PHOTO_INFO = "photoInfo";

	/**
	 * The configuration extra is parsed first because changeUI and the business-type check both
	 * read it. initCameraManager must run before initDetectIDCardView, which hands that same
	 * manager to the detect view, and the recognition manager is then built on both.
	 */
	@Override protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持窗口处于唤醒状态
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (getIntent().hasExtra("ocr_configuration_extra")) {
			String mOCROptJsonString = getIntent().getStringExtra("ocr_configuration_extra");
			if(StringUtil.isNotBlank(mOCROptJsonString)){
				mOCRConfiguration = JacksonSerializer.newPrettySerializer().deserialize(LocalOCRConfiguration.class, mOCROptJsonString);
			}
		}
		initCameraManager();
		initDetectIDCardView();
		initData();
		changeUI();
		// Only the two realname types get a recognition manager, which reports through
		// RecognizeIDCardCallBackImpl; challenge and modify types capture through
		// cameraManager.takePicture instead.
		if ("realname_idcard_front".equals(mOCRConfiguration.getBizType()) || "realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
			recognizeIDCardManager = new RecognizeIDCardManager(this, cameraManager,detectIDCardView, new RecognizeIDCardCallBackImpl(this));
		}
		ocrEventPublishManager = new OCREventPublishManager();
	}

	/**
	 * Each overlay control receives an explicit VISIBLE or GONE from the configuration, so the
	 * screen's look never depends on the layout's own defaults. The title is shown only for a
	 * LocalOCRConfiguration with a non-blank title.
	 */
	public void changeUI () {
		OCRConfiguration mOCRConfiguration =this.mOCRConfiguration;
		boolean isAlbumAvaliable = mOCRConfiguration.isAlbumAvaliable();
		if(isAlbumAvaliable){
			manualRecognizeAlbumBtn.setVisibility(View.VISIBLE);

		}else{
			manualRecognizeAlbumBtn.setVisibility(View.GONE);
		}
		//标题
		if(mOCRConfiguration instanceof LocalOCRConfiguration){
			LocalOCRConfiguration localOCRConfiguration = (LocalOCRConfiguration)mOCRConfiguration;
			if(StringUtil.isNotBlank(localOCRConfiguration.getTitle())){
				this.hintTitleTv.setText(localOCRConfiguration.getTitle());
				this.hintTitleTv.setVisibility(View.VISIBLE);
			}else{
				this.hintTitleTv.setVisibility(View.GONE);
			}
		}else{
			this.hintTitleTv.setVisibility(View.GONE);
		}

		// 提示信息
		if (StringUtil.isNotBlank(mOCRConfiguration.getHintText()))
		{
			this.hintTextTv.setText(mOCRConfiguration.getHintText());
			this.hintTextTv.setVisibility(View.VISIBLE);
		}
		else
		{
			this.hintTextTv.setVisibility(View.GONE);
		}
		//扫描框
		if(mOCRConfiguration.isRectAvaliable()){
			detectIDCardView.setVisibility(View.VISIBLE);

		}else{
			detectIDCardView.setVisibility(View.GONE);
		}
		this.detectIDCardView.setRectCoverAvailable(mOCRConfiguration.isRectCoverAvaliable());
		// The back flag is pushed to the detect view only when true, so a false value leaves the
		// view's own setting untouched.
		if(mOCRConfiguration.isIdCardBackFlag()){
			this.detectIDCardView.setIdCardBackFlag(mOCRConfiguration.isIdCardBackFlag());

		}
		// 拍摄小窍门
		if (StringUtil.isNotBlank(mOCRConfiguration.getAlertText()) && !ScanCardUtil.smallScreen(this)) {
			this.alertTv.setText(mOCRConfiguration.getAlertText());
			this.alertTv.setVisibility(View.VISIBLE);
		}else {
			alertTv.setVisibility(View.GONE);
		}
		// 错误示例图标说明
		if (mOCRConfiguration.isErrorSamplesAvaliable() && !ScanCardUtil.smallScreen(this)) {
			List<ErrorSample> errorSample = mOCRConfiguration.getErrorSamples();
			// The container is shown first and hidden again if the sample list is null or empty.
			errorSampleLlyt.setVisibility(View.VISIBLE);
			if(CollectionUtil.isEmpty(errorSample)){
				errorSampleLlyt.setVisibility(View.GONE);
			}else {
				// Rows are filled by list size: one sample shows row one, two show rows one and
				// two, three show all three. A list of four or more matches none of these
				// branches, so the rows keep their layout state while the container stays visible.
				if (errorSample.size() == 1) {
					errorLlyt1.setVisibility(View.VISIBLE);
					errorImg1.setImageResource(errorSample.get(0).getImageResID());
					errorTv1.setText(errorSample.get(0).getErrorHintText());
					errorLlyt2.setVisibility(View.GONE);
					errorLlyt3.setVisibility(View.GONE);

				}
				if (errorSample.size() == 2) {
					errorLlyt1.setVisibility(View.VISIBLE);
					errorImg1.setImageResource(errorSample.get(0).getImageResID());
					errorTv1.setText(errorSample.get(0).getErrorHintText());
					errorLlyt2.setVisibility(View.VISIBLE);
					errorImg2.setImageResource(errorSample.get(1).getImageResID());
					errorTv2.setText(errorSample.get(1).getErrorHintText());
					errorLlyt3.setVisibility(View.GONE);

				}
				if (errorSample.size() == 3) {
					errorLlyt1.setVisibility(View.VISIBLE);
					errorImg1.setImageResource(errorSample.get(0).getImageResID());
					errorTv1.setText(errorSample.get(0).getErrorHintText());
					errorLlyt2.setVisibility(View.VISIBLE);
					errorImg2.setImageResource(errorSample.get(1).getImageResID());
					errorTv2.setText(errorSample.get(1).getErrorHintText());
					errorLlyt3.setVisibility(View.VISIBLE);
					errorImg3.setImageResource(errorSample.get(2).getImageResID());
					errorTv3.setText(errorSample.get(2).getErrorHintText());
				}
			}

		} else {
			errorSampleLlyt.setVisibility(View.GONE);
		}


		if(mOCRConfiguration.isCaptureBtnAvailable()){
			manualRecognizeLay.setVisibility(View.VISIBLE);

		}else{
			manualRecognizeLay.setVisibility(View.GONE);
		}
	}

	//从上下文中获取数据
	private void initData(){
		// Pulls the context shared with the surrounding flow; a fresh OCRIDResult is made only
		// when none exists yet.
		expandBusinessContext = this.getFlowContextData(ExpandBusinessContext.class);
		if (ocrIdResult == null) {
			ocrIdResult = new OCRIDResult();
		}
	}



	/**
	 * 从预览界面获取相机管理器
	 */
	public void initCameraManager() {
		cameraManager = defaultTextureView.getCameraManager();
	}

	/**
	 * 初始化身份证检测界面，将相机管理器和检测界面绑定
	 */
	public void initDetectIDCardView() {
		this.detectIDCardView.setCameraManager(cameraManager);
	}

	/**
	 * 关闭“识别身份证”界面
	 */
	public void cancelRecognizeIDCard() {
		// For realname types the screen closes only when the manager exists and is not
		// mid-recognition, so back presses during an upload or OCR call are ignored. Other types
		// close at once.
		if (!isFinishing()) {
			if ("realname_idcard_front".equals(mOCRConfiguration.getBizType()) || "realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
				if (recognizeIDCardManager != null && !recognizeIDCardManager.isRecognizing()){
					finish();
				}
			} else {
				finish();
			}
		}


	}

	/**
	 * 开始手动识别身份证流程(拍照)
	 */
	public void startManualRecognizeIDCard(){
		// The capture button is made unclickable before capture to block repeat taps;
		// resumeRecognizeUI re-enables it after a failure. Realname types let the manager capture,
		// while challenge and modify types pass this activity as the JPEG callback, which lands in
		// onPictureTaken.
		if ("realname_idcard_front".equals(mOCRConfiguration.getBizType()) || "realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
			this.manualRecognizeBtn.setClickable(false);
			this.recognizeIDCardManager.startManualRecognizeIDCard();
			if ("realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
				// Back-side captures also publish an original event carrying a single flag entry.
				Map map = new HashMap();
				map.put("realname_idcard_back", "yes");
				EventPublisherManager.getInstance().publishOriginalEvent("v_ocr_ocrScanPage_clickIdCardBackTakeBtn", map);
			}
		}
		if ("challenge_idcard_front".equals(mOCRConfiguration.getBizType()) || "challenge_idcard_back".equals(mOCRConfiguration.getBizType()) || "realname_modify_idcard".equals(mOCRConfiguration.getBizType())) {
			this.manualRecognizeBtn.setClickable(false);
			cameraManager.takePicture(null,null,this);
		}

	}

	/**
	 * 从相册选取图片
	 */
	public void startRecognizeIDCardFromAlbum(){
		if ("realname_idcard_front".equals(mOCRConfiguration.getBizType()) || "realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
			// The request code chosen here tells onActivityResult what to do with the picked
			// image: 1001 uploads it for recognition, 1002 returns it as handled, 100 returns it
			// raw.
			getFromAlbum(1001);
			if ("realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
				Map map = new HashMap();
				map.put("realname_idcard_back", "yes");
				EventPublisherManager.getInstance().publishOriginalEvent("v_ocr_ocrScanPage_clickIdCardBackTakeBtn", map);
			}
		}else if ("challenge_idcard_front".equals(mOCRConfiguration.getBizType()) || "challenge_idcard_back".equals(mOCRConfiguration.getBizType())
				|| "realname_modify_idcard".equals(mOCRConfiguration.getBizType())) {
			getFromAlbum(1002);
		} else {
			getFromAlbum(SELECT_PHOTO_REQUEST);
		}
	}

	//进入相册
	private void getFromAlbum(int photoResq){
		// ACTION_PICK on the external images collection, limited to image MIME types; the pick
		// comes back to onActivityResult under the given request code.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, photoResq);
	}


	/**
	 * 设置闪光灯
	 * @param enableTorch
	 */
	public void enableTorch(boolean enableTorch) {
		cameraManager.setTorch(enableTorch);
	}

	/**
	 * 识别身份证错误
	 * @param message
	 */
	public void recognizeIDCardError(final String message) {
	    // Skipped once finishing, so no preview frame is requested for a closing screen.
	    if (!isFinishing()) {
	        //识别出错后重新进入预览状态，继续进行识别
	        cameraManager.requestPreviewFrame();
        }
    }

	/**
	 * 识别到身份证，上传照片
	 * @param filePath
	 */
	public void recognizeIDCardSuccess(String filePath){
		// Called from onActivityResult for code 1001 and from rotateSuccess. The path is stored
		// before uploading because the retry dialog and returnOCRIDResult read it later.
		this.recognizedIDCardImage = filePath;
		uploadIDCardImage(recognizedIDCardImage);
		ocrEventPublishManager.publishScanEvent("idScan_success",false,true,null,recognizedIDCardImage);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		ocrServerErrTime = 0;
	}

	/**
	 * 上传身份照照片
	 */
	public void uploadIDCardImage(String filePath){
		// Sends the file to upLoadSinglePicture asynchronously; its outcome arrives through
		// RecognizedIDCardImageUploadImpl. The loading dialog opened after submit is hidden by the
		// failure and result handlers.
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/seb/selfOpenUtil.action", "upLoadSinglePicture", EventRequest.Pattern.async);
		eventRequest.callBack(new RecognizedIDCardImageUploadImpl(this));
		Map<String, Object> params = new HashMap<String, Object>();
		UploadFileForm paraSignFileForm = new UploadFileForm();
		params.put("paraSignFileForm", paraSignFileForm);
		paraSignFileForm.setFileUri(filePath);
		// The attachment type is 01 by default and 08 for the back side; the same two codes key
		// the saved entries in saveIdCardFrontItem and saveIdCardBackItem.
		paraSignFileForm.setMicroAttachmentType("01");
		if("realname_idcard_back".equals(mOCRConfiguration.getBizType())){
			paraSignFileForm.setMicroAttachmentType("08");
		}

		// paraServiceType is 0 only in modify mode; it is 1 otherwise, including when the flow
		// context is absent.
		if (this.expandBusinessContext != null && this.expandBusinessContext.isModify()) {
			eventRequest.getSubmitData().put("paraServiceType", 0);
		} else {
			eventRequest.getSubmitData().put("paraServiceType", 1);
		}
		//请求字段添加获取证件照片的来源
		if("album".equals(getPicSource)){
			eventRequest.getSubmitData().put("paraIdCardSource","AP02");
		}else if("camera".equals(getPicSource)){
			eventRequest.getSubmitData().put("paraIdCardSource","AP01");
		}
		eventRequest.submit(params);
		showLoadingDialog();
	}

	/**
	 * Clearing the manager's recognizing flag lets cancelRecognizeIDCard close the screen again. A
	 * message equal to or containing the two network texts checked here gets the re-upload dialog;
	 * any other message, including null, is shown in a one-button dialog that resumes recognition.
	 */
	public void upLoadFailed(String errorMessage) {
		hideLoadingDialog();
		recognizeIDCardManager.setRecognizing(false);
		if(errorMessage != null && ("为空".equals(errorMessage) || errorMessage.contains("网络无法连接")))
		{
			showErrorNetPromptDialog("上传失败，请检查网络","重新上传","取消上传");
		}else
		{
			showResultPromptDialog(errorMessage, "确定");
		}
	}

	/**
	 * 请求后端识别身份证
	 */
	public void regionIDCard(MicroAttachmentItem item){
		// The back side stops here: its item is stored under 08 and the result returned without a
		// back-end OCR call. The front is stored under 01, kept in item for the head-item
		// fallback, and sent to sendIdCard, whose reply arrives through UploadIDcardImpl.
		if ("realname_idcard_back".equals(mOCRConfiguration.getBizType())) {
			saveIdCardBackItem(item);
			returnOCRIDResult("08");
		}else {
			saveIdCardFrontItem(item);
			ocrEventPublishManager.publishScanEvent("idRecognition_start", true, false, null);
			EventRequest eventRequest = generateSubmitRequest(this);
			eventRequest.open("/biz/ScanIDCardAction.action", "sendIdCard", EventRequest.Pattern.async);
			eventRequest.callBack(new UploadIDcardImpl(this));
			Map<String,Object> params = new HashMap<String, Object>();
			this.item = item;
			params.put("arg",item);
			eventRequest.submit(params);
		}
	}

	/**
	 * ocr识别请求后台错误
	 * @param exception
	 */
	public void regionServerError(String exception){
		// The counter is bumped before regionFailed reads it, and the fixed text passed on sends
		// regionFailed into its network branch. With face comparison on, errors one and two give
		// the single Retry dialog (1 and 2 are below 3), while the third gives the
		// retake-or-use-as-is dialog.
		ocrServerErrTime ++;
		hideLoadingDialog();
		setOCRStatus(OCR_STATUS_FAIL);
		regionFailed("为空");
	}

	/**
	 * 识别失败
	 */
	public void regionFailed(String message){
		// Outside the network branch the message itself is shown with one button that resumes
		// recognition.
		ocrEventPublishManager.publishScanEvent("idRecognition_field", false, false, message);
		hideLoadingDialog();
		setOCRStatus(OCR_STATUS_FAIL);
		recognizeIDCardManager.setRecognizing(false);
		if(message != null && ("为空".equals(message) || message.contains("网络无法连接")))
		{
			if(expandBusinessContext != null && expandBusinessContext.isFaceppAvailable() && ocrServerErrTime < SCAN_IDCARD_TIMES){
				showResultPromptDialog("未识别到人脸，无法进行比对。请重试", "重试");
			}else{
				showResultPromptDialog("识别失败，请确认照片是否清晰。", "重新拍照","直接使用");
			}
		}else
		{
			showResultPromptDialog(message, "确定");
		}
	}

	/**
	 * Keeps the camera open and offers a retry that resumes recognition rather than finishing.
	 */
	public void verifyIdCardBackServerError(String exception){
		ocrEventPublishManager.publishScanEvent("idRecognition_field", false, false, exception);
		hideLoadingDialog();
		recognizeIDCardManager.setRecognizing(false);
		showResultPromptDialog("识别不成功，请重新拍照!", "重试");
	}

	/**
	 * Releases the camera before finishing and returns the serialized response under
	 * ID_CARD_RESULT on the intent this screen was started with.
	 */
	public void verifyIdCardBackSuccess(VerifyIdCardBackResponse verifyIdCardBackResponse){
		ocrEventPublishManager.publishScanEvent("verifyIdCardBack_success", false, true, null);
		hideLoadingDialog();
		recognizeIDCardManager.setRecognizing(false);
		recognizeIDCardManager.releaseCamera();
		Intent intent = getIntent();
		intent.putExtra(ScanContants.ID_CARD_RESULT,JacksonSerializer.newPrettySerializer().serializeAsString(verifyIdCardBackResponse));
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * Still finishes with RESULT_OK; the caller learns of the failure only from validity false in
	 * the serialized response, after a toast shows the message.
	 */
	public void verifyIdCardBackFailed(String message){
		ocrEventPublishManager.publishScanEvent("idRecognition_field", false, false, message);
		hideLoadingDialog();
		recognizeIDCardManager.setRecognizing(false);
		recognizeIDCardManager.releaseCamera();
		ToastTools.centerToast(getApplicationContext(), message);
		VerifyIdCardBackResponse verifyIdCardBackResponse = new VerifyIdCardBackResponse();
		verifyIdCardBackResponse.setValidity(false);

		Intent intent = getIntent();
		intent.putExtra(ScanContants.ID_CARD_RESULT,JacksonSerializer.newPrettySerializer().serializeAsString(verifyIdCardBackResponse));
		setResult(RESULT_OK,intent);
		finish();

	}

	/**
	 * 识别成功
	 * 将结果返回给原来的Activity，跳出“识别身份证”画面
	 */
	public void regionSuccess(IdCardScanResponse  idCardScanResponse){
		// Marks OCR success, copies name and ID number into both the flow context and ocrIdResult,
		// then returns under attachment type 01.
		ocrEventPublishManager.publishScanEvent("idRecognition_success", false, true, null);
		hideLoadingDialog();
		recognizeIDCardManager.setRecognizing(false);
		//识别成功
		setOCRStatus(OCR_STATUS_SUCCESS);
		savePersonInfo(idCardScanResponse.getPersonName(),idCardScanResponse.getIdNumber());
		ocrIdResult.setOcrPersonName(idCardScanResponse.getPersonName());
		ocrIdResult.setOcrCertNo(idCardScanResponse.getIdNumber());

		// With face comparison on, a type 17 head item is added. Its types come from the server's
		// portrait item when present; otherwise they come from the uploaded front item, and the
		// whole front image path is stored as the head file.
		if (expandBusinessContext != null && expandBusinessContext.isFaceppAvailable()) {
			AttachmentItem attachmentItem = idCardScanResponse.getPortraitFileSrvId();
			MicroAttachmentItem headIetmAttachmentItem = new MicroAttachmentItem();
			headIetmAttachmentItem.setMicroAttachmentType("17");
			ocrIdResult.setAttachmentIDHeadItem(headIetmAttachmentItem);
			if(attachmentItem != null) {
				headIetmAttachmentItem.setAttachmentType(attachmentItem.getAttachmentType());
				headIetmAttachmentItem.setIdUnderType(attachmentItem.getIdUnderType());
			}else {
				headIetmAttachmentItem.setAttachmentType(item.getAttachmentType());
				headIetmAttachmentItem.setIdUnderType(item.getIdUnderType());
				ocrIdResult.setStoredIDHeadFile(recognizedIDCardImage);
			}

			saveIdCardHeaderItem(headIetmAttachmentItem);

		}
		returnOCRIDResult("01");
	}

	/**
	 * A null cancel text gives a dialog with only the confirm button.
	 */
	public void showResultPromptDialog(String promptStr, String confirmStr){
		showResultPromptDialog(promptStr, confirmStr, null);
	}

	/**
	 * Confirm always dismisses, re-enables the capture button and resumes recognition. The cancel
	 * button is wired only for non-blank cancelStr; it accepts the current photo without OCR data
	 * by building a type 17 head item from item and returning under 01.
	 */
	public void showResultPromptDialog(String promptStr, String confirmStr, String cancelStr){
		final PromptDialog promptDialog = createPromptDialog(promptStr, confirmStr,cancelStr);
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				resumeRecognizeUI();
				recognizeIDCardManager.resumeRecognizeIDCard();
			}
		});
		if(StringUtil.isNotBlank(cancelStr)){
			promptDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					ocrIdResult.setStoredIDHeadFile(recognizedIDCardImage);
					MicroAttachmentItem headIetmAttachmentItem = new MicroAttachmentItem();
					headIetmAttachmentItem.setMicroAttachmentType("17");
					headIetmAttachmentItem.setIdUnderType(item.getIdUnderType());
					headIetmAttachmentItem.setAttachmentType(item.getAttachmentType());
					headIetmAttachmentItem.setSrcType(item.getSrcType());
					ocrIdResult.setAttachmentIDHeadItem(headIetmAttachmentItem);
					returnOCRIDResult("01");
				}
			});
		}
		promptDialog.show();

	}

	/**
	 * Hides the loading dialog first, because the four-argument form does not.
	 */
	public void showErrorNetPromptDialog(String promptStr, String confirmStr, String cancelStr){
		hideLoadingDialog();
		showErrorNetPromptDialog(promptStr, confirmStr,cancelStr,null);
	}

	public void showErrorNetPromptDialog(String promptStr, String confirmStr, String cancelStr,AttachmentItem attachmentItem){
		final PromptDialog promptDialog = createPromptDialog(promptStr, confirmStr,cancelStr);
		// Confirm re-runs uploadIDCardImage on the same path, which shows the loading dialog
		// again; cancel finishes without calling setResult, so the caller gets the default
		// canceled result.
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				uploadIDCardImage(recognizedIDCardImage);
			}
		});
		if(StringUtil.isNotBlank(cancelStr)){
			promptDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					finish();
				}
			});
		}
		promptDialog.show();
	}

	/**
	 * Dialogs are not cancelable, so the user can only leave through a button; the cancel button
	 * appears only when its text is non-blank.
	 */
	public PromptDialog createPromptDialog(String promptStr, String confirmStr,String cancelStr){
		PromptDialog promptDialog = new PromptDialog(this, null, promptStr);
		promptDialog.setButtonText(confirmStr);
		if(StringUtil.isNotBlank(cancelStr)){
			promptDialog.setCanelButtonText(cancelStr);
			promptDialog.showCancelButton();
		}
		promptDialog.setCancelable(false);
		return promptDialog;
	}

	/**
	 * 提示加载数据
	 */
	private void showLoadingDialog() {
		// The dialog is created once on first use and reused for later uploads.
		if (!isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = new CommonDialog(this, "识别中...");
			}
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏loading提示框
	 */
	private void hideLoadingDialog() {
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 返回身份证信息,返回给原来的Activity
	 */
	private void returnOCRIDResult(String attachmentType){
		// The attachment type picks which saved entry, 01 or 08, receives the image path; the
		// entry is created if missing and the real-name info is saved before the result is
		// serialized. Reusing getIntent() returns the caller's own extras along with
		// ID_CARD_RESULT.
		hideLoadingDialog();
		recognizeIDCardManager.releaseCamera();
		ocrIdResult.setAttachmentIDItem(item);
		ocrIdResult.setStoredIDFile(recognizedIDCardImage);
		RealNameInfoModel realNameInfoModel = SebUtil.getRealNameInfo(this);
		LocalMicroAttchmentInfo frontAtta = MapUtil.get(realNameInfoModel.getLocalMicroAttachmentInfoMap(), attachmentType);
		if (frontAtta == null) {
			frontAtta = new LocalMicroAttchmentInfo();
		}
		frontAtta.setCertNoFilePath(recognizedIDCardImage);
		MapUtil.put(realNameInfoModel.getLocalMicroAttachmentInfoMap(),attachmentType,frontAtta);
		SebUtil.saveRealNameInfo(this,realNameInfoModel);
		Intent intent = getIntent();
		intent.putExtra(ScanContants.ID_CARD_RESULT,JacksonSerializer.newPrettySerializer().serializeAsString(ocrIdResult));
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * 恢复手动识别按钮状态
	 */
	private void resumeRecognizeUI(){
		this.manualRecognizeBtn.setClickable(true);
	}

	/**
	 * 为流程对象保存ocr状态
	 */
	private void setOCRStatus(String status) {
		// The map of extended attributes is created on first use, so a context without one still
		// records the status.
		if (expandBusinessContext != null) {
			if (expandBusinessContext.getExtAttrParams() == null) {
				expandBusinessContext.setExtAttrParams(new HashMap<>());
			}
			expandBusinessContext.getExtAttrParams().put("ocrStatus", status);
		}

	}


	/**
	 * 保存身份证信息
	 */
	private void saveIdCardBackItem(MicroAttachmentItem attachmentItem){
		// Records the back item both in the flow's successful-photo map and in saved real-name
		// info under 08, keeping any other fields of an existing entry.
		if (expandBusinessContext != null) {
			expandBusinessContext.getSuccessPhotoMap().put("08", attachmentItem);
		}

		RealNameInfoModel realNameInfoModel = SebUtil.getRealNameInfo(this);
		LocalMicroAttchmentInfo backInfo = MapUtil.get(realNameInfoModel.getLocalMicroAttachmentInfoMap(), "08");
		if (backInfo == null) backInfo = new LocalMicroAttchmentInfo();
		backInfo.setItemType("08");
		backInfo.setMicroAttachmentItem(attachmentItem);
		MapUtil.put(realNameInfoModel.getLocalMicroAttachmentInfoMap(), "08", backInfo);
		SebUtil.saveRealNameInfo(this, realNameInfoModel);
	}

	/**
	 * Same as the back-side save, but under 01 for the front.
	 */
	private void saveIdCardFrontItem(MicroAttachmentItem attachmentItem) {
		if (expandBusinessContext != null) {
			expandBusinessContext.getSuccessPhotoMap().put("01", attachmentItem);
		}
		RealNameInfoModel realNameInfoModel = SebUtil.getRealNameInfo(this);
		LocalMicroAttchmentInfo realNameAtta = MapUtil.get(realNameInfoModel.getLocalMicroAttachmentInfoMap(), "01");
		if (realNameAtta == null) {
			realNameAtta = new LocalMicroAttchmentInfo();
		}
		realNameAtta.setItemType("01");
		realNameAtta.setMicroAttachmentItem(attachmentItem);
		MapUtil.put(realNameInfoModel.getLocalMicroAttachmentInfoMap(), "01", realNameAtta);
		SebUtil.saveRealNameInfo(this, realNameInfoModel);
	}

	/**
	 * 保存身份证上的姓名和身份证号
	 */
	private void savePersonInfo(String personName,String personCode){
		if(expandBusinessContext != null) {
			expandBusinessContext.setOcrIdCardNo(personCode);
			expandBusinessContext.setOcrPersonName(personName);
		}
	}

	/**
	 * 保存身份证头像
	 * @param attachmentItem
	 */
	private void saveIdCardHeaderItem(MicroAttachmentItem attachmentItem){
		// The head item goes only into the flow's photo map; it is not saved in real-name info.
		if(expandBusinessContext != null)
			expandBusinessContext.getSuccessPhotoMap().put("17", attachmentItem);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here, so the default back behaviour never runs. Leaving the screen
		// always goes through cancelRecognizeIDCard; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ScanIDCardActivity.this.cancelRecognizeIDCard();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled before the result check, so this code re-requests permission whatever resultCode
		// is.
		if (requestCode == 13377) { // 摄像头授权返回，重新请求权限
			defaultTextureView.requestPermission(new RuntimeRationale());
			return;
		}
		// A canceled or failed pick leaves the screen as it is.
		if (resultCode != RESULT_OK) {
			return;
		}
		String photoPath = IntentUtil.getPhotoPathFromIntent(this, data);
		try {
			/* 检查照片是否可用 */
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds reads only the image header, so the check costs no bitmap memory;
			// a width or height of zero or less means the file cannot be decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, options);
			if (options.mCancel || options.outWidth <= 0 || options.outHeight <= 0) {
				ToastTools.centerToast(this, "图片已失效,请重新选择");
				return;
			}
			/* 不支持gif格式图片 */
			String mimeType = options.outMimeType;
			if (StringUtil.isNotBlank(mimeType) && mimeType.contains("gif")) {
				ToastTools.centerToast(this, "暂不支持gif图片");
				return;
			}
		} catch (Exception e) {

		}
		/* 复制图片到缓存目录 */
		File srcFile = new File(photoPath);
		// The pick is copied to a temp .jpg in the disk cache directory, and every branch below
		// works on that copy rather than the picked source.
		String realPath = SaveBitmapUtil.getDiskCacheDir(this) + SaveBitmapUtil.getTempFileName() + ".jpg";
		File desFile = new File(realPath);
		FileUtil.copyfile(srcFile, desFile, true);

		// Code 100 returns the copy at once as a ChallengePhotoInfo with useAlbum set, with no
		// recognition.
		if ((requestCode == SELECT_PHOTO_REQUEST) && StringUtil.isNotBlank(realPath)) {
			ChallengePhotoInfo photoInfo = new ChallengePhotoInfo();
			photoInfo.setPhotoPath(realPath);
			Intent imgIntent = new Intent();
			imgIntent.putExtra(PHOTO_INFO , JacksonSerializer.newPrettySerializer().serializeAsString( ChallengePhotoInfo.class, photoInfo));
			imgIntent.putExtra("useAlbum", "1");
			setResult(RESULT_OK, imgIntent);
			finish();
		}
		//实名认证从相册选取，上传所选照片
		if ((requestCode == 1001) && data!=null && data.getData() != null){
			recognizeIDCardSuccess(realPath);
		}
		//直接作为处理完成的照片返回
		if ((requestCode == 1002) && data!=null && data.getData() != null){
			CardPhotoInfo cardPhotoInfo = new CardPhotoInfo();
			cardPhotoInfo.setHandledPath(realPath);
			cutRotateSuccess(cardPhotoInfo);
		}


	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The raw JPEG bytes are saved by PhotoBitmapUtils and the saved path sent on for
		// cropping.
		String photoPath = PhotoBitmapUtils.savePhotoToSD(data, this);
		cutRotatePhoto(photoPath, camera);
	}

	/**
	 * Asks HandleCardPhotoAction to crop and rotate the photo; the outcome arrives through
	 * HandlePhotoCallbackImpl, and the processing dialog is closed by the success or failure
	 * handler.
	 */
	private void cutRotatePhoto(String photoPath, Camera camera) {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/biz/HandleCardPhotoAction.action", "cutRotatePhoto", EventRequest.Pattern.async);
		eventRequest.callBack(new HandlePhotoCallbackImpl(this));
		Map<String, Object> params = new HashMap<>();
		params.put("cut_rotate_photo_extra", buildCardPhotoInfo(photoPath, camera));
		eventRequest.submit(params);
		ProcessDialogUtil.showDialog(this, "处理中...");
	}

	/**
	 * The framing rectangle gives the action the on-screen guide area. Picture size is read only
	 * when a camera is passed, so rotatePhoto's null camera leaves width and height unset.
	 */
	private CardPhotoInfo buildCardPhotoInfo(String photoPath, Camera camera) {
		CardPhotoInfo cardPhotoInfo = new CardPhotoInfo();
		cardPhotoInfo.setOriginFile(photoPath);
		cardPhotoInfo.setFramRect(cameraManager.getFramingRect());
		if (null != camera) {
			cardPhotoInfo.setPhotoWidth(camera.getParameters().getPictureSize().width);
			cardPhotoInfo.setPhotoHeight(camera.getParameters().getPictureSize().height);
		}
		return cardPhotoInfo;
	}

	/**
	 * The modify type returns the handled path inside OCRIDResult with the picture source code on
	 * the original intent. Other types return a ChallengePhotoInfo on a new intent, with useAlbum
	 * set only for album source.
	 */
	public void cutRotateSuccess(CardPhotoInfo cardPhotoInfo) {
		ProcessDialogUtil.closeDialog();
		String localFilePath = cardPhotoInfo.getHandledPath();

		if("realname_modify_idcard".equals(mOCRConfiguration.getBizType())){
			if (ocrIdResult == null) {
				ocrIdResult = new OCRIDResult();
			}
			ocrIdResult.setStoredIDFile(localFilePath);
			Intent intent = getIntent();
			intent.putExtra(ScanContants.ID_CARD_RESULT, JacksonSerializer.newPrettySerializer().serializeAsString(ocrIdResult));
			//传递图片的来源（相册选取传输AP02、相机拍照传输AP01）
			if("album".equals(getPicSource)){
				intent.putExtra("getPicSource","AP02");
			}else if("camera".equals(getPicSource)){
				intent.putExtra("getPicSource", "AP01");
			}
			setResult(RESULT_OK, intent);
			finish();
		}else {
			ChallengePhotoInfo challengePhotoInfo = new ChallengePhotoInfo();
			challengePhotoInfo.setPhotoPath(localFilePath);
			challengePhotoInfo.setPhotoWidth(cardPhotoInfo.getPhotoWidth());
			challengePhotoInfo.setPhotoHeight(cardPhotoInfo.getPhotoHeight());
			Intent intent = new Intent();
			String photoStr = JacksonSerializer.newPrettySerializer().serializeAsString(ChallengePhotoInfo.class, challengePhotoInfo);
			if("album".equals(getPicSource)){
				intent.putExtra("useAlbum","1");
			}
			intent.putExtra(PHOTO_INFO , photoStr);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * Restarts the preview, which Camera.takePicture stops, and re-enables the capture button so
	 * the user can shoot again.
	 */
	public void cutRotateFail(String message) {
		ProcessDialogUtil.closeDialog();
		resumeRecognizeUI();
		cameraManager.startPreview();
		ToastTools.centerToast(this, message);
	}

	/**
	 * Rotation only, with no camera size data; rotateSuccess passes the handled path on to
	 * recognizeIDCardSuccess.
	 */
	public void rotatePhoto(String photoPath) {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/biz/HandleCardPhotoAction.action", "rotatePhoto", EventRequest.Pattern.async);
		eventRequest.callBack(new HandlePhotoCallbackImpl(this));
		Map<String, Object> params = new HashMap<>();
		params.put("rotate_photo_extra", buildCardPhotoInfo(photoPath, null));
		eventRequest.submit(params);
		ProcessDialogUtil.showDialog(this, "处理中...");
	}

	public void rotateSuccess(CardPhotoInfo cardPhotoInfo) {
		ProcessDialogUtil.closeDialog();
		recognizeIDCardSuccess(cardPhotoInfo.getHandledPath());
	}

	/**
	 * Closes the dialog, re-enables the capture button and shows the message; it does not restart
	 * the preview.
	 */
	public void rotateFail(String message) {
		ProcessDialogUtil.closeDialog();
		resumeRecognizeUI();
		ToastTools.centerToast(this, message);
	}

	/**
	 * 不设置状态栏
	 */
	@Override
	protected void setStatusBar() {
	}
}
