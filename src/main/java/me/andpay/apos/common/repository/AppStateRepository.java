/*
 * Reads and resets the user session held in the framework context that provider(1) returns. A
 * stored "party" attribute marks a logged-in user. Clearing the session invalidates that context
 * and carries over only the attributes listed for keeping after logout.
 */
package me.andpay.apos.common.repository;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.constant.RuntimeAttrNames;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class AppStateRepository {

	/**
	 * Injected by Guice; both methods ask it for the context on each call instead of caching the
	 * context.
	 */
	@Inject
	private TiApplication tiApplication;
	
	public boolean isLogin(){
		TiContext tiContext = tiApplication.getContextProvider().provider(1);
		PartyInfo partyInfo = (PartyInfo)tiContext.getAttribute("party");
		// Only the presence of a party counts; its contents are not inspected.
		if(partyInfo==null)
			return false;
		else return true;
	}
	
	
	/**
	 * 清理会话时，对终端进行部分清理的方法
	 */
	public void clearTiContext(){
		TiContext tiContext = tiApplication.getContextProvider().provider(1);
		//清理tiContext中的属性，保留退出后仍需使用的属性
		Map<String, Object> retainAttributes = new HashMap<String, Object>();
		
		// Values are read before inValidate so they survive it; a listed key with no value still
		// goes into the map, paired with null.
		for(String key: RuntimeAttrNames.RETAIN_ATTRS_LOGOUT){
			Object value = tiContext.getAttribute(key);
			retainAttributes.put(key, value);
		}
		
		tiContext.inValidate();
		tiContext.setAttribute(retainAttributes);
	}
}
