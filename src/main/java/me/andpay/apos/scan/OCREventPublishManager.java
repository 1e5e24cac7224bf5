/*
 * Reports OCR photo-capture analytics as user-defined events. A scan is reported as a pair of
 * calls on the same instance: the start call creates a trace number and start time, and the later
 * end call reuses them so both events share the trace number and the end event carries the elapsed
 * milliseconds. The end event adds the photo path and file size on success, or an error code on
 * failure. collectData sends a separate upload-result event only while the real-name certification
 * flow is the current flow.
 */
package me.andpay.apos.scan;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.UUIDUtil;

public class OCREventPublishManager {

    /**
     * Shared between the start and end calls; the end call only reads these, so it has to follow a
     * start call on the same instance.
     */
    private String traceNo;
    private long startTime;


    public void publishScanEvent(String eventType, boolean is_start, boolean result, String message) {
        // Form without a photo path; a successful end event then reports photoSize 0.
        publishScanEvent(eventType, is_start, result, message, null);
    }

    public void publishScanEvent(String _eventType, boolean is_start, boolean result, String message, String path) {
        Map<String, String> params = new HashMap<String, String>();
        if (is_start) {
            traceNo = UUIDUtil.getUUID();
            startTime = System.currentTimeMillis();
            params.put("traceNo", traceNo);
            params.put("time", String.valueOf(startTime));
            params.put("photoType", "01");
            EventPublisherManager.getInstance().publishUserDefinedEvent(_eventType, params);
        } else {
            params.put("traceNo", traceNo);
            long endTime = System.currentTimeMillis();
            params.put("time", String.valueOf(endTime));
            // Example: a start at 1000 and an end at 3500 give a duration of 2500.
            long duration = endTime - startTime;
            params.put("duration", String.valueOf(duration));
            params.put("photoType", "01");
            if (result) {
                // Size stays 0 when the path is blank or the file is missing, and the event is
                // still sent.
                long fileSize = 0L;
                if (StringUtil.isNotBlank(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        fileSize = file.length();
                    }
                }
                params.put("photoPath", path);
                params.put("photoSize", String.valueOf(fileSize));
                EventPublisherManager.getInstance().publishUserDefinedEvent(_eventType, params);
            } else {
                // The message is appended to a fixed prefix, so a null message yields "idScanError
                // null".
                params.put("errorCode", "idScanError " + message);
                EventPublisherManager.getInstance().publishUserDefinedEvent(_eventType, params);
            }
        }
    }


    public void collectData(String photoType, String status) {
        if (TiFlowControlImpl.instanceControl().isInFlow() &&
                TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")) {
            ExpandBusinessContext subFlow_ctx = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            Map<String, String> dataMap = new HashMap<String, String>();
            // Without a flow context the event still goes out, just without phoneNumber.
            if (subFlow_ctx != null) {
                dataMap.put("phoneNumber", subFlow_ctx.getMobile());
            }
            dataMap.put("photoType", photoType);
            dataMap.put("uploadResult", status);
            EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlowUploadPhoto", dataMap);
        }
    }

}
