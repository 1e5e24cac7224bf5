/*
 * Handles the city picker list. Tapping a region either finishes the pick or loads the regions
 * below it. Scrolling keeps a floating letter header positioned over the list. The header view,
 * its text and the last first-visible index live on the activity and are updated on each scroll
 * callback.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import me.andpay.apos.dao.model.District;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SelectCityEventControl extends AbstractEventController {

	@Override
	public void onItemClick(Activity activity, FormBean formBean,
			AdapterView<?> adapterView, View view, int position, long l) {
		SelectCityActivity selectCityActivity = (SelectCityActivity)activity;
		// The tapped region is added via addRegionName before branching. Level 2 ends the
		// selection; any other level queries the regions below it.
		District region = (District)selectCityActivity.adapter.getItem(position);
		selectCityActivity.addRegionName(region);
		
		if (region.getLevel() == 2) {
			selectCityActivity.onSelectedCity(region);
		} else {
			selectCityActivity.queryRegionByParentCode(region);
		}
	}

	@Override
	public void onScroll(Activity activity, FormBean formBean,
			AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		SelectCityActivity selectCityActivity = (SelectCityActivity)activity;
		// An empty list has no section to show, so the header is left untouched.
		if (totalItemCount == 0){
			return;
		}
		int section = selectCityActivity.getSectionForPosition(firstVisibleItem);
		//顶部浮动栏滑动动画
		if(firstVisibleItem != selectCityActivity.lastFirstVisibleItem){
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selectCityActivity.indicateLayout.getLayoutParams();
			params.topMargin = 0;
			selectCityActivity.indicateLayout.setLayoutParams(params);
			selectCityActivity.indicateText.setText(selectCityActivity.sourceDateList.get(selectCityActivity.getPositionForSection(section)).getPinYin().substring(0, 1));
		}
		if(totalItemCount > 1){
			int nextSecPosition = selectCityActivity.getPositionForSection(selectCityActivity.getSectionForPosition(firstVisibleItem+1));
			// When the next item starts a new section, the header is pushed up by the overlap.
			// With a header height of 40 and a top child bottom of 25, topMargin becomes -15. Once
			// bottom reaches 40 or more, the margin goes back to 0.
			if (firstVisibleItem + 1 == nextSecPosition) {
				View childView = view.getChildAt(0);
				if(childView != null){
					int indicateHeight = selectCityActivity.indicateLayout.getHeight();
					int bottom = childView.getBottom();
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) selectCityActivity.indicateLayout.getLayoutParams();
					if(bottom < indicateHeight){
						layoutParams.topMargin = bottom - indicateHeight;
						selectCityActivity.indicateLayout.setLayoutParams(layoutParams);
					}else{
						if(layoutParams.topMargin != 0){
							layoutParams.topMargin = 0;
							selectCityActivity.indicateLayout.setLayoutParams(layoutParams);
						}
					}
				}
			}
		}
		// Stored so the next callback can tell whether the top item changed.
		selectCityActivity.lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(Activity activity, FormBean formBean,
			AbsListView absListView, int i) {

	}
}
