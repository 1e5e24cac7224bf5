/*
 * Extends the camera channel result with the bank card OCR result, the path of a cropped photo and
 * the challenge step the photo belongs to.
 */
package me.andpay.apos.tcm.model;

import me.andpay.apos.tcm.channel.CameraChannelResult;
import me.andpay.mobile.ocr.model.BankcardResult;

public class ChallengePhotoInfo extends CameraChannelResult {
    private BankcardResult bankcardResult;
    private String cutPhotoPath;
    /**
     * Held as a String, not as the ChallengeStep enum, so any text can be stored here.
     */
    private String challengeStep;

    public BankcardResult getBankcardResult() {
        return bankcardResult;
    }

    public void setBankcardResult(BankcardResult bankcardResult) {
        this.bankcardResult = bankcardResult;
    }

    public String getCutPhotoPath() {
        return cutPhotoPath;
    }

    public void setCutPhotoPath(String cutPhotoPath) {
        this.cutPhotoPath = cutPhotoPath;
    }

    /**
     * Prints only the inherited photoPath, photoWidth and photoHeight. The three fields added in
     * this class are left out of the output.
     */
    @Override
    public String toString() {
        return "ChallengePhotoInfo{" + "photoPath='" + photoPath + '\'' + ", photoWidth="
                + photoWidth + ", photoHeight=" + photoHeight + '}';
    }

    public String getChallengeStep() {
        return challengeStep;
    }

    public void setChallengeStep(String challengeStep) {
        this.challengeStep = challengeStep;
    }
}
