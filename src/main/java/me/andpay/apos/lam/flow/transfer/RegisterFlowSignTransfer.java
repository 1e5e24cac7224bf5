/*
 * Flow-node transfer that creates a SignContext for registration signing, copies the mobile number
 * from the current ExpandBusinessContext into it, and stores it in the shared flow context. Its
 * activity, key/value, callback and context-data parameters are not read.
 */
package me.andpay.apos.lam.flow.transfer;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.timobileframework.flow.TiFlowNodeComplete;
import me.andpay.timobileframework.flow.TiFlowNodeDataTransfer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class RegisterFlowSignTransfer implements TiFlowNodeDataTransfer {

	@Override
	public Map<String, String> transfterData(Activity currentActivity,
			Map<String, String> keyValue, TiFlowNodeComplete conetxtDataCallback,
			Map<String, Serializable> conetxtDatas) {
		
		ExpandBusinessContext businessContext = TiFlowControlImpl.instanceControl()
				.getFlowContextData(ExpandBusinessContext.class);
		SignContext signContext=new SignContext();
		// Fixed sign type that labels this sign step as part of registration.
		signContext.setSignType("register_sign");
		signContext.setPhoneNumber(businessContext.getMobile());
		TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
		// Returns no key/value data; the next node finds the SignContext in the flow context
		// instead.
		return null;
	}

}
