/*
 * Fragment counterpart of EventGenerate: builds a submit EventRequest from a Fragment.
 */
package me.andpay.timobileframework.mvc;

import androidx.fragment.app.Fragment;

public interface FragmentEventGenerate {

	public EventRequest generateSubmitRequest(Fragment fragment);
}
