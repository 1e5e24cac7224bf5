/*
 * Routes clicks on the picture-viewing screen to the WatchPicturesActivity. Cancel deletes the
 * photo, and retake marks the capture as a retake and opens the capture dialog. Each of the four
 * thumbnails either opens the capture dialog or selects that picture, then publishes an event
 * carrying the thumbnail's row index. The activity's loadPaths map, keyed by thumbnail view id,
 * decides which of the two happens.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.WatchPicturesActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class WatchPicturesEventControl extends AbstractEventController{

	public void onClick(Activity activity, FormBean bean, View view) {
		WatchPicturesActivity watchPicturesActivity = (WatchPicturesActivity) activity;
		switch (view.getId()) {
		//点击取消
		case R.id.tam_watch_picture_cancel:{
			watchPicturesActivity.deletePhoto();
			break;
		}
		//点击重拍
		case R.id.tam_watch_picture_resume:{
			// The flag is set before initDialog runs; clickBtn sets it to false instead when a
			// thumbnail without a photo is tapped.
			watchPicturesActivity.isRetaken = true;
			watchPicturesActivity.initDialog();
			break;
		}
		//点击大图下方的图片
		case R.id.simple_point1_iv:
		case R.id.simple_point2_iv:
		case R.id.simple_point3_iv:
		case R.id.simple_point4_iv:{
			// clickBtn runs first, so the event is published whether the dialog opened or the
			// thumbnail was selected.
			clickBtn(watchPicturesActivity, view);
			Map<String, String> map = new HashMap<>();
			// The row is the zero-based thumbnail index, so tapping simple_point3_iv sends "2".
			if (view.getId() == R.id.simple_point1_iv) {
				map.put("row", "0");
			} else if (view.getId() == R.id.simple_point2_iv) {
				map.put("row", "1");
			} else if (view.getId() == R.id.simple_point3_iv) {
				map.put("row", "2");
			} else if (view.getId() == R.id.simple_point4_iv) {
				map.put("row", "3");
			}
			EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_cameraBtn", map);
			break;
		}
		}
	}
	
	public  void clickBtn(WatchPicturesActivity watchPicturesActivity, View view) {
		// A missing or empty path for this view id means no photo has been taken for that slot
		// yet.
		String path = watchPicturesActivity.loadPaths.get(view.getId());
		//如果图片没有拍摄，弹出拍摄对话框
		if (StringUtil.isEmpty(path)) {
			watchPicturesActivity.isRetaken = false;
			watchPicturesActivity.initDialog();
		} else {
			watchPicturesActivity.setPosition(view.getId());
		}
	}
}
