package me.andpay.ma.lib.ui.refresh.api;

/**
 * A layout that refreshes on pull-down and loads more on pull-up.
 */
public interface RefreshLayout {

    /**
     * Whether the layout takes part in nested scrolling.
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);

    boolean isEnableLoadMore();
}
