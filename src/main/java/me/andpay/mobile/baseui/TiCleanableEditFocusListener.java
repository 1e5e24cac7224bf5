/*
 * Callback that is told whether the edit text gained or lost focus.
 */
package me.andpay.mobile.baseui;

public interface TiCleanableEditFocusListener {
    
    public void onFocusChange(boolean isHasFocus);
}
