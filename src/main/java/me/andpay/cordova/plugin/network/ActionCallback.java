/*
 * Relays an action's result to the Cordova caller: a successful ActionResponse is sent as its JSON
 * text and a failed one as its message. Nothing happens until a callback context has been set.
 */
package me.andpay.cordova.plugin.network;

import me.andpay.ti.util.JSON;

import org.apache.cordova.CallbackContext;

public class ActionCallback {
	private CallbackContext callbackContext;
	public void callBack(ActionResponse actionResponse){
		if(callbackContext!=null){
			if(actionResponse.isSuccess()){
				String resultJson = JSON.getDefault().toJSONString(actionResponse);
				callbackContext.success(resultJson);
			}else{
				callbackContext.error(actionResponse.getMessage());
			}
		}
	}
	
	public void setCallbackContext(CallbackContext callbackContext) {
		this.callbackContext = callbackContext;
	}
}
