/*
 * On click, passes the shown picture's file path under "file_path" to the flow's "success" step,
 * then closes the picture screen.
 */
package me.andpay.apos.tcm.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.tcm.activity.ShowPictureActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class UsePhotoEventController extends AbstractEventController{
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		ShowPictureActivity showPictureActivity = (ShowPictureActivity)activity;
		Map<String, String> data = new HashMap<String, String>();
		data.put("file_path", showPictureActivity.filePath);
		TiFlowControlImpl.instanceControl().nextSetup(showPictureActivity, "success", data);
		// Finishing comes after nextSetup, so the flow receives this activity while it is still
		// alive.
		showPictureActivity.finish();
	}

}
