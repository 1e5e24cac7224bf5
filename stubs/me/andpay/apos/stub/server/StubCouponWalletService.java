// Stands in for the app's server: the coupon wallet of the bound merchant, in memory.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.CouponWalletService;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.ac.term.api.cw.QueryCouponInfoCond;
import me.andpay.ti.base.AppBizException;

/**
 * Coupons are issued to a merchant (issue), with the least payment amount each needs where it has
 * one, and listed by status, newest issue first; a payment uses one up (status 2).
 */
public class StubCouponWalletService implements CouponWalletService {

	private static final Map<String, List<FullCouponInfo>> COUPONS = new ConcurrentHashMap<String, List<FullCouponInfo>>();

	/** coupon code -> the least payment amount the coupon needs */
	private static final Map<String, String> AMOUNT_LIMITS = new ConcurrentHashMap<String, String>();

	/** As issue, for a coupon that only a payment of at least useAmtLimit can use. */
	public static void issue(String partyId, FullCouponInfo coupon, String useAmtLimit) {
		AMOUNT_LIMITS.put(coupon.getCode(), useAmtLimit);
		issue(partyId, coupon);
	}

	public static synchronized void issue(String partyId, FullCouponInfo coupon) {
		List<FullCouponInfo> list = COUPONS.get(partyId);
		if (list == null) {
			list = new ArrayList<FullCouponInfo>();
			COUPONS.put(partyId, list);
		}
		list.add(coupon);
	}

	private static synchronized List<FullCouponInfo> coupons() throws AppBizException {
		StubUserStore.loginUser();
		List<FullCouponInfo> list = COUPONS.get((String) StubServer.session().get("partyId"));
		return list == null ? new ArrayList<FullCouponInfo>() : new ArrayList<FullCouponInfo>(list);
	}

	private static boolean unused(FullCouponInfo coupon) {
		return "0".equals(coupon.getStatus()) || "1".equals(coupon.getStatus());
	}

	/** The current merchant's unused coupons that have not expired. */
	static List<FullCouponInfo> usable() throws AppBizException {
		List<FullCouponInfo> usable = new ArrayList<FullCouponInfo>();
		for (FullCouponInfo coupon : coupons()) {
			if (unused(coupon) && (coupon.getExpirationTime() == null || coupon.getExpirationTime().after(new Date()))) {
				usable.add(coupon);
			}
		}
		return usable;
	}

	/** The least payment amount the coupon of the code needs; null when it needs none. */
	static String useAmtLimit(String code) {
		return AMOUNT_LIMITS.get(code);
	}

	/** A payment used the coupon up: the wallet lists it among the used ones. */
	static synchronized void useUp(FullCouponInfo coupon) {
		coupon.setStatus("2");
	}

	static CouponInfo info(FullCouponInfo coupon) {
		CouponInfo info = new CouponInfo();
		info.setCode(coupon.getCode());
		info.setCouponName(coupon.getCouponName());
		info.setCouponType(coupon.getCouponType());
		info.setFaceValue(coupon.getFaceValue());
		info.setBriefDesc(coupon.getBriefDesc());
		info.setStatus(coupon.getStatus());
		info.setFromTime(coupon.getFromTime());
		info.setIssueTime(coupon.getFromTime());
		info.setExpirationTime(coupon.getExpirationTime());
		return info;
	}

	public List<CouponInfo> queryCouponInfos(QueryCouponInfoCond cond, long start, int size) {
		List<CouponInfo> result = new ArrayList<CouponInfo>();
		try {
			for (FullCouponInfo coupon : coupons()) {
				if (cond == null || cond.getStatuses() == null || cond.getStatuses().contains(coupon.getStatus())) {
					result.add(info(coupon));
				}
			}
		} catch (AppBizException e) {
			return result;
		}
		Collections.reverse(result);
		int from = (int) Math.min(start, result.size());
		return new ArrayList<CouponInfo>(result.subList(from, Math.min(result.size(), from + size)));
	}

	public FullCouponInfo getFullCouponInfo(String couponCode) throws AppBizException {
		for (FullCouponInfo coupon : coupons()) {
			if (coupon.getCode().equals(couponCode)) {
				return coupon;
			}
		}
		throw new AppBizException("CW.001", "卡券不存在");
	}

	public FullCouponInfo showDetailCouponInfo() throws AppBizException {
		List<FullCouponInfo> list = coupons();
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public long countCoupons() {
		long count = 0;
		try {
			for (FullCouponInfo coupon : coupons()) {
				if (unused(coupon)) {
					count++;
				}
			}
		} catch (AppBizException e) {
			return 0;
		}
		return count;
	}
}
