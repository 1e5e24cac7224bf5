/*
 * Process-wide singleton that turns app, activity, view, text-input and user-defined happenings
 * into event blocks and dispatches them to the background, each block carrying the listener that
 * is current at dispatch. Activity start stores a trace number per activity name, later click and
 * text events for that activity attach it, and activity stop removes it. Activity, view and edit
 * events are published only when a mapped business unit is found; its id becomes the event name
 * and its context data is merged into the attributes. setPublishEventListener should run before
 * any publishing.
 */
package me.andpay.timobileframework.publisher.manager;

import android.text.Editable;
import android.widget.Adapter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.block.EventBlock;
import me.andpay.timobileframework.publisher.block.OriginalEventBlock;
import me.andpay.timobileframework.publisher.business.BusinessUnit;
import me.andpay.timobileframework.publisher.constant.PublishEventConstant;
import me.andpay.timobileframework.publisher.listener.PublishEventListener;
import me.andpay.timobileframework.publisher.util.MappingUtil;

/**
 * 发布事件的manage
 *
 */
public class EventPublisherManager {

    /**
     * Passed into every event block; the super-property methods call it directly and throw
     * NullPointerException while it is unset.
     */
    private PublishEventListener listener;

    /**
     * Maps full activity name to the trace number of the started activity. Being a
     * ConcurrentHashMap, it rejects null, so a null trace number passed to
     * publishActivityStartEvent throws NullPointerException.
     */
    private Map<String, String> traceNoMap = new ConcurrentHashMap<String, String>();

    /**
     * Start time in milliseconds per user-defined event base name; created lazily and touched only
     * inside the synchronized publishUserDefinedEvent.
     */
    private Map<String, Long> userDefineEventMap;

    private volatile static EventPublisherManager instance;

    private EventPublisherManager() {

    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static EventPublisherManager getInstance() {
        if (instance == null) {
            synchronized (EventPublisherManager.class) {
                if (instance == null) {
                    instance = new EventPublisherManager();
                }
            }
        }
        return instance;
    }

    /**
     * 程序的启动时间发布事件.
     *
     */
    public void publishApplicationStartEvent() {
        // Dispatched with no attributes; the block receives null.
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.START, PublishEventConstant.APPLICATION_EVENT_TYPE,
                null, listener));

    }

    public void publishApplicationInfoEvent(Map<String, String> attributes) {
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.INFO, PublishEventConstant.APPLICATION_EVENT_TYPE,
                attributes, listener));
    }

    public void publishApplicationLocationEvent(Map<String, String> attributes) {
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.LOCATION, PublishEventConstant.APPLICATION_EVENT_TYPE,
                attributes, listener));
    }

    public void publishApplicationLoginEvent(String userId) {
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(PublishEventConstant.USER, userId);
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.LOGIN, PublishEventConstant.APPLICATION_EVENT_TYPE,
                attrs, listener));
    }

    public void publishApplicationLogoutEvent(String userId) {
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(PublishEventConstant.USER, userId);
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.LOGOUT, PublishEventConstant.APPLICATION_EVENT_TYPE,
                attrs, listener));
    }

    public void publishApplicationForegroundEvent() {
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.FOREGROUND, PublishEventConstant.APPLICATION_EVENT_TYPE,
                null, listener));
    }

    public void publishApplicationBackgroundEvent() {
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.BACKGROUND, PublishEventConstant.APPLICATION_EVENT_TYPE,
                null, listener));
    }


    public void publishApplicationCrashEvent(String errorInfo) {
        Map<String, String> attrs = new HashMap<String, String>();
        // The same constant serves as the event name and as the attribute key for the error text.
        attrs.put(PublishEventConstant.CRASH, errorInfo);
        AMDispatchTools.dispatchToBackground(new EventBlock(
                PublishEventConstant.CRASH, PublishEventConstant.APPLICATION_EVENT_TYPE,
                attrs, listener));
    }

    /**
     * Unlike the mapped paths, the three Immediately methods publish the given name as-is, with no
     * business-unit lookup.
     */
    public void publishApplicationEventImmediately(String eventName, Map<String, String> attributes) {
        AMDispatchTools.dispatchToBackground(new EventBlock(eventName, PublishEventConstant.APPLICATION_EVENT_TYPE, attributes, listener));
    }

    public void publishActivityEventImmediately(String eventName, Map<String, String> attributes) {
        AMDispatchTools.dispatchToBackground(new EventBlock(eventName, PublishEventConstant.ACTIVITY_EVENT_TYPE, attributes, listener));
    }

    /**
     * Builds the event name from the unit id plus the state, so id login and state start give
     * login_start. It then strips the state so it is not also sent as an attribute. With
     * isLoadData, the unit's context and save-immediate data are merged into the same map before
     * dispatch.
     */
    private void publishMappingActivity(BusinessUnit businessUnit, Map<String, String> attributes, boolean isLoadData) {
        String businessUnitId = businessUnit.getId();
        if (attributes.containsKey(PublishEventConstant.ACTIVITY_STATE)) {
            businessUnitId = businessUnitId + "_" + attributes.get(PublishEventConstant.ACTIVITY_STATE);
            attributes.remove(PublishEventConstant.ACTIVITY_STATE);
        }

        if (isLoadData) {
            if (attributes == null) {
                attributes = new HashMap<String, String>();
            }
            MappingUtil.loadContextData(businessUnit, attributes);
            MappingUtil.loadSaveImmediateData(businessUnit, attributes);
        }
        AMDispatchTools.dispatchToBackground(new EventBlock(businessUnitId, PublishEventConstant.ACTIVITY_EVENT_TYPE,
                attributes, listener));
    }

    public void publishActivityStartEvent(String activityName, String traceNo, long startTime) {
        // do not handle event of blank context.
        if (StringUtil.isBlank(activityName)) {
            return;
        }

        // Stored before the mapping lookup, so view and text events of unmapped activities still
        // get the trace number.
        traceNoMap.put(activityName, traceNo);

        // The mapping lookup uses the short name, while traceNoMap keys keep the full activity
        // name.
        String shortName = MappingUtil.getShortName(activityName);

        // get mapping data
        BusinessUnit businessUnit = PublishInterceptorManager.getInstance().getActivityBusinessUnit(shortName);

        if (businessUnit == null) {
            return;
        }

        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(PublishEventConstant.TRACE_NUMBER, traceNo);
        attrs.put(PublishEventConstant.TIME, String.valueOf(startTime));
        attrs.put(PublishEventConstant.ACTIVITY_STATE, PublishEventConstant.START);

        this.publishMappingActivity(businessUnit, attrs, true);
    }

    public void publishActivityStopEvent(String activityName, String traceNo, long startTime, long duration) {
        // do not handle event of blank context.
        if (StringUtil.isBlank(activityName)) {
            return;
        }

        // Removed even when no business unit is mapped, so later view events of this activity
        // carry no trace number.
        if (traceNoMap.containsKey(activityName)) {
            traceNoMap.remove(activityName);
        }

        String shortName = MappingUtil.getShortName(activityName);

        // get mapping data
        BusinessUnit businessUnit = PublishInterceptorManager.getInstance().getActivityBusinessUnit(shortName);

        if (businessUnit == null) {
            return;
        }

        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(PublishEventConstant.TRACE_NUMBER, traceNo);
        attrs.put(PublishEventConstant.TIME, String.valueOf(startTime));
        attrs.put(PublishEventConstant.ACTIVITY_STATE, PublishEventConstant.STOP);
        attrs.put(PublishEventConstant.DURATION, String.valueOf(duration));

        this.publishMappingActivity(businessUnit, attrs, true);
    }

    public void publishViewEventImmediately(String eventName, Map<String, String> attributes) {
        AMDispatchTools.dispatchToBackground(new EventBlock(eventName, PublishEventConstant.VIEW_EVENT_TYPE, attributes, listener));
    }

    /**
     * With isLoadData, the unit's context and save-immediate data are merged into the caller's
     * map; the event name is the unit id with no state suffix.
     */
    private void publishMappingViewEvent(BusinessUnit businessUnit, Map<String, String> attributes, boolean isLoadData) {
        if (isLoadData) {
            if (attributes == null) {
                attributes = new HashMap<String, String>();
            }
            MappingUtil.loadContextData(businessUnit, attributes);
            MappingUtil.loadSaveImmediateData(businessUnit, attributes);
        }
        AMDispatchTools.dispatchToBackground(new EventBlock(businessUnit.getId(), PublishEventConstant.VIEW_EVENT_TYPE,
                attributes, listener));
    }


    /**
     * Publishes the current text under the component's business unit id as an edit event; editable
     * must be non-null.
     */
    public void publishAfterTextChangedEvent(String activityName, String componentName, Editable editable) {
        if (StringUtil.isBlank(activityName)) {
            return;
        }

        // Returns without publishing when no unit is mapped for this activity and component pair.
        BusinessUnit businessUnit = MappingUtil.getBusinessUnit(activityName, componentName);
        if (businessUnit == null) {
            return;
        }

        Map<String, String> attrs = new HashMap<String, String>();
        if (traceNoMap.containsKey(activityName)) {
            attrs.put(PublishEventConstant.TRACE_NUMBER, traceNoMap.get(activityName));
        }

        attrs.put(PublishEventConstant.INPUT_CONTENT, editable.toString());

        // The input time is the current date formatted by DateUtil, not a millisecond count.
        attrs.put(PublishEventConstant.INPUT_TIME, DateUtil.dateTimeToString(new Date()));

        this.publishMappingEditTextEvent(businessUnit, attrs, true);
    }

    /**
     * Same merge as the view path, but dispatched with the edit event type.
     */
    private void publishMappingEditTextEvent(BusinessUnit businessUnit, Map<String, String> attributes, boolean isLoadData) {
        if (isLoadData) {
            if (attributes == null) {
                attributes = new HashMap<String, String>();
            }
            MappingUtil.loadContextData(businessUnit, attributes);
            MappingUtil.loadSaveImmediateData(businessUnit, attributes);
        }
        AMDispatchTools.dispatchToBackground(new EventBlock(businessUnit.getId(), PublishEventConstant.EDIT_EVENT_TYPE,
                attributes, listener));

    }

    public void publishViewOnClickEvent(String activityName, String componentName) {
        if (StringUtil.isBlank(activityName)) {
            return;
        }

        BusinessUnit businessUnit = MappingUtil.getBusinessUnit(activityName, componentName);
        if (businessUnit == null) {
            return;
        }

        Map<String, String> attrs = new HashMap<String, String>();
        if (traceNoMap.containsKey(activityName)) {
            attrs.put(PublishEventConstant.TRACE_NUMBER, traceNoMap.get(activityName));
        }

        this.publishMappingViewEvent(businessUnit, attrs, true);
    }

    /**
     * Works like a click event, but the adapter row at the given position is also read into the
     * attributes.
     */
    public void publishViewOnItemClickEvent(String activityName, String componentName, final Adapter adapter, final int position) {
        if (StringUtil.isBlank(activityName)) {
            return;
        }

        BusinessUnit businessUnit = MappingUtil.getBusinessUnit(activityName, componentName);
        if (businessUnit == null) {
            return;
        }
        Map<String, String> attrs = new HashMap<String, String>();
        if (traceNoMap.containsKey(activityName)) {
            attrs.put(PublishEventConstant.TRACE_NUMBER, traceNoMap.get(activityName));
        }

        // Row data is skipped when there is no adapter or the position is negative, such as -1;
        // the event is still published.
        if (adapter != null && position >= 0) {
            MappingUtil.loadAdapterData(adapter, position, businessUnit, attrs);
        }

        this.publishMappingViewEvent(businessUnit, attrs, true);
    }

    /**
     * Times paired user-defined events by suffix. name_start records the current time under name;
     * a later name_stop, name_failed, name_success, name_timeout or name_exception adds the
     * elapsed whole seconds as duration and clears the entry. For example, pay_start at 10000 ms
     * and pay_success at 13500 ms give key pay and duration 3500 / 1000 = 3. Every call is
     * dispatched, including null names and unmatched ends.
     */
    public synchronized void publishUserDefinedEvent(String eventName, Map<String, String> attributes) {
        if (eventName != null) {
            if (eventName.endsWith("_start")) {
                if (userDefineEventMap == null) {
                    userDefineEventMap = new HashMap<String, Long>();
                }
                // Drops the six characters of _start, so pay_start gives pay.
                String key = eventName.substring(0, eventName.length() - 6);
                userDefineEventMap.put(key, System.currentTimeMillis());
            } else if (eventName.endsWith("_stop")
                    || eventName.endsWith("_" + PublishEventConstant.FAILED)
                    || eventName.endsWith("_" + PublishEventConstant.SUCCESS)
                    || eventName.endsWith("_" + PublishEventConstant.TIMEOUT)
                    || eventName.endsWith("_" + PublishEventConstant.EXCEPTION)) {
                // Cuts at the last underscore, so a_b_stop gives a_b, matching the key that
                // a_b_start recorded.
                String key = eventName.substring(0, eventName.lastIndexOf(PublishEventConstant.EVENT_SPLIT));
                // An end event with no recorded start gets no duration, and its attributes are
                // left as passed.
                if (userDefineEventMap != null && userDefineEventMap.containsKey(key)) {
                    if (attributes == null) {
                        attributes = new HashMap<String, String>();
                    }
                    if (userDefineEventMap.get(key) != null) {
                        // duration in seconds
                        int duration = (int) ((System.currentTimeMillis() - userDefineEventMap.get(key).longValue()) / 1000);
                        attributes.put(PublishEventConstant.DURATION, "" + duration);
                    }
                    userDefineEventMap.remove(key);
                }
            }
        }
        AMDispatchTools.dispatchToBackground(new EventBlock(eventName, PublishEventConstant.USER_DEFINE_EVENT_TYPE,
                attributes, listener));
    }

    /**
     * Hands the name and attributes to an OriginalEventBlock, which carries no event type code.
     */
    public synchronized void publishOriginalEvent(String eventName, Map<String, String> attributes) {
        AMDispatchTools.dispatchToBackground(new OriginalEventBlock(eventName, attributes, listener));
    }

    public void registerSupreProperties(Map<String, Object> attributes) {
        listener.registerSuperProperties(attributes);
    }

    public void unregisterSuperProperties(String... keys) {
        listener.unregisterSuperProperties(keys);
    }

    public Object getSuperProperty(String keys) {
        return listener.getSuperProperty(keys);
    }

    public void unregisterFlowData(String flowName) {
        // Clears flow name and version only when the given name equals the registered flow name;
        // unregisterFlowData("reg") while "pay" is registered leaves both properties in place.
        if (StringUtil.isNotBlank(flowName) && flowName.equals(this.getSuperProperty(PublishEventConstant.FLOW_NAME))) {
            this.unregisterSuperProperties(PublishEventConstant.FLOW_NAME, PublishEventConstant.FLOW_VERSION);
        }
    }


    public void setPublishEventListener(PublishEventListener publishEventListener) {
        this.listener = publishEventListener;
    }

}
