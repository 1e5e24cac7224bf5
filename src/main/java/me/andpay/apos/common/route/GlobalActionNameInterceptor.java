/*
 * Converts the route node's action name with IntentUtil and passes routing on with the converted
 * name stored as the "action" option. The route data and the node's router path are kept.
 */
package me.andpay.apos.common.route;

import android.content.Context;

import java.util.HashMap;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;

/**
 * 在所有路由执行前，统一转换Action名称的拦截器 将导航中的Action名称转换成符合Android Manifest中的形式
 */
public class GlobalActionNameInterceptor implements PageController {

	/**
	 * Stored at construction, so the conversion uses this context rather than the one passed to
	 * proccess.
	 */
	private Context applicationContext;

	public GlobalActionNameInterceptor(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public PageModel proccess(Context context,
			RouterContext routerContext) {
		// A node without an action yields null rather than a page model.
		if (routerContext.getRouterNode().getAction() != null) {
			String actionName = routerContext.getRouterNode().getAction();

			actionName = IntentUtil.convertAction(this.applicationContext,
					actionName);

			PageModel pageModel = new PageModel();
			pageModel.setData(routerContext.getData());

			// A fresh map is used when the route has no options, so the put below always has a map
			// to write into.
			if (routerContext.getOptions() != null)
				pageModel.setOptions(routerContext.getOptions());
			else
				pageModel.setOptions(new HashMap<String, String>());

			pageModel.getOptions().put("action", actionName);
			pageModel.setUrl(routerContext.getRouterNode().getRouterPath());
			// goOn is true here, unlike the login redirect in GlobalUserStatusInterceptor, which
			// sets it false.
			pageModel.setGoOn(true);
			return pageModel;
		}
		

		return null;
	}

}
