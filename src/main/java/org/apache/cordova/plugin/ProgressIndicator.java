/*
 * Shows and hides one native progress dialog on request from JavaScript. Each handled action
 * replies with success at once, and unknown actions return false.
 */
package org.apache.cordova.plugin;

import android.app.ProgressDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ProgressIndicator extends CordovaPlugin {
	/**
	 * Holds the dialog from the latest show call, or null after hide.
	 */
	private ProgressDialog progressIndicator = null;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		if (action.equals("showSimpleWithLabel")) {
			// The label is taken from argument index 1.
			show(args.getString(1));
            callbackContext.success();
			return true;
		}
		if (action.equals("showSimple")) {
			show("");
            callbackContext.success();
			return true;
		}
		if (action.equals("hide")) {
			hide();
            callbackContext.success();
			return true;
		}

		// Fallback: any other action containing "show" opens an unlabelled dialog.
		if (action.contains("show")) {
			show("");
            callbackContext.success();
			return true;
		}
		return false;
	}

	public void show(final String message) {
		// execute runs on the bridge thread, so the dialog is made on the UI thread, after closing
		// one that an earlier show left open.
		cordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				hide();
				progressIndicator = ProgressDialog.show(cordova.getActivity(), "", message);
			}
		});
	}
	
	public void hide() {
		// Runs on the UI thread too, so it comes after a show asked for before it.
		cordova.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// A second hide with no dialog showing does nothing.
				if (progressIndicator != null) {
					progressIndicator.dismiss();
					progressIndicator = null;
				}
			}
		});
	}
}
