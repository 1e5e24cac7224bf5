/*
 * Holds the fixed Chinese texts for the business-exception dialogs: the default title and the
 * captions for the cancel, confirm, upgrade-now and go-to buttons.
 */
package me.andpay.apos.common.bug.constant;

/**
 * ti的业务异常的UI模块产生的文本常量
 *
 */
public final class BizExceptionUIConstant {

    /**
     * 默认提示标题
     */
    public final static String DEAFULT_TITLE = "温馨提示";

    /**
     * 默认的取消按钮文本
     */
    public final static String DEAFULT_CANCEL_BUTTON_TEXT = "取消";

    /**
     * 默认的确定按钮文本
     */
    public final static String DEAFULT_SURE_BUTTON_TEXT = "确定";

    public final static String UPDATE_SURE_BUTTON_TEXT = "立即升级";

    public final static String ROUTER_SURE_BUTTON_TEXT = "前往";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private BizExceptionUIConstant() {

    }

}
