/*
 * Receives the BizAction when a wallet message's button or its main area is clicked.
 */
package me.andpay.apos.cfc.common.callback;

import me.andpay.ac.term.api.ifs.model.BizAction;

/**
 * 钱包消息按钮点击监听器
 *
 */
public interface OnButtonClickListener {
    void onButtonClicked(BizAction bizAction);

    void onMainClicked(BizAction bizAction);
}
