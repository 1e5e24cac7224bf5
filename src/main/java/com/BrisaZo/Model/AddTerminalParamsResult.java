/*
 * Immutable result carrying an ErrorCode and an int success value, both fixed at construction and
 * exposed only through getters.
 */
package com.BrisaZo.Model;

import com.BrisaZo.Data.ErrorCode;

public class AddTerminalParamsResult {
    private ErrorCode errorCode;
    private int success;

    public AddTerminalParamsResult(ErrorCode errorCode, int success) {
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
