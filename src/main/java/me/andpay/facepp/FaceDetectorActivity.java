/*
 * Runs a front-camera liveness check screen. Tapping start runs a countdown whose timeout() stamps
 * the start time and asks FaceDetectorManager for the first action. Every preview frame is then
 * packed into DetectionData and handed to the manager, which reports back through the
 * AndpayDetectionListener callbacks. Per-frame callbacks show posture, occlusion and quality
 * prompts and enforce the overall time limit, while action results ask the manager for the next
 * action or reset the current one. Results go back through the manager's finishDetection, and
 * start, success and failure steps publish analytics events named with a business-type prefix.
 */
package me.andpay.facepp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.bean.FaceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.facepp.callback.AndpayDetectionListener;
import me.andpay.facepp.model.AndpayFaceDetectionFrame;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.facepp.model.DetectionData;
import me.andpay.facepp.model.DetectionResult;
import me.andpay.facepp.model.FaceDetectionError;
import me.andpay.facepp.model.YuvImgData;
import me.andpay.facepp.util.FaceFileUtil;
import me.andpay.facepp.util.SensorUtil;
import me.andpay.facepp.view.CountDownRotateBar;
import me.andpay.facepp.view.DetectAnimView;
import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.cmview.DefaultTextureView;
import me.andpay.ma.lib.camera.util.DensityUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Acts as the countdown's timeout target, the camera preview sink and the detection listener all
 * at once, so the three flows meet in this activity's shared fields.
 */
public class FaceDetectorActivity extends Activity implements CountDownRotateBar.TimeoutCallback,
    Camera.PreviewCallback, AndpayDetectionListener {
    
    private static final String TAG = FaceDetectorActivity.class.getName();

    private CameraManager cameraManager;
    private DefaultTextureView defaultTextureView;
    private DetectAnimView detectAnimView;

    private FaceDetectorManager detectorManager;

    private Button startBtn;

    private View startBtnLay;
    
    private CountDownRotateBar countDownRotateBar;
    
    private ImageView exitImg;

    private SensorUtil sensorUtil;

    /**
     * Stays -1 until timeout() stores the manager's first action; it also keys the prompt text and
     * the "action" field of events.
     */
    private int actionType = -1;

    /**
     * -1 means not yet read; onPreviewFrame fills it once from the camera config and reuses it for
     * every later frame.
     */
    private int cameraAngle;

    private FaceQualityManager mFaceQualityManager;

    /**
     * Counts faceOcclusion calls since the last throttled prompt; a prompt is only replaced once
     * it exceeds 10, then it restarts at 0, so those tips change at most once every 11 frames.
     */
    private int mFailFrame = 0;

    /**
     * Either the manager's biz type plus "_" or empty when the type is blank, e.g. "X" turns
     * "seb_faceppPageAction_start" into "X_seb_faceppPageAction_start".
     */
    private String eventPrefix;
    
    /**
     * 开始时间
     */
    private long startTime = -1;
    
    /**
     * Set once a final result is built; handleResult and handleDetectionTimeout check it so a
     * timeout is reported at most once.
     */
    private boolean isFinish = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_detector_layout);
		// Keeps the screen from sleeping while the user holds still for detection.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		sensorUtil = new SensorUtil(this);
		
		detectorManager = FaceDetectorManager.getInstance();
		
		// initView must run first because initCameraManager reads defaultTextureView, which is
		// only assigned there.
		initView();
		
		initData();
	}

	@Override
	public void onResume() {
	    super.onResume();
        
        // Registered on every resume so frames reach onPreviewFrame again after the activity
        // returns to the foreground.
        cameraManager.setPreviewCallback(this);

        final Handler handler = new Handler();

        // Retries every 300 ms until getLayoutParam can read the camera resolution, then sizes the
        // preview once; if the texture view is null the retry loop stops.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (defaultTextureView != null) {
                    LayoutParams layoutParam = getLayoutParam();
                    if (layoutParam != null) {
                        defaultTextureView.setLayoutParams(layoutParam);
                    } else {
                        handler.postDelayed(this, 300);
                    }
                }
            }
        }, 300);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the back key, so the only way out is the exit icon and its confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        detectorManager.onDestroy();
        sensorUtil.release();
	}
	
	private void initView() {
        startBtn = (Button) findViewById(R.id.detect_start_btn);
        startBtnLay = findViewById(R.id.detect_start_btn_lay);
        detectAnimView = (DetectAnimView) findViewById(R.id.detect_action_view);
        countDownRotateBar = (CountDownRotateBar) findViewById(R.id.detect_start_countdown_view);
        // When the countdown ends it calls timeout() on this activity, which starts detection.
        countDownRotateBar.setTimeoutCallback(this);
        defaultTextureView = (DefaultTextureView) findViewById(R.id.default_texture_view);
        exitImg = (ImageView) findViewById(R.id.detect_exit_img);
        
        startBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startCountDown();
             // 防止连续点击
                startBtn.setClickable(false);
                // The exit icon stays hidden until the manager's entry timeout has passed after
                // the first tap; the visibility check avoids queuing the reveal twice.
                if (exitImg.getVisibility() != View.VISIBLE) {
                    exitImg.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            exitImg.setVisibility(View.VISIBLE);
                        }
                    }, detectorManager.getEntryTimeout());
                }
            }
        });
        
        exitImg.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showExitDialog();
                
            }
        });
	}

    private void initData() {
        mFaceQualityManager = new FaceQualityManager(0.5f, 0.5f);

            initCameraManager();
            
            // The manager receives the camera, this listener and the animation view before any
            // detection can start, since the start button only becomes usable after onCreate.
            detectorManager.setCameraManager(cameraManager);
            
            detectorManager.setAndpayDetectionListener(this);
            
            detectorManager.setDetectAnimView(detectAnimView);
            
            cameraAngle = -1;
            
            // Computed once here, so every event name in this activity uses the same prefix.
            eventPrefix = StringUtil.isNotBlank(detectorManager.getBizType()) ? detectorManager.getBizType() + "_" : "";
    }

    private void initCameraManager() {
		cameraManager = defaultTextureView.getCameraManager();
		// Forces the front camera so the user can see their own face during the check.
		cameraManager.setManualCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraManager.setRequestedPreviewPixels(307200);
	}

    /**
     * Sets startTime before asking for the first action, so the detection time limit counts from
     * here; actionType is stored before the start event so the event carries it.
     */
    @Override
    public void timeout() {
        detectionStart();
        
        actionType = detectorManager.startDetection(this);
        
        publishActionStartEvent();
        
    }
    
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        // Not cancelable, so tapping outside or pressing back cannot close the dialog; only the
        // two buttons do.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.dialog_sure_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Tells the manager detection ended (no result passed) before the activity closes.
                detectorManager.finishDetection();
                finish();
            }
        });
        dialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
    
    private void startCountDown() {
        // Skips the countdown when the activity is already closing, so no timeout() fires on a
        // dying screen.
        if (!isFinishing()) {
            detectAnimView.setVisibility(View.VISIBLE);
            detectAnimView.showTipsView(startBtnLay);
            countDownRotateBar.startCountDown(3);
        }
    }
	

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
        // Size and format come from the camera's current parameters on each frame instead of being
        // cached, so a changed preview size is picked up.
        final Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        
        DetectionData detectionData = new DetectionData();
        detectionData.setData(data);
        detectionData.setPreviewWidth(size.width);
        detectionData.setPreviewHeight(size.height);
        
        if (cameraAngle == -1) {
            cameraAngle = cameraManager.getConfigManager().getCameraAngle();
        }
        
        detectionData.setCameraAngle(cameraAngle);
        
        detectionData.setImgFormat(parameters.getPreviewFormat());
        
        detectorManager.doDetection(detectionData);
	}

	@Override
	public void onAndpayDetectionFailed(int errCode) {
	    String errMsg = "";
	    // Codes 0 to 2 get specific messages; any other code is rewritten to 3 with a generic
	    // message, e.g. 7 is reported as 3.
	    switch (errCode) {
            case 0:
                errMsg = "活体检测动作错误";
                break;
            case 1:
                errMsg = "活体检测连续性检测失败";
                break;
            case 2:
                errMsg = "活体检测超时失败";
                break;
            default:
                errCode = 3;
                errMsg = "活体检测失败";
                break;
        }

	    // An action failure does not end detection: handleActionFailed logs it and resets the same
	    // action for another try.
	    handleActionFailed(errCode, errMsg);
	}

	@Override
	public void onAndpayDetectionSuccess(DetectionResult detectionResult) {
	    // A null result keeps the previous actionType, so changeType is asked to move on from the
	    // last known action.
	    if (detectionResult != null) {
	        actionType = detectionResult.getActionType();
	    }
	    
	    publishActionSuccessEvent();
	    
	    changeType(actionType);
	}

	@Override
	public void onAndpayFrameDetected(long frameCount, AndpayFaceDetectionFrame wrapper) {
	    // When the phone is not held upright only the posture tip is shown, and face checks are
	    // skipped for that frame.
	    if (sensorUtil.isVertical()) {
	        if (wrapper != null && wrapper.getDetectionFrame() != null) {
	            faceOcclusion(wrapper.getDetectionFrame());
	        }
	        
	    } else {
	        detectAnimView.setPromptTipsText(getResources().getString(R.string.meglive_phone_vertical));
	    }
		
		// Checked on every frame, so the overall timeout can only fire while frames keep arriving.
		handleDetectionTimeout();
	}
	
	/**
	 * 检查人脸遮挡（眼、口和大小）
	 */
	private void faceOcclusion(DetectionFrame frame) {
	    // Incremented before any check, so even frames that end in an early return advance the
	    // prompt throttle.
	    mFailFrame ++;
        if (frame != null) {
            FaceInfo info = frame.getFaceInfo();
            if (info != null) {
                // Eye occlusion over 0.5 on either eye wins over mouth occlusion; both branches
                // return early, so that frame never reaches the quality check.
                if (info.eyeLeftOcclusion > 0.5 || info.eyeRightOcclusion > 0.5) {
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        detectAnimView.setPromptTipsText(getResources().getString(R.string.meglive_keep_eyes_open));
                    }
                    return;
                } else if (info.mouthOcclusion > 0.5) {
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        detectAnimView.setPromptTipsText(getResources().getString(R.string.meglive_keep_mouth_open));
                    }

                    return;
                }
                // Frames without face info skip the occlusion and size checks but still reach the
                // quality check below.
                checkFaceTooLarge(info.faceTooLarge);
            }
        }
        
        faceInfoChecker(mFaceQualityManager.feedFrame(frame));
	}

    public void checkFaceTooLarge(boolean tooLarge){
        // Compares the current action's name with the too-large text: show the too-large tip when
        // the face is too large, and restore the action name when it is not and the name matches
        // that text; a blank name does nothing.
        String actionName = detectAnimView.getActionName(actionType);
        if (StringUtil.isNotBlank(actionName)) {
            if (tooLarge && !actionName.equals(getString(R.string.face_too_large))) {
                detectAnimView.setPromptTipsText(getResources().getString(R.string.face_too_large));
            }else if(!tooLarge && actionName.equals(getResources().getString(R.string.face_too_large))){
                detectAnimView.setPromptTipsText(actionName);
            }
        }
    }

    public void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> errorTypeList) {
        String faceInfoMsg = "";
        if (CollectionUtil.isNotEmpty(errorTypeList)) {
            // Only the first reported error is shown; not-found, position-deviated and
            // non-integrity all map to the same not-found text, and an unmatched type yields an
            // empty string.
            FaceQualityManager.FaceQualityErrorType errorType = errorTypeList.get(0);
            faceInfoMsg = errorType == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND ? getString(R.string.face_not_found)
                : errorType == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED ? getString(R.string.face_not_found)
                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY ? getString(R.string.face_not_found)
                        : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK ? getString(R.string.face_too_dark)
                            : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT ? getString(R.string.face_too_bright)
                                : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL ? getString(R.string.face_too_small)
                                    : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE ? getString(R.string.face_too_large)
                                        : errorType == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY ? getString(R.string.face_too_blurry)
                                            : errorType == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT ? getString(R.string.face_out_of_rect) : "";
            if (mFailFrame > 10) {
                mFailFrame = 0;
                detectAnimView.setPromptTipsText(faceInfoMsg);
            }
        }else {
            // With no quality errors the action name is shown at once, without the frame throttle
            // and without resetting mFailFrame.
            detectAnimView.setPromptTipsText(detectAnimView.getActionName(actionType));
        }
    }

	public void detectionStart() {
	    startTime = System.currentTimeMillis();
	    
	    publishDetectionStartEvent();
	}
	
	public void changeType(int type) {
	    actionType = detectorManager.changeDetectionType(type);
	    // Returns the manager's next action; for any value other than 6 a start event is
	    // published, for 6 none is.
	    if (actionType != 6) {
	        publishActionStartEvent();
        }
	}

	
	/**
	 * Synchronized so the read of isFinish and the call to handleResult happen under the
	 * activity's lock.
	 */
	private synchronized void handleDetectionTimeout() {
	    // Times are in milliseconds; with a timeout of 10000 and startTime t, a frame at t+10001
	    // reports timeout code 2, while any frame before timeout() ran is ignored because
	    // startTime is still -1.
	    if (startTime != -1 && !isFinish && (System.currentTimeMillis() - startTime) > detectorManager.getDetectionTimeout()) {
            handleResult("活体检测超时", 2);
        }
	}
	
	private void handleActionFailed(int errCode, String reason) {
	    // The failure event carries the current actionType; resetAction leaves that field
	    // unchanged, so the following start event names the same action.
	    publishActionFailedEvent(reason, errCode);
	    detectorManager.resetAction();
	    publishActionStartEvent();
	}

	private void handleResult(String reason, int errCode) {
        // Only the first call builds and sends a result; later calls, such as repeated timeouts,
        // do nothing.
        if (!isFinish) {
            isFinish = true;
            
            DetectionResult detectionResult = detectorManager.getDetectionResult();
            
            AndpayFaceDetectionResult result = new AndpayFaceDetectionResult();
            FaceDetectionError error = new FaceDetectionError();
            error.setErrCode(errCode);
            error.setErrMsg(reason);
            result.setError(error);
            // Defaults to type "2"; a timeout (code 2) switches it to "1" below.
            result.setResultType("2");
            
            // Any images captured before the failure are still saved and attached, so the caller
            // can get partial photos.
            if (detectionResult != null && MapUtil.isNotEmpty(detectionResult.getImgs())) {
                result.setPhotoMap(FaceFileUtil.save(detectionResult.getImgs()));
            }
            
            if (detectionResult != null && MapUtil.isNotEmpty(detectionResult.getOriginImgs())) {
                result.setOriginPhotoMap(FaceFileUtil.save(detectionResult.getOriginImgs()));
            }
            
            if (errCode == 2) {
                result.setResultType("1");
            }
            
            detectorManager.finishDetection(result);

            publishDetectionFailedEvent(reason, errCode);
        }
    }

	public void handleDetectionSuccess() {
	    // Sets isFinish without checking it, so this path does not test whether a failure result
	    // was already sent.
	    isFinish = true;
	    
        LogUtil.e(TAG, "detection success");
        DetectionResult detectionResult = detectorManager.getDetectionResult();
        LogUtil.e(TAG, "get detection result");
        Map<String, YuvImgData> photoMap = FaceFileUtil.save(detectionResult.getImgs());
        Map<String, YuvImgData> originPhotoMap = FaceFileUtil.save(detectionResult.getOriginImgs());
        AndpayFaceDetectionResult result = new AndpayFaceDetectionResult();
        // An empty saved photo map is treated as a failure with type "2" and code 3; otherwise
        // type "0" carries the photos and delta.
        if (MapUtil.isEmpty(photoMap)) {
            result.setResultType("2");
            result.setError(new FaceDetectionError(3, "活检失败，请重试"));
            publishDetectionFailedEvent("图片为空", 3);
        } else {
            String delta = detectionResult.getDelta();
            result.setResultType("0");
            result.setPhotoMap(photoMap);
            result.setOriginPhotoMap(originPhotoMap);
            result.setDelta(delta);
            
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", detectorManager.getMobile());
            EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "seb_faceppPageDetection_success", params);
        }
        
        detectorManager.finishDetection(result);
	}
	
	private void publishActionSuccessEvent() {
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("action", String.valueOf(actionType));
	    params.put("mobile", detectorManager.getMobile());
	    Date date = new Date();
        // Only minutes and seconds are recorded, so the time repeats every hour.
        params.put("curTime", new SimpleDateFormat("mm:ss").format(date));
        
        EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "seb_faceppPageAction_success", params);
	}
	
	private void publishActionFailedEvent(String reason, int errCode) {
	    Map<String, String> params = new HashMap<String, String>();
        params.put("reason", reason);
        params.put("errCode", String.valueOf(errCode));
	    params.put("action", String.valueOf(actionType));
	    params.put("mobile", detectorManager.getMobile());
        
        EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "seb_faceppPageAction_failed", params);
	}
	
	private void publishActionStartEvent(){
	    Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", detectorManager.getMobile());
	    params.put("action", String.valueOf(actionType));
        
        EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "seb_faceppPageAction_start", params);
	}
	
	private void publishDetectionFailedEvent(String reason, int errCode) {
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("reason", reason);
	    params.put("errCode", String.valueOf(errCode));
	    params.put("mobile", detectorManager.getMobile());
        
        EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "seb_faceppPageDetection_failed", params);
	}
	
	private void publishDetectionStartEvent(){
	    Map<String, String> params = new HashMap<String, String>();
	    params.put("mobile", detectorManager.getMobile());
        
        EventPublisherManager.getInstance().publishUserDefinedEvent(eventPrefix + "seb_faceppPageDetection_start", params);
	}

    public LayoutParams getLayoutParam() {
        try {
            // Returns null when the camera resolution is not yet known, which makes onResume try
            // again 300 ms later.
            Point point = cameraManager.getConfigManager().getCameraResolution();
            if (point == null) {
                return null;
            }
            
            // The resolution's y is matched to the screen width and x to the height, fitting a
            // preview turned a quarter turn; e.g. a 1080x1920 screen and a 640x480 preview give
            // factors 2.25 and 3.
            float widthWay = 1f * DensityUtil.getDisplayWidth(this) / point.y;
            float heightWay = 1f * DensityUtil.getDisplayHeight(this) / point.x;
            
            // The smaller factor keeps the whole preview on screen at its aspect ratio: with 2.25,
            // 480x640 becomes 1080x1440.
            float way = Math.min(widthWay, heightWay);
            
            int width = (int) (point.y * way);
            int height = (int) (point.x * way);
            
            return new LayoutParams(width, height);
        } catch (Exception e) {
            return null;
        }
    }
}
