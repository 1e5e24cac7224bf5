/*
 * Toggles the selection image of a tapped row in the single-transaction list and publishes a
 * select or unselect event. It copies the new state into the adapter, then updates the title-bar
 * action text and redraws the page.
 */
package me.andpay.apos.cfc.rts.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class T0StlSingleItemClickController extends AbstractEventController {

	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> parent, View view, int position, long id) {

		T0StlSingleActivity singleActivity = (T0StlSingleActivity) activity;
		
		ImageView stl_t0_single_img = (ImageView)view.findViewById(R.id.stl_t0_single_img);

		// A row without this image skips the toggle, but the title text and views are still
		// refreshed below.
		if (stl_t0_single_img != null) {
			if (stl_t0_single_img.isSelected()) {
				stl_t0_single_img.setSelected(false);
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						singleActivity.getClass().getName(),
						"t0_t0SinglePage_txnUnSelect");
			} else {
				stl_t0_single_img.setSelected(true);
				EventPublisherManager.getInstance().publishViewOnClickEvent(
						singleActivity.getClass().getName(),
						"t0_t0SinglePage_txnSelect");
			}
			// The code treats list position 0 as having no adapter item, so it changes only the
			// image there. For example, tapping position 3 marks adapter index 2.
			if(position >= 1) {
				singleActivity.getAdapter().setItemSelected(stl_t0_single_img.isSelected(), position - 1);
			}
		}
		
		// The action reads "全不选" (select none) once every item is selected, otherwise "全选" (select
		// all).
		if(singleActivity.getAdapter().isAllSelected()) {
			singleActivity.titleBar.setRightOperationTv("全不选");
		}else {
			singleActivity.titleBar.setRightOperationTv("全选");
		}
		
		singleActivity.showViews();
		
		// The redraw comes after showViews so that the list reflects the selection changed above.
		singleActivity.adapter.notifyDataSetChanged();
	}
}
