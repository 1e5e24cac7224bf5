package me.andpay.ma.permission.setting.write;

import me.andpay.ma.permission.Action;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.source.Source;

/**
 * Before Android 6.0 writing the system settings needs no grant: the request always succeeds.
 */
public class LWriteRequest implements WriteRequest {

    private Action<Void> granted;

    public LWriteRequest(Source source) {
    }

    @Override
    public WriteRequest rationale(Rationale<Void> rationale) {
        return this;
    }

    @Override
    public WriteRequest onGranted(Action<Void> granted) {
        this.granted = granted;
        return this;
    }

    @Override
    public WriteRequest onDenied(Action<Void> denied) {
        return this;
    }

    @Override
    public void start() {
        if (granted != null) {
            granted.onAction(null);
        }
    }
}
