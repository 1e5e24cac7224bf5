/*
 * Shows a push notification's full text once its detail request finishes. A notification with
 * non-blank detail content is rendered as HTML in the activity's web view; anything else shows the
 * no-data view. Business errors also show no data, and network errors show the network-error view,
 * each before the base handler's own handling. Retrying after a network error asks the activity to
 * fetch the HTML again.
 */
package me.andpay.apos.cfc.common.callback;

import me.andpay.apos.cfc.common.activity.NotificationDetailActivity;
import me.andpay.apos.cfc.common.model.Notification;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryFullPushMsgAfterProcessHandler extends AfterProcessWithErrorHandler {
    private NotificationDetailActivity notificationDetailActivity;

    public QueryFullPushMsgAfterProcessHandler(NotificationDetailActivity notificationDetailActivity) {
        super(notificationDetailActivity);
        this.notificationDetailActivity = notificationDetailActivity;
    }

    @Override
    public void afterRequest(ModelAndView mv) {
        Notification notification = (Notification) mv.getValue("notification_key");

        // A notification with blank detail content is treated the same as a missing one, so the
        // page never shows an empty web view.
        if (notification != null
                && StringUtil.isNotBlank(notification.getDetailContent())) {

            // 显示数据视图
            notificationDetailActivity.showDataView();

            //显示正文内容
            notificationDetailActivity.getWebView().loadData(notification.getDetailContent(), "text/html; charset=UTF-8", null);
        } else {
            notificationDetailActivity.showNoDataView();
        }
    }

    @Override
    protected void processBizException(Throwable e) {
        notificationDetailActivity.showNoDataView();
        super.processBizException(e);
    }

    @Override
    protected void processNetworkError() {
        notificationDetailActivity.showNetErrorView();
        super.processNetworkError();
    }

    @Override
    protected void refreshAfterNetworkError() {
        notificationDetailActivity.getHtmlData();
    }
}
