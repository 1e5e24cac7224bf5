/*
 * Handles the route code with a dialog that shows a cancel button. Its confirm button closes the
 * dialog and opens the page named by the excnRouteUrl entry in the exception's context. It reuses
 * the base model and the confirm-text logic, replacing only the confirm listener, the cancel flag
 * and the fallback caption.
 */
package me.andpay.apos.common.bug.handler.factory;

import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.bug.constant.BizExceptionUIConstant;
import me.andpay.apos.common.bug.model.BizExceptionUIModel;
import me.andpay.ti.util.MapUtil;

/**
 * @description 路由地址跳转 <br/>
 */
public class RouteUrlBizHandler extends BaseBizExceptionHandler {

    private static volatile RouteUrlBizHandler singleton;

    private RouteUrlBizHandler() {

    }

    public static RouteUrlBizHandler getSingleton() {
        if (singleton == null) {
            synchronized (RouteUrlBizHandler.class) {
                if (singleton == null) {
                    singleton = new RouteUrlBizHandler();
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
        uiModel.setSureButtonClickListener(
                view -> {
                    if (promptDialog != null) {
                        promptDialog.dismiss();
                    }
                    // The URL is read at click time from the stored exception, so if another
                    // exception is handled before the click, that exception decides the target.
                    String url = (String) MapUtil.get(bizException.getContext(), "excnRouteUrl");
                    routeSkipPage(url);
                });
        // The cancel button is forced visible, with the base model's dismiss-only cancel listener
        // and 取消 caption.
        uiModel.setShowCancelButton(true);

        return uiModel;
    }

    /**
     * 跳转到路由页面
     *
     * @param url
     */
    private void routeSkipPage(String url) {
        PageRouterModuleManager.openWithRoute(activity, url, null);
    }

    @Override
    protected String getBizDefaultSureBtnText() {
        return BizExceptionUIConstant.ROUTER_SURE_BUTTON_TEXT;
    }
}
