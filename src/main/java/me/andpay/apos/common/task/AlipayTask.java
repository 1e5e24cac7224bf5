/*
 * Runs an Alipay SDK payment off the main thread and returns its result map to a callback.
 * doInBackground passes only the first order string, with the held activity, to PayTask.payV2, so
 * execute needs at least one argument. onPostExecute runs on the UI thread and hands the map to
 * alipayCallback.alipayComplete.
 */
package me.andpay.apos.common.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.callback.AlipayCallback;

public class AlipayTask extends AsyncTask<String, Void, Map<String, String>> {


    private Activity activity;

    private AlipayCallback alipayCallback;


    public AlipayTask(Activity activity, AlipayCallback alipayCallback) {

        this.activity = activity;
        this.alipayCallback = alipayCallback;
    }

    @Override
    protected Map<String, String> doInBackground(String... orders) {

        String orderInfo = orders[0];
        Map<String, String> result = new HashMap<String, String>();
        PayTask alipay = new PayTask(activity);
        result = alipay.payV2(orderInfo, true);
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        super.onPostExecute(result);
        alipayCallback.alipayComplete(result);
    }
}
