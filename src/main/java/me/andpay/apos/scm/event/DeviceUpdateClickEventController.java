/*
 * Runs a card-reader update from the adaptation-success screen. A confirmation dialog asks whether
 * to update. Confirming reads a description file from external storage, builds listeners for load
 * progress and update-check results, and shows a progress dialog. Every step shares the activity's
 * dialog field: it is created on first use, otherwise only its message changes, and it is shown if
 * hidden, so later steps reuse one dialog. Callback UI work is posted through runOnUiThread so it
 * runs on the main thread.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;

import me.andpay.adriver.ADriverCheckUpdateListener;
import me.andpay.adriver.ADriverLoadPackageListener;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.LogUtil;

import org.apache.http.util.EncodingUtils;

public class DeviceUpdateClickEventController extends AbstractEventController {
	
	private final static String TAG = DeviceUpdateClickEventController.class.getName();

	@Override
	public void onClick(final Activity baseActivity, FormBean formBean, View view) {
		// The cast requires the click to come from CardReaderAdapterSuccessActivity; the final
		// local is captured by all the inner callbacks.
		final CardReaderAdapterSuccessActivity activity = (CardReaderAdapterSuccessActivity)baseActivity;

		final OperationDialog dialog = new OperationDialog(activity, "提示",
				"是否更新设备？");
		// The prompt cannot be dismissed by back or outside taps, so the user must choose 取消 or
		// 更新.
		dialog.setCancelable(false);
		dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setCancelButtonName("取消");
		dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The text from readXml is only logged here; when the file is missing or
				// unreadable it is "".
				String versionDescribe = readXml();
				LogUtil.i(TAG, "versionDescribe="+versionDescribe);
				
				new ADriverLoadPackageListener(){

					@Override
					public void onLoadError(String msg) {
						// On a load error, any progress dialog is cancelled before the failure
						// toast, so the toast is not left behind an open dialog.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(activity.dialog != null){
									activity.dialog.cancel();
								}
								ToastTools.centerToast(activity, "更新失败，请稍后重试！");
							}
						});
						
					}

					@Override
					public void onLoading(final int percent) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(activity.dialog == null){
									activity.dialog = new CommonDialog(activity, "设备更新了"+percent+"%");
									activity.dialog.setCancelable(false);
								}else{
									activity.dialog.setMsg("设备更新了"+percent+"%");
								}
							
								if(!activity.dialog.isShowing()){
									activity.dialog.show();
								}
							}
						});
					}

					@Override
					public void onLoadComplete() {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(activity.dialog != null){
									activity.dialog.cancel();
								}
								ToastTools.centerToast(activity, "更新成功！");
								
								// After a successful load, checkFaild receives a new
								// ACDCardReaderInfo with only success set to false.
								ACDCardReaderInfo msrInfo = new ACDCardReaderInfo();
								msrInfo.setSuccess(false);
								activity.checkFaild(msrInfo);
							}
						});
						
					}
				};
				
				new ADriverCheckUpdateListener(){

					@Override
					public void onCheckUpdateResult(boolean needUpdate, String updateFileName) {
						LogUtil.i(TAG, "onCheckUpdateResult needUpdate="+needUpdate+",updateFileName="+updateFileName);
						// When an update is needed, a new thread is started whose only work is to
						// post the "正在更新设备..." dialog back to the UI thread. Otherwise, any dialog
						// is cancelled and a toast says the device is already up to date.
						if(needUpdate){
				            new Thread( new Runnable() {
								@Override
								public void run() {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(activity.dialog == null){
												activity.dialog = new CommonDialog(activity, "正在更新设备...");
												activity.dialog.setCancelable(false);
											}else{
												activity.dialog.setMsg("正在更新设备...");
											}
											if(!activity.dialog.isShowing()){
												activity.dialog.show();
											}
										}
									});
								}
							}).start();
						} else {
							//提示不需要更新
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(activity.dialog != null){
										activity.dialog.cancel();
									}
									ToastTools.centerToast(activity, "该设备已经是最新版本");
								}
							});
						}
					}
				};
				
				// Shown right after the listeners are built: an existing dialog is reused with a
				// new message, or a new one is created that cannot be cancelled.
				if(activity.dialog == null){
					activity.dialog = new CommonDialog(activity, "正在检测更新状态...");
					activity.dialog.setCancelable(false);
				}else{
					activity.dialog.setMsg("正在检测更新状态...");
				}
				if(!activity.dialog.isShowing()){
					activity.dialog.show();
				}
			}
		});
		dialog.setSureButtonName("更新");
		dialog.show();
	}
	
	/**
	 * 读取xml文件
	 */
	public String readXml(){
		// Reads hefu/update_describe.xml under the external directory and decodes it as UTF-8,
		// creating the hefu directory first if it is missing. Any exception is printed and the
		// method returns "". For example, a missing file throws FileNotFoundException at the
		// stream open, and result is never assigned.
		String result="";  
		FileInputStream fin;  
		File file;
		try{   
			File dir = new File(FileUtil.getExtDir()+"/hefu/");
			if(!dir.exists()){
				dir.mkdirs();
			}
			try{
				file = new File(FileUtil.getExtDir()+"/hefu/update_describe.xml");
			}catch(Exception e){
				file = null;
			}
			fin = new FileInputStream(file);   
			// The buffer is sized from available() and filled by a single read call before
			// decoding.
			byte[] buffer = new byte[fin.available()];  
			fin.read(buffer);  
			result = EncodingUtils.getString(buffer,"UTF-8");   
			fin.close();  
		} catch(Exception e){   
			e.printStackTrace();
		}  
		return result;
	}
}
