/*
 * Returns a captured photo to the bank-card scan screen. On success it serializes the photo info
 * to a pretty-printed JSON string, sets it as the OK result under "photoInfo" and finishes the
 * screen, all on the UI thread.
 */
package me.andpay.apos.scan.callbackimpl;

import android.app.Activity;
import android.content.Intent;

import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.scan.callback.CaptureCallback;
import me.andpay.apos.tcm.model.ChallengePhotoInfo;
import me.andpay.ti.util.JacksonSerializer;

public class CaptureCallBackImpl implements CaptureCallback {

	private ScanBankCardActivity scanBankCardActivity;
	
	public CaptureCallBackImpl(ScanBankCardActivity activity){
		this.scanBankCardActivity = activity;
	}
	@Override
	public void captureSuccess(final ChallengePhotoInfo chanllengephotoinfo) {
		// The callback may come from any thread, so the dialog, result and finish calls are posted
		// to the UI thread.
		scanBankCardActivity.runOnUiThread(new Runnable(){
			public void run() {

			// While the big error dialog is showing, the capture is dropped and the screen stays
			// open, so the error stays in view.
			if(scanBankCardActivity.isBigErrorDialogPrompt()){
				return ;
			}
				 scanBankCardActivity.closeDialog() ;
                JacksonSerializer jacksonSerializer =
                        JacksonSerializer.newPrettySerializer();
                Intent intent = new Intent();
                String result =jacksonSerializer.serializeAsString(ChallengePhotoInfo.class, chanllengephotoinfo);
                intent.putExtra("photoInfo", result );
                // Whoever started this screen reads the "photoInfo" extra and has to deserialize
                // it as ChallengePhotoInfo.
                scanBankCardActivity.setResult(Activity.RESULT_OK, intent);
                scanBankCardActivity.finish();
			}
		});
		
	}

	@Override
	public void captureFileld() {
		scanBankCardActivity.runOnUiThread(new Runnable(){
			public void run() {
			}
		});
	}

}
