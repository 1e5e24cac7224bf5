package me.andpay.ma.permission.setting.write;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import me.andpay.ma.permission.Action;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;
import me.andpay.ma.permission.bridge.PermissionActivity;
import me.andpay.ma.permission.source.Source;

/**
 * From Android 6.0 on, writing the system settings is allowed on the settings page: when not yet
 * allowed the rationale is shown (if any), the page opens, and on return onGranted or onDenied
 * is told.
 */
public class MWriteRequest implements WriteRequest, RequestExecutor, PermissionActivity.RequestListener {

    private Source source;

    private Rationale<Void> rationale;

    private Action<Void> granted;

    private Action<Void> denied;

    public MWriteRequest(Source source) {
        this.source = source;
    }

    @Override
    public WriteRequest rationale(Rationale<Void> rationale) {
        this.rationale = rationale;
        return this;
    }

    @Override
    public WriteRequest onGranted(Action<Void> granted) {
        this.granted = granted;
        return this;
    }

    @Override
    public WriteRequest onDenied(Action<Void> denied) {
        this.denied = denied;
        return this;
    }

    @Override
    public void start() {
        if (Settings.System.canWrite(source.getContext())) {
            onRequestCallback();
        } else if (rationale != null) {
            rationale.showRationale(source.getContext(), null, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + source.getContext().getPackageName()));
        PermissionActivity.openSetting(source.getContext(), intent, this);
    }

    @Override
    public void cancel() {
        onRequestCallback();
    }

    @Override
    public void onRequestCallback() {
        if (Settings.System.canWrite(source.getContext())) {
            if (granted != null) {
                granted.onAction(null);
            }
        } else if (denied != null) {
            denied.onAction(null);
        }
    }
}
