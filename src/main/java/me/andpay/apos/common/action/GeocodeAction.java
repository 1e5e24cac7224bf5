/*
 * Resolves a free-text address into a geocode result through the LBS service and reports the
 * outcome to the GeocodeCallback taken from the request handler. Both entry methods build a
 * LocateGeoRequest from the "address" parameter. queryGeocode also limits the lookup to the city
 * code held in the current flow's ExpandBusinessContext, while queryGeocodeWithoutCityCode sends
 * the address alone. Failures reach geocodeFailed with either a fixed message or one parsed from
 * the exception.
 */
package me.andpay.apos.common.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.lbs.LbsService;
import me.andpay.ac.term.api.lbs.LocateGeoRequest;
import me.andpay.ac.term.api.lbs.LocateGeoResult;
import me.andpay.apos.common.callback.GeocodeCallback;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = GeocodeAction.DOMAIN_NAME)
public class GeocodeAction extends MultiAction {

  public static final String          DOMAIN_NAME               = "/common/geocode.action";

  public static final String          QUERY_GEOCODE             = "queryGeocode";

  public static final String          QUERY_GEOCODE_WITHOUT_CITY    = "queryGeocodeWithoutCityCode";

  private LbsService                  lbsService;

  @Inject
  private Application    application;

  public GeocodeAction() {
  }

  public void queryGeocode(ActionRequest request) {
    GeocodeCallback callback = (GeocodeCallback) request.getHandler();
    String address = (String) request.getParameterValue("address");

    LocateGeoRequest geoRequest = new LocateGeoRequest();
    // The flow context lookup and its dereference run before the try block, so anything thrown
    // here reaches the caller rather than geocodeFailed.
    ExpandBusinessContext expBsnCtx = TiFlowControlImpl
      .instanceControl().getFlowContextData(ExpandBusinessContext.class);
    geoRequest.setDistrictGbCode(expBsnCtx.getCityCode());
    geoRequest.setAddress(address);

    try {
      LocateGeoResult result = lbsService.locateGeo(geoRequest);
      // A null result and a result whose isSuccess is false are handled alike and get the same
      // fixed message; an exception thrown by geocodeSuccess itself also lands in the catch below
      // and triggers geocodeFailed.
      if (result == null || !result.isSuccess()) {
        callback.geocodeFailed("您的地址无法识别,请修改或确认无误后继续！");
      } else {
        callback.geocodeSuccess(result);
      }
    } catch (Exception ex) {
      // The callback is notified first, then the exception is logged and handed to the collector
      // together with the request.
      callback.geocodeFailed(ErrorMsgUtil
          .parseError(application, ex));
      LogUtil.e(this.getClass().getName(), "geocode error", ex);
      ExceptionCollectorManager.getInstance().collectException(ex, request);

    }

  }

  /**
   * 不带城市的地址查询
   *
   * @param request
   */
  public void queryGeocodeWithoutCityCode(ActionRequest request) {
    GeocodeCallback callback = (GeocodeCallback) request.getHandler();
    String address = (String) request.getParameterValue("address");

    LocateGeoRequest geoRequest = new LocateGeoRequest();
    geoRequest.setAddress(address);

    try {
      LocateGeoResult result = lbsService.locateGeo(geoRequest);
      if (result == null || !result.isSuccess()) {
        callback.geocodeFailed("您的地址无法识别,请修改或确认无误后继续！");
      } else {
        callback.geocodeSuccess(result);
      }
    } catch (Exception ex) {
        callback.geocodeFailed(ErrorMsgUtil
                .parseError(application, ex));
      LogUtil.e(this.getClass().getName(), "geocode error", ex);
      ExceptionCollectorManager.getInstance().collectException(ex, request);

    }

  }

}
