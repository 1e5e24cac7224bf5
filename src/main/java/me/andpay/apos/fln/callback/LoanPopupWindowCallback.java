/*
 * Hooks for a loan popup window: dismissing it, reacting to its dismissal, and handling an item
 * click.
 */
package me.andpay.apos.fln.callback;

import me.andpay.apos.fln.model.PopupItem;

public interface LoanPopupWindowCallback {
    void dismissPopupWindow();
    void onDismiss();

    void onItemClick(PopupItem item);
}
