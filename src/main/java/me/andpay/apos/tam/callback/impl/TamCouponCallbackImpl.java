/*
 * Receives coupon lookup and coupon check results for the purchase fragment, and every result
 * first closes the shared progress dialog. List results are converted from CouponInfo to
 * LocalCouponInfo and passed on with the converted best coupon. Each converted coupon is marked
 * selected from its best flag. Check results are forwarded with the autoTxn flag given at
 * construction, and a list failure only closes the dialog.
 */
package me.andpay.apos.tam.callback.impl;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.txn.CheckCouponResponse;
import me.andpay.ac.term.api.txn.FindCouponsResponse;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.callback.TamCouponCallback;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.BeanUtils;

@CallBackHandler
public class TamCouponCallbackImpl implements TamCouponCallback {

    private PurchaseFragment mFragment;
    /**
     * Stays false with the one-argument constructor and is passed unchanged to checkCouponSuccess.
     */
    private boolean autoTxn;

    public TamCouponCallbackImpl(PurchaseFragment fragment) {
        this.mFragment = fragment;
    }

    public TamCouponCallbackImpl(PurchaseFragment fragment, boolean autoTxn) {
        this.mFragment = fragment;
        this.autoTxn = autoTxn;
    }

    @Override
    public void getTamCouponListSuccess(FindCouponsResponse response) {
        ProcessDialogUtil.closeDialog();
        // A list result is dropped when the fragment is no longer active; check results are
        // forwarded without this test.
        if (!ActivityUtil.isActive(mFragment)) {
            return;
        }

        // A null or empty coupon list yields an empty list, never null.
        List<LocalCouponInfo> listCouponInfos = convert2LocalCouponInfo(response.getCouponInfoList());
        CouponInfo bestCoupon = response.getBestCoupon();
        mFragment.getTamCouponListSuccess(listCouponInfos, convert2LocalBestCouponInfo(bestCoupon));
    }

    @Override
    public void getTamCouponListFail(String failMsg) {
        ProcessDialogUtil.closeDialog();
    }

    @Override
    public void checkCouponSuccess(CheckCouponResponse response) {
        ProcessDialogUtil.closeDialog();
        mFragment.checkCouponSuccess(response, autoTxn);
    }

    @Override
    public void checkCouponFail(String failMsg) {
        ProcessDialogUtil.closeDialog();
        mFragment.checkCouponFail(failMsg);
    }

    /**
     * Each coupon's properties are copied by BeanUtils into a new LocalCouponInfo, keeping the
     * server order. Selected is true only when getBest is non-null and true, so a null Boolean
     * counts as not best; for example, best flags [true, null, false] give selected [true, false,
     * false].
     */
    private List<LocalCouponInfo> convert2LocalCouponInfo(List<CouponInfo> list) {
        List<LocalCouponInfo> localInfos = new ArrayList<LocalCouponInfo>();
        if (CollectionUtil.isNotEmpty(list)) {
            LocalCouponInfo localCouponInfo;
            for (int i = 0; i < list.size(); i++) {
                localCouponInfo = BeanUtils.copyProperties(LocalCouponInfo.class, list.get(i));
                if (list.get(i).getBest() != null && list.get(i).getBest()) {
                    localCouponInfo.setSelected(true);
                } else {
                    localCouponInfo.setSelected(false);
                }
                localInfos.add(localCouponInfo);
            }
        }
        return localInfos;
    }

    /**
     * Returns null when the response has no best coupon; otherwise it uses the same copy and
     * selected rule as the list conversion, so the result is selected only if its own best flag is
     * true.
     */
    private LocalCouponInfo convert2LocalBestCouponInfo(CouponInfo couponInfo) {
        LocalCouponInfo local = null;
        if (couponInfo == null) {
            return local;
        }

        local = BeanUtils.copyProperties(LocalCouponInfo.class, couponInfo);

        if (couponInfo.getBest() != null && couponInfo.getBest()) {
            local.setSelected(true);
        } else {
            local.setSelected(false);
        }

        return local;
    }
}
