/*
 * Stops event handling when there is no network connection. preProcess then shows a prompt dialog
 * with the network-error string and returns false; with a connection, it returns the parent's
 * preProcess result.
 */
package me.andpay.apos.common.event;

import android.app.Activity;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.util.NetWorkUtil;

public class NetworkCheckEventController extends AbstractEventController {

    @Override
    public Boolean preProcess(Activity activity) {
        if(!NetWorkUtil.isNetworkConnected(activity.getApplicationContext())){
            String errorMsg = activity.getApplicationContext().getResources().getString(R.string.com_net_check_error_str);
            // The dialog is built on the activity, not on the application context.
            new PromptDialog(activity, null, errorMsg).show();
            return false;
        }
        return super.preProcess(activity);
    }
}
