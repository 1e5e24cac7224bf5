/*
 * Reports a privilege refresh as success, or as failure with a message.
 */
package me.andpay.apos.scm.callback;

public interface FlushPrivilegesCallback {
    void flushPrivilegesSuccess();

    void flushPrivilegesFail(String message);
}
