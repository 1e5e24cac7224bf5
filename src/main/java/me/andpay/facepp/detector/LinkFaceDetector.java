/*
 * Adapts a liveness detector library to the AndpayDetector interface. Camera frames arrive through
 * doDetection and are kept as the latest buffer. One background thread repeatedly runs NV21
 * detection on that buffer and turns each status into listener callbacks posted to the main
 * thread. changeDetectionType must run first, because it sets the action and arms actionStart;
 * only then does doDetection start the library session and launch the thread. After stopDetection
 * ends the loop, getDetectionResult collects the library's captured frames into named image maps.
 */
package me.andpay.facepp.detector;

import android.content.Context;
import android.graphics.ImageFormat;

import com.sensetime.stlivenesslibrary.LivenessBridge;
import com.sensetime.stlivenesslibrary.LivenessDetector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.facepp.callback.AndpayDetectionListener;
import me.andpay.facepp.constant.DetectionTypeConstant;
import me.andpay.facepp.model.AndpayFaceDetectionFrame;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.facepp.model.DetectionData;
import me.andpay.facepp.model.DetectionResult;
import me.andpay.facepp.model.YuvImgData;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.util.LogUtil;

public class LinkFaceDetector implements AndpayDetector {
    private static final String TAG = LinkFaceDetector.class.getName();

    /**
     * Passed unchanged to the library's start() both in reset and when the worker thread is
     * launched.
     */
    private int MULTI_IMAGE_CONFIG = 1;

    private Context context;
    private AndpayDetectionListener callback;
    private DetectionResult result;

    private LinkFaceDetectThread detectionThread;

    /**
     * Replaced by every doDetection call; the worker always reads whichever buffer is current, so
     * frames that arrive between two detections are skipped.
     */
    private byte[] yuvSrcData;

    /**
     * These stay at 640x480 NV21 until the doDetection call that launches the worker copies the
     * preview size; later frames never update them.
     */
    private int width;
    private int height;
    private int imgFormat;

    private boolean directionAdaptable;
    private boolean actionStart;
    /**
     * Set only by stopDetection and never cleared here. detectionThread is also never reset to
     * null, so once this instance is stopped its worker does not run again.
     */
    private volatile boolean killed;
    /**
     * -1 means no action is armed, and 100 marks an action that has already passed; the worker
     * compares against these values.
     */
    private int actionType;
    private LivenessDetector linkfaceDetector;
    /**
     * The remaining time is timeout + startTime - now. For example, timeout 10000 with startTime
     * 1000 gives 7000 ms remaining at now 4000.
     */
    private long startTime;
    private long timeout;

    /**
     * A fixed rotation that is always passed to detectNV21.
     */
    private int rotation;

    public LinkFaceDetector(Context context) {
        this(context, 10000, false);
    }

    public LinkFaceDetector(Context context, long timeout) {
        this(context, timeout, false);
    }

    public LinkFaceDetector(Context context, boolean directionAdaptable) {
        this(context, 10000, directionAdaptable);
    }

    /**
     * Creates the library detector right away, but its handle is only created later by init.
     */
    public LinkFaceDetector(Context context, long timeout, boolean directionAdaptable) {
        linkfaceDetector = new LivenessDetector(context);
        width = 640;
        height = 480;
        imgFormat = ImageFormat.NV21;
        this.directionAdaptable = directionAdaptable;
        this.actionStart = false;
        this.killed = false;
        this.actionType = -1;
        this.timeout = timeout;
        this.rotation = 270;
    }

    /**
     * 本方法用于设置活体动作的列表
     *
     * @param motions
     */
    public void setMotionList(List<Integer> motions) {
        // Codes are mapped through DetectionTypeConstant.motionMap and keep the caller's order in
        // the array given to the library.
        LivenessDetector.Motion[] list = new LivenessDetector.Motion[motions.size()];
        for (int i = 0; i < motions.size(); i++) {
            list[i] = DetectionTypeConstant.motionMap.get(motions.get(i));
        }
        linkfaceDetector.setMotionList(list);
    }

    @Override
    public boolean init(Context context) {
        return linkfaceDetector.createHandleOrNot();
    }

    @Override
    public void reset() {
        // Restarts both the timeout clock and the library session; the worker calls this after
        // INTERNAL_ERROR or TRACKING_MISSED.
        startTime = System.currentTimeMillis();
        if (null != linkfaceDetector) {
            linkfaceDetector.start(MULTI_IMAGE_CONFIG);
            LogUtil.e(TAG, "reset");
        }
    }

    @Override
    public void resetAction() {

    }

    @Override
    public void processPhoto(AndpayFaceDetectionResult face) {
    }

    @Override
    public void doDetection(final DetectionData dd) {
        yuvSrcData = dd.getData();
        // The null check is repeated inside the lock so that concurrent calls still start only one
        // worker. This does nothing until changeDetectionType has set actionStart.
        if (null == detectionThread && actionStart) {
            synchronized (LinkFaceDetector.class) {
                linkfaceDetector.start(MULTI_IMAGE_CONFIG);
                if (null == detectionThread) {
                    // Frame size and format are captured only once, from the frame that starts the
                    // worker.
                    width = dd.getPreviewWidth();
                    height = dd.getPreviewHeight();
                    imgFormat = dd.getImgFormat();
                    detectionThread = new LinkFaceDetectThread();
                    detectionThread.start();
                }
            }
        }
    }

    @Override
    public void setAndpayDetectionListener(AndpayDetectionListener listener) {
        this.callback = listener;
    }

    @Override
    public void changeDetectionType(int actionType) {
        this.actionType = actionType;
        // Arming an action also restarts the timeout, so each action gets the full timeout.
        startTime = System.currentTimeMillis();
        actionStart = true;
    }

    @Override
    public void release() {
        // Sets killed first so the worker loop can end, then waits up to 1000 ms for it before
        // dropping the library reference.
        stopDetection();
        if (null != linkfaceDetector) {
            try {
                if (null != detectionThread) {
                    detectionThread.join(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            linkfaceDetector = null;
        }
    }

    @Override
    public void stopDetection() {
        killed = true;
        this.actionType = -1;
        actionStart = false;
    }

    @Override
    public DetectionResult getDetectionResult() {
        // Returns an empty DetectionResult when there are no frames or when any step throws.
        DetectionResult result = new DetectionResult();

        try {
            // endWrapper is called before getImageResult so that the frames are read afterwards.
            linkfaceDetector.endWrapper();
            LivenessBridge.CvFinanceFrame[] frames = linkfaceDetector.getImageResult();
            if (null != frames && frames.length > 0) {
                Map<String, YuvImgData> imgDataMap = new HashMap<>();
                Map<String, YuvImgData> originImgDataMap = new HashMap<>();

                // The first frame is used both as the best image and as action 1. With 3 frames
                // the keys are image_best and image_action1 to image_action3, each with an _origin
                // twin that shares the same YuvImgData object.
                YuvImgData imgData = new YuvImgData(frames[0].getImageBytes(), width, height);
                imgDataMap.put("image_best", imgData);
                originImgDataMap.put("image_best_origin", imgData);
                for (int i = 0; i < frames.length; i++) {
                    YuvImgData actionImgData = new YuvImgData(frames[i].getImageBytes(), width, height);
                    imgDataMap.put("image_action" + (i + 1), actionImgData);
                    originImgDataMap.put("image_action_origin" + (i + 1), actionImgData);
                }
                result.setImgs(imgDataMap);
                result.setOriginImgs(originImgDataMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }


    class LinkFaceDetectThread extends Thread {
        /**
         * Copied into a local before posting, so the callback sees the value of the pass that
         * posted it.
         */
        private int errType;

        @Override
        public void run() {
            while (!killed) {
                // Spins until the first frame has arrived.
                if (null == yuvSrcData) {
                    continue;
                }

                // action type 6 or no action: stop detecting
                if (LinkFaceDetector.this.actionType == 6 || LinkFaceDetector.this.actionType == -1) {
                    stopDetection();
                    continue;
                }

                // action already finished, wait for the next one
                if (LinkFaceDetector.this.actionType == 100) {
                    // do nothing
                    continue;
                }

                // Computed once per pass and captured by the posted blocks below.
                final long remain = LinkFaceDetector.this.timeout + LinkFaceDetector.this.startTime - System.currentTimeMillis();

                LivenessDetector.DetectStatus status;
                try {
                    // The timestamp is given in seconds as a double, so 1500 ms becomes 1.5.
                    status = linkfaceDetector.detectNV21(yuvSrcData, width, height, LinkFaceDetector.this.rotation, System.currentTimeMillis() / 1000.0);
                } catch (Exception e) {
                    LogUtil.e(TAG, "exception");
                    e.printStackTrace();
                    status = LivenessDetector.DetectStatus.INTERNAL_ERROR;
                }

                LogUtil.e(TAG, "status: " + status);

                // Reset on every pass: 3 is the default, and TRACKING_MISSED changes it to 1.
                errType = 3;
                boolean passed = false;
                final AndpayFaceDetectionFrame frame = new AndpayFaceDetectionFrame();
                // PASSED and the two error statuses fall through to the action handling below.
                // Every other status only reports frame progress and skips to the next pass.
                switch (status) {
                    case PASSED:
                        passed = true;
                        break;
                    case INTERNAL_ERROR:
                        reset();
                        break;
                    case TRACKING_MISSED:
                        errType = 1;
                        reset();
                        break;
                    default:
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                callback.onAndpayFrameDetected(remain, frame);
                            }
                        });
                        continue;
                }

                // Checked after detection, because stopDetection may have run while detectNV21 was
                // busy.
                if (killed) {
                    break;
                }

                if (actionStart && actionType != -1) {

                    if (passed) {
                        // Guards against the action being marked finished while this frame was
                        // being detected.
                        if (LinkFaceDetector.this.actionType == 100) {
                            // do nothing
                            AMDispatchTools.dispatchToMain(new AMBlock() {
                                @Override
                                public void invokeBlock() {
                                    callback.onAndpayFrameDetected(remain, frame);
                                }
                            });
                            continue;
                        }
                        final DetectionResult result = new DetectionResult();
                        result.setActionType(actionType);
                        LogUtil.e(TAG, "action " + actionType + " success");
                        // Set before posting, so later passes skip detection until
                        // changeDetectionType arms a new action.
                        actionType = 100;
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                callback.onAndpayFrameDetected(remain, frame);
                                callback.onAndpayDetectionSuccess(result);
                                // The timeout clock restarts on the main thread after the success
                                // callback.
                                startTime = System.currentTimeMillis();
                            }
                        });
                    } else {
                        // Reached for INTERNAL_ERROR (errType 3) or TRACKING_MISSED (errType 1).
                        final int failType = errType;
                        AMDispatchTools.dispatchToMain(new AMBlock() {
                            @Override
                            public void invokeBlock() {
                                callback.onAndpayFrameDetected(remain, frame);
                                callback.onAndpayDetectionFailed(failType);
                            }
                        });
                    }
                } else {
                    AMDispatchTools.dispatchToMain(new AMBlock() {
                        @Override
                        public void invokeBlock() {
                            // With no action armed, the full timeout is reported as the remaining
                            // time.
                            callback.onAndpayFrameDetected(timeout, frame);
                        }
                    });
                }
            }

        }

    }
}
