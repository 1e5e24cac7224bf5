// Stand-in for the PayEco pay plugin SDK, which no registry serves: the result callback YiLianPay implements.
package com.payeco.android.plugin;

public interface PayecoPluginPayCallBack {

	void callBack(String resp, String errorCode, String errorMsg);
}
