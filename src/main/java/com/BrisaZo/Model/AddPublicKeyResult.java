/*
 * Immutable result pairing an ErrorCode with an int success value, set once in the constructor; it
 * has the same shape as the other result classes.
 */
package com.BrisaZo.Model;

import com.BrisaZo.Data.ErrorCode;

public class AddPublicKeyResult {
    private ErrorCode errorCode;
    /**
     * An int rather than a boolean; this class assigns no meaning to particular values.
     */
    private int success;

    public AddPublicKeyResult(ErrorCode errorCode, int success) {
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
