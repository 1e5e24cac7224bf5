/*
 * Reacts to an AppBizException according to the "excnAction" value in the exception's context. If
 * there is no live current activity, or no action, it does nothing. The "exFeedBack" action
 * captures the screen and uploads it through an asynchronous upload request. The "updateApp" and
 * "routeUrl" actions, like any other non-blank action, first show a prompt dialog with the
 * exception's message. When the user confirms, "updateApp" starts a version check and "routeUrl"
 * opens the route URL stored in the context. All UI and capture work is posted to the main thread.
 */
package me.andpay.apos.fln.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.bug.callback.BizExceptionUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.apos.common.util.ScreenShotUtil;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class AppBizExceptionHandleUtil {

	public static void processBizException(final AppBizException bizException) {

		final Activity activity = TiAndroidRuntimeInfo
				.getCurrentActivity();

		// A finishing activity cannot host a dialog or a screenshot, so the exception is dropped.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		
		final String type = getHandleType(bizException);
		if(StringUtil.isBlank(type)){
		    return;
		}

		try {

			// The dialog and screenshot must run on the main thread, while the exception may
			// arrive on any thread.
			AMDispatchTools.dispatchToMain(new AMBlock() {

				@Override
				public void invokeBlock() {

					String message = bizException.getLocalizedMessage();

					// Feedback captures the screen silently, without showing a dialog.
					if ("exFeedBack".equals(type)) {
                        uploadCaptureScreen(activity);
						return;
					}

					final PromptDialog dialog = new PromptDialog(activity,"温馨提示", message);

					dialog.setSureButtonOnclickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// For any action other than these two, confirming only dismisses the
							// dialog.
							if ("updateApp".equals(type)) {
								checkAppVersionUpdate(activity);
							} else if ("routeUrl".equals(type)) {
								Map excpContext = bizException.getContext();
								String excnRouteUrl = (String) MapUtil.get(excpContext, "excnRouteUrl");
								routeSkipPage(activity, excnRouteUrl);
							}
						}

					});

					dialog.show();

				}
			});

		} catch (Exception e) {
			// Only exceptions thrown by the dispatch call itself reach this handler; they are
			// printed and swallowed.
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the context is null, lacks the key, or maps it to null. A non-String value
	 * makes the cast throw ClassCastException.
	 */
	public static String getHandleType(AppBizException appBizException) {
		Map excpContext = appBizException.getContext();
		if (excpContext != null && MapUtil.containsKey(excpContext, "excnAction")
				&& MapUtil.get(excpContext, "excnAction") != null) {
			return (String) MapUtil.get(excpContext, "excnAction");
		} else {
			return null;
		}
	}

	/**
	 * 检查更新
	 */
	private static void checkAppVersionUpdate(Activity activity) {
		UpdateManager updateManager = new UpdateManager(activity);
		updateManager.setCallBack(new BizExceptionUpdateCallback(activity, updateManager));
		updateManager.checkUpdate();
	}

	/**
	 * 跳转页面
	 */
	private static void routeSkipPage(Activity activity, String routeUrl) {
		PageRouterModuleManager.openWithRoute(activity, routeUrl, null);
	}

	/**
	 * If the screenshot fails and returns null, nothing is saved or uploaded. Otherwise the image
	 * is written to disk first, and then only its file path is submitted asynchronously for
	 * upload.
	 */
	private static void uploadCaptureScreen(Activity activity) {

		Bitmap bitmap = ScreenShotUtil.takeScreenShot(activity);
		if (bitmap == null) {
			return;
		}

		String photoStorePath = getPhotoStorePath(activity);
		photoStorePath = photoStorePath + File.separator + getPhotoName();
		ScreenShotUtil.savePic(bitmap, photoStorePath);

		DispatchCenter dispatchCenter = RoboGuiceUtil
				.getInjectObject(DispatchCenter.class, activity);
		TiApplication tiApplication = RoboGuiceUtil.getInjectObject(
				TiApplication.class, activity);

		AndroidEventRequest request = new AndroidEventRequest(dispatchCenter,
				tiApplication.getContextProvider());

		request.open("/common/upload.action", "uploadPhotoAppBizException",
				EventRequest.Pattern.async);

		request.getSubmitData().put("upload_photo_url_request", photoStorePath);
		// The submit-data keys and the attachment type are the contract with the upload action and
		// must match what it reads.
		request.getSubmitData().put("attachment_type_request", "0.4");

		request.submit();

	}

	/**
	 * Names are second-resolution, so two captures in the same second produce the same path.
	 */
	private static String getPhotoName() {
		Date cDate = new Date(System.currentTimeMillis());
		String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(cDate);
		return "UPLOAD_" + photoName + ".jpg";
	}

	/**
	 * Uses the app-specific external DCIM directory when one is available. When it is not, the
	 * internal files directory is used, and mkdirs runs only on that fallback path.
	 */
	private static String getPhotoStorePath(Activity activity) {
		File mediaStorageDir = activity
				.getExternalFilesDir(Environment.DIRECTORY_DCIM);

		if (mediaStorageDir == null) {

			// fall back to internal storage when no external directory is available
			mediaStorageDir = activity.getFilesDir();

			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}

		}

		return mediaStorageDir.getAbsolutePath();
	}

}
