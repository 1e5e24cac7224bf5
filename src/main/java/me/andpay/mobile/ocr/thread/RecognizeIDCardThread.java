/*
 * Saves the framed area of one stored preview frame as a JPEG and reports it as a captured ID
 * card. setScanResultFrameData must run before invokeBlock. No recognition is done, so each frame
 * longer than one byte that encodes and saves without throwing ends in recognizeIDCardSuccess with
 * the saved path. The main-thread block stops the preview and clears the one-shot callback before
 * showing the border and notifying the callback.
 */
package me.andpay.mobile.ocr.thread;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.util.LogUtil;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.callback.RecognizeIDCardCallback;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.mobile.ocr.view.DetectIDCardView;

public class RecognizeIDCardThread implements AMBlock{

	private final String LOG_TAG = getClass().getSimpleName();
	
	private Context context;
	
	private RecognizeIDCardCallback callback;
	
	private CameraManager cameraManager;
	
	private DetectIDCardView detectIDCardView;
	
	private byte[] scanResultFrameData;
	
	private int width;
	
	private int height;
	
	public RecognizeIDCardThread(Context context ,CameraManager cameraManager,
			RecognizeIDCardCallback callback, DetectIDCardView detectIDCardView) {
		super();
		this.context = context;
		this.cameraManager = cameraManager;
		this.callback = callback;
		this.detectIDCardView = detectIDCardView;
	}
	
	public void setScanResultFrameData(byte[] scanResultFrameData,int width, int height){
		this.scanResultFrameData = scanResultFrameData;
		this.width = width;
		this.height = height;
	}
	

	@Override
	public void invokeBlock() {
		
		LogUtil.d(LOG_TAG, "decode ScanCard start");
				
		final byte[] data = scanResultFrameData;
		
		// One-byte frames return silently; there is no try block, so a null frame or a failure
		// while encoding or saving throws out of invokeBlock and no callback is made.
		if(data.length == 1){
			return;
		}
		
		Rect r = cameraManager.getFramingRectInPreview();
		
		// Same axis swap as the bank card crop: the framing rect's top becomes left and its left
		// becomes top.
		final Rect rect = new Rect(r.top, r.left, r.bottom, r.right);

		int previewFormat = cameraManager.getCameraInstance().getParameters().getPreviewFormat();
		
		YuvImage img = new YuvImage(data, previewFormat, width, height, null);
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		img.compressToJpeg(rect, 100, out);
		
		final String szPath = PhotoBitmapUtils.savePhotoToSD(out.toByteArray(), context);
		
				
		AMDispatchTools.dispatchToMain(new AMBlock() {
			
			@Override
			public void invokeBlock() {
				
				cameraManager.stopPreview();
						
				cameraManager.setOneShotPreviewCallback(null);
		
				detectIDCardView.showBorder(true);
					
				callback.recognizeIDCardSuccess(szPath);
			
			}
		});
		
			
	}
	
	
		
	
}
