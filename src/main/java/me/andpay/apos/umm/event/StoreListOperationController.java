/*
 * Answers a refetch event on the store list by calling getStoreList on StoreListActivity, holding
 * no state and leaving all loading to the activity.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;

import me.andpay.apos.umm.activity.StoreListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class StoreListOperationController extends AbstractEventController {

    public void onRefetch(Activity activity, FormBean formBean) {
        StoreListActivity slact = (StoreListActivity) activity;
        slact.getStoreList();
    }
}
