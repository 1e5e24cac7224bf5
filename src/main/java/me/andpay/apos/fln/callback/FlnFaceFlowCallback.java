/*
 * Lets the face detection flow show or hide a progress dialog and advance to the next step.
 */
package me.andpay.apos.fln.callback;

public interface FlnFaceFlowCallback {
    void showProgressDialog(String message);
    void dismissProgressDialog();

    void goToNextStep();
}
