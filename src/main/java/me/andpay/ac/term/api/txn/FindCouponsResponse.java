package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.List;

import me.andpay.ac.term.api.cw.CouponInfo;

public class FindCouponsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CouponInfo> couponInfoList;

	private CouponInfo bestCoupon;

	public List<CouponInfo> getCouponInfoList() {
		return couponInfoList;
	}

	public void setCouponInfoList(List<CouponInfo> couponInfoList) {
		this.couponInfoList = couponInfoList;
	}

	public CouponInfo getBestCoupon() {
		return bestCoupon;
	}

	public void setBestCoupon(CouponInfo bestCoupon) {
		this.bestCoupon = bestCoupon;
	}
}
