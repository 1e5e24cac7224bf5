/*
 * Runs a camera screen that photographs or recognizes a bank card, set up by an OCRConfiguration
 * deserialized from the launching intent. The configuration's biz type picks the path: some types
 * only wait for the capture button or an album pick, while others start live recognition through
 * RecognizeBankcardManager, whose callback calls back into this activity. Captured pictures are
 * saved, then cropped and rotated by an asynchronous HandleCardPhotoAction request, and recognized
 * cards are rotated the same way. The success handlers then set a result and finish, advance the
 * current flow, or open a follow-up screen, again chosen by biz type.
 */
package me.andpay.apos.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.ShowApplyT0PhotoActivity;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.scan.callback.CaptureCallback;
import me.andpay.apos.scan.callbackimpl.CaptureCallBackImpl;
import me.andpay.apos.scan.callbackimpl.HandlePhotoCallbackImpl;
import me.andpay.apos.scan.callbackimpl.RecognizeBankCardCallBackImpl;
import me.andpay.apos.scan.control.ScanBankCardEventControl;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.apos.scan.util.ScanCardUtil;
import me.andpay.apos.tam.flow.model.FastPayOCRContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.apos.tcm.model.ChallengePhotoInfo;
import me.andpay.apos.tcm.util.SaveBitmapUtil;
import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.cmview.DefaultTextureView;
import me.andpay.mobile.ocr.manager.RecognizeBankcardManager;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.mobile.ocr.model.ErrorSample;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.mobile.ocr.utils.PackageUtil;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.mobile.ocr.view.DetectBankCardView;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BitMapUtil;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scan_bank_card_layout)
public class ScanBankCardActivity extends AposBaseActivity implements Camera.PictureCallback {
	
	
	/**
	 * Set while the card-number mismatch prompt is showing and cleared by either of its buttons;
	 * exposed through the public getter and setter.
	 */
	private boolean bigErrorDialogPrompt = false;
	/**
	 * Pause in milliseconds (2000) before the challenge capture result is passed on after
	 * cropping.
	 */
	private final static long DELAY_CAPTURE_TIME = 2 * 1000;//延迟2秒回调拍照结果
	/**
	 * Milliseconds (8000) after which fast-pay scanning offers the direct-photo prompt through the
	 * handler.
	 */
	private final static long FASTPAY_CAPTURE_TIME = 8 * 1000;//快捷支付扫卡超时时间
	
	@InjectView(R.id.view_preview)
	public DefaultTextureView defaultTextureView;
	
	@InjectView(R.id.view_detect)
	public DetectBankCardView detectBankCardView;
	
	/**
	 * The torch toggle's check changes are routed to ScanBankCardEventControl, which is expected
	 * to call enableTorch.
	 */
	@InjectView(value = R.id.cb_light)
	@EventDelegate(delegateClass = CompoundButton.OnCheckedChangeListener.class, 
			toEventController = ScanBankCardEventControl.class)
	public CheckBox cb_light;
	
	@InjectView(value = R.id.iv_back)
	@EventDelegate(delegateClass = View.OnClickListener.class,
	     isPassFastClick = false,
	     toEventController = ScanBankCardEventControl.class)
	public ImageView iv_back;
	
	@InjectView(value = R.id.tam_select_photo)
	@EventDelegate(delegateClass = View.OnClickListener.class,
	     isPassFastClick = false,
	     toEventController = ScanBankCardEventControl.class)
	public ImageView selectPhotoIv;
	
	/**
	 * Clicks reach the controller, which is expected to call onTakePhotoButton; that method
	 * disables this button until a crop failure re-enables it.
	 */
	@InjectView(value = R.id.tcm_capture_next)
	@EventDelegate(delegateClass = View.OnClickListener.class,
	     isPassFastClick = false,
	     toEventController = ScanBankCardEventControl.class)
	public Button takePhotoButton;
	
	@InjectView(R.id.tv_title)
	public TextView hintTv;
	
	@InjectView(R.id.tv_alert_bottom)
	public TextView alertTv;
	
	@InjectView(R.id.llyt_error_img)
	public LinearLayout errorSampleLlyt;
	
	@InjectView(R.id.error_img_1)
	public ImageView errorImg1;
	
	@InjectView(R.id.error_img_2)
	public ImageView errorImg2;
	
	@InjectView(R.id.error_img_3)
	public ImageView errorImg3;
	
	@InjectView(R.id.error_text_1)
	public TextView errorTv1;
	
	@InjectView(R.id.error_text_2)
	public TextView errorTv2;
	
	@InjectView(R.id.error_text_3)
	public TextView errorTv3;
	
	@InjectView(R.id.error_llyt_1)
	public LinearLayout errorLlyt1;
	
	@InjectView(R.id.error_llyt_2)
	public LinearLayout errorLlyt2;
	
	@InjectView(R.id.error_llyt_3)
	public LinearLayout errorLlyt3;
	
	
	private RecognizeBankcardManager recognizeBankcardManager;
	
	/**
	 * Holds the recognized card between rotatePhoto and rotateSuccess, because the asynchronous
	 * rotate callback only carries the photo info.
	 */
	private BankcardResult mBankcardResult;
	
	/**
	 * Copied from the "challengeStep" extra and put into every ChallengePhotoInfo result;
	 * "STEP_CHALLENGE" also gates the extra analytics events.
	 */
	private String challengeStep;
	
	private CameraManager cameraManager;
	
	public CommonDialog commonDialog;
	
	private PromptDialog promptDialog;
	
	/**
	 * Deserialized in doCreate from the "ocr_configuration_extra" JSON; every biz-type branch in
	 * this class reads it.
	 */
	public OCRConfiguration mOCRConfiguration;
	
	private long startTime;
	private String traceNo;
	private String networkInfo;
	
	private void initCameraManager() {
		cameraManager = defaultTextureView.getCameraManager();
	}
	
	private void initDetectBankCardView() {
		detectBankCardView.setCameraManager(cameraManager);
	}
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		// Keeps the screen on and hides the status bar while the camera preview runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
		
		if (this.getIntent().hasExtra("ocr_configuration_extra")) {
			String configurationJson = this.getIntent().getStringExtra("ocr_configuration_extra");
			if (StringUtil.isNotBlank(configurationJson)) {
				mOCRConfiguration = JacksonSerializer.newPrettySerializer().deserialize(OCRConfiguration.class, configurationJson);
			}
		}
		
		// The camera manager must be taken from the texture view before it is handed to the detect
		// view and to the recognizer below.
		initCameraManager();
		initDetectBankCardView();
		initData();
		
		changeUI();
		String appKey = null;
		
		// Dispatch on biz type: the three photo-only types create no recognizer, so
		// initOCREngineSuccess does nothing for them; fast pay either shows the capture button at
		// once or starts recognition with an 8 second fallback; every other type starts
		// recognition with no timeout.
		if("realname_bankcard_capture".equals(mOCRConfiguration.getBizType()) ||
				"challenge_bankcard".equals(mOCRConfiguration.getBizType()) || 
				"apply_t0_capture".equals(mOCRConfiguration.getBizType())){	
			// 仅拍照，不启动卡号识别
		} else if("fastpay_bankcard_ocr".equals(mOCRConfiguration.getBizType())){
			FastPayOCRContext fastPayOCRContext = getFlowContextData(FastPayOCRContext.class);
			// When the fast-pay context asks to show the card, the capture button is made visible
			// and recognition is not started.
			if(fastPayOCRContext != null && fastPayOCRContext.isToShowBankCard()) {
				takePhotoButton.setVisibility(View.VISIBLE);
			} else {
				appKey = this.getAppKey();
				recognizeBankcardManager = new RecognizeBankcardManager(this, cameraManager,
						detectBankCardView,
						new RecognizeBankCardCallBackImpl(this, mOCRConfiguration.getBizType()),appKey);
				//超时后弹出直接拍照提示
				handler.sendEmptyMessageDelayed(0, FASTPAY_CAPTURE_TIME);
			}
		}
		else{
			appKey = this.getAppKey();
			recognizeBankcardManager = new RecognizeBankcardManager(this, cameraManager,
					detectBankCardView,
					new RecognizeBankCardCallBackImpl(this, mOCRConfiguration.getBizType()),appKey);
		}
		
	}

	/**
	 * Chooses the test or the production scan key string resource, depending on whether the
	 * package runs in debug mode.
	 */
	private String getAppKey() {
		String ocrkey = "";
		if(PackageUtil.isDebugMode(this)) {
			ocrkey = this.getResources().getString(R.string.config_pelrofen_bankcard_scan_api_key_test);
		} else {
			ocrkey = this.getResources().getString(R.string.config_pelrofen_bankcard_scan_api_key);
		}
		return ocrkey;
	}
	
	
	/**
	 * 根据 OCRConfiguration 调整界面显示
	 */
	public void changeUI() {
		// Each view's visibility comes only from the configuration, so calling this again after
		// changing mOCRConfiguration re-applies the whole layout.
		OCRConfiguration ocrConfiguration = mOCRConfiguration;
		
		if(ocrConfiguration.isAlbumAvaliable()) selectPhotoIv.setVisibility(View.VISIBLE);
			else selectPhotoIv.setVisibility(View.GONE);
		
		if(StringUtil.isNotBlank(ocrConfiguration.getHintText())) {
			hintTv.setText(ocrConfiguration.getHintText());
			hintTv.setVisibility(View.VISIBLE);
		}else {
			hintTv.setVisibility(View.GONE);
		}
		
		if(ocrConfiguration.isRectAvaliable()) detectBankCardView.setVisibility(View.VISIBLE);
			else detectBankCardView.setVisibility(View.GONE);
		
		// The alert text and the error samples are also skipped on small screens, where
		// ScanCardUtil.smallScreen returns true.
		if(StringUtil.isNotBlank(ocrConfiguration.getAlertText()) && !ScanCardUtil.smallScreen(this)) {
			alertTv.setText(ocrConfiguration.getAlertText());
			alertTv.setVisibility(View.VISIBLE);
		}else {
			alertTv.setVisibility(View.GONE);
		}
		
		// INVISIBLE keeps the samples' space in the layout while hiding them; GONE is used when
		// samples are unavailable, the screen is small, or the list is empty.
		if(ocrConfiguration.isInVisibleErrorSamples()) errorSampleLlyt.setVisibility(View.INVISIBLE);
		else if (ocrConfiguration.isErrorSamplesAvaliable() && !ScanCardUtil.smallScreen(this)){
			errorSampleLlyt.setVisibility(View.VISIBLE);
			List<ErrorSample> errorSampleList = ocrConfiguration.getErrorSamples();
			if(!CollectionUtil.isEmpty(errorSampleList)) {
				// Only list sizes 1, 2 and 3 are matched; each fills that many rows and hides the
				// rest. A list of four or more matches no branch, so the rows keep their layout
				// visibility.
				if(errorSampleList.size() == 1){
					errorLlyt1.setVisibility(View.VISIBLE);
					errorImg1.setImageResource(errorSampleList.get(0).getImageResID());
					errorTv1.setText(errorSampleList.get(0).getErrorHintText());
					
					errorLlyt2.setVisibility(View.GONE);
					errorLlyt3.setVisibility(View.GONE);
				}
				
				if(errorSampleList.size() == 2){
					errorLlyt1.setVisibility(View.VISIBLE);
					errorImg1.setImageResource(errorSampleList.get(0).getImageResID());
					errorTv1.setText(errorSampleList.get(0).getErrorHintText());
					
					errorLlyt2.setVisibility(View.VISIBLE);
					errorImg2.setImageResource(errorSampleList.get(1).getImageResID());
					errorTv2.setText(errorSampleList.get(1).getErrorHintText());
					
					errorLlyt3.setVisibility(View.GONE);
				}
				
				if(errorSampleList.size() == 3){
					errorLlyt1.setVisibility(View.VISIBLE);
					errorImg1.setImageResource(errorSampleList.get(0).getImageResID());
					errorTv1.setText(errorSampleList.get(0).getErrorHintText());
					
					errorLlyt2.setVisibility(View.VISIBLE);
					errorImg2.setImageResource(errorSampleList.get(1).getImageResID());
					errorTv2.setText(errorSampleList.get(1).getErrorHintText());
					
					errorLlyt3.setVisibility(View.VISIBLE);
					errorImg3.setImageResource(errorSampleList.get(2).getImageResID());
					errorTv3.setText(errorSampleList.get(2).getErrorHintText());
				}
			}else {
				errorSampleLlyt.setVisibility(View.GONE);
			}
		}else {
			errorSampleLlyt.setVisibility(View.GONE);
		}
		
		if(ocrConfiguration.isCaptureBtnAvailable()) takePhotoButton.setVisibility(View.VISIBLE);
			else takePhotoButton.setVisibility(View.GONE); 
		
		// This second chain sets the button's final visibility, overriding the pair just above:
		// invisible when error samples are hidden, otherwise visible or gone by
		// isCaptureBtnAvailable.
		if(ocrConfiguration.isInVisibleErrorSamples()) takePhotoButton.setVisibility(View.INVISIBLE);
		else if(ocrConfiguration.isCaptureBtnAvailable()) takePhotoButton.setVisibility(View.VISIBLE);
			else takePhotoButton.setVisibility(View.GONE); 
	
	}
	
	
	
	/**
	 * Reads the challenge step and the real-name scan type; the scan type is later forwarded to
	 * ShowBankCardActivity.
	 */
	private void initData() {
		if (getIntent().hasExtra("challengeStep"))
			challengeStep = getIntent().getStringExtra("challengeStep");
		if (getIntent().hasExtra("real_name_scan_type"))
			intentType = getIntent().getStringExtra("real_name_scan_type");
	}
	
	/**
	 * Defaults to an empty string so an intent without "real_name_scan_type" still forwards a
	 * non-null value.
	 */
	public String intentType = "";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Camera permission is requested again for request code 13377 whatever the result code, so
		// this check comes before the RESULT_OK filter.
		if(requestCode == 13377) {
			//重新请求相机权限
			defaultTextureView.requestPermission(new RuntimeRationale());
			return;
		}
		
		if (resultCode != RESULT_OK)
			return;

		// 201512 is the request code used by selectAlbum; the chosen image is copied to a temp
		// .jpg in the disk cache dir and later steps use that copy's path.
		if (requestCode == 201512 && intent != null && intent.getData() != null) {
			String path = IntentUtil.getPhotoPathFromIntent(ScanBankCardActivity.this, intent);
			File selectedFile = new File(path);
			String fileName = SaveBitmapUtil.getDiskCacheDir(ScanBankCardActivity.this) + SaveBitmapUtil.getTempFileName() +".jpg";
			File copyFile = new File(fileName);
			FileUtil.copyfile(selectedFile, copyFile, true);
			
			// Album picks are acted on only for these two biz types; for any other type the copy
			// is made and nothing else happens.
			if("challenge_bankcard_ocr".equals(mOCRConfiguration.getBizType()) ){
				if(StringUtil.isNotBlank(fileName)) {
					BankcardResult bankcardResult = new BankcardResult();
					// Code 12 marks the result as coming from the album; returnCardResult checks
					// it to skip the scan-success event.
					bankcardResult.setCode(12);
					bankcardResult.setCardPhotoPath(fileName);
					returnCardResult(bankcardResult, fileName, true);
				}
			}else if("apply_t0_capture".equals(mOCRConfiguration.getBizType())){
				if(StringUtil.isNotBlank(fileName)) {
					showApplyT0Photo(fileName);
				}
			}
		} 
	}
	

	
	/**
	 * Any message shows the direct-photo prompt; only the delayed message from doCreate is sent
	 * here, and msg is not inspected.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The prompt cannot be cancelled, so it stays until the button reveals the capture
			// button.
			final PromptDialog promptDialog = new PromptDialog(ScanBankCardActivity.this, null, "未识别到您的信用卡，\n请直接拍照");
	    	promptDialog.setCancelable(false);
	    	promptDialog.setButtonText("直接拍照");
	    	promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptDialog.dismiss();
					takePhotoButton.setVisibility(View.VISIBLE);
					// Analytics failures are swallowed so that a publishing error cannot stop the
					// button from being shown.
					try{
						Map<String,String> params = new HashMap<String,String>();
						if("fastpay_bankcard_ocr".equals(mOCRConfiguration.getBizType()))
							params.put("bizType", "F");
						EventPublisherManager.getInstance().publishOriginalEvent("v_ocr_ocrScanPage_takeDirectly", params);
					}catch(Exception e){
						
					}
				}
			});
	    	promptDialog.show();
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message, so the delayed prompt cannot appear after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if(recognizeBankcardManager != null)
		recognizeBankcardManager.releseOCREngine();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// In the challenge step the back key also publishes the iv_back click event, so a hardware
		// back is recorded like the on-screen back; returning true stops the default back handling
		// from also finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if("STEP_CHALLENGE".equals(challengeStep)) {
				EventPublisherManager.getInstance()
				.publishViewOnClickEvent(this.getClass().getName(), "iv_back");
			}
			back();
			return true;
		}
		// Only the back key is reported as handled here.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 返回按钮
	 */
	public void back() {
		// Inside the challenge OCR flow the flow steps back; in the fast-pay flow a card-display
		// state is cleared and the flow advances with "success", otherwise it steps back; outside
		// these flows the activity just finishes.
		if (TiFlowControlImpl.instanceControl().isInFlow()
				&& "tcm_personal_challenge_ocr_flow".equals(this.getCurrentFlowName()) ) {
			previousSetup();
		} else if(TiFlowControlImpl.instanceControl().isInFlow()
				&& "tam_fastpay_flow".equals(this.getCurrentFlowName()) ) {
			FastPayOCRContext mFastPayOCRContext = getFlowContextData(FastPayOCRContext.class);
			if(mFastPayOCRContext != null && mFastPayOCRContext.isToShowBankCard()) {
				mFastPayOCRContext.setToShowBankCard(false);
				setFlowContextData(mFastPayOCRContext);
				nextSetup("success");
			} else {
				previousSetup();
			}
		}
		else {
			if(!this.isFinishing())
			finish();
		}
	}


	public String getStartTime() {
		// Returns "-1" while startTime is still zero; the value is sent on to ShowBankCardActivity
		// as the "startTime" extra.
		if(startTime == 0) return "-1";
		else return startTime + "";
	}


	public String getTraceNo() {
		return traceNo;
	}
	
	public String getNetworkInfo() {
		return networkInfo;
	}

	
	/**
	 * Shown when a recognized number differs too much from the transaction card. Confirm returns
	 * the result as it stands; cancel restarts the preview and asks for a new frame so recognition
	 * carries on. Both buttons clear the prompt flag.
	 */
	public void showBigErrorPromptDialog(final BankcardResult bankcardResult, final String path) {
		promptDialog = new PromptDialog(this, "提示", "感觉卡号不太对，您确认是此次交易的银行卡？");
		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				bigErrorDialogPrompt = false;
				returnCardResult(bankcardResult, path, false);
			}
		});
		
		promptDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				promptDialog.dismiss();
				cameraManager.startPreview();
				cameraManager.requestPreviewFrame();
				bigErrorDialogPrompt = false;
				
			}
		});
		
		promptDialog.showCancelButton();
		promptDialog.setCancelable(false);
		promptDialog.show();
	}
	
	/**
	 * Wraps the photo path, result and challenge step in a ChallengePhotoInfo, serializes it as
	 * JSON into the "photoInfo" extra, sets RESULT_OK and finishes. Width and height come from
	 * decoding the photo itself.
	 */
	public void returnCardResult(BankcardResult bankcardResult, final String photoPath, boolean isSelectPhotoPic) {
		ChallengePhotoInfo challengePhotoInfo = new ChallengePhotoInfo();
			challengePhotoInfo.setPhotoPath(photoPath);
			challengePhotoInfo.setBankcardResult(bankcardResult);
			challengePhotoInfo.setChallengeStep(challengeStep);
			
			Bitmap bitmap = BitMapUtil.getBitmap(photoPath);
			
			// When the file cannot be decoded, a failure event carrying the path and whether the
			// file exists is published, and the method returns without setting a result, so the
			// screen stays open.
			if(bitmap == null){
				//图片解析失败，上报路径
				Map<String,String> params = new HashMap<String,String>();
				params.put("filePath", photoPath);
				params.put("fileExist", String.valueOf(new File(photoPath).exists()));
				EventPublisherManager.getInstance().publishOriginalEvent("u_ocr_scanBankCardParseBitmap_failed", params);
				return;
			}
			
			challengePhotoInfo.setPhotoWidth(bitmap.getWidth());
			challengePhotoInfo.setPhotoHeight(bitmap.getHeight());
			
			//非相册选图且处于挑战步骤时统计扫卡成功
			if(12 != bankcardResult.getCode() 
					&& "STEP_CHALLENGE".equals(challengeStep)) {
				Map<String,String> params = new HashMap<String,String>();
				
				// The txnId is added only when the flow holds a TxnContext with an action
				// response.
				TxnContext context = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
				if(context != null && context.getTxnActionResponse() != null) {
					params.put("txnId", context.getTxnActionResponse().getTxnResponse().getTxnId());
				}
				
				//统计摄像头扫卡成功事件
				EventPublisherManager.getInstance().publishUserDefinedEvent("tam_scanBankCardPage_scanSuccess",params);
			}
			
			Intent intent = new Intent();
			intent.putExtra("photoInfo", JacksonSerializer.newPrettySerializer().serializeAsString(ChallengePhotoInfo.class, challengePhotoInfo));
			
			if(isSelectPhotoPic) {
				//标记使用了相册图片
				intent.putExtra("useAlbum", "1");
			}
			
			setResult(RESULT_OK, intent);
			
			finish();
		}
		
	
	
	/**
	 * Publishes the capture-click event (with bizType "F" for fast pay), then disables the button
	 * so a second tap cannot start another capture before onPictureTaken runs.
	 */
	public void onTakePhotoButton() {
		try {
			 Map<String, String> paramMap = new HashMap<String, String>();
		
			if("fastpay_bankcard_ocr".equals(mOCRConfiguration.getBizType()))
				paramMap.put("bizType", "F");
			
			EventPublisherManager.getInstance().publishOriginalEvent("v_ocr_ocrScanPage_clickTakeBtn", paramMap);
		} catch (Exception e) {
			
		}
		takePhotoButton.setClickable(false);
		cameraManager.takePicture(null, null, this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		//to file
		String filePath = PhotoBitmapUtils.savePhotoToSD(data, this);
		
		// The plain challenge capture skips cropping and returns the raw photo at once; every
		// other type goes through the asynchronous cut-and-rotate request.
		if("challenge_bankcard".equals(mOCRConfiguration.getBizType())) {
			returnHandlePhotoInfo(filePath, camera);
		} else {
			cutRotatePhoto(filePath, camera);
		}
	}
	
	private void returnHandlePhotoInfo(String filePath, Camera camera) {
		ChallengePhotoInfo challengePhotoInfo = new ChallengePhotoInfo();
		challengePhotoInfo.setPhotoPath(filePath);
		
		BankcardResult bankcardResult = new BankcardResult();
		bankcardResult.setCardNumber("");
		bankcardResult.setCardHoldername("");
		bankcardResult.setCardPhotoPath(filePath);
		challengePhotoInfo.setBankcardResult(bankcardResult);
		
		// Dimensions come from the camera's configured picture size, not from decoding the saved
		// file.
		challengePhotoInfo.setPhotoWidth(camera.getParameters().getPictureSize().width);
		challengePhotoInfo.setPhotoHeight(camera.getParameters().getPictureSize().height);
		
		challengePhotoInfo.setChallengeStep(challengeStep);
		
		Intent intent = new Intent();
		String photoInfoStr = JacksonSerializer.newPrettySerializer().serializeAsString(ChallengePhotoInfo.class, challengePhotoInfo);
		intent.putExtra("photoInfo", photoInfoStr);
		setResult(RESULT_OK, intent);
		finish();
		LogUtil.d("Handle_card", photoInfoStr);
	}

	/**
	 * Submits an async "cutRotatePhoto" request with the photo path, framing rectangle and picture
	 * size. HandlePhotoCallbackImpl receives the outcome, and the processing dialog is shown while
	 * it runs.
	 */
	public void cutRotatePhoto(String filePath, Camera camera) {
		EventRequest requestEntity = this.generateSubmitRequest(this);
		requestEntity.open("/biz/HandleCardPhotoAction.action", "cutRotatePhoto", EventRequest.Pattern.async);
		requestEntity.callBack(new HandlePhotoCallbackImpl(this));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cut_rotate_photo_extra", buildCardPhotoInfo(filePath, camera));
		requestEntity.submit(params);
		this.showCommonDialog();
	}
	
	private CardPhotoInfo buildCardPhotoInfo(String filePath, Camera camera) {
		CardPhotoInfo cardPhotoInfo = new CardPhotoInfo();
		cardPhotoInfo.setOriginFile(filePath);
		// The preview framing rectangle is sent so the crop can match the on-screen card frame.
		cardPhotoInfo.setFramRect(cameraManager.getFramingRect());
		// Width and height are set only when a camera is given; rotatePhoto passes null, so its
		// request carries only the path and the rectangle.
		if(camera != null) {
			cardPhotoInfo.setPhotoWidth(camera.getParameters().getPictureSize().width);
			cardPhotoInfo.setPhotoHeight(camera.getParameters().getPictureSize().height);
		}
		return cardPhotoInfo;
	}
	
	/**
	 * Closes both the processing dialog and the mismatch prompt, but skips both once the activity
	 * is finishing.
	 */
	public void closeDialog() {
		if(!this.isFinishing() && commonDialog != null){
			commonDialog.cancel();
		}
		if(!this.isFinishing() && promptDialog != null) {
			promptDialog.dismiss();
		}
	}
	
	public void showCommonDialog() {
		commonDialog = new CommonDialog(this, "处理中...");
		if (commonDialog != null)
			commonDialog.show();
	}
	
	@Override
	protected void setStatusBar() {
		//不修改状态栏
	}
	
	public void closeCommonDialog() {
		if(!this.isFinishing() && commonDialog != null) {
			commonDialog.cancel();
		}
	}
	
	
	public boolean isBigErrorDialogPrompt() {
		return bigErrorDialogPrompt;
	}

	public void setBigErrorDialogPrompt(boolean bigErrorDialogPrompt) {
		this.bigErrorDialogPrompt = bigErrorDialogPrompt;
	}

	/**
	 * Opens the system image picker; 201512 must match the request code checked in
	 * onActivityResult.
	 */
	public void selectAlbum(){
		Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, 201512);
	}


	public void enableTorch(boolean enable) {
		cameraManager.setTorch(enable);
	}


	/**
	 * Recognition starts only when a recognizer was created in doCreate; for photo-only types this
	 * does nothing.
	 */
	public void initOCREngineSuccess() {
		if(recognizeBankcardManager != null)
		recognizeBankcardManager.startRecgnizeBankCard();
		
	}

	/**
	 * A recognition error asks for the next preview frame so scanning keeps going; the message
	 * itself is not used.
	 */
	public void recognizeBankCardError(String errorMsg) {
		if (!isFinishing())
			cameraManager.requestPreviewFrame();
	}
	
	//切割回调处理
	public void cutRotateSuccess(CardPhotoInfo cardPhotoInfo) {
		closeCommonDialog();
		if(cardPhotoInfo == null) return;
		String cardPhotoPath = cardPhotoInfo.getOriginFile();
		String scanType = mOCRConfiguration.getBizType();
		// For every type except the plain challenge capture, the processed image replaces the
		// original file path.
		if(!"challenge_bankcard".equals(scanType)) {
			cardPhotoPath = cardPhotoInfo.getHandledPath();
		}
		
		BankcardResult bankcardResult = new BankcardResult();
		bankcardResult.setCardNumber("");
		bankcardResult.setCardHoldername("");
		bankcardResult.setCardPhotoPath(cardPhotoPath);
		
		// Realname capture returns just the path; fast pay stores the card in the flow and
		// advances; challenge OCR passes the photo on after a delay; T0 capture opens the preview
		// screen. Any other type leaves the activity open.
		if ("realname_bankcard_capture".equals(scanType)) {
			Intent intent = new Intent();
			intent.putExtra(ScanContants.BANK_CARD_PATH, bankcardResult.getCardPhotoPath());
			setResult(RESULT_OK, intent);
			finish();
		} else if("fastpay_bankcard_ocr".equals(scanType)) {
			FastPayTxnDataCenter.savePreBoundCard2Context(bankcardResult);
			nextSetup("success");
		} else if("challenge_bankcard_ocr".equals(scanType)) {
			final ChallengePhotoInfo challengePhotoInfo = new ChallengePhotoInfo();
			challengePhotoInfo.setPhotoPath(cardPhotoPath);
			challengePhotoInfo.setBankcardResult(bankcardResult);
			challengePhotoInfo.setChallengeStep(challengeStep);
			challengePhotoInfo.setPhotoWidth(cardPhotoInfo.getPhotoWidth());
			challengePhotoInfo.setPhotoHeight(cardPhotoInfo.getPhotoHeight());
			
			final CaptureCallback captureCallback = new CaptureCallBackImpl(this);
			
			// The 2 second wait runs on a new thread so the UI thread is not blocked; if the
			// thread is interrupted, the capture callback is never called.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(DELAY_CAPTURE_TIME);
						closeCommonDialog();
						captureCallback.captureSuccess(challengePhotoInfo);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			
		} else if("apply_t0_capture".equals(scanType)) {
			showApplyT0Photo(cardPhotoPath);
		}
	}

	public void cutRotateFail(String message) {
		closeCommonDialog();
		// Re-enables the capture button disabled in onTakePhotoButton and restarts the preview so
		// the user can try again.
		takePhotoButton.setClickable(true);
		cameraManager.startPreview();
		ToastTools.centerToast(ScanBankCardActivity.this, message);
	}
	
	
	/**
	 * 旋转卡照片
	 * @param bankcardResult
	 */
	public void rotatePhoto(BankcardResult bankcardResult) {
		// Stored so rotateSuccess can attach the rotated path to this same result once the async
		// request returns.
		mBankcardResult = bankcardResult;
		
		EventRequest requestEntity = this.generateSubmitRequest(this);
		requestEntity.open("/biz/HandleCardPhotoAction.action", "rotatePhoto", EventRequest.Pattern.async);
		requestEntity.callBack(new HandlePhotoCallbackImpl(this));
		Map<String, Object> params = new HashMap<String, Object>();
		// The camera is passed as null, so only the card photo path and the framing rectangle are
		// sent for rotation.
		params.put("rotate_photo_extra", buildCardPhotoInfo(bankcardResult.getCardPhotoPath(), null));
		requestEntity.submit(params);
		this.showCommonDialog();
		
		try {
			 Map<String, String> paramMap = new HashMap<String, String>();
		
			if("fastpay_bankcard_ocr".equals(mOCRConfiguration.getBizType()))
				paramMap.put("bizType", "F");
			
			EventPublisherManager.getInstance().publishOriginalEvent("u_cardRecognition_success", paramMap);
		} catch (Exception e) {
			
		}
		
	}
	
	public void rotateSuccess(CardPhotoInfo cardPhotoInfo) {
		closeCommonDialog();
		// Without a stored result from rotatePhoto there is nothing to update, so the callback is
		// ignored.
		if(mBankcardResult == null) return;
		
		mBankcardResult.setCardPhotoPath(cardPhotoInfo.getHandledPath());
		
		String scanType = mOCRConfiguration.getBizType();
		// Realname OCR opens ShowBankCardActivity with the card data and trace fields; fast pay
		// saves to the flow and advances; challenge OCR checks the number against the transaction;
		// bank-account identify returns the whole result as JSON under "bankcard".
		if("realname_bankcard_ocr".equals(scanType)) {
			Intent intent = new Intent(ScanBankCardActivity.this,ShowBankCardActivity.class);
			intent.putExtra(ScanContants.BANK_CARD_NUM,mBankcardResult.getCardNumber());
			intent.putExtra(ScanContants.BANK_CARD_PATH,mBankcardResult.getCardPhotoPath());
			intent.putExtra(ScanContants.BANK_CARD_HOLDER_NAME,mBankcardResult.getCardHoldername());
			intent.putExtra("startTime", getStartTime());
			intent.putExtra("traceNo", getTraceNo());
			intent.putExtra("networkInfo", getNetworkInfo());
			intent.putExtra("real_name_scan_type", intentType);
			startActivity(intent);
			if(!this.isFinishing())
			finish();
		} else if("fastpay_bankcard_ocr".equals(scanType)) {
			FastPayTxnDataCenter.savePreBoundCard2Context(mBankcardResult);
			nextSetup("success");
		} else if("challenge_bankcard_ocr".equals(scanType)) {
			//与交易卡号对比，差异过大时提示用户确认
			if(isNumberBigError(mBankcardResult.getCardNumber())) {
					// The processing dialog is closed and the flag is set, so the mismatch prompt
					// is left as the only dialog on screen.
					showBigErrorPromptDialog(mBankcardResult, mBankcardResult.getCardPhotoPath());
					closeCommonDialog();
					setBigErrorDialogPrompt(true);
			} else {
				returnCardResult(mBankcardResult, mBankcardResult.getCardPhotoPath(), false);
			}
		} else if("fln_bankaccount_identify".equals(scanType)) {
			Intent intent = new Intent();
			String bankcardJson = JacksonSerializer.newPrettySerializer().serializeAsString(BankcardResult.class, mBankcardResult);
			intent.putExtra("bankcard", bankcardJson);
			setResult(RESULT_OK, intent);
			if(!this.isFinishing())
				finish();
		}
	}
	
	public void rotateFail(String message) {
		closeCommonDialog();
		ToastTools.centerToast(ScanBankCardActivity.this, message);
	}
	
	//判断识别卡号与交易卡号是否一致，相差5位及以上认为识别结果不正确
	private boolean isNumberBigError(String number) {
		// The number counts as wrong when more than 4 positions differ, so 5 or more mismatches.
		int errorCode = 4;
		
		String completeNumber = getCompleteCardNum();
		String temNum = number.replace(" ", "").trim();
		String closeNum = completeNumber.replace(" ", "").trim();
		
		char[] nums = temNum.toCharArray();
		char[] closeNums = closeNum.toCharArray();
		
		int differ = 0;
		// Characters are compared by position over the recognized number's length. A position past
		// the end of the reference counts as a difference, and extra reference characters are
		// ignored. Example: 16 digits matching except in the last 5 gives differ = 5, so true. If
		// the reference is empty, every character counts, so any number of 5 or more characters is
		// flagged.
		for(int i=0; i<nums.length; i++){
			String num = String.valueOf(nums[i]);
			String closeNumStr = i<closeNums.length ? String.valueOf(closeNums[i]) : "";
			if(!num.equals(closeNumStr)){
				differ = differ + 1;
			}
		}
		
		return differ > errorCode ? true : false;
	}
	
	/**
	 * Takes the card number from the TxnContext first, then from the ChallengeContext's pay info;
	 * it stays empty when the flow holds neither.
	 */
	private String getCompleteCardNum() {
		String closeNum = "";
		TxnContext txnContext = TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class);
		ChallengeContext challengeContext = TiFlowControlImpl.instanceControl().getFlowContextData(ChallengeContext.class);
		if(txnContext != null)
			closeNum = txnContext.getTxnActionResponse().getTxnResponse().getEncCardNo();
		else if(challengeContext != null)
			closeNum = challengeContext.getPayTxnInfo().getCardNo();
		
		return closeNum;
	}
			
	
	/**
	 * Opens ShowApplyT0PhotoActivity with the photo path and a fresh T0 configuration from
	 * OCRConfigurationUtil, not the current mOCRConfiguration, then finishes this screen.
	 */
	private void showApplyT0Photo(String result) {
		Intent applyT0PhotoIntent = new Intent(this, ShowApplyT0PhotoActivity.class);
		OCRConfiguration ocrConfiguration = OCRConfigurationUtil.getApplyT0OCRConfiguration();
		String ocrConfigurationStr = JacksonSerializer.newPrettySerializer().serializeAsString(ocrConfiguration);
		applyT0PhotoIntent.putExtra("ocr_configuration_extra", ocrConfigurationStr);
		applyT0PhotoIntent.putExtra("photo_parh_extra", result);
		startActivity(applyT0PhotoIntent);
		if (!this.isFinishing())
			finish();
	}
	
}
