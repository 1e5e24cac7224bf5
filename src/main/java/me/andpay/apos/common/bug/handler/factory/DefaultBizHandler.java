/*
 * Handles business exceptions without a special code by showing the base class's default tip
 * dialog, using a single lazily created instance.
 */
package me.andpay.apos.common.bug.handler.factory;

/**
 * @description 默认的业务异常展示 <br/>
 */
public class DefaultBizHandler extends BaseBizExceptionHandler {

    private static volatile DefaultBizHandler singleton;


    private DefaultBizHandler() {

    }

    public static DefaultBizHandler getSingleton() {
        // Double-checked locking on the volatile field creates the instance only once across
        // threads.
        if (singleton == null) {
            synchronized (DefaultBizHandler.class) {
                if (singleton == null) {
                    singleton = new DefaultBizHandler();
                }
            }
        }

        return singleton;
    }


    @Override
    protected void doHandleBizException() {
        showTipDialog();

    }

}
