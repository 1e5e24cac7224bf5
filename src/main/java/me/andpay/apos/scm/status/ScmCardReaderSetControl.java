/*
 * Drives the card-reader setup screen by status key. changeStatus remembers the activity, then
 * either runs the handler registered for that key or publishes the key as an event, and finally
 * records the key in the flow's CardReaderSetContext. Handlers read the activity back through
 * getCurActivity and the context through getSetContext, so both must exist before a handler runs.
 * init builds a fresh context from app config and clears the held activity; releaseResource only
 * drops the activity reference.
 */
package me.andpay.apos.scm.status;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.apos.scm.status.handler.CardReaderStatusHandler;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ScmCardReaderSetControl {
    /**
     * Static, so registrations are shared by every instance; a second registration for the same
     * key replaces the first.
     */
    private static Map<String, CardReaderStatusHandler> statusHandlers = new HashMap<String, CardReaderStatusHandler>();

    
    @Inject
    private AposContext aposContext;
    
    @Inject
    private CardReaderManager cardReaderManager;

    
    private TiActivity curActivity;
    

    
    /** 注册各个场景下的刷卡器处理器 **/
    public static void registerHandler(String status, CardReaderStatusHandler statusHandler){
        statusHandlers.put(status, statusHandler);
    }
    
    /**
     * Synchronized, so two status changes on this control cannot interleave their handler runs and
     * context writes. Nothing happens when no flow context exists or when the activity is null or
     * finishing.
     */
    public synchronized void changeStatus(TiActivity activity, String status) {
        CardReaderSetContext ctx = getSetContext();
        if (ctx == null) {
			return;
		}
        
        if (activity == null || activity.isFinishing()) {
			return;
		}
        
        curActivity = activity;
        
        CardReaderStatusHandler curHandler = statusHandlers.get(status);
        if(curHandler!=null){
            curHandler.processStatus(this);
        }else{
            Map<String,String> eventParam = new HashMap<String,String>();
            eventParam.put("cardReaderStatus", status);
            EventPublisherManager.getInstance().publishOriginalEvent("u_scm_changeCardReaderStatus", eventParam);
        }
        // The status is stored after the handler runs, so during processStatus the context still
        // holds the previous key.
        getSetContext().setStatus(status);
    }
    
    public void releaseResource() {
    	curActivity = null;
    }

    public TiActivity getCurActivity() {
        return curActivity;
    }
    
    public CardReaderSetContext getSetContext() {
        return TiFlowControlImpl.instanceControl().
                getFlowContextData(CardReaderSetContext.class);
    }
    

    public CardReaderSetContext init() {
        releaseResource();
        CardReaderSetContext ctx = new CardReaderSetContext();
        Object cardReaderTypeObj = aposContext.getAppConfig().getAttribute("card_reader_type");
        // A missing or blank card_reader_type leaves the type unset and marks no reader as chosen;
        // a value such as "2" becomes type 2. Integer.valueOf throws NumberFormatException on text
        // that is not a plain integer.
        if(cardReaderTypeObj!=null&&!cardReaderTypeObj.toString().trim().equals("")){
        	ctx.setHasSelectCardreader(true);
            ctx.setCardReaderType(Integer.valueOf(cardReaderTypeObj.toString()));
        }else{
        	ctx.setHasSelectCardreader(false);
        }
        // The current millisecond time serves as the trace number for this setup run.
        ctx.setOpTraceNo(String.valueOf(System.currentTimeMillis()));
        return ctx;
        
    }

	
}
