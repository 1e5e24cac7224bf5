/*
 * Leaves the device power-on step of the card-reader flow by branching on how the reader
 * communicates. Audio readers take the "success" transition. Bluetooth readers take "success2" and
 * carry the default match status into the next step.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class OpenDevicePowerNextEventController extends AbstractEventController {
    @Inject
    private AposContext aposContext;

    @Inject
    private CardReaderManager cardReaderManager;

    @Override
    public void onClick(Activity activity, FormBean bean, View v) {
        // The mode is read again for each branch. A mode that is neither audio nor Bluetooth
        // matches neither branch, and the flow does not advance.
        if (this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
            TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
        } else if (this.cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH) {
            Map<String, String> context = new HashMap<String, String>();
            // The Bluetooth path seeds SCM_DEVICE_MATCH_STATUS with
            // SCM_DEVICE_MATCH_STATUS_DEFAULT, so the next step receives the default match status.
            context.put(ScmProvider.SCM_DEVICE_MATCH_STATUS, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
            TiFlowControlImpl.instanceControl().nextSetup(activity, "success2", context);
        }
    }
}
