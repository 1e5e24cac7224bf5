package me.andpay.ma.permission.setting.write;

import me.andpay.ma.permission.Action;
import me.andpay.ma.permission.Rationale;

public interface WriteRequest {

    /**
     * Set rationale.
     *
     * @param rationale {@link Rationale}.
     */
    WriteRequest rationale(Rationale<Void> rationale);

    /**
     * Custom operation, when need to authorize.
     *
     * @param listener {@link Action}.
     */
    WriteRequest onGranted(Action<Void> listener);

    /**
     * Custom operation, when the authorization was not added.
     *
     * @param listener {@link Action}.
     */
    WriteRequest onDenied(Action<Void> listener);

    /**
     * Start write setting.
     */
    void start();

}
