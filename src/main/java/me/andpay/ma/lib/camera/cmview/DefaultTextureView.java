package me.andpay.ma.lib.camera.cmview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;
import java.util.List;

import me.andpay.ma.lib.camera.camera.CameraManager;
import me.andpay.ma.lib.camera.util.LogUtil;
import me.andpay.ma.lib.ui.dialog.PromptDialog;
import me.andpay.ma.permission.Action;
import me.andpay.ma.permission.Rationale;
import me.andpay.ma.permission.XPermission;

/**
 * The camera preview. The camera opens when the texture is ready and the camera permission is
 * granted (or once {@link #requestPermission} gets it), and closes when the texture goes.
 */
public class DefaultTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = DefaultTextureView.class.getSimpleName();

    /**
     * Request code of the app's settings page, opened when the camera permission was denied for
     * good; the activity asks again when it returns.
     */
    public static final int REQUEST_CODE_SETTING = 13377;

    private final CameraManager cameraManager;

    public DefaultTextureView(Context context) {
        this(context, null);
    }

    public DefaultTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraManager = new CameraManager(context);
        setSurfaceTextureListener(this);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Asks for the camera permission, explaining it with the rationale when the system wants it.
     * Granted: the camera opens. Denied for good: the settings page opens. Denied: the activity
     * ends with a message.
     */
    public void requestPermission(Rationale<List<String>> rationale) {
        XPermission.with(getContext()).runtime().permission(Manifest.permission.CAMERA)
                .rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        openCamera();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (getContext() instanceof Activity && XPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                            ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_SETTING);
                        } else {
                            displayFrameworkBugMessageAndExit();
                        }
                    }
                }).start();
    }

    /**
     * Tells the user the camera cannot be used and ends the activity when the message is closed.
     */
    public void displayFrameworkBugMessageAndExit() {
        final PromptDialog dialog = new PromptDialog(getContext(), "提示", "无法使用相机，请检查相机权限是否开启");
        dialog.setCancelable(false);
        dialog.setSureButtonOnclickListener(v -> {
            dialog.dismiss();
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        dialog.show();
    }

    private void openCamera() {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture == null || !XPermission.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceTexture);
            cameraManager.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "open camera error", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
