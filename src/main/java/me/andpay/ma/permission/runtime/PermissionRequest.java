package me.andpay.ma.permission.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.andpay.ma.permission.Action;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.RequestExecutor;
import me.andpay.ma.permission.bridge.PermissionActivity;
import me.andpay.ma.permission.source.Source;

/**
 * A request of runtime permissions. When all are granted already, onGranted is told at once.
 * Otherwise the rationale is shown first when the system asks to explain one of the missing
 * permissions, then the system is asked; onGranted gets all the permissions when the user granted
 * them, onDenied the ones still missing.
 */
public class PermissionRequest implements RequestExecutor, PermissionActivity.RequestListener {

    private Source source;

    private String[] permissions = new String[0];

    private Rationale<List<String>> rationale;

    private Action<List<String>> granted;

    private Action<List<String>> denied;

    public PermissionRequest(Source source) {
        this.source = source;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    /**
     * The app's page in the system settings, where permissions denied for good can be granted.
     */
    public SettingRequest setting() {
        return new SettingRequest(source);
    }

    public void start() {
        List<String> deniedList = getDeniedPermissions();
        if (deniedList.isEmpty()) {
            callbackSucceed();
            return;
        }
        List<String> rationaleList = new ArrayList<String>();
        for (String permission : deniedList) {
            if (source.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        if (rationale != null && !rationaleList.isEmpty()) {
            rationale.showRationale(source.getContext(), rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        PermissionActivity.requestPermission(source.getContext(), permissions, this);
    }

    @Override
    public void cancel() {
        onRequestCallback();
    }

    @Override
    public void onRequestCallback() {
        List<String> deniedList = getDeniedPermissions();
        if (deniedList.isEmpty()) {
            callbackSucceed();
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }

    private void callbackSucceed() {
        if (granted != null) {
            granted.onAction(Arrays.asList(permissions));
        }
    }

    private List<String> getDeniedPermissions() {
        List<String> deniedList = new ArrayList<String>();
        for (String permission : permissions) {
            if (!source.isGranted(permission)) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }
}
