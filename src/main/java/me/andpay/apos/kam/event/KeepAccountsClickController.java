/*
 * Handles clicks and refetches on the account book list screen. The menu image opens the
 * activity's popup below the title bar and switches its icon to the close image. The left title
 * image starts a remote data sync. The main button opens AccountActivity in add mode. A refetch
 * reloads the list through queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.util.PopupWindowUtil;
import me.andpay.apos.kam.activity.AccountActivity;
import me.andpay.apos.kam.activity.KeepAccountsActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class KeepAccountsClickController extends AbstractEventController {

    public void onClick(Activity activity, FormBean fb, View source) {

        KeepAccountsActivity keepAccountsActivity = (KeepAccountsActivity)activity;
        switch (source.getId()){

            case R.id.kam_fragment_title_right_img:

                // The popup is anchored to the title layout. The icon change shows that the menu
                // is open.
                PopupWindowUtil.showAsDropDown(keepAccountsActivity,keepAccountsActivity.popupWindow,keepAccountsActivity.kam_fragment_title_layout);
                keepAccountsActivity.kam_fragment_title_right_img.setImageResource(R.drawable.com_navtop_close_img);
                break;

            case R.id.kam_fragment_title_left_img:
                keepAccountsActivity.dataSyncRemote();
                break;

            case R.id.kam_fragment_btn:
                Intent intent = new Intent(keepAccountsActivity,AccountActivity.class);
                // PURPOSE_ADD makes AccountActivity start an empty new record rather than edit an
                // existing one.
                intent.putExtra("PURPOSE_KEY", "PURPOSE_ADD");
                keepAccountsActivity.startActivity(intent);
                break;

            default:
                break;
        }
    }
    /**
     * Called by the framework to reload data; it simply reruns the activity's full query.
     */
    public void onRefetch(Activity activity, FormBean fb) {
        KeepAccountsActivity keepAccountsActivity = (KeepAccountsActivity)activity;
        keepAccountsActivity.queryAll();
    }
}
