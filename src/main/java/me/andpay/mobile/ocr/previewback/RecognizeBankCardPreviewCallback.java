/*
 * Receives each camera preview frame during bank card scanning and hands it off for recognition.
 * The constructor builds one RecognizeBankCardThread from the same camera manager, engine,
 * callback and border view. onPreviewFrame reuses that one instance for each non-null frame. It
 * stores the frame bytes with the current camera resolution, then passes the block to
 * AMDispatchTools.dispatchToBackground. Because the block's fields are overwritten per frame, a
 * block that has not yet run reads the latest stored frame rather than the one that queued it.
 */
package me.andpay.mobile.ocr.previewback;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.pelrofen.ccrengine.CCREngine;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.util.LogUtil;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.callback.RecognizeBankCardCallback;
import me.andpay.mobile.ocr.thread.RecognizeBankCardThread;
import me.andpay.mobile.ocr.view.DetectBankCardView;

/**
 * 银行卡识别中，用于处理数据的PreviewCallback。
 */
public class RecognizeBankCardPreviewCallback implements Camera.PreviewCallback{

	/**
	 * 识别银行卡的线程，当预览数据有效时，就会交给后台去处理。
	 */
	private RecognizeBankCardThread recognizeBankCardThread;
	
	/**
	 * 当前Activity上下文。
	 */
	private Context context;
	
	/**
	 * 相机管理器。
	 */
	private CameraManager cameraManager;
	
	/**
	 * 识别结果回调
	 */
	private RecognizeBankCardCallback callback;
	
	/**
	 * 识别引擎。
	 */
	private CCREngine mCCREngine;
	
	/**
	 * 预览小框的边界线控制。
	 */
	private DetectBankCardView detectBankCardView;
	
	/**
	 * 构造方法
	 * @param context
	 * @param cameraManager
	 * @param callback
	 * @param mCCREngine
	 * @param detectBankCardView
	 */
	public RecognizeBankCardPreviewCallback(Context context,
			CameraManager cameraManager, RecognizeBankCardCallback callback,CCREngine mCCREngine,DetectBankCardView detectBankCardView) {
		this.context = context;
		this.callback = callback;
		this.detectBankCardView = detectBankCardView;
		this.mCCREngine = mCCREngine;
		this.cameraManager = cameraManager;
	    this.recognizeBankCardThread = new RecognizeBankCardThread(context, cameraManager, mCCREngine, callback, detectBankCardView);
	    
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		LogUtil.e("OCR", "onPreview");
		// Null frames are dropped, so neither success nor error is reported for them.
		if(data != null ){
			Point cameraResolution = cameraManager.getConfigManager().getCameraResolution();
	    	recognizeBankCardThread.setScanResultFrameData(data, cameraResolution.x, cameraResolution.y);
	    	AMDispatchTools.dispatchToBackground(recognizeBankCardThread);
		}
	}
	
	
}
