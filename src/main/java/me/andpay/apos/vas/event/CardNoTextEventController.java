/*
 * Makes a card-number field take input from the activity's custom keyboard dialog instead of the
 * system keyboard. Both handlers read the activity's fields named "scrollView" and
 * "solfKeyBoardDialog" through BeanUtils. A touch shows the dialog for the touched field and hides
 * the system keyboard, and losing focus hides the dialog again.
 */
package me.andpay.apos.vas.event;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import me.andpay.apos.cmview.SolfKeyBoardDialog;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.BeanUtils;

public class CardNoTextEventController extends AbstractEventController {
	
	 public boolean onTouch(Activity activity, FormBean formBean, View sourceView,
			MotionEvent event) {

		// The scroll view may be null here. It is used only when found.
		ScrollView scrollView = BeanUtils.getFieldValue(activity,
				ScrollView.class, "scrollView");

		SolfKeyBoardDialog solfKeyBoardDialog = BeanUtils
				.getFieldValue(activity, SolfKeyBoardDialog.class,
						"solfKeyBoardDialog");

		// Only the finger-up action moves the scroll view. Every touch action still shows the
		// keyboard dialog below.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;

			if (scrollView != null) {

				// Shifts the scroll view 300 pixels upward and sets its bottom to 420 scaled by
				// the screen density. For example, at density 2.0 the bottom is 840 pixels.
				scrollView.layout(0, -300, dm.widthPixels, 
						((Float) (420 * density)).intValue());
			}

		}

		EditText editText = (EditText) sourceView;
		solfKeyBoardDialog.showKeyboard(editText);

		// Suppress the system soft keyboard; the custom keyboard dialog is used instead
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(sourceView.getWindowToken(), 0);
		// Requesting focus on the field here is what lets onFocusChange hide the dialog once focus
		// moves elsewhere.
		sourceView.requestFocus();
		return true;

	 }
	 
	 @Override
	 public void onFocusChange(Activity activity, FormBean idCardFormBean, View mySource, boolean hasFocus) {
		 SolfKeyBoardDialog solfKeyBoardDialog = BeanUtils
				.getFieldValue(activity, SolfKeyBoardDialog.class,
						"solfKeyBoardDialog");
		 
		 // An activity without this dialog yields null here.
		 if(solfKeyBoardDialog==null)
			 return;
		 
		 // Only losing focus hides the dialog. Gaining focus does nothing here, because showing
		 // the dialog happens in onTouch.
		 if (hasFocus == false)
		 {
			 solfKeyBoardDialog.hideKeyboard();
		 }
		 
		 return;
		 
	  }
}
