package me.andpay.ma.permission.notify;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;
import me.andpay.ma.permission.source.Source;

/**
 * Asks the user to allow the app's notifications: when they are off, the rationale is shown (if
 * any) and the app's notification settings page opens.
 */
public class NotifyRequest implements RequestExecutor {

    private Source source;

    private Rationale<Void> rationale;

    public NotifyRequest(Source source) {
        this.source = source;
    }

    public NotifyRequest permission() {
        return this;
    }

    public NotifyRequest rationale(Rationale<Void> rationale) {
        this.rationale = rationale;
        return this;
    }

    public void start() {
        if (NotificationManagerCompat.from(source.getContext()).areNotificationsEnabled()) {
            return;
        }
        if (rationale != null) {
            rationale.showRationale(source.getContext(), null, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, source.getContext().getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", source.getContext().getPackageName(), null));
        }
        source.startActivity(intent);
    }

    @Override
    public void cancel() {
    }
}
