/*
 * Fetches the coupon list and checks a single coupon through TxnCouponService, reporting through
 * the TamCouponCallback cast from the request handler. Both handlers return null. When they are
 * non-null, requests and responses are pretty-printed as JSON to the debug log. Failures are
 * logged but not passed to the exception collector.
 */
package me.andpay.apos.tam.action;

import com.google.inject.Inject;

import me.andpay.ac.term.api.txn.CheckCouponRequest;
import me.andpay.ac.term.api.txn.CheckCouponResponse;
import me.andpay.ac.term.api.txn.FindCouponsRequest;
import me.andpay.ac.term.api.txn.FindCouponsResponse;
import me.andpay.ac.term.api.txn.TxnCouponService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tam.callback.TamCouponCallback;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.LogUtil;

/**
 * The domain comes from the constant below, so the mapping and the callers' constant cannot drift
 * apart.
 */
@ActionMapping(domain = TamCouponAction.DOMAIN_NAME)
public class TamCouponAction extends MultiAction {

  public static final String DOMAIN_NAME = "/tam/tamCoupon.action";

  public static final String GET_TAM_COUPON_LIST = "getTamCouponList";

  /**
   * Parameter key under which getTamCouponList expects a FindCouponsRequest.
   */
  public static final String GET_TAM_COUPON_LIST_REQ = "get_tam_coupon_list_req";

  public static final String CHECK_COUPON = "checkCoupon";

  /**
   * Parameter key under which checkCoupon expects a CheckCouponRequest.
   */
  public static final String CHECK_COUPON_REQUEST_REQ = "check_coupon_request_req";

  private static final String TAG = "TamCouponAction";

  private TxnCouponService mTxnCouponService;

  @Inject
  private TiApplication mTiApplication;

  public ModelAndView getTamCouponList(ActionRequest actionRequest) {

    TamCouponCallback callback = (TamCouponCallback) actionRequest.getHandler();

    FindCouponsRequest findCouponsRequest =
        (FindCouponsRequest) actionRequest.getParameterValue(GET_TAM_COUPON_LIST_REQ);

    // A null request is skipped for logging but is still passed to the service.
    if (findCouponsRequest != null) {
      LogUtil.d(TAG, "findCouponsRequest:  \n"
          + JacksonSerializer.newPrettySerializer().serializeAsString(findCouponsRequest));
    }

    try {
      FindCouponsResponse findCouponsResponse =
          mTxnCouponService.findCoupons(findCouponsRequest);

      if (findCouponsResponse != null) {
        LogUtil.d(TAG, "findCouponsResponse:  \n"
            + JacksonSerializer.newPrettySerializer().serializeAsString(findCouponsResponse));
      }

      // A null response reaches the success callback unchanged.
      callback.getTamCouponListSuccess(findCouponsResponse);
    } catch (Exception e) {

      // List failures pass an empty message, whereas checkCoupon passes parsed error text.
      callback.getTamCouponListFail("");

      LogUtil.e(TAG, "getTamCouponList error: ", e);
    }
    return null;
  }


  public ModelAndView checkCoupon(ActionRequest actionRequest) {

    TamCouponCallback callback = (TamCouponCallback) actionRequest.getHandler();

    CheckCouponRequest checkCouponRequest =
        (CheckCouponRequest) actionRequest.getParameterValue(CHECK_COUPON_REQUEST_REQ);

    if (checkCouponRequest != null) {
      LogUtil.d(TAG, "checkCouponRequest:  \n"
          + JacksonSerializer.newPrettySerializer().serializeAsString(checkCouponRequest));
    }

    try {
      CheckCouponResponse checkCouponResponse = mTxnCouponService.checkCoupon(checkCouponRequest);

      // Only a non-null response is logged; null is still handed to checkCouponSuccess.
      if (checkCouponResponse != null) {
        LogUtil.d(TAG, "checkCouponResponse:  \n"
            + JacksonSerializer.newPrettySerializer().serializeAsString(checkCouponResponse));
      }

      callback.checkCouponSuccess(checkCouponResponse);
    } catch (Exception e) {

      // The message is derived from the exception through the injected application before the fail
      // callback runs.
      String error = ErrorMsgUtil.parseError(mTiApplication, e);
      callback.checkCouponFail(error);

      LogUtil.e(TAG, "checkCoupon error: ", e);
    }
    return null;
  }


}
