/*
 * Supplies a fixed router table with no request data read. queryRouters returns one route for the
 * coupon-list app URL, stamped with the current time. Its configs field is a JSON string naming an
 * Android controller class and two redirect entries. queryRoutersWithRule returns null.
 */
package me.andpay.apos.common.mock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.accs.MobileRouterService;
import me.andpay.ac.term.api.accs.model.MobileRouter;
import me.andpay.ac.term.api.accs.model.QueryRouterReq;
import me.andpay.ac.term.api.accs.model.QueryRouterResult;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockMobileRouteService implements MobileRouterService {
    @Override
    @TiMockMethod
    public QueryRouterResult queryRouters(QueryRouterReq queryRouterReq) {
        QueryRouterResult result = new QueryRouterResult();
        List<MobileRouter> mobileRouterList = new ArrayList();


        MobileRouter mobileRouter1 = new MobileRouter();
        mobileRouter1.setUrl("app://urlrouter/coupon/list");
        // The configs value is handed over as an unparsed JSON string: a controller class name
        // plus redirects, each keyed by a path and carrying a redirectType and a description.
        mobileRouter1.setConfigs("{    \"androidController\":\"me.andpay.apos.common.route.ApplyT0RouteController\"," +
                "    \"redirectUrls\":[\n      {\"redirectType\":\"redirectType2\",\"key\":\"/tam/applyT0\",\"desc\":\"申请T0\"}," +
                "      {\"redirectType\":\"redirectType3\",\"key\":\"/tam/stlT0\",\"desc\":\"即时到账\"}],    \"desc\":\"扫码，刷卡成功界面活动\"  }");
        mobileRouterList.add(mobileRouter1);

        // Stamped with the time of each call, so every result looks freshly updated to a caller
        // comparing lastUpdateTime.
        result.setLastUpdateTime(new Date(System.currentTimeMillis()));
        result.setMobileRouters(mobileRouterList);
        return result;
    }

    @Override
    public QueryRouterResult queryRoutersWithRule(QueryRouterReq queryRouterReq) {
        return null;
    }
}
