package me.andpay.timobileframework.mvc.controller;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Gets the bus events of type T while its view is registered, on the main thread and on a
 * background thread.
 */
public abstract class AbstractViewController<T> {

	private WeakReference<Object> viewRef;

	public abstract void onEventMainThread(T event);

	public abstract void onEventBackgroundThread(T event);

	void setView(Object view) {
		this.viewRef = new WeakReference<Object>(view);
	}

	/**
	 * The fragment this controller belongs to, or null when it belongs to an activity.
	 */
	public Fragment getFragment() {
		Object view = viewRef == null ? null : viewRef.get();
		return view instanceof Fragment ? (Fragment) view : null;
	}

}
