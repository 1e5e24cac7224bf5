/*
 * Turns a queried announcement into Handler messages that show or hide a marquee and start or end
 * a function shutdown. Only the first announcement and its first FuncCtrl are read. Times already
 * reached produce an immediate message, and future times become delayed messages computed from the
 * current clock. cancelHandler drops every pending message and detaches the handler, after which
 * further results are ignored.
 */
package me.andpay.apos.common.callback.impl;

import android.os.Handler;
import android.os.Message;

import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.info.mc.AposAnnouncement;
import me.andpay.ac.term.api.info.mc.FuncCtrl;
import me.andpay.apos.common.callback.MarqueeCallback;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class MarqueeCallbackImpl implements MarqueeCallback {

    private Handler handler;

    public MarqueeCallbackImpl(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void queryMarqueeSuccess(List<AposAnnouncement> aposAnnouncements) {
        // An empty list, a null list or a detached handler leaves the marquee untouched.
        if(null!=handler&&null!=aposAnnouncements&&aposAnnouncements.size()>0){
            AposAnnouncement aposAnnouncement = aposAnnouncements.get(0);
            if(null == aposAnnouncement.getStartTime() && null == aposAnnouncement.getEndTime() ){//长期
                MessageUtil messageUtil=MessageUtil.getInstance();
                messageUtil.sendMessage(handler, MessageConstant.MARQUEE_VISIABLE,aposAnnouncement.getContent());
                funcCtrl(aposAnnouncement);
                return;
            }else{//不是常驻的活动
                Date date=new Date();
                // An announcement past its end time shows nothing and, by returning here, also
                // skips its function control.
                if (null!=aposAnnouncement.getEndTime()&&date.after(aposAnnouncement.getEndTime())){//结束
                    return;
                }else if (null!=aposAnnouncement.getStartTime()&&date.before(aposAnnouncement.getStartTime())) {//未开始
                    visiableMarquee(aposAnnouncement);//开始显示设置成功
                    inVisiableMarquee(aposAnnouncement);//隐藏设置成功
                }else{
                    MessageUtil messageUtil=MessageUtil.getInstance();
                    messageUtil.sendMessage(handler, MessageConstant.MARQUEE_VISIABLE,aposAnnouncement.getContent());
                    inVisiableMarquee(aposAnnouncement);
                }
            }
            funcCtrl(aposAnnouncement);
        }
    }


    private void funcCtrl(AposAnnouncement aposAnnouncement){
        if(aposAnnouncement!=null&&aposAnnouncement.getFuncCtrls()!=null&&aposAnnouncement.getFuncCtrls().size()>0){
            FuncCtrl  funcCtrl=aposAnnouncement.getFuncCtrls().get(0);
            // Only a FuncCtrl marked as stopped schedules anything.
            if(funcCtrl!=null&&funcCtrl.getIsStop()){
                if(null == funcCtrl.getDisableTime() && null == funcCtrl.getEffectTime()){ //长期功能不可用
                    MessageUtil messageUtil=MessageUtil.getInstance();
                    messageUtil.sendMessage(handler, MessageConstant.MARQUEE_FUNCTION_CLOSE_START);
                    return;
                }else{ //设置失效运用时间
                    Date date=new Date();
                    if (null!=funcCtrl.getDisableTime()&&date.after(funcCtrl.getDisableTime())){//执行过了功能不可用
                        return;
                    }else {
                        // If the effect time is in the future, close-start is delayed to it and
                        // close-end to the disable time; otherwise the shutdown starts now and
                        // only its end is scheduled.
                        if(null!=funcCtrl.getEffectTime()&&date.before(funcCtrl.getEffectTime())) {
                            funcCtrlEffect(funcCtrl);
                            funcCtrlDisable(funcCtrl);
                        }else{
                            MessageUtil messageUtil=MessageUtil.getInstance();
                            messageUtil.sendMessage(handler, MessageConstant.MARQUEE_FUNCTION_CLOSE_START);
                            funcCtrlDisable(funcCtrl);
                        }
                    }
                }
            }
        }
    }

    private void visiableMarquee(AposAnnouncement aposAnnouncement){
        if(null!=aposAnnouncement.getStartTime()&& StringUtil.isNotBlank(aposAnnouncement.getContent())){
            Message msg = Message.obtain();
            msg.what = MessageConstant.MARQUEE_VISIABLE;
            msg.obj = aposAnnouncement.getContent();
            // The delay is the start time minus now in milliseconds, so a start 10 minutes ahead
            // gives 600,000 ms.
            handler.sendMessageDelayed(msg, aposAnnouncement.getStartTime().getTime() - System.currentTimeMillis());
        }
    }

    private void inVisiableMarquee(AposAnnouncement aposAnnouncement){
        // Without an end time no hide message is queued, so the marquee stays until something else
        // hides it.
        if(null!=aposAnnouncement.getEndTime()) {
            Message msg = Message.obtain();
            msg.what = MessageConstant.MARQUEE_INVISIABLE;
            handler.sendMessageDelayed(msg, aposAnnouncement.getEndTime().getTime() - System.currentTimeMillis());
        }
    }

    private void funcCtrlEffect(FuncCtrl funcCtrl){
        if(null!=funcCtrl.getEffectTime()){
            Message msg = Message.obtain();
            msg.what = MessageConstant.MARQUEE_FUNCTION_CLOSE_START;
            handler.sendMessageDelayed(msg, funcCtrl.getEffectTime().getTime() - System.currentTimeMillis());
        }
    }

    private void funcCtrlDisable(FuncCtrl funcCtrl){
        // With no disable time, the shutdown gets no scheduled end.
        if(null!=funcCtrl.getDisableTime()){
            Message msg = Message.obtain();
            msg.what = MessageConstant.MARQUEE_FUNCTION_CLOSE_END;
            handler.sendMessageDelayed(msg, funcCtrl.getDisableTime().getTime() - System.currentTimeMillis());
        }
    }

    public void cancelHandler(){
        if(null!=handler){
            // Passing null removes all callbacks and messages on this handler, including the
            // delayed show, hide and shutdown messages queued above.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
