/*
 * Adapts the default update callback for the business-exception flow. It is built with the
 * exception update type, passes a completed check on to the parent only when the result is true,
 * and hands thrown errors to the parent unchanged.
 */
package me.andpay.apos.common.bug.callback;

import android.app.Activity;

import me.andpay.apos.common.update.DefaultUpdateCallback;
import me.andpay.apos.common.update.UpdateManager;
import me.andpay.timobileframework.bugsense.ThrowableInfo;

/**
 * 为业务异常模块提供的特定升级回调接口.
 *
 */
public class BizExceptionUpdateCallback extends DefaultUpdateCallback {

    public BizExceptionUpdateCallback(Activity activity, UpdateManager updateManager) {
        super(activity, updateManager, DefaultUpdateCallback.UpdateType.EXCEPTION_UPDATE);
    }

    @Override
    public void checkUpdateCompleted(Boolean updateInfo) {
        // A false result stops here, so the parent's completion handling runs only for a true
        // check result.
        if (!updateInfo) {
            return;
        }
        super.checkUpdateCompleted(updateInfo);
    }

    @Override
    public void processThrowable(ThrowableInfo info) {
        super.processThrowable(info);

    }
}
