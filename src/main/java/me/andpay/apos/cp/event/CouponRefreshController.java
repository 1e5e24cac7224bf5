/*
 * Serves pull-to-refresh and load-more on the two coupon list screens. It reads the number of rows
 * already in the screen's adapter and passes that count, with the page size from CpProvider, to
 * the screen's own loadMoreData.
 */
package me.andpay.apos.cp.event;

import android.app.Activity;

import me.andpay.apos.cp.CpProvider;
import me.andpay.apos.cp.activity.CouponHistoryListActivity;
import me.andpay.apos.cp.activity.CouponListActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

@SuppressWarnings({ "rawtypes"})
public class CouponRefreshController extends AbstractEventController {

    public void onRefresh(Activity activity, FormBean formBean) {
        loadMoreData(activity, formBean, true);
    }

    public void onLoadMore(Activity activity, FormBean formBean) {
        loadMoreData(activity, formBean, false);
    }

    // Both entry points reach this method and send the same arguments. For example, with 20 rows
    // shown, the screen receives 20 and MAX_COUPON_QUERY_RECORD. Activities other than the two
    // list screens are ignored.
    private void loadMoreData(Activity activity, FormBean formBean, boolean isRefresh){
        if (activity instanceof CouponListActivity) {
            CouponListActivity couponListActivity = (CouponListActivity)activity;
            int count = couponListActivity.getAdapter().getCount();
            int maxCount = CpProvider.MAX_COUPON_QUERY_RECORD;
            couponListActivity.loadMoreData(count, maxCount);
        } else if (activity instanceof CouponHistoryListActivity) {
            CouponHistoryListActivity couponHistoryActivity = (CouponHistoryListActivity)activity;
            int count = couponHistoryActivity.getAdapter().getCount();
            int maxCount = CpProvider.MAX_COUPON_QUERY_RECORD;
            couponHistoryActivity.loadMoreData(count, maxCount);
        }
    }

}
