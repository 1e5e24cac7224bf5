/*
 * Serves the hidden user account list, where only refetch has an effect. It casts the context to
 * HiddenUserAccountListActivity and re-runs that activity's queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class HiddenAccountEventController extends AbstractEventController {

    private static final String TAG = HiddenAccountEventController.class.getSimpleName();

    /**
     * The click and item click events reach these overrides and are ignored, so taps on this
     * screen trigger nothing here.
     */
    @Override
    public void onClick(Activity activity, FormBean formBean, View source) {

    }

    @Override
    public void onItemClick(Activity context, FormBean formBean, AdapterView<?> parent, View source, int position, long id) {
    }

    @Override
    public void onRefetch(Activity context, FormBean formBean) {
       HiddenUserAccountListActivity activity = (HiddenUserAccountListActivity) context;
        activity.queryAll();
    }

}
