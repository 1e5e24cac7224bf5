/*
 * Two status codes for a share: "0" is invalid and "1" is available.
 */
package me.andpay.ac.consts.mb;

public interface MBShareStatus {
    String MB_SHARE_STATUS_INVALID = "0";
    String MB_SHARE_STATUS_AVAILABLE = "1";
}
