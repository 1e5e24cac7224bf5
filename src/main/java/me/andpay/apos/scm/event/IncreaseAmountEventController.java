/*
 * Reloads the amount-increase screen when the framework asks for a refresh; click events reach
 * this controller but do nothing.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class IncreaseAmountEventController extends AbstractEventController
{

    @Override
    public void onClick(Activity activity, FormBean bean, View v)
    { }

    @Override
    public void onRefetch(Activity activity, FormBean bean)
    {
        // The cast means this controller can only be bound to IncreaseAmountActivity; on any other
        // screen it throws ClassCastException.
        IncreaseAmountActivity increaseAmountActivity = ((IncreaseAmountActivity) activity);
        increaseAmountActivity.initData();
    }

}
