/*
 * After attention to an instrument is cancelled, removes its pushed messages and its local model,
 * then leaves the detail screen. Where it goes next depends on the name of the screen that started
 * the flow. Message deletion runs on a new thread that is not awaited, so navigation can happen
 * before the deletion completes.
 */
package me.andpay.apos.cfc.common.callback.impl;

import android.content.Intent;

import me.andpay.af.consts.PushBizTypes;
import me.andpay.apos.cfc.common.activity.CfcOrderDetailActivity;
import me.andpay.apos.cfc.common.activity.InstrumentDetailActivity;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 取消关注某个活动返回接口
 */
public class CancelAttentionInstrumentCallbackImpl extends AfterProcessWithErrorHandler {

    public CancelAttentionInstrumentCallbackImpl(InstrumentDetailActivity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mv) {
        InstrumentDetailActivity activity = (InstrumentDetailActivity) this.activity;
        //删除该活动关于的消息
        deleteInstrumentMessages(activity);

        //更新本地文件
        CfcUtil.deleteInstrumentModel(activity.cfcInstrumentInfoService, activity.getModel());


        // Navigation runs only while the activity is still alive; the local deletions above happen
        // either way.
        if(activity!=null&&!activity.isFinishing()){
            // CfcFragment opens GatewayMoneyActivity with type wealthWindow, and
            // CfcOrderDetailActivity reopens the order detail with the saved bytes. Any other
            // name, or an empty one, opens nothing. The activity finishes in every case.
            if (StringUtil.isNotEmpty(activity.cfcFlowStartName) && activity.cfcFlowStartName.equals("CfcFragment")) {
                Intent intent = new Intent(activity, GatewayMoneyActivity.class);
                intent.putExtra("type", "wealthWindow");
                activity.startActivity(intent);
            } else if (StringUtil.isNotEmpty(activity.cfcFlowStartName) && activity.cfcFlowStartName.equals("CfcOrderDetailActivity")) {
                Intent intent = new Intent(activity, CfcOrderDetailActivity.class);
                intent.putExtra("gatewayOrderDetail", activity.infoBytes);
                activity.startActivity(intent);
            }

            activity.finish();
        }

    }

    /**
     * 根据活动ID，删除该活动相关的推送消息
     * @param activity
     */
    private void deleteInstrumentMessages(final InstrumentDetailActivity activity) {
        // The app id is read inside the thread when it runs, from the activity's model at that
        // moment.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String appId = activity.getModel().getCfcApp().getAppId();

                //删除某个智能活动的相关消息
                activity.messageStorageCenter.deleteInstrumentMessages(PushBizTypes.BIZ_CFC, appId);
            }
        };

        Thread t = new Thread(runnable);
        t.start();
    }
}
