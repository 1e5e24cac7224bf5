package me.andpay.ma.permission.runtime;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import me.andpay.ma.permission.source.Source;

/**
 * Opens the app's page in the system settings.
 */
public class SettingRequest {

    private Source source;

    public SettingRequest(Source source) {
        this.source = source;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        source.startActivity(intent);
    }
}
