/*
 * Opens the map screen for the transaction held by TxnDetailActivity, passing a latitude, a
 * longitude and the transaction address as intent extras.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.ma.lib.location.search.AndpayMapActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class MapLayoutOnclickController extends AbstractEventController{
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        TxnDetailActivity txnDetailActivity = (TxnDetailActivity) activity;
        // The activity must already hold transaction info when this runs, because the result is
        // dereferenced directly.
        PayTxnInfo parentTxnInfo = txnDetailActivity.getTxnInfo();
        Intent intent = new Intent(activity, AndpayMapActivity.class);
        // The special pair is sent only when the special latitude is non-null and the special
        // longitude is not 0; otherwise the plain pair is sent. For example, a special latitude
        // present with a special longitude of 0 sends the plain coordinates.
        if (null == parentTxnInfo.getSpecLatitude() || 0 == parentTxnInfo.getSpecLongitude()) {
            intent.putExtra("latitude", parentTxnInfo.getLatitude());
            intent.putExtra("longitude", parentTxnInfo.getLongitude());
        } else {
            intent.putExtra("latitude", parentTxnInfo.getSpecLatitude());
            intent.putExtra("longitude", parentTxnInfo.getSpecLongitude());
        }

        // The address goes along under "locationInfo" in both branches.
        intent.putExtra("locationInfo", parentTxnInfo.getTxnAddress());
        txnDetailActivity.startActivity(intent);
    }
}
