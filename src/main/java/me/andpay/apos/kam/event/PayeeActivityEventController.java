/*
 * Handles taps on the payee list, in one of two modes set by the activity's purpose string. In
 * PURPOSE_ACCOUNT mode, a tap returns the chosen name to the caller and finishes. In
 * PURPOSE_SETTINGS mode, a tap opens AddCategoryActivity to edit the item, and a long press offers
 * deletion. Rows whose id is -1 are ignored by both item handlers. A refetch reloads the list
 * through queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.apos.dao.model.CategoryDict;
import me.andpay.apos.kam.activity.AddCategoryActivity;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.LogUtil;

public class PayeeActivityEventController extends AbstractEventController {

    private static final String TAG = PayeeActivityEventController.class.getSimpleName();


    public void onClick(Activity activity, FormBean fb, View source) {

        PayeeActivity payeeActivity = (PayeeActivity) activity;
        switch (source.getId()) {

            default:
                break;
        }
    }

    public void onItemClick(Activity activity, FormBean fb, AdapterView<?> adapterView, View source, int position, long id) {
        // Rows reporting id -1 are not treated as payees and get no action.
        if (id == -1) {
            return;
        }
        PayeeActivity payeeActivity = (PayeeActivity) activity;
        String purpose = payeeActivity.purpose;
        // A blank or null purpose makes the tap do nothing. Any other value besides the two below
        // is also ignored.
        if (StringUtil.isNotBlank(purpose)) {
            CategoryDict dict = (CategoryDict) adapterView.getAdapter().getItem(position);
            if (purpose.equals("PURPOSE_ACCOUNT")) {
                // The launching intent is reused as the result, so the extras it arrived with go
                // back to the caller along with payee_key.
                Intent intent = payeeActivity.getIntent();
                intent.putExtra("payee_key", dict.getCategoryName());
                activity.setResult(Activity.RESULT_OK, intent);
                LogUtil.d(TAG, "position:" + position + "id:" + id);
                activity.finish();
            } else if (purpose.equals("PURPOSE_SETTINGS")) {
                //跳到详细修改页面
                Intent intent = new Intent();
                // Opens the editor in update mode with the parent category's name and id plus the
                // tapped item's name and id, so it knows which entry to change.
                intent.setClass(payeeActivity, AddCategoryActivity.class);
                intent.putExtra("CATEGORY_KEY", payeeActivity.fatherCategoryName);
                intent.putExtra("CATEGORY_ID_KEY", payeeActivity.fatherCategoryId);
                intent.putExtra("PURPOSE_KEY", "PURPOSE_UPDATE");
                intent.putExtra("CATEGORY_NAME_KEY", dict.getCategoryName());
                intent.putExtra("CATEGORY_NAME_ID_KEY", dict.getCategoryId());
                payeeActivity.startActivity(intent);
            }
        }

    }

    /**
     * Rows with id -1 are skipped; other positions are read from the adapter. purpose must not be
     * null. Deletion is offered only in settings mode. Returning true always consumes the long
     * click.
     */
    public boolean onItemLongClick(Activity activity, FormBean fb, AdapterView<?> adapterView, View source, int position, long id) {
        if (id == -1) {
            return true;
        }

        PayeeActivity payeeActivity = (PayeeActivity) activity;
        CategoryDict dict = (CategoryDict) adapterView.getAdapter().getItem(position);
        String purpose = payeeActivity.purpose;
        if (purpose.equals("PURPOSE_SETTINGS")) {
            payeeActivity.showDeleteDialog(dict);
        }
        return true;
    }

    /**
     * Called by the framework to reload; it reruns the activity's full payee query.
     */
    public void onRefetch(Activity activity, FormBean fb) {

        PayeeActivity payeeActivity = (PayeeActivity) activity;
        payeeActivity.queryAll();
    }
}
