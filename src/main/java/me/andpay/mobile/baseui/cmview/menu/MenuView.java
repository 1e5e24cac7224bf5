/*
 * Shows a full-screen, bottom-anchored popup menu built from a list of PopupItems and reports the
 * user's choice through MenuViewCallBack. The constructor builds the list, its MenuAdapter and the
 * PopupWindow once, and show and dismiss then only open and close that window. Picking a row
 * closes the popup and passes the row's item to onItemClick. Tapping the shaded area or the cancel
 * text closes it and calls onDismiss.
 */
package me.andpay.mobile.baseui.cmview.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.andpay.mobile.baseui.R;
import me.andpay.mobile.baseui.cmview.util.SoftInputUtil;

public class MenuView {

	private Context context;
	private PopupWindow popupWindow;
	private List<PopupItem> itemList;
	private int colorId;
	private MenuViewCallBack menuViewCallBack;

	public MenuView(Context context, List<PopupItem> itemList, MenuViewCallBack menuViewCallBack) {
		// A color id of 0 keeps the row layout's text color.
		this(context, itemList, 0, menuViewCallBack);
	}

	public MenuView(Context context, List<PopupItem> itemList, int colorId, MenuViewCallBack menuViewCallBack) {
		this.context = context;
		this.itemList = itemList;
		this.colorId = colorId;
		this.menuViewCallBack = menuViewCallBack;
		// The popup is built here from the current fields. Calling setItemList, setColorId or
		// setContext later changes only the fields, not the adapter or window already built.
		initPopupWindow();
	}

	private void initPopupWindow() {
		View popupView = initPopupWindowData();
		assemblePopupWindow(popupView);
	}

	private View initPopupWindowData() {
		View popupView = LayoutInflater.from(context).inflate(R.layout.view_menu_popupwindow, null);
		ListView menuLv = (ListView) popupView.findViewById(R.id.lv_menu);
		LinearLayout shadowLayout = (LinearLayout) popupView.findViewById(R.id.llyt_shadow);
		TextView cancelTv = (TextView) popupView.findViewById(R.id.tv_cancel);
		MenuAdapter menuAdapter = new MenuAdapter(context, itemList, colorId);
		menuLv.setAdapter(menuAdapter);
		
		menuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback field is read at click time, so a callback set later through
				// setMenuViewCallBack is the one invoked.
				dismiss();
				PopupItem popupItem = (PopupItem)parent.getAdapter().getItem(position);
				menuViewCallBack.onItemClick(popupItem);
			}

		});
		
		// One listener serves both the shadow area and the cancel text. onDismiss fires only from
		// these two, not from dismiss() or other window dismissals, since no dismiss listener is
		// set on the PopupWindow.
		View.OnClickListener onClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
				menuViewCallBack.onDismiss();
			}		
		};
		
		shadowLayout.setOnClickListener(onClickListener);
		cancelTv.setOnClickListener(onClickListener);
		
		return popupView;
	}

	private void assemblePopupWindow(View popupView) {
		// Width and height of MATCH_PARENT make the window cover the screen, so the shadow layout
		// fills the space around the menu; the final true makes it focusable.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.Animations_BottomPush);
		popupWindow.update();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<PopupItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<PopupItem> itemList) {
		this.itemList = itemList;
	}
	
	public void setMenuViewCallBack(MenuViewCallBack menuViewCallBack){
		this.menuViewCallBack = menuViewCallBack;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public void show(View anchorView) {
		if (popupWindow != null) {
			//隐藏软件盘
			SoftInputUtil.hideSystemKeyboard(context, anchorView);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public interface MenuViewCallBack{
		void onItemClick(PopupItem pi);
		void onDismiss();
	}

}
