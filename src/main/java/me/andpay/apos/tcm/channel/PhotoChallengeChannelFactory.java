package me.andpay.apos.tcm.channel;

import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.apos.tcm.constant.PhotoChallengeConstant;

/**
 * <p>描述：按挑战渠道创建照片采集通道</p>
 */
public class PhotoChallengeChannelFactory {

    public static PhotoChallengeChannel crateChallengeChannel(PhotoChallengeActivity activity, int challengeChannel) {
        switch (challengeChannel) {
            case PhotoChallengeConstant.SYSTEM_CAMERA_CHANNEL:
                return new SystemCameraChannel(activity);
            case PhotoChallengeConstant.OCR_CHANNEL:
                return new OcrScanningChannel(activity);
            default:
                return new UserCameraChannel(activity);
        }
    }
}
