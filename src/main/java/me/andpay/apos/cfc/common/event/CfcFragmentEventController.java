/*
 * Handles the instrument list on CfcFragment. Clicks toggle the network-error layout. An item tap
 * dispatches on the app type of the tapped model: credit-invest apps open a screen through an
 * implicit action, T0 apps open T0StlActivity, and every other app publishes an analytics event
 * and opens its message list. Each branch publishes an event through EventPublisherManager before
 * starting the activity.
 */
package me.andpay.apos.cfc.common.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.constant.CfcConstant;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.cfc.common.model.CfcInstrumentModel;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class CfcFragmentEventController extends AbstractEventController {

    @Override
	public void onClick(Fragment fragment, FormBean formBean, View eventSource) {
    	CfcFragment cfcFragment= (CfcFragment) fragment;
		switch (eventSource.getId()) {
			case R.id.com_net_error_layout:
				// Tapping the error layout itself hides it, and tapping network_error_lay shows it
				// again. Any other id does nothing.
				cfcFragment.com_net_error_layout.setVisibility(View.GONE);
				break;
			case R.id.network_error_lay:
				cfcFragment.com_net_error_layout.setVisibility(View.VISIBLE);
				break;
		}
	}
    
    public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> adapterView, View eventSource, int position, long id) {
    	CfcFragment cfcFragment = (CfcFragment)fragment;
    	
    	CfcInstrumentModel model = (CfcInstrumentModel)adapterView.getAdapter().getItem(position);
 
    	// equals is called on getAppType(), so the model must carry a CfcApp with a non-null app
    	// type, or this line throws.
    	if( model.getCfcApp().getAppType().equals(CfcConstant.CFC_INSTRUMENT_TYPE_CREDIT_INVEST) ) {
    		//跳转到信用卡投资
			EventPublisherManager.getInstance().publishViewOnClickEvent(cfcFragment.getClass().getName(), "creditBtn");

			Intent intent = new Intent();
			// No explicit class is given; the target is resolved from the action string that
			// IntentUtil builds for this activity.
			intent.setAction(IntentUtil.convertAction(cfcFragment.getActivity(), "ci.cfc.child.activity"));
			cfcFragment.getActivity().startActivity(intent);
        } else if(model.getCfcApp().getAppType().equals(CfcConstant.CFC_INSTRUMENT_TYPE_T0)) {
			//跳转到T0
			EventPublisherManager.getInstance().publishViewOnClickEvent(cfcFragment.getClass().getName(), "t0Btn");

			// FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing T0StlActivity in the task
			// and close the activities above it, instead of stacking a second copy.
			Intent intent = new Intent(cfcFragment.getActivity(), T0StlActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			cfcFragment.getActivity().startActivity(intent);
        } else {
        	// Blank or null fields are left out of the event map rather than sent as empty values.
        	// A model with only an appId yields a one-entry map.
        	Map<String, String> values = new HashMap<String,String>();
        	if(StringUtil.isNotBlank(model.getCfcApp().getAppId())){
        		values.put("appId", model.getCfcApp().getAppId());
        	}
        	if(StringUtil.isNotBlank(model.getCfcApp().getAppName())){
        		values.put("appName", model.getCfcApp().getAppName());
        	}
        	if(StringUtil.isNotBlank(model.getPartyId())){
        		values.put("partyId", model.getPartyId());
        	}
        	EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_CfcFragment_instrumentList", values);
        	
        	Intent intent = new Intent(fragment.getActivity(), MessageListActivity.class);
    		intent.putExtra(CfcConstant.CFC_INSTRUMENT_APP_ID, model.getCfcApp().getAppId());
    		// The flow start name "CfcFragment" tells MessageListActivity which screen started it.
    		intent.putExtra(CfcConstant.CFC_FLOW_START_NAME, "CfcFragment");
    		cfcFragment.getActivity().startActivity(intent);
        }

	}
    

}
