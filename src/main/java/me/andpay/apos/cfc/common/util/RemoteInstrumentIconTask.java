/*
 * Fetches an instrument's icon URL from CFCAppService on a background thread, using the current
 * time. A non-blank URL is written into the cache map shared with CfcInstrumentIconLoader. The
 * image is then set in onPostExecute on the UI thread.
 */
package me.andpay.apos.cfc.common.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCApp;
import me.andpay.ac.term.api.cfc.CFCAppService;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class RemoteInstrumentIconTask extends AsyncTask<String, Integer, String> {
  private static final String TAG = "RemoteInstrumentIconTask";

  private SimpleDraweeView simpleDraweeView;
  private String instrumentId;
  private Map<String, String> cacheMap;

  private CFCAppService cfcAppService;

  public RemoteInstrumentIconTask(SimpleDraweeView simpleDraweeView, Map<String, String> cacheMap) {
    this.simpleDraweeView = simpleDraweeView;
    this.cacheMap = cacheMap;
  }

  @Override
  protected String doInBackground(String... params) {
    // An empty string stands for "no icon", and onPostExecute leaves the view unchanged.
    String instrumentIconUrl = "";
    // Only the first parameter is read.
    instrumentId = params[0];
    Date date = new Date(System.currentTimeMillis());
    try {
      CFCApp cfcApp = cfcAppService.getCFCApp(instrumentId, date);
      if (cfcApp != null && StringUtil.isNotBlank(cfcApp.getAppIcon())) {
        cacheMap.put(instrumentId, cfcApp.getAppIcon());
        instrumentIconUrl = cfcApp.getAppIcon();
      }
    } catch (Throwable e) {
      LogUtil.d(TAG, e.toString());
    }
    return instrumentIconUrl;
  }

  @Override
  protected void onPostExecute(String result) {
    if (StringUtil.isNotBlank(result)) {
      simpleDraweeView.setImageURI(Uri.parse(result));
    }
    super.onPostExecute(result);
  }
}
