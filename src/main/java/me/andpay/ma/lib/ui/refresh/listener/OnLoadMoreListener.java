/*
 * Single-method callback that receives the non-null RefreshLayout through onLoadMore.
 */
package me.andpay.ma.lib.ui.refresh.listener;

import androidx.annotation.NonNull;

import me.andpay.ma.lib.ui.refresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
