/*
 * Stands in for the transaction coupon service. findCoupons returns a fresh list of ten generated
 * coupons, each with a usage-limit attribute built by mockExtAttrs. checkCoupon accepts any coupon
 * and computes the discount as a fixed fraction of the request's transaction amount.
 */
package me.andpay.apos.tam.mock;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.txn.CheckCouponRequest;
import me.andpay.ac.term.api.txn.CheckCouponResponse;
import me.andpay.ac.term.api.txn.FindCouponsRequest;
import me.andpay.ac.term.api.txn.FindCouponsResponse;
import me.andpay.ac.term.api.txn.TxnCouponService;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockTxnCouponService implements TxnCouponService {

  @Override
  @TiMockMethod
  public FindCouponsResponse findCoupons(FindCouponsRequest req) {
    FindCouponsResponse resp = new FindCouponsResponse();
    resp.setCouponInfoList(mockCouponInfoList());
    return resp;
  }

  @TiMockMethod
  @Override
  public CheckCouponResponse checkCoupon(CheckCouponRequest req) {
    CheckCouponResponse rsp = new CheckCouponResponse();
    // The discount is 0.03% of the amount; for example, 1000 gives 0.3000. The request's
    // transaction amount must be non-null, or the multiply throws.
    BigDecimal discountAmt=req.getTxnAmt().multiply(new BigDecimal("0.0003"));
    rsp.setDiscountAmt(discountAmt);
    rsp.setValid(true);
    return rsp;
  }

  //mock优惠券列表
  private List<CouponInfo> mockCouponInfoList(){

    List<CouponInfo> couponList = new ArrayList<CouponInfo>();
    int couponLen = 10;

    for(int i= 0; i<couponLen; i++){
      CouponInfo couponInfo = new CouponInfo();
      // Face value and spending threshold grow with the index: i = 0 shows 1000 and 2000, and i =
      // 9 shows 10000 and 20000.
      couponInfo.setFaceValue((i+1) * 1000 +"元");
      couponInfo.setCouponName( "刷卡免单券");
      couponInfo.setBriefDesc("交易金额满"+(i +1) * 2000+"元可用");
      couponInfo.setExpirationTime(new Date());
      String type = "";

      // The first coupon gets type "8", the second gets "0", and the remaining eight get "5".
      if(i == 0){
        type="8";
      }else if(i == 1){
        type = "0";
      }else {
        type = "5";
      }

      couponInfo.setCouponType(type);
      couponInfo.setExtAttr(mockExtAttrs(i));
      couponList.add(couponInfo);
    }

    return couponList;

  }
  
  //生成一个额度余额

  private Map<String, String> mockExtAttrs(int i) {

    Map<String, String> map = new HashMap<String, String>();

    // The limit is 2000 minus (i + 1), so coupon 0 gets "1999" and coupon 9 gets "1990".
    BigDecimal amt = new BigDecimal("2000").subtract(new BigDecimal(i + 1));

    map.put("use_amt_limit", amt.toPlainString());

    return map;
  }
}
