/*
 * Forwards the app's published events to Mixpanel analytics and adds identity, session and
 * ordering data to them. Every publish callback ends in filterEvent, which stamps a crash tag on
 * the event. If a device id (DUID) is known, the event is tracked at once; while the DUID is
 * blank, the event is queued and a one-shot broadcast receiver is registered. GetDUIDReceiver
 * later identifies the user by DUID and drains the queue through sendEvent, which numbers each
 * event from the shared serialNo counter. An "a_start" event opens a session by creating the
 * session id and resetting the counter; until then, events carry serial number -1.
 */
package me.andpay.apos.common.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.OnMixpanelUpdatesReceivedListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import me.andpay.apos.common.callback.DeviceLocationCallback;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.MixpanelUtil;
import me.andpay.apos.lam.activity.FirstPageActivity;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.util.MaskUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.listener.PublishEventListener;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.timobileframework.util.UUIDUtil;

import org.json.JSONObject;

public class MixpanelPublishEventListener implements PublishEventListener {
    private static final String TAG = MixpanelPublishEventListener.class.getSimpleName();

    private final MixpanelAPI mixPanel;

    private Context context;

    private GetDUIDReceiver getDUIDReceiver;

    /**
     * Holds events published before a DUID is available, in arrival order; as a concurrent queue
     * it needs no external locking for adds and polls.
     */
    private Queue<MixpanelEvent> tempEventQueue;

    /**
     * Stays null until the first "a_start" event, and sendEvent emits -1 while it is null.
     */
    private AtomicInteger serialNo;


    public MixpanelPublishEventListener(Context context) {
        this.context = context;
        mixPanel = MixpanelUtil.getMixpanelApi(context);
        tempEventQueue = new ConcurrentLinkedQueue<MixpanelEvent>();
        registerAppName();
        // Whenever Mixpanel delivers people-profile updates, the user is enrolled in any
        // experiment that has become available.
        mixPanel.getPeople().addOnMixpanelUpdatesReceivedListener(new OnMixpanelUpdatesReceivedListener() {
            @Override
            public void onMixpanelUpdatesReceived() {
                mixPanel.getPeople().joinExperimentIfAvailable();
            }
        });
    }

    private void registerAppName(){
        Map<String, Object> props = new HashMap<>();
        // Registered as super properties, so the app code and channel are attached to every event
        // this instance tracks.
        props.put("app_name", AppUtil.getAppCode(context));
        props.put("app_channel", AppUtil.getChannel(context));
        mixPanel.registerSuperPropertiesMap(props);
    }

    private void registerDUID(String duid){
        Map<String, Object> props = new HashMap<>();
        props.put("dcId", duid);
        mixPanel.registerSuperPropertiesMap(props);
    }

    @Override
    public void onPublishApplicationEvent(String eventId, Map<String, String> data) {
        AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, context);
        DUIDManager duidManager = DUIDManager.getInstance(context);
        String duid= duidManager.getLocalDUID();

        if("a_start".equals(eventId)){
            //启动

            if(StringUtil.isNotBlank(duid)){
                mixPanel.identify(duid);
                registerDUID(duid);
            }

            //启动程序的时候生成sessionId
            String sessionId = UUIDUtil.getUUID();
            Map<String, Object> superProps = new HashMap<>();
            superProps.put("sessionId", sessionId);
            // Resetting here restarts numbering for each launch. If a DUID is known, the "a_start"
            // event itself, tracked afterwards by filterEvent, gets 0, the next event gets 1, and
            // so on.
            serialNo = new AtomicInteger(0);//初始化
            // The session id is also stored in the app context under "mixpanel_session_id" so
            // other code can read it.
            aposContext.getAppContext().setAttribute("mixpanel_session_id", sessionId);
            mixPanel.registerSuperPropertiesMap(superProps);

            //上报地理信息
            LocationService locationService = RoboGuiceUtil.getInjectObject(LocationService.class, context);
            locationService.requestLocation(context, new DeviceLocationCallback(context));

        }else if("a_login".equals(eventId)){
            sendPeople(eventId,data);

        }else if("a_logout".equals(eventId)){
            // After logout, the Mixpanel identity reverts from the party id set at login to the
            // device DUID.
            mixPanel.identify(duid);

        }

        // Runs for every application event, including the three handled above, so those are
        // tracked as events too.
        filterEvent(eventId, data);
    }

    private void sendPeople(String eventName,Map<String, String> properties){
        try{
            // Only events whose map carries a "user" entry update the people profile.
            if(!properties.containsKey("user")) return ;
            String user = properties.get("user");
            AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, context);
            PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");

            Map<String, Object> peoProps = new HashMap<>();
            if(partyInfo != null){ //自己有partyId
                // Both the people profile and the event identity switch to the party id, so later
                // events are attributed to the party rather than to the device.
                mixPanel.getPeople().identify(partyInfo.getPartyId());
                peoProps.put("PartyName", partyInfo.getPartyName());
                mixPanel.identify(partyInfo.getPartyId());
            }

            LoginUserInfo loginUserInfo = (LoginUserInfo) aposContext.getAppContext().getAttribute("login_user");
            if(loginUserInfo != null){
                // The phone number comes from the event's "user" value and is masked before
                // sending, but it is set only when login user info exists.
                peoProps.put("$phone", MaskUtil.maskPhoneNo(user));
                peoProps.put("$name", loginUserInfo.getPersonName());
            }

            //每次推都使用该字段为true
            peoProps.put("landedApp", true);
            mixPanel.getPeople().setMap(peoProps);

            // flush pushes the queued profile update to Mixpanel now rather than waiting for the
            // library's periodic upload.
            mixPanel.flush();
        }catch (Exception e){
            LogUtil.e(this.getClass().getName(), e.toString());
        }
    }

    @Override
    public void onPublishActivityEvent(String eventId, Map<String, String> data) {
        filterEvent(eventId, data);
    }

    @Override
    public void publishViewOnClickEvent(String eventId, Map<String, String> data) {
        filterEvent(eventId, data);
    }

    @Override
    public void onPublishUerDefineEvent(String eventId, Map<String, String> data) {
        filterEvent(eventId, data);
    }

    @Override
    public void onPublishOriginalEvent(String eventId, Map<String, String> data) {
        filterEvent(eventId, data);

    }

    @Override
    public void publishTextChangedEvent(String eventId, Map<String, String> attribute) {
        filterEvent(eventId, attribute);
    }

    @Override
    public Object getSuperProperty(String key) {
        try{
            JSONObject superS = mixPanel.getSuperProperties();
            // Returns null both when the key is absent and when reading the super properties
            // fails, so callers cannot tell the two cases apart.
            return superS.has(key) ? superS.get(key) : null;
        }catch (Exception e){
            LogUtil.e(TAG, "get super property error", e);
            return null;
        }

    }

    @Override
    public void unregisterSuperProperties(String... key) {
        for(String k: key){
            mixPanel.unregisterSuperProperty(k);
        }
    }

    @Override
    public void registerSuperProperties(Map<String, Object> props) {
        mixPanel.registerSuperPropertiesMap(props);
    }

    private void filterEvent(String eventId, Map<String, String> data){
        DUIDManager duidManager = DUIDManager.getInstance(context);
        String duid = duidManager.getLocalDUID();

        // A non-null map is the caller's own object and gains the "crash_tag" entry in place.
        if(data == null) data = new HashMap<>();
        data.put("crash_tag", FirstPageActivity.CRASH_TAG);

        if(StringUtil.isNotBlank(duid)){
            sendEvent(eventId, data);
        }else{
            MixpanelEvent mixpanelEvent = new MixpanelEvent();
            mixpanelEvent.setEventId(eventId);
            mixpanelEvent.setData(data);
            tempEventQueue.add(mixpanelEvent);

            // The receiver is registered only while the field is null.
            if(getDUIDReceiver == null){
                getDUIDReceiver = new GetDUIDReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("getDUIDAction");
                context.registerReceiver(getDUIDReceiver, intentFilter);
            }

        }
    }

    private class GetDUIDReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String duid = intent.getStringExtra("duidValue");
            if(StringUtil.isNotBlank(duid)){
                mixPanel.identify(duid);
                registerDUID(duid);
                // poll returns events in FIFO order, so queued events are sent in their original
                // order, but each is numbered when it is sent, not when it was queued.
                while (!tempEventQueue.isEmpty()){
                    MixpanelEvent mixpanelEvent = tempEventQueue.poll();
                    sendEvent(mixpanelEvent.getEventId(), mixpanelEvent.getData());
                }
            }

            // Unregistering happens even when the broadcast carried a blank DUID. Queued events
            // then stay queued until a later filterEvent call registers a new receiver and another
            // broadcast arrives.
            if(getDUIDReceiver != null){
                context.unregisterReceiver(getDUIDReceiver);
                getDUIDReceiver = null;
            }
        }
    }

    private void sendEvent(String eventId, Map<String, String> data){

        //获取事件序号
        int serialNo = -1;
        if(this.serialNo != null){
            // getAndIncrement returns the current value, so with the counter at 0 this event gets
            // 0 and the counter moves to 1.
            serialNo = this.serialNo.getAndIncrement();
        }

        if(data == null) {
            data = new HashMap<String, String>();
        }else{
            if(data.containsKey("time")){
                // Any caller-supplied "time" entry is dropped before tracking.
                data.remove("time");
            }
        }

        data.put("serialNo", String.valueOf(serialNo));
        try{
            // trackMap takes Object values, so the String map is copied first; any failure is only
            // logged, and the event is not tracked.
            Map<String, Object> props = transformMap(data);
            mixPanel.trackMap(eventId,props);
        }catch (Exception e){
            LogUtil.e(this.getClass().getName(), e.toString());
        }

    }

    private Map<String, Object> transformMap(Map<String, String> data){
        Map<String, Object> result = new HashMap<String, Object>();
        Iterator<String> iterator = data.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            result.put(key, data.get(key));
        }

        return result;
    }
}
