/*
 * Fetches one announcement by id from AnnouncementService, converts it to a Notification, and
 * returns it in a ModelAndView under NOTIFICATION_KEY.
 */
package me.andpay.apos.cfc.common.action;

import me.andpay.ac.term.api.info.mc.AnnounceMsg;
import me.andpay.ac.term.api.info.mc.AnnouncementService;
import me.andpay.apos.cfc.common.model.Notification;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.DateUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = NotificationAction.DOMAIN_NAME)
public class NotificationAction extends MultiAction {

    public static final String DOMAIN_NAME = "/biz/notification.action";

    public static final  String QUERY_FULL_PUSH_MSG = "queryFullPushMsg";


    public static final String NOTIFICATION_KEY = "notification_key";

    public static final String QUERY_NOTIFICATION_ID = "query_notification_id";


    private AnnouncementService mAnnouncementService;

    /**
     * The id is read as a Long and passed through unchanged. An AppBizException from the service
     * reaches the caller, and a null message is stored as a null model value.
     */
    public ModelAndView queryFullPushMsg(ActionRequest actionRequest) throws AppBizException{
        Long notificationId = (Long) actionRequest.getParameterValue(QUERY_NOTIFICATION_ID);
        AnnounceMsg data = mAnnouncementService.showFullPushMsg(notificationId);
        Notification notification =  toNotification(data);
        ModelAndView mav = new ModelAndView();
        mav.addModelValue(NOTIFICATION_KEY, notification);
        return mav;
    }

    /**
     * Copies fields one to one. The create time is kept both as a formatted string in time and as
     * the raw Date in createTime, and the message content becomes detailContent.
     */
    private Notification toNotification(AnnounceMsg msg){
        if(msg == null)
            return null;
        Notification notification = new Notification();
        notification.setId(msg.getId());
        notification.setTime(DateUtil.dateToString(msg.getCreateTime()));
        notification.setCreateTime(msg.getCreateTime());
        notification.setSubject(msg.getSubject());
        notification.setSummaryContent(msg.getSummaryContent());
        notification.setDetailContent(msg.getContent());
        return notification;
    }
}
