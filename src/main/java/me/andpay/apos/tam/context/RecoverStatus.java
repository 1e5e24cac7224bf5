package me.andpay.apos.tam.context;

/**
 * @description 用于当业务流程中任在时，当Activity所在线程被系统杀掉，再次回到程序，在合适
 * 的地方调用 {@code revover} 方法从当前状态恢复业务流程
 */
public interface RecoverStatus {

    /**
     * 恢复当前状态的回调方法
     */
    public void revover();
}
