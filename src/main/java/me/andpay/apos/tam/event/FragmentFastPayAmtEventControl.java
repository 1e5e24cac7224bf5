/*
 * Drives the fast-pay fragment's custom amount keyboard from focus changes. Losing focus hides the
 * custom keyboard when its view exists. Gaining focus hides the system soft keyboard and asks the
 * fragment to update its confirm button. Touch events are all reported as handled without further
 * action.
 */
package me.andpay.apos.tam.event;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.andpay.apos.tam.fragment.FastPayFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FragmentFastPayAmtEventControl extends AbstractEventController {

  @Override
  public boolean onFocusChange(Fragment fragment, FormBean formBean, View view, boolean hasFocus) {
    FastPayFragment activity = (FastPayFragment)fragment;
    if(!hasFocus){
      // Checked for null, so a focus loss before the keyboard view is set does nothing.
      if(activity.mFastPaySolfKeyBoardView != null){
        activity.mFastPaySolfKeyBoardView.hideKeyboard();
      }
    }else{
      showKeyBoard(activity);
    }
    return true;
  }

  @Override
  public boolean onTouch(Fragment activity, FormBean formBean, View view, MotionEvent event) {
    return true;
  }

  private void showKeyBoard(FastPayFragment fastPayFragment){
    // 隐藏系统软键盘，改用自定义键盘
    InputMethodManager imm=(InputMethodManager)fastPayFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 passes no extra hide options, and the amount field's window token selects the window
    // to hide the system keyboard from.
    imm.hideSoftInputFromWindow(fastPayFragment.amtEditText.getWindowToken(), 0);
    fastPayFragment.changeSureButton();

  }
}
