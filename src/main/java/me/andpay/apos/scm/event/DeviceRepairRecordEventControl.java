/*
 * Handles a click on the repair-record screen. When the activity holds a PartyMSRInfo, it opens
 * the device-detail screen with that record as JSON and an isRepairAgain flag set to true, waits
 * for a result under the record activity's Request_Code, and publishes a repair-again event. The
 * view id is not checked, so every click routed here takes this path.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.scm.activity.DeviceDetailActivity;
import me.andpay.apos.scm.activity.DeviceRepairRecordActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class DeviceRepairRecordEventControl extends AbstractEventController{

	@Override
	public void onClick(Activity baseActivity, FormBean formBean, View view) {
		DeviceRepairRecordActivity activity = (DeviceRepairRecordActivity)baseActivity;
		// When there is no PartyMSRInfo, nothing opens and no event is sent.
		if(activity.partyMSRInfo != null){
			PartyMSRInfo partyMSRInfo = activity.partyMSRInfo;
			Intent intent = new Intent();
			intent.setClass(activity, DeviceDetailActivity.class);
			intent.putExtra("partyMSRInfo", JacksonSerializer.newPrettySerializer().serializeAsString(PartyMSRInfo.class, partyMSRInfo));
			intent.putExtra("isRepairAgain", true);
			activity.startActivityForResult(intent, DeviceRepairRecordActivity.Request_Code);
			
			EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_recordPage_repairAgainBtn", null);
		}
	}

}
