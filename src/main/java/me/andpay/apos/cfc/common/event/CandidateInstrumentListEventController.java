/*
 * Handles the candidate instrument list. A click reloads the list. An item tap serializes the
 * tapped CfcInstrumentModel to bytes and opens the detail screen with those bytes.
 */
package me.andpay.apos.cfc.common.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.cfc.common.activity.CandidateInstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentListActivity;
import me.andpay.apos.cfc.common.constant.CfcConstant;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CandidateInstrumentListEventController extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View eventSource) {
		CandidateInstrumentListActivity candidateInstrumentListActivity = (CandidateInstrumentListActivity)activity;
		// A click on any view, whatever its id, triggers a reload.
		candidateInstrumentListActivity.loadInstrumentModel();

	}

	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView, View eventSource, int position, long id) {
		CfcInstrumentModel model = (CfcInstrumentModel)adapterView.getAdapter().getItem(position);
	    // The model travels as Jackson-serialized bytes under CFC_INSTRUMENT_ITEM. The detail
	    // screen is expected to read that extra and deserialize it back to the same type.
	    byte[] infoBytes = JacksonSerializer.newPrettySerializer().serialize(model);
		Intent intent = new Intent(activity, CandidateInstrumentDetailActivity.class);
		intent.putExtra(CfcConstant.CFC_INSTRUMENT_ITEM, infoBytes);
		activity.startActivity(intent);
	}

	
}
