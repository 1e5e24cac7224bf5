/*
 * Two failure outcomes of an authorization, each with a message: one asks the user to log in
 * again, and the other is a plain failure.
 */
package me.andpay.apos.fln.callback;

public interface Rong360AuthCallback {
    void relogin(String message);

    void authFailed(String message);
}
