package me.andpay.ma.lib.ui.refresh.api;

/**
 * What the parts of a refresh layout (header, footer, content) reach the layout through.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
