/*
 * Routes events from the user account detail screen. A tap on the list header amount area shows
 * the keyboard, list item clicks are ignored, and a refetch reloads everything through the
 * activity's queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.UserAccountDetailActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class UserAccountDetailEventController extends AbstractEventController {

    private static final String TAG = AccountsActivityEventController.class
            .getSimpleName();

    public UserAccountDetailEventController() {
        super();
    }

    @Override
    public void onClick(Activity activity, FormBean form, View view) {
        UserAccountDetailActivity userAccountDetailActivity = (UserAccountDetailActivity) activity;

        // Only the header amount layout is handled, and clicks on any other view fall through with
        // no effect.
        switch (view.getId()) {

            case R.id.kam_user_account_detail_list_header_amt_layout: {
                userAccountDetailActivity.showKeyboard();
                break;
            }
        }
    }

    /**
     * This override is left empty, so taps on list items do nothing.
     */
    @Override
    public void onItemClick(Activity activity, FormBean form,
                            AdapterView<?> adapterView, View itemView, int id, long time) {

    }

    @Override
    public void onRefetch(Activity activity, FormBean form) {
        // As in onClick, the activity must be a UserAccountDetailActivity or the cast throws.
        UserAccountDetailActivity userAccountDetailActivity = (UserAccountDetailActivity) activity;
        userAccountDetailActivity.queryAll();
    }




}
