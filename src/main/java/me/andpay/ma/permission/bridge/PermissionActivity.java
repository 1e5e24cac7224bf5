package me.andpay.ma.permission.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * An invisible activity that asks the system for permissions, or opens a settings page, on behalf
 * of a request made from any context, and hands the outcome back to that request.
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "permissions";

    private static final String KEY_SETTING_INTENT = "settingIntent";

    private static final int REQUEST_CODE = 1;

    /**
     * The request waiting for the outcome; one request at a time.
     */
    private static RequestListener requestListener;

    /**
     * Told when the system has answered or the settings page was left.
     */
    public interface RequestListener {
        void onRequestCallback();
    }

    public static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        start(context, new Intent(context, PermissionActivity.class).putExtra(KEY_PERMISSIONS, permissions), listener);
    }

    public static void openSetting(Context context, Intent settingIntent, RequestListener listener) {
        start(context, new Intent(context, PermissionActivity.class).putExtra(KEY_SETTING_INTENT, settingIntent), listener);
    }

    private static void start(Context context, Intent intent, RequestListener listener) {
        requestListener = listener;
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        Intent settingIntent = getIntent().getParcelableExtra(KEY_SETTING_INTENT);
        if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_CODE);
        } else if (settingIntent != null) {
            startActivityForResult(settingIntent, REQUEST_CODE);
        } else {
            finishWithCallback();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finishWithCallback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finishWithCallback();
    }

    private void finishWithCallback() {
        RequestListener listener = requestListener;
        requestListener = null;
        if (listener != null) {
            listener.onRequestCallback();
        }
        finish();
    }
}
