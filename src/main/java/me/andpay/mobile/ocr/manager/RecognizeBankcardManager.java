/*
 * Starts the card recognition engine on a background thread and reports the outcome to a
 * RecognizeBankCardCallback on the main thread. The constructor stores the camera manager, view
 * and callback, then calls initOCREngine with the API key. On success that task builds a
 * RecognizeBankCardPreviewCallback from the same objects plus the engine and registers it with the
 * camera manager. hasInitEngine is the shared state: it gates repeat init, release and
 * startRecgnizeBankCard.
 */
package me.andpay.mobile.ocr.manager;

import android.content.Context;
import android.hardware.Camera;

import com.pelrofen.ccrengine.CCREngine;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.util.LogUtil;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.callback.RecognizeBankCardCallback;
import me.andpay.mobile.ocr.previewback.RecognizeBankCardPreviewCallback;
import me.andpay.mobile.ocr.view.DetectBankCardView;

public class RecognizeBankcardManager {
	private Context context;

	private DetectBankCardView detectBankCardView;

	private CameraManager cameraManager;

	private RecognizeBankCardCallback callback;

	private final String LOG_TAG = getClass().getSimpleName();

	private Camera.PreviewCallback previewCallback;

	private CCREngine mCCREngine;

	/**
	 * Becomes true only inside the background task after init returns 0, and stays false after a
	 * nonzero result or an exception.
	 */
	private boolean hasInitEngine;

	public RecognizeBankcardManager(Context context,
			CameraManager cameraManager, DetectBankCardView detectBankCardView,
			RecognizeBankCardCallback callback, String pelrofenBankcardScanAPIKey) {
		this.context = context;
		this.cameraManager = cameraManager;
		this.callback = callback;
		this.detectBankCardView = detectBankCardView;
		this.hasInitEngine = false;

		initOCREngine(pelrofenBankcardScanAPIKey);
	}

	/**
	 * The lock covers only the flag check and the scheduling. The engine's init runs later on the
	 * background thread, so the flag is still false when this method returns.
	 */
	public synchronized void initOCREngine(final String pelrofenBankcardScanAPIKey) {

		if (hasInitEngine) {
			return;
		}

		mCCREngine = new CCREngine();

		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {

				try {
					final int result = mCCREngine.init(context, pelrofenBankcardScanAPIKey);
					LogUtil.e("OCR", "init result:" + String.valueOf(result));

					// Any nonzero result, for example 3, reaches initOCREngineError as the string
					// "3".
					if (result != 0) {
						hasInitEngine = false;

						AMDispatchTools.dispatchToMain(new AMBlock() {
							@Override
							public void invokeBlock() {
								callback.initOCREngineError("" + result);
							}
						});
					} else {
						hasInitEngine = true;
						previewCallback = new RecognizeBankCardPreviewCallback(
								context, cameraManager, callback, mCCREngine,
								detectBankCardView);
						cameraManager.setOneShotPreviewCallback(previewCallback);

						AMDispatchTools.dispatchToMain(new AMBlock() {
							@Override
							public void invokeBlock() {
								callback.initOCREngineSuccess();
							}
						});
					}
				}catch (Exception e){
					// An exception during init reports a fixed user-facing message instead of a
					// numeric code.
					hasInitEngine = false;
					AMDispatchTools.dispatchToMain(new AMBlock() {
						@Override
						public void invokeBlock() {
							callback.initOCREngineError("您的手机不支持扫描银行卡");
						}
					});
				}
			}
		});
	}

	public synchronized void releseOCREngine() {
		// Does nothing unless init succeeded. Clearing the flag afterwards lets initOCREngine
		// build a new engine.
		if (mCCREngine != null && hasInitEngine) {
			mCCREngine.release();
			mCCREngine = null;
			hasInitEngine = false;
		}
	}

	public void startRecgnizeBankCard() {
		if(!hasInitEngine){
			LogUtil.e("OCR", "ocr not init");
			return;
		}
		LogUtil.e("OCR", "start scan bank card");
	}
}
