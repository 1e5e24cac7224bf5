package me.andpay.facepp.constant;

import com.sensetime.stlivenesslibrary.LivenessDetector;

import java.util.HashMap;
import java.util.Map;

/**
 * 动作编号: 0 眨眼, 1 张嘴, 2 摇头, 3 点头
 */
public class DetectionTypeConstant {

    public static final Map<Integer, LivenessDetector.Motion> motionMap = new HashMap<Integer, LivenessDetector.Motion>();

    static {
        motionMap.put(0, LivenessDetector.Motion.BLINK);
        motionMap.put(1, LivenessDetector.Motion.MOUTH);
        motionMap.put(2, LivenessDetector.Motion.YAW);
        motionMap.put(3, LivenessDetector.Motion.NOD);
    }
}
