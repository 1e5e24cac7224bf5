/*
 * Starts an asynchronous queryWalletAccountInfo request on wallet.action from the given activity,
 * with the reply handled by a QueryWalletAccountInfoCallbackImpl bound to that same activity.
 */
package me.andpay.apos.wallet.util;

import me.andpay.apos.wallet.callback.QueryWalletAccountInfoCallbackImpl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class WalletAccountUtil
{
	
	public static void queryWalletAccountInfo(TiActivity activity, String virAcctNo){
    	EventRequest req = activity.generateSubmitRequest(activity);
 
        req.open("wallet.action", "queryWalletAccountInfo", EventRequest.Pattern.async);
        req.callBack(new QueryWalletAccountInfoCallbackImpl(activity));
        // A null or blank account number sends the request with no paraVirAcctNo entry at all.
        if (StringUtil.isNotBlank(virAcctNo))
        {
        	req.getSubmitData().put("paraVirAcctNo", virAcctNo);
        }
        
        req.submit();
	}
}
