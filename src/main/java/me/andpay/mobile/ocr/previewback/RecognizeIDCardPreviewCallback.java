/*
 * Feeds camera preview frames to ID card capture. One RecognizeIDCardThread is created in the
 * constructor and reused. Each non-null frame is stored in it together with the camera resolution
 * from the config manager, and the same block is then handed to
 * AMDispatchTools.dispatchToBackground, so a queued block sees whichever frame was stored last.
 */
package me.andpay.mobile.ocr.previewback;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.callback.RecognizeIDCardCallback;
import me.andpay.mobile.ocr.thread.RecognizeIDCardThread;
import me.andpay.mobile.ocr.view.DetectIDCardView;

public class RecognizeIDCardPreviewCallback implements Camera.PreviewCallback{

	private Context context;
	
	private RecognizeIDCardThread recognizeIDCardThread;
	
	private CameraManager cameraManager;
	
	private RecognizeIDCardCallback callback;
	
	private DetectIDCardView detectIDCardView;
	
	public RecognizeIDCardPreviewCallback(Context context,CameraManager cameraManager, RecognizeIDCardCallback callback,
			DetectIDCardView detectIDCardView) {
		this.context = context;
		this.callback = callback;
		this.detectIDCardView = detectIDCardView;
		this.cameraManager = cameraManager;
	    this.recognizeIDCardThread = new RecognizeIDCardThread(context, cameraManager, callback, detectIDCardView);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// A null frame is ignored; nothing is stored or dispatched.
		if(data != null ){
			Point cameraResolution =cameraManager.getConfigManager().getCameraResolution() ;
	    	
			recognizeIDCardThread.setScanResultFrameData(data, cameraResolution.x, cameraResolution.y);
	    	
			AMDispatchTools.dispatchToBackground(recognizeIDCardThread);
		}

	}

	
	
	
}
