/*
 * Jumps the city list to the section for the touched sidebar letter, using the first character of
 * the letter string.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;

import me.andpay.apos.fln.activity.FlnSelectCityActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FlnSelectSideBarEventControl extends AbstractEventController {
    @Override
    public void onTouchingLetterChanged(Activity activity, FormBean formBean, String data) {
        FlnSelectCityActivity activity1 = (FlnSelectCityActivity) activity;
        int position = activity1.adapter.getPositionForSection(data.charAt(0));
        // -1 means no section has that letter, so the list stays where it is.
        if (position != -1) {
            activity1.sortListView.setSelection(position);
        }
    }
}
