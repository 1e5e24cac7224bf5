/*
 * Reports capture results: success with a ChallengePhotoInfo, failure without detail.
 */
package me.andpay.apos.scan.callback;

import me.andpay.apos.tcm.model.ChallengePhotoInfo;

public interface CaptureCallback {

    public void captureSuccess(ChallengePhotoInfo result);
    public void captureFileld();

}
