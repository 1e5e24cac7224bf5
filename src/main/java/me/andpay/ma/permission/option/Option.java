package me.andpay.ma.permission.option;

import me.andpay.ma.permission.notify.NotifyRequest;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ma.permission.source.Source;

/**
 * The kinds of request that can be made from a source.
 */
public class Option {

    private Source source;

    public Option(Source source) {
        this.source = source;
    }

    /**
     * Runtime (dangerous) permissions.
     */
    public PermissionRequest runtime() {
        return new PermissionRequest(source);
    }

    /**
     * Showing notifications.
     */
    public NotifyRequest notification() {
        return new NotifyRequest(source);
    }
}
