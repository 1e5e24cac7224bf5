/*
 * Makes the stored-value card amount field use the app's own soft keyboard instead of the system
 * one. Both a touch-down on the field and the field gaining focus request focus and then show the
 * custom keyboard.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.andpay.apos.tam.activity.InputValueCardTxnAmtActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class InputValueCardTxnAmtEventControl extends AbstractEventController {

    @Override
    public boolean onTouch(Activity activity, FormBean formBean, View view, MotionEvent event) {

        // Acting on ACTION_DOWN opens the keyboard as soon as the finger lands; returning true
        // then consumes the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputValueCardTxnAmtActivity inputValueCardTxnAmtActivity = (InputValueCardTxnAmtActivity) activity;
            inputValueCardTxnAmtActivity.amtEditText.requestFocus();//请求焦点
            showKeyBoard(inputValueCardTxnAmtActivity);
        }

        return true;
    }

    @Override
    public void onFocusChange(Activity activity, FormBean formBean, View view, boolean hasFocus) {
        InputValueCardTxnAmtActivity inputValueCardTxnAmtActivity = (InputValueCardTxnAmtActivity) activity;
        // Losing focus does nothing; the keyboard is shown only when focus is gained.
        if (hasFocus) {
            showKeyBoard(inputValueCardTxnAmtActivity);
        }
    }

    private void showKeyBoard(InputValueCardTxnAmtActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
        // The system input method is hidden first, so it does not open over the custom keyboard
        // shown next.
        imm.hideSoftInputFromWindow(activity.amtEditText.getWindowToken(), 0);//隐藏系统键盘
        activity.solfKeyBoard.showKeyboard(activity.amtEditText);
    }
}
