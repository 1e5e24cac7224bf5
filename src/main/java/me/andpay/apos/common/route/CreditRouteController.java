/*
 * Picks the credit-query page. An Activity context for which CreditUtil reports both a report and
 * a non-blank query-code time goes to creditHome; every other case goes to reportDisplay. Both
 * pages receive the route data.
 */
package me.andpay.apos.common.route;

import android.app.Activity;
import android.content.Context;

import me.andpay.apos.common.util.CreditUtil;
import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ti.util.StringUtil;

/**
 * 信用查询的路由控制类 控制报告查询结果页面和报告查询页面的跳转
 */
public class CreditRouteController implements PageController {

	@Override
	public PageModel proccess(Context context, RouterContext routerContext) {
		PageModel pageModel = new PageModel();
		
		// A context that is not an Activity skips both checks and always ends up at reportDisplay.
		if(context instanceof Activity){
			boolean hasReport = CreditUtil.hasReport((Activity)context);
			if(hasReport){
				String queryCodeTime = CreditUtil.getQueryCodeTime((Activity)context);
				if(StringUtil.isNotBlank(queryCodeTime)){
					pageModel.setUrl("app://urlrouter/ci/creditHome");
					pageModel.setData(routerContext.getData());
					return pageModel;
				}
			}
		}
		
		// Also reached when a report exists but its query-code time is blank.
		pageModel.setUrl("app://urlrouter/ci/reportDisplay");
		pageModel.setData(routerContext.getData());
		return pageModel;
	}

}
