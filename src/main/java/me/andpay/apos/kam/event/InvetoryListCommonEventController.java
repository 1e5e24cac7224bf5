/*
 * Routes the inventory list screen's clicks for its time popup. The header time area opens the
 * popup, the shadow and the left title button close it, and the right title button applies the
 * chosen time through updatePinnedHeadTime. onRefetch reloads the list via queryAll. The same view
 * ids are handled this way for KamFragment, but here they act on InventoryListActivity.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.InventoryListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class InvetoryListCommonEventController extends AbstractEventController {
	@Override
	public void onClick(Activity context, FormBean formBean, View source) {
		// The cast throws ClassCastException if this controller is bound to any other activity.
		InventoryListActivity activity=(InventoryListActivity)context;
		switch(source.getId()){
			case R.id.kam_invetory_list_header_time_layout:
				activity.showTimePopupwindow();
				break;
			case R.id.kam_time_popupwindow_shadow:
				activity.dismissTimePopupWindow();
				break;
			// Cancel behaves like a tap on the shadow: it only dismisses, without calling
			// updatePinnedHeadTime.
			case R.id.kam_time_popupwindow_titlebar_leftOperation_tv:
				activity.dismissTimePopupWindow();
				break;
			case R.id.kam_time_popupwindow_titlebar_rightOperation_tv:
				activity.updatePinnedHeadTime();
				break;
		}
	}

	@Override
	public void onRefetch(Activity context, FormBean formBean) {
		InventoryListActivity activity=(InventoryListActivity)context;
		// A refetch re-runs the activity's full query.
		activity.queryAll();
	}
}
