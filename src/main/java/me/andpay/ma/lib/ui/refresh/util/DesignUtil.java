/*
 * When the given view is a CoordinatorLayout, turns off nested scrolling on the refresh layout and
 * hooks each direct AppBarLayout child so its offset changes reach a CoordinatorLayoutListener.
 */
package me.andpay.ma.lib.ui.refresh.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import me.andpay.ma.lib.ui.refresh.api.RefreshKernel;
import me.andpay.ma.lib.ui.refresh.api.RefreshLayout;
import me.andpay.ma.lib.ui.refresh.listener.CoordinatorLayoutListener;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DesignUtil {

    public static void checkCoordinatorLayout(View view, RefreshKernel kernel, CoordinatorLayoutListener l) {
        // Any Throwable, including errors raised while resolving classes, is caught and ignored,
        // so the method simply returns.
        try {
            if (view instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup)view,kernel.getRefreshLayout(), l);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup coordinator, final RefreshLayout refreshLayout,
            final CoordinatorLayoutListener l) {
        // Children are scanned last to first, and each AppBarLayout found gets its own listener.
        for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
            final View child = coordinator.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        // Offset 0 means fully expanded, so offsetTop is true. Load-more is
                        // reported only when it is enabled and the bar is fully collapsed: a range
                        // of 200 with offset -200 gives 0 <= 0.
                        l.onCoordinatorUpdate(
                                verticalOffset >= 0,
                                refreshLayout.isEnableLoadMore() && layout.getTotalScrollRange() + verticalOffset <= 0);
                    }
                });
            }
        }
    }
}
