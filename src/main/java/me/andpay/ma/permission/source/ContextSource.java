/*
 * Adapts a plain Context to the Source contract, so requests can run without an Activity. It can
 * launch activities and check rationale, but it cannot deliver activity results.
 */
package me.andpay.ma.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void startActivity(Intent intent) {
        // mContext may not be an Activity, so the activity has to be started in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A bare Context has no callback for activity results, so callers that need one must use
        // another Source.
        throw new UnsupportedOperationException("Unsupported operation.");    // Context无法获取结果
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Runtime permissions start at API level 23, so earlier versions never show a rationale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PackageManager pm = mContext.getPackageManager();
        Class pmClass = pm.getClass();
        try {
            // The method is looked up by reflection on the PackageManager's runtime class. Any
            // failure falls into the catch and yields false, including a missing method, an invoke
            // error or a null result that fails to unbox.
            Method method = pmClass.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
            if (!method.isAccessible()) method.setAccessible(true);
            return (Boolean) method.invoke(pm, permission);
        } catch (Exception e) {
            return false;
        }
    }

}
