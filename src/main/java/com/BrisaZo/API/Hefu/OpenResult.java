/*
 * Result type returned by openDevice, carrying an ErrorCode, a KSN string, a success flag and an
 * int mode. All four are set once in the constructor and read back through lower-case getters.
 */
package com.BrisaZo.API.Hefu;

import com.BrisaZo.Data.ErrorCode;

public class OpenResult
{
    private ErrorCode errorCode;
    private String ksn;
    private int mode;
    private boolean success;

    public OpenResult(ErrorCode errorCode, String ksn, boolean success, int mode)
    {
        this.errorCode = errorCode;
        this.ksn = ksn;
        this.success = success;
        this.mode = mode;
    }

    public ErrorCode geterrcode()
    {
        return this.errorCode;
    }

    public String getksn()
    {
        return this.ksn;
    }

    public int getmode()
    {
        return this.mode;
    }

    public boolean getsuccess()
    {
        return this.success;
    }
}
