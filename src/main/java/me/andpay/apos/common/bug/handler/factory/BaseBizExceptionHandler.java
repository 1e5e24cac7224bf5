/*
 * Shared base for the business-exception handlers. handleBizException checks that the activity is
 * still active, stores it together with the AppBizException found in the thrown chain, and then
 * lets the subclass run doHandleBizException. On the default dialog path, a BizExceptionUIModel is
 * built and handed to showTipDialog, which turns it into a PromptDialog. Subclasses change the
 * model or the fallback confirm text. State lives in instance fields that each call overwrites, so
 * on the singleton subclasses both the fields and the button listeners refer to the most recent
 * exception and activity.
 */
package me.andpay.apos.common.bug.handler.factory;

import android.app.Activity;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.bug.constant.BizExceptionUIConstant;
import me.andpay.apos.common.bug.helper.BizExceptionHelper;
import me.andpay.apos.common.bug.model.BizExceptionUIModel;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableSense;

/**
 * @description 子类需实现具体业务异常的处理 <br/>
 */
public abstract class BaseBizExceptionHandler implements IBizExceptionHandler {

    /**
     * Overwritten on each handled call; doHandleBizException only runs while it is non-null.
     */
    protected AppBizException bizException;

    protected Activity activity;

    /**
     * Last dialog shown; the default listeners dismiss whatever dialog this field holds at click
     * time.
     */
    protected PromptDialog promptDialog;

    @Override
    public void handleBizException(Throwable ex, Activity activity) {
        // An inactive activity ends handling before any field is touched, so the fields keep the
        // values from the previous call.
        if (!ActivityUtil.isActive(activity)) {
            return;
        }

        this.activity = activity;
        bizException = ThrowableSense.getAssignThrowable(ex, AppBizException.class);
        if (bizException != null) {
            doHandleBizException();
        }
    }

    /**
     * 实现处理的大体流程
     */
    protected abstract void doHandleBizException();

    /**
     * 用户处理业务异常的赋值、UI显示的默认实现
     *
     * 子类也可以进行参考、进一步处理
     */
    protected void showToast() {
        String msg = bizException.getLocalizedMessage();
        ToastTools.centerToast(activity.getApplicationContext(), msg);
    }

    /**
     * 根据子类实现{@link #buildBizExceptionUIModel} 的UI信息组装，显示平台提供的默认提示框
     */
    protected void showTipDialog() {
        BizExceptionUIModel uiModel = buildBizExceptionUIModel();
        showTipDialog(uiModel);
    }

    /**
     * 根据ui信息显示默认平台提供的提示框
     *
     * @param uiModel
     */
    protected void showTipDialog(BizExceptionUIModel uiModel) {
        // No model or blank content means no dialog, so on the default path an exception with a
        // blank message shows nothing.
        if (uiModel == null || StringUtil.isBlank(uiModel.getContent())) {
            return;
        }

        promptDialog = new PromptDialog(activity, uiModel.getTitle(), uiModel.getContent());
        promptDialog.setCancelable(false);

        // 设置确定按钮
        if (uiModel.getSureButtonClickListener() != null) {
            promptDialog.setSureButtonOnclickListener(uiModel.getSureButtonClickListener());
        }

        // A blank text keeps the dialog's own caption.
        if (StringUtil.isNotBlank(uiModel.getSureButtonText())) {
            promptDialog.setButtonText(uiModel.getSureButtonText());
        }

        // 设置取消按钮
        if (uiModel.getCancelButtonClickListener() != null) {
            promptDialog.setCanelButtonOnclickListener(uiModel.getCancelButtonClickListener());
            promptDialog.showCancelButton();
        }

        if (StringUtil.isNotBlank(uiModel.getCancelButtonText())) {
            promptDialog.setCanelButtonText(uiModel.getCancelButtonText());
        }

        // This flag is applied last, so even when a cancel listener was set, the cancel button
        // stays hidden if the flag is false.
        if (uiModel.isShowCancelButton()) {
            promptDialog.showCancelButton();
        } else {
            promptDialog.hideCancelButton();
        }

        promptDialog.show();
    }

    /**
     * 默认到的UI信息初始化实现，子类可在此处进行赋值或者在此基础上进行赋值
     */
    protected BizExceptionUIModel buildBizExceptionUIModel() {
        BizExceptionUIModel uiModel = new BizExceptionUIModel();
        uiModel.setTitle(BizExceptionUIConstant.DEAFULT_TITLE);
        uiModel.setContent(bizException.getLocalizedMessage());
        uiModel.setCancelButtonText(BizExceptionUIConstant.DEAFULT_CANCEL_BUTTON_TEXT);
        uiModel.setSureButtonText(getSureButtonText());
        uiModel.setCancelButtonClickListener(
                view -> {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                });
        uiModel.setSureButtonClickListener(
                view -> {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                });

        return uiModel;
    }

    /**
     * 业务描述：获取确定按钮文字
     *
     * @return java.lang.String
     */
    protected String getSureButtonText() {
        // The exception's action name wins; a blank one falls back to the subclass default, which
        // is 确定 here, 前往 for routing and 立即升级 for updates.
        String actionName = BizExceptionHelper.getExceptionActionName(bizException);
        if (StringUtil.isNotBlank(actionName)) {
            return actionName;
        }

        return getBizDefaultSureBtnText();
    }

    /**
     * 业务描述： 获取业务默认的确定按钮文字
     *
     * @return java.lang.String
     */
    protected String getBizDefaultSureBtnText() {
        return BizExceptionUIConstant.DEAFULT_SURE_BUTTON_TEXT;
    }
}
