/*
 * Drives the problem feedback screen. A click submits the feedback. Tapping the last grid item
 * opens the photo picker while the grid holds at most three items. After each edit of the
 * description, the remaining-character hint is updated against a 200-character limit.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.apos.scm.adapter.ProblemFeedbackAdapter;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ProblemFeedbackEventControl extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean bean, View v) {
        ProblemFeedbackActivity problemFeedbackActivity = (ProblemFeedbackActivity) activity;
        problemFeedbackActivity.submitFeedback();
    }

    @Override
    public void onItemClick(Activity activity, FormBean bean, AdapterView<?> parent, View view, int position, long id) {
        ProblemFeedbackActivity problemFeedbackActivity = (ProblemFeedbackActivity) activity;
        ProblemFeedbackAdapter adapter = (ProblemFeedbackAdapter) parent.getAdapter();
        // The add item always sits in the last position, so only that position opens the picker,
        // and only while getCount() is 3 or less. For example, with count 3 a tap at position 2
        // opens the dialog; with count 4 no tap does.
        if (adapter.getCount() <= 3 && position == adapter.getCount() - 1) { // +号一直在最后
            problemFeedbackActivity.showPhotoSelectDialog();
        }

    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(Activity activity, FormBean bean, CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Activity activity, FormBean bean, Editable s) {
        ProblemFeedbackActivity problemFeedbackActivity = (ProblemFeedbackActivity) activity;
        int textLenght = s.length();
        // The remaining count is 200 minus the text length. For example, 150 characters shows 50
        // left. Any length above 200 shows 0, so the hint never turns negative.
        int totleNum = 200;
        if (textLenght <= totleNum) {
            int length = totleNum - s.length();
            problemFeedbackActivity.limitText.setText("你还可以输入" + length + "个字");
        } else {
            problemFeedbackActivity.limitText.setText("你还可以输入0个字");
        }
    }

}
