/*
 * Reports a click on a list row, with the clicked view and its position.
 */
package me.andpay.apos.cfc.common.callback;

import android.view.View;

/**
 * 流水列表条目点击监听
 *
 */
public interface OnItemClickListener {
    void onItemClick(View v, int pos);
}
