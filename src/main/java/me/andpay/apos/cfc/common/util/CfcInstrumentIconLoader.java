/*
 * Shows the icon for a financial instrument in a SimpleDraweeView. It looks for the icon URL in
 * three places in turn: a static in-memory map, the local record from CfcInstrumentInfoService,
 * and a remote background task. The first two set the image at once, and the local path also fills
 * the map. The remote task fills the same map from its worker thread and sets the image when it
 * finishes.
 */
package me.andpay.apos.cfc.common.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class CfcInstrumentIconLoader {
  //缓存instrumentId对应的图标资源URL
  public static final Map<String, String> instrumentIconCacheMap = new HashMap<String, String>();

  public static void setInstrumentIconUrl(SimpleDraweeView simpleDraweeView, String instrumentId, Context context) {
    if (instrumentIconCacheMap.containsKey(instrumentId)) {
      simpleDraweeView.setImageURI(Uri.parse(instrumentIconCacheMap.get(instrumentId)));
    } else {
      loadInstrumentIconUrl(simpleDraweeView, instrumentId, context);
    }
  }

  private static void loadInstrumentIconUrl(SimpleDraweeView simpleDraweeView, String instrumentId, Context context) {
    CfcInstrumentInfoService cfcInstrumentInfoService = RoboGuiceUtil.getInjectObject(CfcInstrumentInfoService.class, context);
    CfcInstrumentInfo cfcInstrumentInfo = cfcInstrumentInfoService.getCfcInstrument(instrumentId);
    // A missing record or a blank appIcon falls through to the remote lookup. Nothing is cached in
    // that case.
    if (cfcInstrumentInfo != null && StringUtil.isNotBlank(cfcInstrumentInfo.getAppIcon())) {
      instrumentIconCacheMap.put(instrumentId, cfcInstrumentInfo.getAppIcon());
      simpleDraweeView.setImageURI(Uri.parse(cfcInstrumentInfo.getAppIcon()));
    } else {
      loadInstrumentIconRemote(simpleDraweeView, instrumentId);
    }
  }

  private static void loadInstrumentIconRemote(SimpleDraweeView simpleDraweeView, String instrumentId) {
    // The shared map is handed to the task, so a remote hit is cached for the next call.
    new RemoteInstrumentIconTask(simpleDraweeView, instrumentIconCacheMap).execute(new String[]{instrumentId});
  }

}
