/*
 * Fetches router configuration from the remote MobileRouterService on one background thread and
 * passes the returned routers to a callback. updatePageRouterConfig checks the static update flag
 * and retry counter, then queues a task. If the task fails, it sleeps 30 seconds and calls
 * updatePageRouterConfig again, so each process makes at most MAX_RETRY_TIMES attempts. Once a
 * query returns without throwing, update is set and every later call does nothing.
 */
package me.andpay.ma.pagerouter.loader.db.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ac.term.api.accs.MobileRouterService;
import me.andpay.ac.term.api.accs.model.QueryRouterReq;
import me.andpay.ac.term.api.accs.model.QueryRouterResult;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.module.app.ModuleApp;
import me.andpay.ma.pagerouter.loader.db.util.EventCollectUtil;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.base.InterruptedRuntimeException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.SleepUtil;

/**
 * 更新路由配置的中心
 */
public class PageRouterConfigUpdateCenter {

    /**
     * There is only one worker, so queued attempts and their 30-second sleeps run one after
     * another and never overlap.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    private static final int MAX_RETRY_TIMES = 5;

    /**
     * Counts attempts started in this process and is never reset, so the limit is shared by all
     * callers.
     */
    private static int retryTimes;

    /**
     * Once true, stays true for the process; it is set even when the service returns null.
     */
    private static volatile boolean update;

    /**
     * 按appCode和最后更新时间同步路由配置
     * @param configUpdateCallback
     * @param appCode
     * @param lastUpdateTime
     */
    public synchronized static void updatePageRouterConfig(final PageRouterConfigUpdateCallback configUpdateCallback, final String appCode,
                                                           final Date lastUpdateTime) {

        // The method and the inner block both hold the class lock, so this check and the one below
        // see the same state.
        if (update || retryTimes >= MAX_RETRY_TIMES) {
            return;
        }

        synchronized (PageRouterConfigUpdateCenter.class) {
            if (update || retryTimes >= MAX_RETRY_TIMES) {
                return;
            }
            // The counter rises before the task runs. After five failed attempts retryTimes is 5
            // and every further call returns at once.
            retryTimes += 1;
            startUpdateTask(configUpdateCallback, appCode, lastUpdateTime);
        }
    }

    private static void startUpdateTask(final PageRouterConfigUpdateCallback configUpdateCallback, final String appCode,
                                        final Date lastUpdateTime) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    QueryRouterResult routerResult = ModuleManager.getModule(RpcModule.class)
                            .getLnkService(MobileRouterService.class)
                            .queryRouters(buildQueryRouterReq(appCode, lastUpdateTime));

                    // Set before the callback runs. If the callback throws, the catch below sleeps
                    // and then calls updatePageRouterConfig, which returns immediately because
                    // update is already true.
                    update = true;
                    if (routerResult != null && configUpdateCallback != null) {
                        configUpdateCallback.updatePageRouterConfig(routerResult.getMobileRouters());
                    }
                } catch (Exception e) {
                    try {
                        // Sleeps on the executor's only thread, so the retry task queued next
                        // starts no sooner than 30 seconds after this failure.
                        SleepUtil.sleep(1000 * 30);
                        updatePageRouterConfig(configUpdateCallback, appCode, lastUpdateTime);

                        // Network errors and websocket timeouts only trigger the retry; any other
                        // exception is also recorded as an event.
                        if (!(e instanceof NetworkErrorException) && !(e instanceof WebSockTimeoutException)) {
                            EventCollectUtil.collectEvent("u_route_update_error", null, "update router config service error");
                        }
                    } catch (InterruptedRuntimeException ex) {
                        // If the sleep is interrupted with this exception, no retry is queued, so
                        // automatic updating stops until a caller invokes updatePageRouterConfig
                        // again.
                        EventCollectUtil.collectEvent("u_route_update_interruptedRuntimeException_error", null, "update router config service error");
                    }
                }
            }
        });
    }

    /**
     * Any exception thrown here, for example from getPackageInfo, reaches the task's catch and
     * counts as a failed attempt.
     */
    private static QueryRouterReq buildQueryRouterReq(String appCode, Date lastUpdateTime) throws Exception {
        QueryRouterReq req = new QueryRouterReq();
        TelephonyManager tm = (TelephonyManager) ModuleApp.getModuleApp().getSystemService(Context.TELEPHONY_SERVICE);
        req.setDuid(tm.getDeviceId());

        PackageManager manager = ModuleApp.getModuleApp().getPackageManager();
        String packageName = ModuleApp.getModuleApp().getPackageName();
        PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);

        req.setAppVersion(String.valueOf(packageInfo.versionCode));
        // With no appCode, the last segment of the package name is upper-cased. For example,
        // "a.b.pos" splits into [a, b, pos] and gives "POS".
        if (appCode == null) {
            String[] split = packageName.split("\\.");
            appCode = split[split.length - 1].toUpperCase();
        }

        req.setAppCode(appCode);
        req.setOsName("android");
        req.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        req.setLastUpdateTime(lastUpdateTime);
        return req;
    }

}
