/*
 * Fetches announcements for the scrolling banner from the announcement service, using the
 * AnnouncementCond passed in the request, and hands them to the MarqueeCallback.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.info.mc.AnnouncementService;
import me.andpay.apos.common.callback.MarqueeCallback;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = MarqueeAction.DOMAIN_NAME)
public class MarqueeAction extends MultiAction {

  public static final String          DOMAIN_NAME               = "/common/marquee.action";

  public static final String          QUERY_MARQUEE             = "queryMarquee";

  private static final String TAG = "me.andpay.apos.common.action.MarqueeAction";

  private AnnouncementService announcementService;

  @Inject
  private AppStateRepository appStateRepository;

  public MarqueeAction() {
  }


  public ModelAndView queryMarquee(ActionRequest request) throws Exception {
    AnnouncementCond announcementCond = (AnnouncementCond)request.getParameterValue("announcementCond");

    MarqueeCallback callback = (MarqueeCallback)request.getHandler();
    try {
      // When the user is not logged in no query is made and the callback is never called.
      if (appStateRepository.isLogin()) {
        callback.queryMarqueeSuccess(announcementService.queryAposAnnouncement(announcementCond));
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "queryMarquee error", e);
      ExceptionCollectorManager.getInstance().collectException(e, request);
    }
    // Always returns null; results travel only through the callback.
    return null;
  }

}
