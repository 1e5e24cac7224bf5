/*
 * Decides whether and how to show campaign pop-ups. The show methods pick a web-view dialog when
 * any campaign has url type WEBVIEW, and a list dialog otherwise. The single web-view dialog is
 * kept in a static field, so showing a new one closes the old one first. The isGet and status
 * methods limit how often campaigns show for each party. They store a last-shown time and an
 * extra-show count in localContext under keys that start with the party id, and compare that time
 * with now through TimeUtil.
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.cmview.CampaignDialog;
import me.andpay.apos.cmview.CampaignWebViewDialog;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class CampaignUtil {

  /**
   * Shared by all callers; closeCampaignWebViewDialog closes it and resets it to null.
   */
  private static CampaignWebViewDialog webViewDialog = null;

  public static void showCampaign(List<CampaignInfo> campaignInfos,
                                   Activity activity, View rootView, Map<String, String> params) {
    if (isHaveWebViewUrlTypes(campaignInfos)) {
      // Only the first WEBVIEW entry is used; other campaigns in the list are not shown in this
      // branch.
      CampaignInfo ci = getWebViewCampaignInfo(campaignInfos);
      if (ci == null) {
        return;
      }
      // A hidden web-view campaign ends the call, even if other entries would be shown; the list
      // dialog is not used in its place.
      if (!ci.isShow()) {
        return;
      }
      CommonAndroidNativeImpl androidNativeImpl =
          RoboGuiceUtil.getInjectObject(CommonAndroidNativeImpl.class, activity);
      if (webViewDialog != null) {
        closeCampaignWebViewDialog();
      }
      webViewDialog = new CampaignWebViewDialog(activity, ci, rootView, androidNativeImpl);
      webViewDialog.show();
    } else {
      List<CampaignInfo> showCampaignInfos = filterIsShowCampaignInfos(campaignInfos);
      if (CollectionUtil.isEmpty(showCampaignInfos)) {
        return;
      }
      CampaignDialog dialog = new CampaignDialog(activity, showCampaignInfos, rootView, params);
      dialog.show();
    }
  }

  /**
   * Same as showCampaign but ignores isShow: the web-view entry or the whole list is shown as
   * given.
   */
  public static void showALlCampaign(List<CampaignInfo> campaignInfos,
                                      Activity activity, View rootView, Map<String, String> params) {
    if (isHaveWebViewUrlTypes(campaignInfos)) {
      CommonAndroidNativeImpl androidNativeImpl =
          RoboGuiceUtil.getInjectObject(CommonAndroidNativeImpl.class, activity);
      CampaignInfo ci = getWebViewCampaignInfo(campaignInfos);
      if (ci == null) {
        return;
      }
      if (webViewDialog != null) {
        closeCampaignWebViewDialog();
      }
      webViewDialog = new CampaignWebViewDialog(activity, ci, rootView, androidNativeImpl);
      webViewDialog.show();
    } else {
      if (CollectionUtil.isEmpty(campaignInfos)) {
        return;
      }
      CampaignDialog dialog = new CampaignDialog(activity, campaignInfos, rootView, params);
      dialog.show();
    }
  }

  private static boolean isHaveWebViewUrlTypes(List<CampaignInfo> campaignInfos) {
    if (CollectionUtil.isEmpty(campaignInfos)) {
      return false;
    }
    for (CampaignInfo ci : campaignInfos) {
      String urlType = ci.getUrlType();
      if ("WEBVIEW".equals(urlType)) {
        return true;
      }
    }
    return false;
  }

  private static CampaignInfo getWebViewCampaignInfo(List<CampaignInfo> campaignInfos) {
    if (CollectionUtil.isEmpty(campaignInfos)) {
      return null;
    }
    for (CampaignInfo ci : campaignInfos) {
      String urlType = ci.getUrlType();
      if ("WEBVIEW".equals(urlType)) {
        return ci;
      }
    }
    return null;
  }

  private static List<CampaignInfo> filterIsShowCampaignInfos(List<CampaignInfo> campaignInfos) {
    if (CollectionUtil.isEmpty(campaignInfos)) {
      // Null or empty input is returned unchanged, which the caller treats as nothing to show.
      return campaignInfos;
    }
    List<CampaignInfo> cis = new ArrayList<CampaignInfo>();
    for (CampaignInfo ci : campaignInfos) {
      if (ci.isShow()) {
        cis.add(ci);
      }
    }
    return cis;
  }

  public static void closeCampaignWebViewDialog() {
    if (webViewDialog != null) {
      webViewDialog.close();
      webViewDialog = null;
    }
  }

  public static boolean isGetCampaign(String key, TiContext tiContext, TiContext localContext) {
    // Without a party in the context no key can be built, so the answer is false and nothing is
    // stored.
    PartyInfo party = (PartyInfo) tiContext.getAttribute("party");
    if (party == null) {
      return false;
    }
    boolean flag = false;
    String oldTime = (String) localContext.getAttribute(party.getPartyId() + key);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    if (StringUtil.isBlank(oldTime)) {
      flag = true;
    } else {
      try {
        flag = TimeUtil.daysOfTwo(sdf.parse(oldTime), new Date());
      } catch (ParseException e) {
        // A stored time that cannot be parsed leaves flag false and the stored value unchanged.
        e.printStackTrace();
      }
    }
    if (flag) {
      // Recording now on a true answer makes the next call compare against this showing; the
      // format matches the parser above.
      localContext.setAttribute(party.getPartyId() + key, sdf.format(new Date()));
    }
    return flag;
  }

  /**
   * Same check as isGetCampaign but read-only: it never stores a new time.
   */
  public static boolean getCampaignStatus(String key, TiContext tiContext, TiContext localContext) {
    PartyInfo party = (PartyInfo) tiContext.getAttribute("party");
    if (party == null) {
      return false;
    }
    boolean flag = false;
    String oldTime = (String) localContext.getAttribute(party.getPartyId() + key);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (StringUtil.isBlank(oldTime)) {
      flag = true;
    } else {
      try {
        flag = TimeUtil.daysOfTwo(sdf.parse(oldTime), new Date());
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return flag;
  }

  public static String getPicUrl(CampaignInfo item) {
    String picUrl = "";
    if (item != null) {
      Map<String, String> picMap = item.getPicResources();
      if (picMap != null) {
        //优先选择x2资源图
        picUrl = picMap.get("X2");
        if (StringUtil.isBlank(picUrl)) {
          // The fallback takes the first non-blank value in the map's key order, which depends on
          // the map implementation.
          for (String s : picMap.keySet()) {
            picUrl = picMap.get(s);
            if (StringUtil.isNotBlank(picUrl)) {
              break;
            }
          }
        }
      }
    }
    if (!StringUtil.isBlank(picUrl)) {
      return picUrl;
    }

    // Returns an empty string, never null, for a null item, a null map or no usable URL.
    return "";
  }

  /**
   * Allows one extra showing per period beyond the first. When the day check passes, the time is
   * reset and the count is removed. Otherwise, no stored count gives 1, and 1 < 2, so 1 is stored
   * and true is returned. The next call computes 2, stores nothing and returns false, and so does
   * every later call until the day check passes again.
   */
  public static boolean isGetCampaignByTwice(String oneKey, String twiceKey,
                                             TiContext tiContext, TiContext localContext) {
    PartyInfo party = (PartyInfo) tiContext.getAttribute("party");
    if (party == null) {
      return false;
    }
    boolean flag = false;
    String oldTime = (String) localContext.getAttribute(party.getPartyId() + oneKey);
    String twiceCount = (String) localContext.getAttribute(party.getPartyId() + twiceKey);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (StringUtil.isBlank(oldTime)) {
      flag = true;
    } else {
      try {
        flag = TimeUtil.daysOfTwo(sdf.parse(oldTime), new Date());
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    if (flag) {
      localContext.setAttribute(party.getPartyId() + oneKey, sdf.format(new Date()));
      localContext.removeAttribute(party.getPartyId() + twiceKey);
    }

    if (!flag) {
      String count;
      if (StringUtil.isBlank(twiceCount)) {
        count = "1";
      } else {
        // A stored count that is not a number makes parseInt throw NumberFormatException.
        count = (1 + Integer.parseInt(twiceCount)) + "";
      }
      if (Integer.parseInt(count) < 2) {
        localContext.setAttribute(party.getPartyId() + twiceKey, count);
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Works like isGetCampaignByTwice, but daysOfSub with dayCount decides the period and up to
   * twiceCount - 1 extra showings are allowed in it. Example with twiceCount 3: calls within the
   * period store counts 1 and 2 and return true; the next computes 3 and returns false. With
   * twiceCount 1 or less, no extra showing is allowed.
   */
  public static boolean isGetCampaignByCustom(String key, int dayCount, int twiceCount, TiContext tiContext, TiContext localContext) {
    PartyInfo party = (PartyInfo) tiContext.getAttribute("party");
    if (party == null) {
      return false;
    }
    boolean flag = false;
    StringBuffer sb = new StringBuffer();
    // Example: key home and party id P1 give the stored keys P1_home_time and P1_home_count.
    String time_key = sb.append("_").append(key).append("_time").toString();
    sb.delete(0, sb.length());
    String count_key = sb.append("_").append(key).append("_count").toString();
    sb.delete(0, sb.length());

    String oldTime = (String) localContext.getAttribute(party.getPartyId() + time_key);
    String twiceCountValue = (String) localContext.getAttribute(party.getPartyId() + count_key);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    if (StringUtil.isBlank(oldTime)) {
      flag = true;
    } else {
      try {
        flag = TimeUtil.daysOfSub(sdf.parse(oldTime), new Date(), dayCount);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    if (flag) {
      localContext.setAttribute(party.getPartyId() + time_key, sdf.format(new Date()));
      localContext.removeAttribute(party.getPartyId() + count_key);
    }

    if (!flag) {
      String count;
      if (StringUtil.isBlank(twiceCountValue)) {
        count = "1";
      } else {
        count = (1 + Integer.parseInt(twiceCountValue)) + "";
      }
      if (Integer.parseInt(count) < twiceCount) {
        localContext.setAttribute(party.getPartyId() + count_key, count);
        flag = true;
      }
    }
    return flag;
  }
}
