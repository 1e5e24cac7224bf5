/*
 * Click controller for HomePageActivity. Its onClick only casts the activity to HomePageActivity
 * and takes no further action on any view.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class HomePageEventController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View view) {
        HomePageActivity homePageActivity = (HomePageActivity) activity;
    }
}
