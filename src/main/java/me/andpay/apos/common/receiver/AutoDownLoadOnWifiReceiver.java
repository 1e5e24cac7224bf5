/*
 * Watches connectivity broadcasts and keeps an app-update download running only while Wi-Fi is
 * connected. Every broadcast cancels an existing download. On Wi-Fi the download is then restarted
 * and a start event is published, provided auto-download is enabled, no local update is already
 * available and the update info has a download URL. The activity and update info must be set
 * through the setters before register is called, because the Wi-Fi check and the download target
 * both use the activity.
 */
package me.andpay.apos.common.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.download.DownloadManager;
import me.andpay.apos.common.update.AutoDownloadOnWifiCallback;
import me.andpay.apos.common.update.UpdateAppInfo;
import me.andpay.apos.common.update.UpdateAppUtil;
import me.andpay.apos.common.util.NetworkUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * auto download on wifi receiver
 */
public class AutoDownLoadOnWifiReceiver extends BroadcastReceiver {

    private Activity activity;

    private DownloadManager downloadManager;

    private UpdateAppInfo updateAppInfo;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches cancel first, so a connectivity change during a download on Wi-Fi restarts
        // it with a fresh execDownload call rather than leaving the old run going.
        if (!NetworkUtil.isWifiConnected(activity)) {
            if (downloadManager != null) {
                downloadManager.cancelDownload();
            }
        } else {
            if (downloadManager != null) {
                downloadManager.cancelDownload();
            }
            if (isRestartDownLoad()) {
                geDownloadManager().execDownload();
                //auto download app start event report
                publishEvent();
            }
        }
    }


    public void setUpdateAppInfo(UpdateAppInfo updateAppInfo) {
        this.updateAppInfo = updateAppInfo;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for connectivity changes only; unRegister must use the same context, and the
        // platform throws if the receiver is not registered.
        context.registerReceiver(this, filter);
    }

    public void unRegister(Context context) {
        context.unregisterReceiver(this);
    }

    private DownloadManager geDownloadManager() {
        // Built lazily from the update URL and the app download file; later calls reuse it, so a
        // URL changed in updateAppInfo after the first build is not picked up.
        if (downloadManager == null) {
            File target = UpdateAppUtil.getDownloadAppFile(activity);
            downloadManager = new DownloadManager(updateAppInfo.getAppUpgradeURL(), target.getAbsolutePath(), new AutoDownloadOnWifiCallback());
        }
        // Clears the cancelled flag that cancelDownload set in onReceive, so the reused manager
        // can run again.
        downloadManager.setCanceled(false);
        return downloadManager;
    }

    /**
     * wether restart downLoad
     *
     * @return boolean true 重新启动下载 false 反之
     */
    public boolean isRestartDownLoad() {
        // Example: auto-download on, no local update and a non-blank URL gives true; any one of
        // these failing gives false.
        return UpdateAppUtil.autoDownloadOnWifi(activity) && !UpdateAppUtil.localUpdateAvaliable(activity) && isDownloadUrlEmpty();

    }

    /**
     * true when the download url is not blank
     *
     * @return boolean
     */
    public boolean isDownloadUrlEmpty() {
        return updateAppInfo != null && StringUtil.isNotBlank(updateAppInfo.getAppUpgradeURL());
    }

    /**
     * auto download app start event report
     */
    public void publishEvent() {
        try {
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("netState", String.valueOf(NetworkUtil.isNetworkConnected(activity.getApplicationContext())));
            infoMap.put("wifiState", String.valueOf(NetworkUtil.isWifiConnected(activity.getApplicationContext())));
            infoMap.put("mobileState", String.valueOf(NetworkUtil.isMobileConnected(activity.getApplicationContext())));
            infoMap.put("updateAppInfo", JacksonSerializer.newPrettySerializer().serializeAsString(updateAppInfo));
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_downloadApkStart", infoMap);
        } catch (Exception ex) {
            // Any exception while collecting or serializing, such as a null activity, publishes a
            // separate crash event that carries only the exception's message.
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("errorInfo", ex.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_downloadApkStart_collectInfoCrash", infoMap);
        }
    }
}
