package me.andpay.apos.tam.context;

/**
 * @description 用于在切换处理器时对Activity界面重置的回调
 */
public interface ResetActivityStatus {

    /**
     * 重置Activity的方法
     */
    public void resetActivity();
}
