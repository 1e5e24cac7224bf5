/*
 * Handles the update code with a dialog offering cancel and an upgrade button. Confirming closes
 * the dialog and starts a version check. The check uses a fresh UpdateManager with a
 * BizExceptionUpdateCallback, so only a true check result reaches the default update handling.
 */
package me.andpay.apos.common.bug.handler.factory;

import android.app.Activity;

import me.andpay.apos.common.bug.callback.BizExceptionUpdateCallback;
import me.andpay.apos.common.bug.constant.BizExceptionUIConstant;
import me.andpay.apos.common.bug.model.BizExceptionUIModel;
import me.andpay.apos.common.update.UpdateManager;

/**
 * @description 升级app的业务处理 <br/>
 */
public class UpdateAppBizHandler extends BaseBizExceptionHandler {

    private static volatile UpdateAppBizHandler singleton;

    private UpdateAppBizHandler() {

    }

    public static UpdateAppBizHandler getSingleton() {
        if (singleton == null) {
            synchronized (UpdateAppBizHandler.class) {
                if (singleton == null) {
                    singleton = new UpdateAppBizHandler();
                }
            }
        }

        return singleton;
    }

    @Override
    protected void doHandleBizException() {
        BizExceptionUIModel uiModel = buildBizExceptionUIModel();
        showTipDialog(uiModel);
    }

    @Override
    protected BizExceptionUIModel buildBizExceptionUIModel() {
        BizExceptionUIModel uiModel = super.buildBizExceptionUIModel();
        uiModel.setSureButtonClickListener(view -> {
            if (promptDialog != null) {
                promptDialog.dismiss();
            }
            // Uses the activity stored at click time, which is the one from the last handled
            // exception.
            checkAppVersionUpdate(activity);
        });

        uiModel.setShowCancelButton(true);
        return uiModel;
    }

    /**
     * app版本升级检查
     *
     * @param activity
     */
    private static void checkAppVersionUpdate(Activity activity) {
        // A new manager is made per click, and the callback is set before checkUpdate runs so that
        // it is in place when the check completes.
        UpdateManager manager = new UpdateManager(activity);
        manager.setCallBack(new BizExceptionUpdateCallback(activity, manager));
        manager.checkUpdate();
    }


    @Override
    protected String getBizDefaultSureBtnText() {
        // Fallback caption 立即升级, used when the exception gives no action name.
        return BizExceptionUIConstant.UPDATE_SURE_BUTTON_TEXT;
    }
}
