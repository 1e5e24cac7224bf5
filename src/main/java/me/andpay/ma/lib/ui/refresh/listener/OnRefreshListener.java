/*
 * Single-method callback that receives the non-null RefreshLayout through onRefresh.
 */
package me.andpay.ma.lib.ui.refresh.listener;

import androidx.annotation.NonNull;

import me.andpay.ma.lib.ui.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
