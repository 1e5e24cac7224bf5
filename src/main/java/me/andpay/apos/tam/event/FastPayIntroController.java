/*
 * Handles the fast-pay intro screen's confirm button by logging an analytics event and closing the
 * page; clicks on other views are ignored.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.FastPayIntroActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FastPayIntroController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        FastPayIntroActivity fastPayIntroActivity = (FastPayIntroActivity)activity;
        int viewId = view.getId();
        if(viewId == R.id.next_btn){
            // Logged before closePage, so the event is recorded while the page is still open.
            EventPublisherManager.getInstance().publishOriginalEvent("v_fp_helpPage_clickConfirmBtn", null);
            fastPayIntroActivity.closePage();
        }
    }
}
