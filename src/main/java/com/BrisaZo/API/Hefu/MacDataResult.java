/*
 * Holds the outcome of a MAC request: the MAC string, an ErrorCode and a success flag. The
 * constructor sets all three, and no setters exist.
 */
package com.BrisaZo.API.Hefu;

import com.BrisaZo.Data.ErrorCode;

public class MacDataResult
{
    private ErrorCode errorCode;
    private String mac;
    private boolean success;

    public MacDataResult(String mac, ErrorCode errorCode, boolean success)
    {
        this.mac = mac;
        this.errorCode = errorCode;
        this.success = success;
    }

    public ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    public String getMac()
    {
        return this.mac;
    }

    public boolean isSuccess()
    {
        return this.success;
    }
}
