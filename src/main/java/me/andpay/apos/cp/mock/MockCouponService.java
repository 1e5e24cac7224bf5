/*
 * Stands in for the coupon wallet service with fixed data. The list query returns three identical
 * coupons whatever condition or paging values it is given. The detail lookup builds one full
 * coupon around the code passed in. countCoupons returns zero and showDetailCouponInfo returns
 * null.
 */
package me.andpay.apos.cp.mock;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.CouponWalletService;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.ac.term.api.cw.QueryCouponInfoCond;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockCouponService implements CouponWalletService {

	@Override
	@TiMockMethod
	public List<CouponInfo> queryCouponInfos(QueryCouponInfoCond cond,
			long startNum, int batchSize) {
		
		// cond, startNum and batchSize are never read, so a caller that pages through results gets
		// the same three rows on every page.
		List<CouponInfo> couponInfos = new ArrayList<CouponInfo>();
		
		CouponInfo couponInfo1 = new CouponInfo();
		couponInfo1.setBriefDesc("使用条件：交易金额大于等于2000元");
		couponInfo1.setCode("txn-16112403.001331");
		couponInfo1.setCouponType("0");
		couponInfo1.setDefCode("txn-16112403");
		// Expiration, from and issue times are each set to the moment of the call, so each coupon
		// starts and expires at about the same instant.
		couponInfo1.setExpirationTime(new Date());
		couponInfo1.setFaceValue("200");
		couponInfo1.setFaceValueType("0");
		couponInfo1.setFromTime(new Date());
		couponInfo1.setIssueTime(new Date());
		couponInfo1.setIssuer("ac-cms");
		couponInfo1.setStatus("4");
		couponInfos.add(couponInfo1);
		
		CouponInfo couponInfo2 = new CouponInfo();
		couponInfo2.setBriefDesc("使用条件：交易金额大于等于2000元");
		// This coupon reuses the first coupon's code, as does the third, so the three entries
		// cannot be told apart by code.
		couponInfo2.setCode("txn-16112403.001331");
		couponInfo2.setCouponType("0");
		couponInfo2.setDefCode("txn-16112403");
		couponInfo2.setExpirationTime(new Date());
		couponInfo2.setFaceValue("200");
		couponInfo2.setFaceValueType("0");
		couponInfo2.setFromTime(new Date());
		couponInfo2.setIssueTime(new Date());
		couponInfo2.setIssuer("ac-cms");
		couponInfo2.setStatus("4");
		couponInfos.add(couponInfo2);
		
		CouponInfo couponInfo3 = new CouponInfo();
		couponInfo3.setBriefDesc("使用条件：交易金额大于等于2000元");
		couponInfo3.setCode("txn-16112403.001331");
		couponInfo3.setCouponType("0");
		couponInfo3.setDefCode("txn-16112403");
		couponInfo3.setExpirationTime(new Date());
		couponInfo3.setFaceValue("200");
		couponInfo3.setFaceValueType("0");
		couponInfo3.setFromTime(new Date());
		couponInfo3.setIssueTime(new Date());
		couponInfo3.setIssuer("ac-cms");
		couponInfo3.setStatus("4");
		couponInfos.add(couponInfo3);
		return couponInfos;
	}

	@Override
	public long countCoupons() {
		return 0;
	}

	@Override
	public FullCouponInfo showDetailCouponInfo() {
		return null;
	}

	@TiMockMethod
	@Override
	public FullCouponInfo getFullCouponInfo(String couponCode) {
		// The requested code is used both as the coupon code and as the face value string, so the
		// detail screen shows whatever was passed in as the amount.
		FullCouponInfo couponInfo = new FullCouponInfo();
		couponInfo.setStatus("1");
		couponInfo.setFaceValue(couponCode);
		couponInfo.setCouponType("1");
		couponInfo.setCouponName("手续费抵用券");
		couponInfo.setDetailedDesc("xxxx");
		couponInfo.setBriefDesc("元交易额免手续费");
		couponInfo.setCode(couponCode);
		// The date literals below use single-digit months and days; the default lenient
		// SimpleDateFormat still parses them against the yyyy-MM-dd pattern.
		DateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		try {
			couponInfo.setFromTime(formater.parse("2016-1-22"));
			couponInfo.setExpirationTime(formater.parse("2016-2-22"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return couponInfo;
	}

}
