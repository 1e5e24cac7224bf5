/*
 * Reports a device repair update as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface DeviceRepairUpdateCallback {
    void updateSuccess();

    void updateFailed(String message);

}
