/*
 * Runs a face liveness check through a single shared instance. startFaceDetection reads the
 * config, builds a detector, an action sequence and a sound player, and opens FaceDetectorActivity
 * only if the detector initialises. The activity then calls startDetection, passes camera frames
 * through doDetection and moves between actions via changeDetectionType, which keeps the sound,
 * animation and detector on the same action. finishDetection stops the camera and detector, posts
 * the result to the registered callback on the main thread and releases the session's components.
 * setDetectorCallback must be called before starting, because both the mock path and the real path
 * invoke the callback without checking it.
 */
package me.andpay.facepp;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.facepp.callback.AndpayDetectionListener;
import me.andpay.facepp.callback.FaceDetectorCallback;
import me.andpay.facepp.callback.LicenseAuthCallback;
import me.andpay.facepp.config.DetectorConfig;
import me.andpay.facepp.constant.FaceppHttpConstant;
import me.andpay.facepp.detector.AndpayDetector;
import me.andpay.facepp.detector.FaceDetectorFacetory;
import me.andpay.facepp.mgr.ActionsManager;
import me.andpay.facepp.mgr.AndpayLicenseManager;
import me.andpay.facepp.mgr.MediaPlayerMgr;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.facepp.model.DetectionData;
import me.andpay.facepp.model.DetectionResult;
import me.andpay.facepp.model.FaceDetectionError;
import me.andpay.facepp.model.YuvImgData;
import me.andpay.facepp.view.DetectAnimView;
import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 活检入口管理类
 * */
public class FaceDetectorManager {
    private static final String TAG = FaceDetectorManager.class.getName();

    /**
     * Every instance field below is per-session state on this one object, so a new
     * startFaceDetection overwrites what a previous session left behind.
     */
    private static FaceDetectorManager manager;

    private AndpayDetector mDetector;
    private FaceDetectorActivity activity;

    private FaceDetectorCallback callback;

    private MediaPlayerMgr playerMgr;
    private ActionsManager actionsManager;
    private DetectAnimView detectAnimView;
    private CameraManager cameraManager;

    private long detectionTimeout;
    private long entryTimeout;
    private boolean useFaceDetectionVideo;
    private String mobile;

    /**
     * Index of the next canned mock result; initMockData advances it and wraps from 4 back to 0,
     * so successive mock starts cycle through results 0, 1, 2, 3 and then 0 again.
     */
    private int mockTime = 0;
    private boolean mock;
    private String bizType;

    private FaceDetectorManager(){
    }

    public static FaceDetectorManager getInstance(){
        if(manager == null){
            synchronized (FaceDetectorManager.class){
                if(manager == null){
                    manager = new FaceDetectorManager();
                }
            }
        }

        return manager;
    }

    public static List<String> getSupportChannel(){
        // A new list is built on each call and holds only channel "1", which is also the channel
        // startFaceDetection falls back to when no config is given.
        List<String> channels = new ArrayList<>();
        channels.add("1");

        return channels;
    }

    public boolean startFaceDetection(Context curContext, DetectorConfig config){
        // Mock path: hands a canned result to the callback at once, drops the callback and reports
        // true, without creating a detector or opening the activity.
        if(config != null && config.isMock()){
            AndpayFaceDetectionResult faceDetectionData = this.initMockData();
            callback.onDetectCallback(faceDetectionData);

            this.callback = null;

            return true;
        }

        mock = false;

        // A null config leaves video off and keeps the defaults set below, including three actions
        // on channel "1".
        this.useFaceDetectionVideo = config != null && config.isUseFaceDetectionVideo();
        this.detectionTimeout = 60000;
        this.entryTimeout = 30000;

        int actionSum = 3;
        String channelId = "1";
        if(config != null) {
            // With a config, every value comes from it, so a zero timeout or action count in the
            // config replaces the default instead of falling back to it.
            this.detectionTimeout = config.getDetectionTimeout();
            this.entryTimeout = config.getEntryTimeout();
            actionSum = config.getActionSum();
            channelId = config.getDetectorId();
            this.bizType = config.getBizType();
        }
        playerMgr = new MediaPlayerMgr(curContext);
        actionsManager = new ActionsManager(actionSum, channelId);

        this.mDetector = FaceDetectorFacetory.createDetector(curContext, config);

        // Only a successful init opens the activity; on failure release() tears down the player
        // and action sequence just built, and the caller receives false.
        boolean isDetectorInit = this.mDetector.init(curContext);

        if(isDetectorInit){
            Intent intent = new Intent(curContext, FaceDetectorActivity.class);
            curContext.startActivity(intent);
        } else {
            release();
        }

        return isDetectorInit;
    }

    public void netWorkWarranty(Context curContext, LicenseAuthCallback callback, String channel){
        // Channel "2" reports success immediately without contacting the license manager; any
        // other value, including null, goes through licenseAuthorization.
        if("2".equals(channel)){
            callback.licenseAuthSuccess();
        } else{
            AndpayLicenseManager.licenseAuthorization(curContext, null, callback);
        }
    }

    public Context getCurContext(){
        // Returns null once the activity is finishing or has been cleared by finishActivity, so
        // callers must handle a missing context.
        if(this.activity != null && !this.activity.isFinishing()) {
            return this.activity;
        }
        return null;
    }

    /**
     * set the detection activity, start detection.
     * */
    int startDetection(FaceDetectorActivity curActivity){
        this.activity = curActivity;

        // -1 is passed as the error code for the first step, and the caller receives whatever
        // changeDetectionType returns.
        return changeDetectionType(-1);
    }
    /**
     * detection change action CallBack, call AndpayDetector.changeDetectionType,
     * play action notice.
     * when all actions are done, notify the activity of success
     * */
    synchronized int changeDetectionType(int errCode){
        // After release() has cleared the action sequence, this returns -1 and does nothing, so
        // late calls from the activity are harmless.
        if(this.actionsManager == null) return -1;
        LogUtil.e(TAG, "change action type before:"+errCode);
        int actionType = this.actionsManager.nextAction(errCode);
        LogUtil.e(TAG, "change action type after:" + actionType);
        // A -1 from nextAction hands back the caller's error code unchanged; 6 routes to the
        // activity's success handling; any other value becomes the new current action.
        if(actionType == -1) {
            return errCode;
        }
        else if(actionType == 6){
            activity.handleDetectionSuccess();
        }
        else{
            // Sound, animation and detector switch to the same action, and the animation view is
            // skipped when it has not been set yet.
            playerMgr.doPlay(actionType);
            if(this.detectAnimView != null){
                this.detectAnimView.changeType(actionType);
            }
            mDetector.changeDetectionType(actionType);
        }

        return actionType;
    }

    /**
     * when onDestroy, release resource
     * */
    void onDestroy(){
        release();
    }
    /**
     * release resource
     * */
    void release(){
        // The camera and activity are left alone here, because stopDetection closes the camera.
        // mDetector is released but stays referenced, so doDetection still forwards frames to it
        // afterwards.
        if(this.detectAnimView != null){
            this.detectAnimView.release();
            this.detectAnimView = null;
        }
        if(this.mDetector != null){
            this.mDetector.release();
        }
        if(playerMgr != null){
            playerMgr.close();
            playerMgr = null;
        }
        if(this.actionsManager != null){
            this.actionsManager = null;
        }
    }

    void setAndpayDetectionListener(AndpayDetectionListener andpayDetectionListener) {
        if(this.mDetector != null){
            this.mDetector.setAndpayDetectionListener(andpayDetectionListener);
        }
    }
    /**
     * set the detection result callback
     * */
    public void setDetectorCallback(FaceDetectorCallback curCallback){
        this.callback = curCallback;
    }

    /**
     * finish detection activity
     * */
    public void finishActivity(){
        if(this.activity != null && !this.activity.isFinishing()) {
            // Clearing the reference makes getCurContext return null and causes later
            // finishDetection calls to skip their work.
            this.activity.finish();
            this.activity = null;
        }
    }

    void setCameraManager(CameraManager cameraManager){
        this.cameraManager = cameraManager;
    }
    /**
     * pass every frame data to the detector.
     * */
    void doDetection(DetectionData detectionData){
        if(this.mDetector != null) {
            this.mDetector.doDetection(detectionData);
        }
    }

    /**
     * reset detection action status
     * */
    void resetAction(){
        // Precondition: startFaceDetection has created the detector.
        this.mDetector.resetAction();
    }
    /**
     * get detection result
     * */
    DetectionResult getDetectionResult(){
        return this.mDetector.getDetectionResult();
    }

    /**
     * detection success or error callback
     * */
    synchronized void finishDetection(){
        // finish only while the activity is still alive
        if(this.activity != null && !this.activity.isFinishing()) {

            // This variant reports nothing to the callback; it only stops and tears down the
            // session.
            stopDetection();
            release();
        }
    }
    synchronized void finishDetection(AndpayFaceDetectionResult resultData){
        // Result-reporting variant; nothing is delivered if the activity is already finishing or
        // gone.
        if(this.activity != null && !this.activity.isFinishing()) {

            stopDetection();

            if(resultData != null){
                // The action list is read here, before release() below sets the action sequence to
                // null.
                resultData.setActionTypes(actionsManager.getActionList());
            }
            LogUtil.e(TAG, "detection finish");
            // The block may run after release() below; release() does not clear mDetector or
            // callback, both of which this block still uses.
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    mDetector.processPhoto(resultData);
                    callback.onDetectCallback(resultData);
                    // Dropping the callback means any later session needs setDetectorCallback
                    // again before it can report.
                    callback = null;
                }
            });

            release();
        }
    }

    /**
     * close camera, stop detector.
     * */
    void stopDetection(){
        LogUtil.e(TAG, "stop detection");
        // The camera manager is set to null after closing, so a repeated stop does not close it
        // twice.
        releaseCamera();
        if(this.mDetector != null){
            this.mDetector.stopDetection();
        }
    }

    long getDetectionTimeout(){
        return this.detectionTimeout;
    }

    String getMobile(){
        return this.mobile;
    }

    void setMobile(String mobile){
        this.mobile = mobile;
    }

    void setDetectAnimView(DetectAnimView animView){
        this.detectAnimView = animView;
    }
    /**
     * stop preview and close the camera driver
     * */
    private void releaseCamera(){
        if(this.cameraManager != null){
            this.cameraManager.stopPreview();
            this.cameraManager.closeDriver();
            this.cameraManager = null;
        }
    }

    //这里是我自定义的四段模拟数据
    private AndpayFaceDetectionResult initMockData(){
        AndpayFaceDetectionResult result = new AndpayFaceDetectionResult();

        FaceDetectionError faceDetectionError = new FaceDetectionError();
        // Case 0 builds a success result that shares one image path across all four photo keys and
        // all four origin keys, with actions 0, 3, 2; cases 1 to 3 build error results with codes
        // 5, 2 and 6.
        switch(this.mockTime){
            case 0:
                Map<String, YuvImgData> photoMap = new HashMap<String, YuvImgData>();

                YuvImgData yuvDatas = new YuvImgData();
                yuvDatas.setImgPath(FaceppHttpConstant.DIR_NAME + "/header.jpg");
                photoMap.put("image_best", yuvDatas);
                photoMap.put("image_action1", yuvDatas);
                photoMap.put("image_action2", yuvDatas);
                photoMap.put("image_action3", yuvDatas);

                result.setPhotoMap(photoMap);

                Map<String, YuvImgData> originPhotoMap = new HashMap<String, YuvImgData>();

                originPhotoMap.put("image_best_origin", yuvDatas);
                originPhotoMap.put("image_action_origin1", yuvDatas);
                originPhotoMap.put("image_action_origin2", yuvDatas);
                originPhotoMap.put("image_action_origin3", yuvDatas);

                result.setOriginPhotoMap(originPhotoMap);

                List<Integer> actions = new ArrayList<Integer>();

                actions.add(0);
                actions.add(3);
                actions.add(2);

                result.setActionTypes(actions);
                break;
            case 1:
                result.setResultType("2");
                faceDetectionError.setErrCode(5);
                faceDetectionError.setErrMsg("身份证错误");
                result.setError(faceDetectionError);
                break;
            case 2:
                result.setResultType("1");
                faceDetectionError.setErrCode(2);
                faceDetectionError.setErrMsg("超时");
                result.setError(faceDetectionError);
                break;
            case 3:
                result.setResultType("2");
                faceDetectionError.setErrCode(6);
                faceDetectionError.setErrMsg("活检失败");
                result.setError(faceDetectionError);
                break;
            default:
                result.setResultType("2");
                faceDetectionError.setErrCode(6);
                faceDetectionError.setErrMsg("活检失败");
                result.setError(faceDetectionError);
        }

        // Set here and cleared at the start of the next real session.
        this.mock = true;

        this.mockTime += 1;

        // Wrap at 4 so the sequence restarts: after the call that used case 3, mockTime goes from
        // 3 to 4 and is reset to 0.
        if(this.mockTime == 4){
            this.mockTime = 0;
        }

        return result;
    }

    long getEntryTimeout() {
        return entryTimeout;
    }

    /**
     * Null unless a config supplied it during a real start; mock starts leave it unchanged.
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * False when the last real start had no config or the config did not ask for video.
     */
    public boolean isUseFaceDetectionVideo() {
        return useFaceDetectionVideo;
    }
}
