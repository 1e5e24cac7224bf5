/*
 * Recognizes a bank card in one stored preview frame and reports the outcome through the main
 * dispatcher. setScanResultFrameData must be called before invokeBlock. invokeBlock runs border
 * detection and recognition through the CCREngine. On a positive result code it crops the framing
 * area to a JPEG, saves it, copies the engine's fields into a BankcardResult and posts success,
 * which also shows the border and stops the preview. A missing result, a non-positive code or an
 * exception thrown during this work posts an error with a null argument instead.
 */
package me.andpay.mobile.ocr.thread;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.pelrofen.ccrengine.CCREngine;

import java.io.ByteArrayOutputStream;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.callback.RecognizeBankCardCallback;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.mobile.ocr.view.DetectBankCardView;

/**
 * 识别银行卡的探测线程。
 *
 */
public class RecognizeBankCardThread implements AMBlock{

	private final String LOG_TAG = getClass().getSimpleName();
	
	private static final float ERROR_RATIO = 0.2f;
	
	private RecognizeBankCardCallback callback;
	
	private CameraManager cameraManager;
	
	private DetectBankCardView detectBankCardView;
	
	private byte[] scanResultFrameData;
	
	private int width;
	
	private int height;
	
	private Context context;
	
	private CCREngine mCCREngine;
	
	public RecognizeBankCardThread(Context context ,CameraManager cameraManager,
			CCREngine mCCREngine,
			RecognizeBankCardCallback callback, DetectBankCardView detectBankCardView) {
		super();
		this.context = context;
		this.cameraManager = cameraManager;
		this.mCCREngine = mCCREngine;
		this.callback = callback;
		this.detectBankCardView = detectBankCardView;
	}
	
	public void setScanResultFrameData(byte[] scanResultFrameData,int width, int height){
		this.scanResultFrameData = scanResultFrameData;
		this.width = width;
		this.height = height;
	}
	

	@Override
	public void invokeBlock() {
		try{
			
			final byte[] data = scanResultFrameData;
			
			// A one-byte frame is skipped with no callback at all; a null frame throws here and
			// ends in the error path below.
			if(data.length == 1){
				return;
			}
			
			//识别过程。
			Rect rect = cameraManager.getFramingRectInPreview();
					
			// Arguments go in top, left, bottom, right order, the same order used to build
			// bankCardRect below.
			mCCREngine.detectBorder(data, width, height, rect.top,rect.left, rect.bottom,rect.right);
					
			CCREngine.ResultData resultData = mCCREngine.recognize(data, width, height);
					
			if(resultData != null && resultData.getCode() > 0){
				
				// Rect's constructor takes left, top, right, bottom, so this crop swaps the axes
				// of the framing rect: for left 100, top 300, right 600, bottom 900 it yields left
				// 300, top 100, right 900, bottom 600.
				Rect bankCardRect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
				
				final String szPath = saveBitmap(data, cameraManager, bankCardRect);
				
				final BankcardResult bankcardResult = copyResultData(resultData);
				
				//保存图片。	
				
				bankcardResult.setCardPhotoPath(szPath);
				
				AMDispatchTools.dispatchToMain(new AMBlock() {
					
					@Override
					public void invokeBlock() {
						callback.recognizeBankCardSuccess(bankcardResult);
						detectBankCardView.showBorder(true);
						cameraManager.stopPreview();
						
					}
				});
						
						
			}else {
				AMDispatchTools.dispatchToMain(new AMBlock() {
					@Override
					public void invokeBlock() {
						callback.recognizeBankCardError(null);
					}
						
				}); 
			}
		} catch(Exception e){
			// Failures from the engine, from YuvImage (which rejects preview formats other than
			// NV21 and YUY2) and from a null card number in copyResultData are all reported the
			// same way as a failed recognition.
			e.printStackTrace();
			AMDispatchTools.dispatchToMain(new AMBlock() {
				@Override
				public void invokeBlock() {
					callback.recognizeBankCardError(null);
				}
			});
		}
	}

	/**
	 * 判断图像中的边界是否合法。
	 * 边界必须落在预览框之内，
	 * 且上下、左右边界的长度放大1.4倍后不能小于预览框的宽和高。
	 * @return
	 */
	private boolean isMatch(Rect rect, int points[]){

		// points holds four corners as eight ints; the bounding box comes from the extreme values,
		// and any side reaching outside rect rejects the match.
		int left = Math.min(points[1], points[3]);
		int top  = Math.min(points[0], points[6]);			
		int right = Math.max(points[5], points[7]);
		int bottom = Math.max(points[2], points[4]);
			
		//边界数据错误
		if(left < rect.left){
			return false;
		}
			
		if(right > rect.right){
				return false;
			}
			
		if(top < rect.top){
				return false;
			}
			
		if(bottom > rect.bottom){
				return false;
			}
			
		int y1 = (points[1] + points[3])/2;
		int x1 = (points[0] + points[6])/2;			
		int y2 = (points[5] + points[7])/2;
		int x2 = (points[2] + points[4])/2;
			
		float verticalLength = Math.abs(y2 - y1);
		float horizontalLength = Math.abs(x2 - x1);
			
		// Compares midpoint distances against the frame: with rect.width() 500, a verticalLength
		// of 360 passes (504 is not below 500) while 350 fails (490 is).
		if(verticalLength * 1.4f < rect.width()){
			return false;
		}
		
		if(horizontalLength * 1.4f < rect.height()){
			return false;
		}
			
		return true;
	}
	
	private BankcardResult copyResultData(CCREngine.ResultData resultData){
		BankcardResult bankcardResult = new BankcardResult();
		bankcardResult.setCardHoldername(resultData.getCardHolderName());
		// Every space is removed, so "6222 0212" becomes "62220212"; trim then drops any other
		// edge whitespace.
		bankcardResult.setCardNumber(resultData.getCardNumber().replace(" ", "").trim());
		bankcardResult.setCardType(resultData.getCardType());
		bankcardResult.setCardValidThru(resultData.getCardValidThru());
		bankcardResult.setCode(resultData.getCode());
		return bankcardResult;
	}
	
	
	private String saveBitmap(byte[] data, CameraManager cameraManager, Rect bankCardRect){
		// The preview format is read from the live camera parameters so the bytes are decoded the
		// way the camera produced them; quality 100 is the JPEG maximum.
		int previewFormat = cameraManager.getCameraInstance().getParameters().getPreviewFormat();
		YuvImage img = new YuvImage(data, previewFormat, width, height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		img.compressToJpeg(bankCardRect, 100, out);
		return PhotoBitmapUtils.savePhotoToSD(out.toByteArray(), context);
	}
}
