/*
 * Intercepts the route into the T0 application flow and always returns an empty page at once. Only
 * when the stored settlement info is not flagged as corporate does it ask the server,
 * asynchronously, for the party's review results. The result handlers then decide where to go. A
 * passed RT01 review stores a local marker and reloads the party before opening the T0 settlement
 * page. When no RT01 result is handled, the application page opens instead. The Android context,
 * the route data and one loading dialog are kept in fields so that these later handlers can use
 * them after proccess has returned.
 */
package me.andpay.apos.common.route;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.HomeApplyStateCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.lam.callback.impl.GetPartyCallbackImpl;
import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 申请T0流程的路由拦截器
 * 申请T0前的控制类，判断流程是否可走
 */
public class ApplyT0RouteController implements PageController {
	
	/**
	 * Replaced on every proccess call and used afterwards by the handlers for injection, toasts
	 * and navigation.
	 */
	private Context context;
	/**
	 * Created lazily by showDialog and reused, so the state request and the party reload that
	 * follows share one dialog.
	 */
	private CommonDialog commonDialog;
	/**
	 * Route data forwarded to the applyT0 and stlT0 pages. An empty route gets a new empty map; a
	 * null routerContext leaves the previous value in place.
	 */
	private Map<String , String> data;

	@Override
	public PageModel proccess(Context context, RouterContext routerContext) {
		this.context = context;
		if(routerContext!=null){
			data = routerContext.getData();
			if(MapUtil.isEmpty(data)){
				data = new HashMap<String , String>();
			}
		}
		AposContext ac = RoboGuiceUtil.getInjectObject(AposContext.class, this.context);
		PartySettleInfo partySettleInfo = (PartySettleInfo)ac.getAppContext().getAttribute("partySettleInfo");
		// If no settle info is stored, or the account is corporate, nothing is requested and the
		// router only receives the empty page.
		if(partySettleInfo != null){
			if(!isMerchantAccount(partySettleInfo)){
				applyT0State(context);
			}
		}
		// Returned before any server response arrives; all real navigation happens later in the
		// handlers.
		return PageModel.EMPTY_PAGE;
	}
	
	/**
	 * 判断是否为商户账户
	 * @param partySettleInfo
	 * @return true 为商户账户  false 为个人账户
	 */
	private boolean isMerchantAccount(PartySettleInfo partySettleInfo){
		// The flag is a nullable Boolean, so null counts as not corporate and the state request
		// still goes out.
		return partySettleInfo.getSettleAccountCorpFlag()!=null &&partySettleInfo.getSettleAccountCorpFlag();
	}
	
	/**
	 * 获取用户的申请状态
	 * @param context
	 */
	private void applyT0State(Context context){
		DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, context);
		TiApplication application = RoboGuiceUtil.getInjectObject(TiApplication.class, context);
		AndroidEventRequest request = new AndroidEventRequest(dispatchCenter, application.getContextProvider());
		request.open("/common/homeFragment.action", "getApplyT0State", EventRequest.Pattern.async);
		request.callBack(new HomeApplyStateCallbackImpl(this));
		request.submit();
		// The dialog is shown after submit and is closed in obainSuccess or obainFaild.
		this.showDialog();
	}
	
	/**
	 * Only results of type RT01 matter. A null result shows the under-review toast. "P" stores the
	 * marker and reloads the party. "R" without a marker opens the application page. Other values,
	 * and "R" with the marker, are skipped without setting b0t1.
	 */
	public void obainSuccess(List<ReviewResult> reviewResults){
		this.closeDialog();
		StringBuilder b = new StringBuilder("");
		boolean b0t1 = false;
		if(reviewResults!=null){
			for(ReviewResult result : reviewResults){
				b.append(JacksonSerializer.newPrettySerializer().serializeAsString(result)+",");
			}
		}
		if(reviewResults!=null){
			AposContext ac = RoboGuiceUtil.getInjectObject(AposContext.class, context);
			PartyInfo info = (PartyInfo)ac.getAppContext().getAttribute("party");
			for(ReviewResult result:reviewResults){
				if("RT01".equals(result.getType())){
					// The key joins the prefix, the record id and the party id. For example,
					// record 12 with party id "P7" gives "apply_auto_t012P7".
					String auto_key = (String)ac.getAppConfig().getAttribute("apply_auto_t0"+result.getRecordId()+info.getPartyId());
					if(result.getResult()==null){
						ToastTools.centerToast(context, "申请正在审核中，请您耐心等待。");
					}else if(result.getResult().equals("P")){
						long recordId = result.getRecordId();
						// The marker lets a later "R" for the same record and party be skipped
						// instead of opening the application page again.
						ac.getAppConfig().setAttribute("apply_auto_t0"+recordId+info.getPartyId(), "true");			  //本地记录下已申请自动开通T0的业务id
						getParty();			//申请成功		获取最新的用户信息
					}else if(result.getResult().equals("R")){
						// Skipping here leaves b0t1 false, so if no other RT01 result set it, the
						// fallback below still opens the application page.
						if("true".equals(auto_key)){
							continue;
						}else{
							PageRouterModuleManager.openWithRoute(context, "app://urlrouter/tam/applyT0", data);
						}
					}else{
						continue;
					}
					// Reached only for null, "P" and unmarked "R" results, so each of these
					// suppresses the fallback.
					b0t1 = true;
				}
			}
		}
		// A null or empty list, or one with no handled RT01 result, leads to the application page
		// with the route data.
		if(!b0t1){
			PageRouterModuleManager.openWithRoute(context, "app://urlrouter/tam/applyT0", data);
		}
	}
	/**
	 * A failed request only closes the dialog and shows a toast; no page is opened.
	 */
	public void obainFaild(){
		this.closeDialog();
		ToastTools.centerToast(context, "数据加载失败。");
	}
	
	/**
     * 获取用户信息并执行登录
     */
    private void getParty(){
    	AposContext aposContext 
		= RoboGuiceUtil.getInjectObject(AposContext.class, context);
    	PartyInfo  partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");
    	DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, context);
    	TiApplication application = RoboGuiceUtil.getInjectObject(TiApplication.class, context);
    	AndroidEventRequest request = new AndroidEventRequest(dispatchCenter, application.getContextProvider());
    	request.open("/common/homeFragment.action","getParty", EventRequest.Pattern.async);
    	// The current party id is sent as "partyid", so a stored party is needed at this point.
    	request.getSubmitData().put("partyid", partyInfo.getPartyId());
    	request.callBack(new GetPartyCallbackImpl(this));
    	request.submit();
    	this.showDialog();
    }
    
    /**
     * Builds a fresh PartyInfo from seven fields of the server Party and replaces "party" in the
     * app context. It also records the party id under "login_select_party_id" in the app config.
     */
    private void partyInfoInit(Party party){
    	 PartyInfo  partyInfo = new PartyInfo();
         partyInfo.setPartyId(party.getPartyId());
         partyInfo.setPartyName(party.getPartyName());
         partyInfo.setRoles(party.getRoles());
         partyInfo.setPrivileges(party.getPrivileges());
         partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
         partyInfo.setApplyStatus(party.getApplyStatus());
         partyInfo.setBrandCode(party.getBrandCode());
         AposContext aposContext 
 		  = RoboGuiceUtil.getInjectObject(AposContext.class, context);
         aposContext.getAppConfig().setAttribute("login_select_party_id",party.getPartyId());
         aposContext.getAppContext().setAttribute("party",partyInfo);
    }
    
    /**
     * The party is stored before the stlT0 page opens, so that page reads the refreshed privileges
     * and status.
     */
    public void getPartySuccess(Party party){
    	partyInfoInit(party);
    	this.closeDialog();
    	PageRouterModuleManager.openWithRoute(context, "app://urlrouter/tam/stlT0", data); 	
    }
    
    public void getPartyFaild(String errorMsg){
    	this.closeDialog();
        // A null or blank message falls back to a generic toast; otherwise the server's message is
        // shown.
        if(!StringUtil.isNotBlank(errorMsg)){
            ToastTools.centerToast(this.context, "获取数据失败。");
        }else{
            ToastTools.centerToast(this.context, errorMsg);
        }
    }
	
	private void closeDialog(){
		// Guarded, so the handlers can call this even if the dialog was never created.
		if(commonDialog!=null&&commonDialog.isShowing()){
			commonDialog.cancel();
		}
	}
	
	private void showDialog(){
		if(commonDialog==null){
			commonDialog = new CommonDialog(this.context,"正在加载数据...");
			// Not cancelable, so the user cannot dismiss it while a request is pending. show is
			// skipped when it is already visible.
			commonDialog.setCancelable(false);
		}
		if(!commonDialog.isShowing()){
			commonDialog.show();
		}	
	}

}
