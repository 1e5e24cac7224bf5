/*
 * Unchecked exception that getModule throws when a class was neither loaded nor lazily registered.
 */
package me.andpay.ma.module;

/**
 * @Name：ModuleRtException
 * @Description：Module异常
 */

public class ModuleRtException extends RuntimeException {
    public ModuleRtException() {
        super();
    }

    public ModuleRtException(String detailMessage) {
        super(detailMessage);
    }
}
