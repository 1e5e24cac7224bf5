/*
 * Implements TiPayCallback and keeps the Activity given to its constructor; neither payFailed nor
 * paySuccess acts on its input.
 */
package me.andpay.apos.common.third.payty.payment.callback;

import android.app.Activity;

import java.util.Map;

public class YiLianCallback implements TiPayCallback  {

    private Activity activity;

    public YiLianCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void payFailed(String errorMsg) {

    }

    @Override
    public void paySuccess(Map<String, Object> infoMap) {

    }
}
