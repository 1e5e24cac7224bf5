// Stands in for the server's coupon service of a payment: the wallet's coupons a payment can use, and the fee each takes off.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.consts.TxnModes;
import me.andpay.ac.consts.cws.CouponTypes;
import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.ac.term.api.txn.CheckCouponRequest;
import me.andpay.ac.term.api.txn.CheckCouponResponse;
import me.andpay.ac.term.api.txn.FindCouponsRequest;
import me.andpay.ac.term.api.txn.FindCouponsResponse;
import me.andpay.ac.term.api.txn.TxnCouponService;
import me.andpay.ti.base.AppBizException;

/**
 * A coupon takes off the fee on the part of the amount it covers (its face value, in yuan), at the
 * merchant's fee rate. A payment can use it when the coupon serves the payment's mode, a 智选 coupon
 * (type 8) only a 智选 payment (combo type 3), and the amount is at least the coupon's amount limit.
 */
public class StubTxnCouponService implements TxnCouponService {

	private static final String AMOUNT_LIMIT = "use_amt_limit";

	/** The merchant's usable coupons of the payment's mode; the best is the one that takes the most fee off. */
	@Override
	public FindCouponsResponse findCoupons(FindCouponsRequest request) throws AppBizException {
		List<CouponInfo> infos = new ArrayList<CouponInfo>();
		CouponInfo best = null;
		BigDecimal bestDiscount = BigDecimal.ZERO;
		Set<String> types = CouponTypes.getCouponTypesByTxnMode(request.getTxnMode());
		for (FullCouponInfo coupon : StubCouponWalletService.usable()) {
			if (types != null && !types.contains(coupon.getCouponType())) {
				continue;
			}
			CouponInfo info = StubCouponWalletService.info(coupon);
			String limit = StubCouponWalletService.useAmtLimit(coupon.getCode());
			if (limit != null) {
				Map<String, String> extAttr = new HashMap<String, String>();
				extAttr.put(AMOUNT_LIMIT, limit);
				info.setExtAttr(extAttr);
			}
			infos.add(info);
			BigDecimal discount = discount(coupon, request.getTxnAmt());
			if (refusal(coupon, request.getTxnAmt(), request.getTxnComboType(), request.getTxnMode()) == null
					&& discount.compareTo(bestDiscount) > 0) {
				best = info;
				bestDiscount = discount;
			}
		}
		if (best != null) {
			best.setBest(true);
		}
		FindCouponsResponse response = new FindCouponsResponse();
		response.setCouponInfoList(infos);
		response.setBestCoupon(best);
		return response;
	}

	/** Whether the coupon of the code can be used for the payment, and the fee it takes off; else why not. */
	@Override
	public CheckCouponResponse checkCoupon(CheckCouponRequest request) throws AppBizException {
		FullCouponInfo coupon = usable(request.getCouponCode());
		String refusal = coupon == null ? "优惠券已使用或已过期"
				: refusal(coupon, request.getTxnAmt(), request.getTxnComboType(), request.getTxnMode());
		CheckCouponResponse response = new CheckCouponResponse();
		response.setValid(refusal == null);
		response.setRespMesg(refusal);
		if (refusal == null) {
			response.setDiscountAmt(discount(coupon, request.getTxnAmt()));
			Map<String, String> extAttrs = new HashMap<String, String>();
			extAttrs.put("discountTxtMsg", "抵扣手续费");
			response.setExtAttrs(extAttrs);
		}
		return response;
	}

	/**
	 * The fee a card payment of the amount and product saves by the coupon of the code ("#" for
	 * none), which the payment then uses up; nothing when the payment can't use it.
	 */
	static BigDecimal useUp(String code, BigDecimal amount, String productCode) throws AppBizException {
		FullCouponInfo coupon = usable(code);
		if (coupon == null || refusal(coupon, amount, "SC2".equals(productCode) ? "3" : "0", TxnModes.SWIPE_CARD) != null) {
			return BigDecimal.ZERO;
		}
		StubCouponWalletService.useUp(coupon);
		return discount(coupon, amount);
	}

	private static FullCouponInfo usable(String code) throws AppBizException {
		for (FullCouponInfo coupon : StubCouponWalletService.usable()) {
			if (coupon.getCode().equals(code)) {
				return coupon;
			}
		}
		return null;
	}

	/** Why a payment can't use the coupon; null when it can. */
	private static String refusal(FullCouponInfo coupon, BigDecimal amount, String txnComboType, String txnMode) {
		Set<String> types = CouponTypes.getCouponTypesByTxnMode(txnMode);
		String limit = StubCouponWalletService.useAmtLimit(coupon.getCode());
		if (types != null && !types.contains(coupon.getCouponType())) {
			return "该优惠券不能用于本交易";
		} else if (CouponTypes.TXN_CARD_INTELLIGENT_FREE_FEE.equals(coupon.getCouponType()) && !"3".equals(txnComboType)) {
			return "该优惠券仅限智选交易使用";
		} else if (limit != null && amount.compareTo(new BigDecimal(limit)) < 0) {
			return "交易满" + limit + "元才能使用该优惠券";
		}
		return null;
	}

	/** The fee on the part of the amount that the coupon covers. */
	private static BigDecimal discount(FullCouponInfo coupon, BigDecimal amount) throws AppBizException {
		return StubTxnService.fee(amount.min(new BigDecimal(coupon.getFaceValue())));
	}
}
