package me.andpay.ma.permission;

import android.content.Context;

/**
 * Explains to the user why a request is made; the request goes on with
 * {@link RequestExecutor#execute()} or gives up with {@link RequestExecutor#cancel()}.
 */
public interface Rationale<T> {

    void showRationale(Context context, T data, RequestExecutor executor);
}
