package me.andpay.timobileframework.mvc;

import android.app.Activity;
import android.gesture.GestureOverlayView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * Base of the event controllers. A delegated listener call reaches the method of the same name,
 * with the activity or fragment and the form bean before the listener's own arguments; the methods
 * here do nothing until a controller overrides them.
 */
public abstract class AbstractEventController implements EventController {

	public Boolean preProcess(Activity activity) {
		return true;
	}

	/**
	 * The host must be one of the Ti pages, which generate the requests.
	 */
	protected EventRequest generateSubmitRequest(Activity activity) {
		return ((EventGenerate) activity).generateSubmitRequest(activity);
	}

	public void onClick(Activity activity, FormBean formBean, View view) {
	}

	public void onClick(Fragment fragment, FormBean formBean, View view) {
	}

	public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {
		return false;
	}

	public boolean onTouch(Fragment fragment, FormBean formBean, View view, MotionEvent event) {
		return false;
	}

	public boolean onKey(Activity activity, FormBean formBean, View view, int keyCode, KeyEvent event) {
		return false;
	}

	public void onFocusChange(Activity activity, FormBean formBean, View view, boolean hasFocus) {
	}

	public boolean onFocusChange(Fragment fragment, FormBean formBean, View view, boolean hasFocus) {
		return false;
	}

	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
			int count, int after) {
	}

	public void beforeTextChanged(Fragment fragment, FormBean formBean, CharSequence s, int start,
			int count, int after) {
	}

	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start,
			int before, int count) {
	}

	public void onTextChanged(Fragment fragment, FormBean formBean, CharSequence s, int start,
			int before, int count) {
	}

	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
	}

	public void afterTextChanged(Fragment fragment, FormBean formBean, Editable s) {
	}

	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view,
			int position, long id) {
	}

	public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> parent, View view,
			int position, long id) {
	}

	public boolean onItemLongClick(Activity activity, FormBean formBean, AdapterView<?> parent,
			View view, int position, long id) {
		return false;
	}

	public boolean onItemLongClick(Fragment fragment, FormBean formBean, AdapterView<?> parent,
			View view, int position, long id) {
		return false;
	}

	public void onCheckedChanged(Activity activity, FormBean formBean, CompoundButton buttonView,
			boolean isChecked) {
	}

	public void onScrollStateChanged(Activity activity, FormBean formBean, AbsListView view,
			int scrollState) {
	}

	public void onScroll(Activity activity, FormBean formBean, AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onGestureStarted(Activity activity, FormBean formBean, GestureOverlayView overlay, MotionEvent event) {
	}

	public void onGesture(Activity activity, FormBean formBean, GestureOverlayView overlay, MotionEvent event) {
	}

	public void onGestureEnded(Activity activity, FormBean formBean, GestureOverlayView overlay, MotionEvent event) {
	}

	public void onGestureCancelled(Activity activity, FormBean formBean, GestureOverlayView overlay, MotionEvent event) {
	}

	public void onRefetch(Activity activity, FormBean formBean) {
	}

	public void onRefetch(Fragment fragment, FormBean formBean) {
	}

	public void onRefresh(Activity activity, FormBean formBean) {
	}

	public void onRefresh(Fragment fragment, FormBean formBean) {
	}

	public void onLoadMore(Fragment fragment, FormBean formBean) {
	}

	public void onCancelScreen(Fragment fragment, FormBean formBean) {
	}

	public void onTouchingLetterChanged(Activity activity, FormBean formBean, String letter) {
	}

}
