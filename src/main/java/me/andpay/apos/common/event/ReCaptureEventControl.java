/*
 * Lets the user retake a photo. It restarts the camera preview, shows the camera layout in place
 * of the saved-picture layout, and deletes the file at picturePath.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import java.io.File;

import me.andpay.apos.common.activity.AposCameraActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ReCaptureEventControl extends AbstractEventController {
    public void onClick(Activity activity, FormBean formBean, View view) {
        AposCameraActivity aposCameraActivity = (AposCameraActivity) activity;

        aposCameraActivity.camera.startPreview();
        aposCameraActivity.cameraLay.setVisibility(View.VISIBLE);
        aposCameraActivity.savepicLay.setVisibility(View.GONE);

        // A blank path means no file is touched. The result of delete is not checked.
        if (!StringUtil.isBlank(aposCameraActivity.picturePath))
            new File(aposCameraActivity.picturePath).delete();
    }
}
