/*
 * Serves requests sent to "/cp/coupon.action"; the framework picks the method by the action name
 * the caller opens. The list query returns its coupons in a ModelAndView. The two detail queries
 * send their result through the request's CouponDetailQueryCallback and return null. The count
 * query returns its total as a model value. Every call goes through the CouponWalletService field.
 */
package me.andpay.apos.cp.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.CouponWalletService;
import me.andpay.ac.term.api.cw.FullCouponInfo;
import me.andpay.ac.term.api.cw.QueryCouponInfoCond;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.cp.CpProvider;
import me.andpay.apos.cp.callback.CouponDetailQueryCallback;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = CouponAction.DOMAIN)
public class CouponAction extends MultiAction {
	
	public static final String DOMAIN = "/cp/coupon.action";
	
	public static final String QUERY_COUPON_COND = "couponCond";
	
	public static final String QUERY_COUPON_DETAIL_COND = "couponDetailCond";
	
	public static final String QUERT_COUPONS = "queryCouponInfos";
	
	public static final String ACTION_COUNT_COUPONS = "countCoupons";
	
	public static final String QUERY_COUPON_DETAIL = "queryCouponInfoDetail";
	
	public static final String SHOW_DETAIL_COUPON_INFO = "showDetailCouponInfo";
	
	public static final String COUPON_LIST_MV = "couponListMv";
	
	public static final String RECORD_SKIP_KEY = "recordSkipKey";
	
	public static final String RECORD_LEN_LIMIT_KEY = "recordLenLimitKey";
	
	public static final String RESP_COUPON_COUNT = "respCouponCount";
	
	private CouponWalletService couponService;
	
	@Inject
	private Application application;
	
	@SuppressWarnings("unchecked")
	public ModelAndView queryCouponInfos(ActionRequest request) {
		ModelAndView mv = new ModelAndView();
		
		QueryCouponInfoCond cond = (QueryCouponInfoCond) request.getParameterValue(QUERY_COUPON_COND);
		
		Integer skip = (Integer) request.getParameterValue(RECORD_SKIP_KEY);
		Integer limit = (Integer) request.getParameterValue(RECORD_LEN_LIMIT_KEY);
		
		if (skip == null) {
			skip = 0;
		}
		if (limit == null) {
			limit = CpProvider.MAX_COUPON_QUERY_RECORD;
		}
		
		List<CouponInfo> coupons = couponService.queryCouponInfos(cond, skip,
				limit);
		
		// Copies into a new list, so a null service result still yields an empty list under
		// COUPON_LIST_MV rather than null.
		List<CouponInfo> modelValue = new LinkedList<CouponInfo>();
		if (coupons != null) {
			for (CouponInfo coupon : coupons) {
				modelValue.add(coupon);
			}
		}
		
		mv.addModelValue(COUPON_LIST_MV, modelValue);
		
		return mv;
	}
	
	/**
	 * Looks up one coupon by the string under couponDetailCond. The outcome reaches the caller
	 * only through the handler, which is why the method returns null.
	 */
	public ModelAndView queryCouponInfoDetail(ActionRequest request) {
		String uid = (String) request.getParameterValue(QUERY_COUPON_DETAIL_COND);
		
		CouponDetailQueryCallback handler = (CouponDetailQueryCallback) request.getHandler();

		try {
			FullCouponInfo info = couponService.getFullCouponInfo(uid);
			
			if (info == null) {
				// A null lookup counts as a failure with a fixed message, not as success.
				handler.onQueryCouponDetailFailed("返回为空");
			} else {
				handler.onQueryCouponDetailSuccess(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			// Network errors get their own callback; any other exception is turned into a readable
			// message with the Application context. Either way, the exception is passed to the
			// collector only after the handler has been told.
			if (ErrorMsgUtil.isNetworkError(e)) {
				handler.onNetworkError();
			} else {
				String errorMsg = ErrorMsgUtil.parseError(application, e);
				handler.onQueryCouponDetailFailed(errorMsg);
			}
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}
	
	/**
	 * Works like queryCouponInfoDetail but sends no coupon key; the service chooses which coupon
	 * to return. Null and exception handling are the same.
	 */
	public ModelAndView showDetailCouponInfo(ActionRequest request) {
		CouponDetailQueryCallback handler = (CouponDetailQueryCallback) request.getHandler();

		try {
			FullCouponInfo info = couponService.showDetailCouponInfo();
			
			if (info == null) {
				handler.onQueryCouponDetailFailed("返回为空");
			} else {
				handler.onQueryCouponDetailSuccess(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			if (ErrorMsgUtil.isNetworkError(e)) {
				handler.onNetworkError();
			} else {
				String errorMsg = ErrorMsgUtil.parseError(application, e);
				handler.onQueryCouponDetailFailed(errorMsg);
			}
			
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}

		return null;
	}
	
	public ModelAndView countCoupons(ActionRequest request) {
		long count = couponService.countCoupons();
		
		ModelAndView mv = new ModelAndView();
		// Narrows the long count to int for the model; a count above Integer.MAX_VALUE would wrap
		// around.
		mv.addModelValue(RESP_COUPON_COUNT, (int)count);
		
		return mv;
	}
	
	
}
