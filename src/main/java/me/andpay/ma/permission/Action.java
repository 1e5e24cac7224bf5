package me.andpay.ma.permission;

/**
 * What to do with a request's outcome.
 *
 * @param <T> what the outcome carries, such as the permissions.
 */
public interface Action<T> {

    void onAction(T data);
}
