package me.andpay.ma.lib.ui.refresh.listener;

/**
 * 协调布局监听接口
 */

public interface CoordinatorLayoutListener {

    /**
     * 联动布局更新
     * @param offsetTop    是否在顶部
     * @param enableLoadMore 是否允许加载更多
     */
    void onCoordinatorUpdate(boolean offsetTop, boolean enableLoadMore);

}
