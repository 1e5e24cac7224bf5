/*
 * Finishes the post-login setup for a chosen party (merchant): it routes the user to certificate
 * activation, to login success or to a merchant change, and reports each outcome through the
 * request's LoginCallback. initMerchantConfig first fills tiContext and tiConfig from the request
 * contexts, then sets the RPC party cookie and stops the task manager. It refreshes the
 * page-router store, checks for a local key-store file, configures the client and loads terminal
 * parameters, in that order. Business, network and other errors are each mapped to a different
 * callback method.
 */
package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.auth.LoginResponse;
import me.andpay.ac.term.api.auth.TermAuthService;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.helper.PrivacyStateHelper;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.source.EventBusMessage;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.common.util.WebViewCookieUtil;
import me.andpay.apos.dao.CfcInstrumentInfoDao;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.apos.dao.model.QueryCfcInstrumentInfoCond;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.component.duid.DUIDManager;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.pagerouter.api.model.RouterStoreUpdateReq;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain = "/lam/init.action")
public class InitMerchantConfigurationAction extends MultiAction {

	public final static String DOMAIN_NAME = "/lam/init.action";

	public final static String INIT_MERCHANT_CONFIG = "initMerchantConfig";

	/**
	 * Both context fields are reassigned by initContext at the start of every initMerchantConfig
	 * call; the private helpers read tiContext, so they work only after that call.
	 */
	private TiContext tiContext = null;
	
	private TiContext tiConfig = null;
	

	@Inject
	private CfcInstrumentInfoDao cfcInstrumentInfoDao;

	@Inject
	private ClientInitHelper clientInitHelper;

	@Inject
	private TaskManager taskManager;
	
	@Inject
	private Application application;
	
	@Inject
	private PrivacyStateHelper mPrivacyStateHelper;

    @Inject
    private PageRouterDbStore pageRouterDbStore;

	private TermParaService termParaService;

	private TermAuthService termAuthService;

	/**
	 * Returns null when control leaves early (activation needed, parameter init failure, forced
	 * update, network error); otherwise it returns an empty ModelAndView, including after the
	 * other failures have been reported.
	 */
	public ModelAndView initMerchantConfig(ActionRequest request){

		ModelAndView model = new ModelAndView();

		initContext(request);

		String partyId = (String) request.getParameterValue("PARTY_ID");
		String loginName = (String)tiContext.getAttribute("login_curr_user");
        // The version key joins login name and party id, e.g. "u1" and "p9" give
        // "u1p9_term_data_version".
        String versionCode = (String)tiConfig.getAttribute(loginName+partyId+"_term_data_version"); 

		Boolean changeMerchant = (Boolean) request.getParameterValue("CHANGE_MERCHANT");
		// Any non-null CHANGE_MERCHANT value, even Boolean.FALSE, counts as a merchant change.
		boolean changeMerchantBoolean = changeMerchant != null ? true : false;
		
		String ksPassword = (String)tiContext.getAttribute("key_store_password");
		LoginCallback loginCallback = (LoginCallback) request.getHandler();

		// The party cookie is set before any service call below, so those calls carry the newly
		// selected party.
		updateCookiesPartyId(partyId);
		if(taskManager.isRunning()){
			taskManager.stopMaintainExecutorService();
		}
		// The login task queue is marked as not running once the maintain executor has been
		// stopped.
		tiContext.setAttribute("isRunLoginTaskQueue", false);

        try {
            RouterStoreUpdateReq routerStoreUpdateReq = new RouterStoreUpdateReq();

            routerStoreUpdateReq.setDuid(DUIDManager.getInstance(application).getLocalDUID());
            routerStoreUpdateReq.setAppCode("APOS");
            routerStoreUpdateReq.setUserName(loginName);
            routerStoreUpdateReq.setPartyId(partyId);
            // A router-store refresh failure is only collected, so login continues without it.
            try {
                pageRouterDbStore.refreshStore(routerStoreUpdateReq);
            }catch(Exception ex){
                ExceptionCollectorManager.getInstance().collectException(ex, request);
            }

            //判断是否激活证书,若没有的话，就跳转到短信激活页面
			if(!isInitCert(loginName, partyId)){
				if(changeMerchantBoolean){
					tiContext.setAttribute("is_inner_change_merchant", true);
				}
                tiContext.setAttribute("activate_party_id", partyId);
				// An untrusted device gets an SMS activation code, with start and success events
				// around the send; if sendTermActCode throws, the success event and the callback
				// are skipped and the outer catch handles it.
				if (!isTrustedDevice()) {
					Map<String, String> mapsendsms = new HashMap<String, String>();
					mapsendsms.put("userName", loginName);
					mapsendsms.put("partyId", partyId);
					EventPublisherManager.getInstance().publishOriginalEvent("u_sendTermActCode_start", mapsendsms);
					termAuthService.sendTermActCode(partyId);
					// 设备未激活
					loginCallback.goActivateCert(false);
					EventPublisherManager.getInstance().publishOriginalEvent("u_sendTermActCode_success", mapsendsms);
				} else {
					// 可信设备
					loginCallback.goActivateCert(true);
				}
				// Without a certificate the key store is never configured and no login result is
				// sent.
				return null;
			}

            // The client is configured with the key-store password before parameters are loaded,
            // because initTermParams runs after it.
            clientInitHelper.configClient(ksPassword, partyId);
			boolean initResult = clientInitHelper.initTermParams(loginName, partyId, versionCode);
			if(!initResult){
				loginCallback.loginFaild("\u53c2\u6570\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
				return null;
			}
			//删除之前登陆的遗留下来的WebView cookies
			WebViewCookieUtil.removeAllCookie(application.getApplicationContext(), null);

			if(changeMerchantBoolean){// 修改网点，暂时不登录
				// Context 3 holds the party selected at login; its cached instrument list flag and
				// stored instrument records are removed so they can be rebuilt for the new
				// merchant.
				String selectPartyId = (String) request.getContext(3).getAttribute("login_select_party_id");
				if(StringUtil.isNotEmpty(selectPartyId)){
					request.getContext(3).removeAttribute("updateCfcInstrumentList"+selectPartyId);
					QueryCfcInstrumentInfoCond queryCfcInstrumentInfoCond = new QueryCfcInstrumentInfoCond();
					queryCfcInstrumentInfoCond.setPartyId(selectPartyId);
					List<CfcInstrumentInfo> list = cfcInstrumentInfoDao.query(queryCfcInstrumentInfoCond, 0L, -1L);
					if(list != null && list.size() > 0){
						for(int i=0; i<list.size() ; i++){
							CfcInstrumentInfo cfcInstrumentInfo = list.get(i);
							// Records are deleted one at a time by id; an empty or null query
							// result deletes nothing.
							cfcInstrumentInfoDao.delete(cfcInstrumentInfo.getId());
						}
					}
				}
				notifyPartySettleInfoChangedEvent();
				loginCallback.changeMerchant();
			}else{
				// The stored login response is passed on and then removed, so a later call does
				// not reuse it.
				loginCallback.loginSuccess((LoginResponse)tiContext.getAttribute("login_response"));
				tiContext.removeAttribute("login_response");
			}

		}catch(AppBizException abe){// 后台返回错误
			// This code makes the callback ask for an app update instead of reporting a login
			// failure, and the exception is not collected.
			if ("TERM.017".equals(abe.getCode())) {
				// 强制升级
				loginCallback.updateApp(abe.getLocalizedMessage());
				return null;
			} else {
				loginCallback.loginFaild(abe.getLocalizedMessage());
				LogUtil.e(this.getClass().getName(), "app error", abe);
				ExceptionCollectorManager.getInstance().collectException(abe, request);
			}
		}catch(Throwable t){// 网络错误或程序错误
			LogUtil.e(this.getClass().getName(), "system error", t);
			// Network errors are reported without being collected; other throwables are reported
			// as login failures and collected.
			if(ErrorMsgUtil.isNetworkError(t)){//网络不给力就提示丢包
				loginCallback.networkError(ErrorMsgUtil.parseError(application, t));
				return null;
			}else{
				loginCallback.loginFaild(ErrorMsgUtil.parseError(application, t));
				ExceptionCollectorManager.getInstance().collectException(t, request);
			}
		}
		return model;
	}

	/**
	 * Posts a settle-info-changed message with no payload on the default EventBus, so subscribers
	 * can refresh after a merchant change.
	 */
	private void notifyPartySettleInfoChangedEvent() {
		EventBusMessage eventBusMessage = new EventBusMessage<>(
				"event_party_settle_info_changed", null);
		EventBus.getDefault().post(eventBusMessage);
	}
    


	private void initContext(ActionRequest request){
		tiContext = request.getContext(1);
		tiConfig = request.getContext(3);
	}

	/**
	 * The party id is written into the RPC module's shared cookie map.
	 */
	private void updateCookiesPartyId(String partyId){
		ModuleManager.getModule(RpcModule.class).getCookies().put("ac.txn_party_id", partyId);
	}

	/**
	 * Builds the key-store file name from the device's app code, e.g. app code "A" and argument
	 * "p9" give "A_p9_apos.bks".
	 */
	private String getFileName(String userName) {

        DeviceInfo di = (DeviceInfo)tiContext.getAttribute("device_info");

		return (di.getAppCode() + "_" + userName) + "_apos.bks";
	}
	
	/**
	 * Special users always count as activated; for everyone else the certificate exists exactly
	 * when the key-store file named from the party id can be opened, and the stream is closed at
	 * once.
	 */
	private boolean isInitCert(String loginName, String partyId){

		//特权用户不需要激活证书
		if(SpecialUserProvider.isSpecialUser(loginName)){
			return true;
		}

		boolean result;
		try {
			IOUtil.closeQuietly(application.openFileInput(getFileName(partyId)));
			result = true;
		} catch (FileNotFoundException e1) {
			result = false;
		}
		return result;
	}

	/**
	 * Only the exact string "true" makes a device trusted; blank, "TRUE" or "false" all give
	 * false.
	 */
	private boolean isTrustedDevice() {
		DeviceInfo di = (DeviceInfo)tiContext.getAttribute("device_info");
		String istrusted = di.getTrusted();
		boolean isTrusted = true;
		if(StringUtil.isBlank(istrusted)){
			isTrusted =  false;
		} else {
			if(istrusted.equals(String.valueOf(isTrusted))){
				isTrusted =  true;
			} else {
				isTrusted =  false;
			}
		}
		return isTrusted;
	}
	
}
