package me.andpay.ac.term.api.txn;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface TxnCouponService {

	public FindCouponsResponse findCoupons(FindCouponsRequest req) throws AppBizException;

	public CheckCouponResponse checkCoupon(CheckCouponRequest req) throws AppBizException;
}
