package me.andpay.ac.term.api.cw;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.cw-srv")
public interface CouponWalletService {

	public List<CouponInfo> queryCouponInfos(QueryCouponInfoCond cond, long start, int size);

	public FullCouponInfo getFullCouponInfo(String couponCode) throws AppBizException;

	public FullCouponInfo showDetailCouponInfo() throws AppBizException;

	public long countCoupons();
}
