/*
 * Advances the new-app guidance screen. Only a tap on the guidance image asks the activity to
 * change its picture; taps on other views do nothing.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.NewAppGuidanceActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class NewAppGuidanceEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        NewAppGuidanceActivity guidanceActivity = (NewAppGuidanceActivity) activity;
        if (view.getId() == R.id.new_app_guidance_img) {
            guidanceActivity.changePicture();
        }
    }
}
