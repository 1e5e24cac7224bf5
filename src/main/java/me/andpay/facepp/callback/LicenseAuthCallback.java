package me.andpay.facepp.callback;

/**
 * 活检授权结果回调
 */
public interface LicenseAuthCallback {

    void licenseAuthSuccess();

    void licenseAuthFail();
}
