/*
 * Handles the alarm broadcast scheduled by LocalPushManager. It parses LocalPushInfo from the
 * intent extra and decides whether the notification should still appear. If so, it shows the
 * notification with a click intent carrying the same JSON, then records the reminder for credit
 * pushes. The decision step also reschedules the push one day later while the stored report count
 * is 1 or 2, raising the count each time.
 */
package me.andpay.apos.common.localpush;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.andpay.apos.cfc.common.message.processor.NotificationClickReceiver;
import me.andpay.apos.cfc.common.message.processor.NotificationController;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class LocalPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e("TAG", "receive local push success");

        // An absent intent, a missing extra or a blank payload is dropped silently, because there
        // is nothing to parse.
        if (intent == null || !intent.hasExtra(LocalPushConstant.LOCAL_PUSH_INFO_DATA_INTENT_KEY) || StringUtil.isBlank(intent.getStringExtra(LocalPushConstant.LOCAL_PUSH_INFO_DATA_INTENT_KEY))) {
            return;
        }

        LocalPushInfo info = JSON.getDefault().parseToObject(intent.getStringExtra(LocalPushConstant.LOCAL_PUSH_INFO_DATA_INTENT_KEY), LocalPushInfo.class);
        LogUtil.e("TAG", JSON.getDefault().toJSONString(info));

        if (!isNeedShowNotification(context, info)) {
            return;
        }

        Intent clickReceiverIntent = new Intent(context, NotificationClickReceiver.class);
        clickReceiverIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        // The click receiver gets the raw JSON string rather than the parsed object.
        clickReceiverIntent.putExtra(LocalPushConstant.LOCAL_PUSH_INFO_DATA_INTENT_KEY, intent.getStringExtra(LocalPushConstant.LOCAL_PUSH_INFO_DATA_INTENT_KEY));
        NotificationController.showNotification(context, info, false, clickReceiverIntent);

        // Runs only after the notification has been shown, so a filtered push leaves no flag.
        saveData(context, info);
    }


    /**
     * Returns false when a credit push finds no pending query, or when a push that needs
     * verification names a different party or account from the last login; otherwise it returns
     * true. Rescheduling happens as a side effect before true is returned.
     */
    private boolean isNeedShowNotification(Context context, LocalPushInfo info) {

        if(LocalPushIdentifyIds.CREDIT_LOCAL_PUSH_IDENTIFY_ID.equals(info.getIdentifyId())) {

            if(!CreditUtil.hasLastQuery(context)){
                LogUtil.e("TAG", "has report,not need local push");
                return false;
            }
        }

        //过滤校验
        if(info.isNeedVerifyUser()) {
            // Both values come from app config; a null stored value fails the equals checks and
            // rejects the push.
            String loginHisUser = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_his_user");
            String loginSelectPartyId = (String) AposContextUtil.getAppConfig((Application) context.getApplicationContext()).getAttribute("login_select_party_id");

            if(!info.getPartyId().equals(loginSelectPartyId) || !info.getUser().equals(loginHisUser)) {
                LogUtil.e("TAG", "user verify failed");
                return false;
            }
        }

        AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, context);
        int count = CreditUtil.getLocalPushReportCount(aposContext);

        // Trace: a count of 1 becomes 2 and reschedules; a count of 2 becomes 3 and reschedules; a
        // count of 0 or 3 does nothing. So a count of 1 yields at most two repeats.
        if(count > 0 && count < 3) {
            CreditUtil.saveLocalPushReportCount(aposContext, count + 1);
            //再次启动定时器
            LocalPushManager lp = RoboGuiceUtil.getInjectObject(LocalPushManager.class, context);
            // One day in seconds; because the identify id is unchanged, the new alarm replaces the
            // one under the same key.
            info.setPendingTime(60 * 60 * 24);

            lp.localPush(info);
        }

        return true;
    }

    /**
     * Only credit pushes set a remembered flag.
     */
    private void saveData(Context context, LocalPushInfo info){
        if(LocalPushIdentifyIds.CREDIT_LOCAL_PUSH_IDENTIFY_ID.equals(info.getIdentifyId())) {
            CreditUtil.saveAlreadyRemindFlag(context);
        }
    }
}
