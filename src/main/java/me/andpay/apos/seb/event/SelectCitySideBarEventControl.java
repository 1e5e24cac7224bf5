/*
 * Jumps the city list to the first entry whose section matches the first character of the letter
 * touched on the side bar. When getPositionForSection returns -1, the list keeps its position.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;

import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class SelectCitySideBarEventControl extends AbstractEventController {

	@Override
	public void onTouchingLetterChanged(Activity activity, FormBean formBean,
			String s) {
		SelectCityActivity selectCityActivity = (SelectCityActivity)activity;
		//该字母首次出现的位置
		int position = selectCityActivity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			selectCityActivity.sortListView.setSelection(position);
		}
	}
}
