/*
 * After an instrument is followed, saves the updated model locally and may file a server-supplied
 * message in the message center, then replaces the detail screen with the message list. The
 * message arrives as JSON under cfcAttentionInstrumentMessage. It is deserialized, stamped with
 * the local time, serialized again and wrapped in a PushMessage of type BIZ_CFC, the same type the
 * cancel handler deletes by app id.
 */
package me.andpay.apos.cfc.common.callback.impl;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.ac.term.api.cfc.CFCMessage;
import me.andpay.ac.term.api.push.PushMessage;
import me.andpay.af.consts.PushBizTypes;
import me.andpay.apos.cfc.common.activity.CandidateInstrumentDetailActivity;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 关注活动之后的回调
 */
public class AttentionInstrumentCallbackImpl extends AfterProcessWithErrorHandler {

    public AttentionInstrumentCallbackImpl(CandidateInstrumentDetailActivity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mv) {
        CandidateInstrumentDetailActivity activity = (CandidateInstrumentDetailActivity) this.activity;
        //更新本地文件
        CfcUtil.addOrUpdateInstrumentModel(activity.cfcInstrumentInfoService, activity.getModel());

        //关注后，返回一则消息
        String cfcAttentionInstrumentMessage = (String) mv.getValue("cfcAttentionInstrumentMessage");
        // A blank or missing message skips the insertion, but the local model update and the
        // navigation still happen.
        if (StringUtil.isNotBlank(cfcAttentionInstrumentMessage)) {
            JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
            CFCMessage cfcMessage = serializer.deserialize(CFCMessage.class, cfcAttentionInstrumentMessage);
            // Overwrites any date in the server's message with the device's current time in
            // yyyy-MM-dd HH:mm:ss form.
            cfcMessage.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            String msgPackageJson = JacksonSerializer.newPrettySerializer().serializeAsString(cfcMessage);
            PushMessage pushMessage = new PushMessage();
            pushMessage.setBizType(PushBizTypes.BIZ_CFC);
            pushMessage.setMsgPackage(msgPackageJson);
            //插入到消息中心
            activity.messageStorageCenter.insertMassage(pushMessage);
        }

        // The app id, order detail bytes and flow start name are passed to the message list, and
        // finish closes the detail screen so that back does not return to it.
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("cfcInstrumentAppId", activity.getModel().getCfcApp().getAppId());
        intent.putExtra("gatewayOrderDetail", activity.infoBytes);
        intent.putExtra("cfcFlowStartName", activity.cfcFlowStartName);

        activity.startActivity(intent);
        activity.finish();

    }
}
