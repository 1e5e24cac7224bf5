/*
 * Merges both callbacks so one object can implement onRefresh and onLoadMore.
 */
package me.andpay.ma.lib.ui.refresh.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
