/*
 * Immutable pairing of an ErrorCode with an int success value, fixed by the constructor and read
 * back through two getters; there are no setters.
 */
package com.BrisaZo.Model;

import com.BrisaZo.Data.ErrorCode;

public class AddICAppParamResult {
    private ErrorCode errorCode;
    private int success;

    public AddICAppParamResult(ErrorCode errorCode, int success) {
        this.errorCode = errorCode;
        this.success = success;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    public int getSuccess() {
        return this.success;
    }
}
