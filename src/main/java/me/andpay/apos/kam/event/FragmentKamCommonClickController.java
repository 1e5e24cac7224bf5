/*
 * Routes clicks on a KamFragment's views to actions on that fragment. The popup menu entries for
 * goods, settings, accounts and report first call dismissPopupWindow and then start another
 * screen. The right title image opens that menu, and the time popup controls open it, close it or
 * apply the chosen time. onRefetch reloads the fragment through queryAll. Every handler casts its
 * Fragment argument to KamFragment, so the controller works only when wired to that fragment.
 */
package me.andpay.apos.kam.event;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.CategoryChartActivity;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.SettingsFirstActivity;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.fragment.KamFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentKamCommonClickController extends AbstractEventController{
	@Override
	public void onClick(Fragment context, FormBean formBean, View source) {
		// The cast throws ClassCastException if this controller is attached to any other fragment
		// type.
		KamFragment fragment=(KamFragment)context;
		switch(source.getId()){
			case R.id.kam_popupwindow_commodity:
				fragment.dismissPopupWindow();
				Intent intent =new Intent(fragment.getActivity(),GoodsActivity.class);
				// The launch is marked with fromType "fromHome", the same extra passed to the
				// account list screen below.
				intent.putExtra("fromType", "fromHome");
				fragment.startActivity(intent);
				break;
			case R.id.kam_fragment_title_right_img:
				// The drop-down is anchored under the title line, and the right image is swapped
				// to the close drawable while the menu is open.
				fragment.popupWindow.showAsDropDown(fragment.kam_fragment_title_line);
				fragment.kam_fragment_title_right_img.setImageResource(R.drawable.com_navtop_close_img);
				break;
			case R.id.kam_popupwindow_shadow:
				fragment.dismissPopupWindow();
				break;
			case R.id.kam_popupwindow_setting:
				fragment.dismissPopupWindow();
				fragment.startActivity(new Intent(fragment.getActivity(),SettingsFirstActivity.class));
				break;
			case R.id.kam_popupwindow_account:
				fragment.dismissPopupWindow();
				Intent accountMgrIntent =new Intent(fragment.getActivity(),UserAccountListActivity.class);
				accountMgrIntent.putExtra("fromType", "fromHome");
				fragment.startActivity(accountMgrIntent);
				break;
			case R.id.kam_popupwindow_report_form:
				fragment.dismissPopupWindow();
				Intent categoryIntent =new Intent(fragment.getActivity(),CategoryChartActivity.class);
				// CHART_KEY is sent as the string "1", not an int, so the chart screen must read
				// it as a string extra.
				categoryIntent.putExtra("CHART_KEY", "1");
				fragment.startActivity(categoryIntent);
				break;
			case R.id.kam_fragment_title_left_img:
				// The left title image starts a remote data sync, and no popup is dismissed on
				// this path.
				fragment.dataSyncRemote();
				break;
			case R.id.kam_fragment_btn:
				Intent addIntent=new Intent(fragment.getActivity(),AccountActivity.class);
				// PURPOSE_ADD opens AccountActivity for a new entry. The item click controller
				// uses PURPOSE_UPDATE for an existing one.
				addIntent.putExtra("PURPOSE_KEY","PURPOSE_ADD");
				fragment.startActivity(addIntent);
				break;
			case R.id.kam_fragment_list_header_time_layout:
				fragment.showTimePopupwindow();
				break;
			case R.id.kam_time_popupwindow_shadow:
				fragment.dismissTimePopupWindow();
				break;
			// Cancel only dismisses the time popup. Only the right button applies the selection,
			// through updatePinnedHeadTime.
			case R.id.kam_time_popupwindow_titlebar_leftOperation_tv:
				fragment.dismissTimePopupWindow();
				break;
			case R.id.kam_time_popupwindow_titlebar_rightOperation_tv:
				fragment.updatePinnedHeadTime();
				break;
		}
	}

	@Override
	public void onRefetch(Fragment context, FormBean formBean) {
		KamFragment fragment=(KamFragment)context;
		// A refetch re-runs the fragment's full query.
		fragment.queryAll();
	}
}
