/*
 * Checks flags in the current route node's data before a page opens. "needRealName" set to "1"
 * requires a logged-in user who also passes RealNameValidator. "needLogin" set to "1" requires
 * only login. A user who is not logged in gets a login page chosen by login history, and a failed
 * real-name check gets an empty page. Every other case returns null.
 */
package me.andpay.apos.common.route;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.model.KeepRouter;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 全局的响应拦截器
 * 将进行权限检查的拦截器放在响应拦截器组
 * 1. 检查需要实名认证的页面流程
 * <p>2. 检查需要执行登录动作后才能进入的页面流程</p>
 */
public class GlobalUserStatusInterceptor implements PageController{

	private final String NEED_REAL_NAME_KEY = "needRealName";
	
	private final String NEED_LOGIN_KEY = "needLogin";
	
	/**
	 * Static and rewritten on each redirect, so it holds the login URL chosen most recently.
	 */
	public static String ROUTE_LOGIN_URL;
	
	@Override
	public PageModel proccess(Context context, RouterContext routerContext) {
		
		Map<String , String> data = routerContext.getRouterNode().getData();
		
		// A context that is not an Activity skips every check and gets null.
		if(context instanceof Activity){
			AppStateRepository appState = RoboGuiceUtil.getInjectObject(AppStateRepository.class, context);
			RealNameValidator realNameValidator = RoboGuiceUtil.getInjectObject(RealNameValidator.class,context);
			TiApplication ti = RoboGuiceUtil.getInjectObject(TiApplication.class, context);
			
			// needRealName is tested first; when it is "1", needLogin is not read, but login is
			// still required before validation runs.
			if("1".equals(MapUtil.get(data, NEED_REAL_NAME_KEY))){
				if(!appState.isLogin()){
					return getPageModel(routerContext,ti);
				}else{
					// A false result from the validator stops navigation with the empty page.
					if(!realNameValidator.validateActivityBeforeDelegate((Activity)context, null)){
						return PageModel.EMPTY_PAGE;
					}
				}
			}else if("1".equals(MapUtil.get(data, NEED_LOGIN_KEY))){
				if(!appState.isLogin()){
					return getPageModel(routerContext,ti);
				}
			}
		}
		return null;
	}

	private PageModel getPageModel(RouterContext routerContext,TiApplication ti){
		routerContext.getRouterNode();
		PageModel pageModel = new PageModel();
		// A non-blank "login_his_user" in context provider(3) leads to newLogin; a null or blank
		// value leads to newUserPhoneNumber.
		String lastLoginUserId = (String)ti.getContextProvider().provider(3).getAttribute("login_his_user");
		if(StringUtil.isNotBlank(lastLoginUserId))
			ROUTE_LOGIN_URL = "app://urlrouter/lam/newLogin";
		else
			ROUTE_LOGIN_URL = "app://urlrouter/lam/newUserPhoneNumber";
		pageModel.setUrl(ROUTE_LOGIN_URL);
		KeepRouter keepRouter = new KeepRouter();
		pageModel.setKeepRouter(keepRouter);
		// goOn is false and a new KeepRouter is attached to the returned model.
		pageModel.setGoOn(false);
		return pageModel;
	}
	
}
