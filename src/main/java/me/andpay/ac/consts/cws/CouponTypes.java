/*
 * Defines the coupon type codes "0" to "9" and groups them into lists and sets, which the is*
 * predicates test by membership. The groups are filled in static blocks that run in textual order.
 * Composite lists copy smaller ones with addAll, so a composite must be declared after every list
 * it copies. getCouponTypesByTxnMode picks one of three sets by checking the transaction mode with
 * TxnModes. Every group is a mutable static collection shared by all callers.
 */
package me.andpay.ac.consts.cws;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.ac.consts.TxnModes;

/**
 * <pre>
 * 优惠券类型
 * 思考在添加新类型则需要修改其他业务的优惠券判断规则.这里应该存在如下几种判断
 * 
 * 1. 是否是优惠券类型
 * 2. 是否是返现类型
 * 3. 是否是费率优惠类型
 * 
 * 4. 返现的使用规则
 * 
 * 5. 优惠券展现的类型
 * 
 * </pre>
 *
 */
public final class CouponTypes
{
	//刷卡费率优惠
	public static final String TXN_FEE_DISCOUNT = "0"; 
	//刷卡T+0费率优惠
	public static final String TXN_T0_FEE_DISCOUNT = "1";
	//扫码T1费率优惠
	public static final String SCANCODE_T1_FEE_DISCOUNT = "2";
	//扫码T0费率优惠
	public static final String SCANCODE_D0_FEE_DISCOUNT = "3";
	//花呗T+0返现
	public static final String FASTPAY_T0_CASHBACK = "4";
	
	//花呗返现
	public static final String FASTPAY_CASHBACK = "5";
	
	//花呗免费
	public static final String FASTPAY_FREE_FEE = "6";

	//刷卡免费返现
	public static final String TXN_FREE_FEE_CASHBACK = "7";
	
	//刷卡智能免费
	public static final String TXN_CARD_INTELLIGENT_FREE_FEE = "8";
	
	//固定服务费免费
	public static final String FIXED_SRV_FEE_FREE_FEE = "9";
	
    /**
     * Rate-discount group holding the four fee-discount codes "0" to "3"; it is private and is
     * reached only through isDiscount.
     */
    private static List<String> DISCOUNT_COUPON_TYPES = new ArrayList<String>();
    static{
        DISCOUNT_COUPON_TYPES.add(TXN_FEE_DISCOUNT);
        DISCOUNT_COUPON_TYPES.add(TXN_T0_FEE_DISCOUNT);
        DISCOUNT_COUPON_TYPES.add(SCANCODE_T1_FEE_DISCOUNT);
        DISCOUNT_COUPON_TYPES.add(SCANCODE_D0_FEE_DISCOUNT);
    }

	//刷卡类的优惠券
	public static final List<String> CARD_GENERAL_COUPON_TYPES = new ArrayList<String>();
	
	static {
		// These are the same three codes as SWIPE_CARD_COUPON_TYPES, held here as an ordered List
		// rather than a Set.
		CARD_GENERAL_COUPON_TYPES.add(TXN_FEE_DISCOUNT);		//刷卡是折扣
		CARD_GENERAL_COUPON_TYPES.add(TXN_CARD_INTELLIGENT_FREE_FEE);	//刷卡智能免费
		CARD_GENERAL_COUPON_TYPES.add(TXN_FREE_FEE_CASHBACK);	//刷卡免费 同时也是返现优惠券
	}
	

	//通用花呗返现优惠券类型
    public static final List<String> FP_GENERAL_CASHBACK_COUPON_TYPES = new ArrayList<>();
    static{
    	// Fastpay general cashback holds codes "5" and "6"; the T+0 code "4" is kept separately in
    	// FP_D0_CASHBACK_COUPON_TYPES.
    	FP_GENERAL_CASHBACK_COUPON_TYPES.add(FASTPAY_CASHBACK);
    	FP_GENERAL_CASHBACK_COUPON_TYPES.add(FASTPAY_FREE_FEE);
    }

    //通用刷卡返现优惠券类型
    public static final List<String> TXN_GENERAL_CASHBACK_COUPON_TYPES = new ArrayList<>();
    static{
    	// Holds code "7" alone; the same code also sits in the swipe-card and scan-code sets.
    	TXN_GENERAL_CASHBACK_COUPON_TYPES.add(TXN_FREE_FEE_CASHBACK);
    }

	//通用返现优惠券类型
	public static final List<String> GENERAL_CASHBACK_COUPON_TYPES = new ArrayList<>();
	static{
					// Built from the two lists above, so their static blocks must run first. The
					// result is "5", "6", "7", "8"; code "8" is added directly because neither
					// source list holds it.
					GENERAL_CASHBACK_COUPON_TYPES.addAll(FP_GENERAL_CASHBACK_COUPON_TYPES);
					GENERAL_CASHBACK_COUPON_TYPES.addAll(TXN_GENERAL_CASHBACK_COUPON_TYPES);
					GENERAL_CASHBACK_COUPON_TYPES.add(TXN_CARD_INTELLIGENT_FREE_FEE);
	}
	
    //花呗D0返现优惠券类型
    public static final List<String> FP_D0_CASHBACK_COUPON_TYPES = new ArrayList<>();
    static{
    	// Holds only "4", kept apart from the general fastpay list so that isD0Cashback and
    	// isGeneralFastPayCashback give different answers for it.
    	FP_D0_CASHBACK_COUPON_TYPES.add(FASTPAY_T0_CASHBACK);
    }
    
    //通用的D0返现优惠券类型
    public static final List<String> D0_CASHBACK_COUPON_TYPES = new ArrayList<>();
    static{
    	// Results in "4" then "9"; "9" is the only non-fastpay code in this list.
    	D0_CASHBACK_COUPON_TYPES.addAll(FP_D0_CASHBACK_COUPON_TYPES);
    	D0_CASHBACK_COUPON_TYPES.add(FIXED_SRV_FEE_FREE_FEE);	//固定服务费免费属于D0
    }

    //花呗返现优惠券
    public static final List<String> FP_CASHBACK_COUPON_TYPES = new ArrayList<>();
    static{
    	// The union "5", "6", "4" is the fastpay subset tested by isFastPayCashback.
    	FP_CASHBACK_COUPON_TYPES.addAll(FP_GENERAL_CASHBACK_COUPON_TYPES);
    	FP_CASHBACK_COUPON_TYPES.addAll(FP_D0_CASHBACK_COUPON_TYPES);
    }
    
    //所有的返现优惠类型
    public static final List<String> CASHBACK_COUPON_TYPES = new ArrayList<>();
    static{
    	// Every cashback code: "4", "9", "5", "6", "7", "8". The fee-discount codes "0" to "3" are
    	// absent, so isCashback and isDiscount are never both true for one code.
    	CASHBACK_COUPON_TYPES.addAll(D0_CASHBACK_COUPON_TYPES);
    	CASHBACK_COUPON_TYPES.addAll(GENERAL_CASHBACK_COUPON_TYPES);
    }
    
	//多功能优惠券类型, 通常这种可以有好几个功能, 比如说返后，费率，而且这些是独立的,优点像是组合返回的返现, 同时有固定的费率
    public static final List<String> MULTI_PURPOSE_COUPON_TYPES = new ArrayList<>();
    static{
    	// Code "9" is in both this list and the D0 cashback list, so it is true for
    	// isMultiPurposeCoupon, isD0Cashback and isCashback.
    	MULTI_PURPOSE_COUPON_TYPES.add(FIXED_SRV_FEE_FREE_FEE);
    }

    //刷卡优惠券
    public static final Set<String> SWIPE_CARD_COUPON_TYPES = new HashSet<String>();
    static {
        // getCouponTypesByTxnMode returns this very instance, not a copy, when
        // TxnModes.isSwipeCard holds.
        SWIPE_CARD_COUPON_TYPES.add(TXN_FEE_DISCOUNT); // 刷卡费率优惠
        SWIPE_CARD_COUPON_TYPES.add(TXN_FREE_FEE_CASHBACK); // 刷卡免费返现
        SWIPE_CARD_COUPON_TYPES.add(TXN_CARD_INTELLIGENT_FREE_FEE); // 刷卡智能免费
    }
	
    //扫码优惠券
    public static final Set<String> SCAN_CODE_COUPON_TYPES = new HashSet<String>();
    static {
        // This set also holds "7", so that code belongs to both the swipe-card and scan-code
        // groups.
        SCAN_CODE_COUPON_TYPES.add(SCANCODE_D0_FEE_DISCOUNT);
        SCAN_CODE_COUPON_TYPES.add(SCANCODE_T1_FEE_DISCOUNT);
        SCAN_CODE_COUPON_TYPES.add(TXN_FREE_FEE_CASHBACK);
    }
    
    //花呗优惠券
    public static final Set<String> FAST_PAY_COUPON_TYPES = new HashSet<String>();
    static {
        // Has the same members as FP_CASHBACK_COUPON_TYPES, held as a Set.
        FAST_PAY_COUPON_TYPES.add(FASTPAY_T0_CASHBACK);
        FAST_PAY_COUPON_TYPES.add(FASTPAY_CASHBACK);
        FAST_PAY_COUPON_TYPES.add(FASTPAY_FREE_FEE);
    }
    
    /**
     * 判断一个优惠券类型是否属于费率优惠券
     */
    public static boolean isDiscount(String couponType) {
        // List.contains compares with equals, so null or an unknown code gives false; for example
        // "2" gives true and "4" gives false.
        return DISCOUNT_COUPON_TYPES.contains(couponType);
    }

    /*
     * 判断一个优惠券类型是否属于返现类型
     */
    public static boolean isCashback(String couponType) {
        // True for "4" through "9"; false for "0" to "3" and for null.
        return CASHBACK_COUPON_TYPES.contains(couponType);
    }
   
    /*
     * 判断一个优惠券类型是否在花呗优惠券类型中
     */
    public static boolean isFastPayCashback(String couponType) {
    	// True only for "4", "5" and "6".
    	return FP_CASHBACK_COUPON_TYPES.contains(couponType);
    }
    
    
    /**
     * 判断一个返现优惠券是否是通用返现优惠券
     */
    public static boolean isGeneralCashback(String copuonType) {
		// True for "5", "6", "7" and "8"; false for the D0 codes "4" and "9".
		return GENERAL_CASHBACK_COUPON_TYPES.contains(copuonType);
	}
    
    /**
     * 判断一个优惠券类型是否属于D0优惠券
     */
    public static boolean isD0Cashback(String couponType) {
        // True only for "4" and "9".
        return D0_CASHBACK_COUPON_TYPES.contains(couponType);
    }

    
    /**
     * 判断一个优惠券是否是花呗的通用返现优惠券
     */
    public static boolean isGeneralFastPayCashback(String coupontType) {
    	// True only for "5" or "6".
    	return FP_GENERAL_CASHBACK_COUPON_TYPES.contains(coupontType);
    }
    
    /**
     * 判断一个优惠券是否属于刷卡的通用返现类型
     */
    public static boolean isGeneralTxnCashback(String couponType) {
    	// True only for "7".
    	return TXN_GENERAL_CASHBACK_COUPON_TYPES.contains(couponType);
    }
    
    /**
     * True only for "9".
     */
    public static boolean isMultiPurposeCoupon(String couponType) {
    	return MULTI_PURPOSE_COUPON_TYPES.contains(couponType);
    }
    
    /**
     * Checks the TxnModes predicates in order (swipe, scan code, fastpay) and returns the first
     * matching set, so the earlier check wins if a mode satisfies more than one. Any other mode
     * returns null, so callers must check for null before iterating.
     */
    public static Set<String> getCouponTypesByTxnMode(String txnMode) {
        if(TxnModes.isSwipeCard(txnMode)) {
            return SWIPE_CARD_COUPON_TYPES;
        } else if(TxnModes.isScanCodeTxn(txnMode)) {
            return SCAN_CODE_COUPON_TYPES;
        } else if(TxnModes.isFastPay(txnMode)) {
            return FAST_PAY_COUPON_TYPES;
        }
        return null;
    }
    
    private CouponTypes()
    {
    	
    }
}
