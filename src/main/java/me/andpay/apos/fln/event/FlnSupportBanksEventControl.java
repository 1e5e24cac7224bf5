/*
 * Any click on the supported-banks page, whatever the view, reloads the bank list from the server.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.fln.activity.FlnSupportBanksActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FlnSupportBanksEventControl extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
    	((FlnSupportBanksActivity)activity).loadBankListFromRemote();
    }
}
