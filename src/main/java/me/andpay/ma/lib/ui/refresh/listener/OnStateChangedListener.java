/*
 * Callback that receives the RefreshLayout plus its old and new RefreshState, all three declared
 * non-null.
 */
package me.andpay.ma.lib.ui.refresh.listener;

import androidx.annotation.NonNull;

import me.andpay.ma.lib.ui.refresh.api.RefreshLayout;
import me.andpay.ma.lib.ui.refresh.constant.RefreshState;

public interface OnStateChangedListener {
    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
