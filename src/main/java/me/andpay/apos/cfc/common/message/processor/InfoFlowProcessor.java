/*
 * Push handler for info-flow messages. On parse it syncs the info-flow records and flags that flow
 * content exists. It builds no intent, does no activity work and ignores clicks and the
 * foreground-after-login state.
 */
package me.andpay.apos.cfc.common.message.processor;

import android.content.Intent;

import me.andpay.apos.cfc.common.util.FlowInfoCardHelper;
import me.andpay.apos.cfc.common.util.MessageUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/***
 * 信息流
 */
public class InfoFlowProcessor extends AbstractPushMessageProcessor {

    private FlowInfoCardHelper mFlowInfoCardHelper;

    @Override
    protected void ParsePushMessage(String message, String content) {
        LogUtil.d("Info_Flow_TAG", "InfoFlowProcessor ParsePushMessage");
        // The helper is looked up again on every parse and kept in the field.
        mFlowInfoCardHelper = RoboGuiceUtil.getInjectObject(FlowInfoCardHelper.class,context);
        mFlowInfoCardHelper.syncInfoFlowRecords();
        MessageUtil.saveHasFlow(context);
    }

    @Override
    protected Intent buildIntent() {
        return null;
    }

    @Override
    protected boolean sendWithActivity() {
        return false;
    }

    @Override
    protected void processAppRunningForegroundAfterLogin() {

    }

    @Override
    public void handleClickMessage() {

    }

}
