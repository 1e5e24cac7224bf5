/*
 * Maps a numeric application progress value to a step name, using a lookup table filled once when
 * the class loads.
 */
package me.andpay.apos.fln.helper;

import java.util.HashMap;
import java.util.Map;

public class ActiveFlowHelper {

    private static final Map<Integer, String>  processStepMap = new HashMap<Integer, String>();

    static
    {
        processStepMap.put(0,"success"); //未开始认证
        processStepMap.put(50, "success2"); //工作信息没完善
        processStepMap.put(60,"success3"); //联系人信息没完善
        processStepMap.put(70,"success4"); //芝麻认证未开始
        processStepMap.put(80,"success5"); //开始了芝麻信用，没找爬差
        processStepMap.put(90,"success7"); //完成了全部页面
    }

    public static String getActiveFlowStep(int leadPartApplicationProgress) {
        // Anything below 80 returns "success" before the table is consulted. From 80 up an exact
        // key is needed: 80 gives "success5", 90 gives "success7", and 85 falls back to "success".
        if(leadPartApplicationProgress < 80) {
            return "success";
        }

        if(processStepMap.containsKey(leadPartApplicationProgress)) {
            return processStepMap.get(leadPartApplicationProgress);
        }

        return "success";
    }


}
