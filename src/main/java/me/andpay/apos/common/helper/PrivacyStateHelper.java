/*
 * Reports whether the user accepted the privacy agreement by reading a key that CacheUtil derives
 * from extra_privacy_agree in the app config. mApplication must be injected before this is called.
 */
package me.andpay.apos.common.helper;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CacheUtil;

//隐私状态辅助类
public class PrivacyStateHelper {
    @Inject
    private Application mApplication;

    /**
     * 获取隐私协议状态，true为用户已同意隐私协议
     */
    public boolean getPrivacyState(){
        String key = CacheUtil.getCachePhysicalId(mApplication, "extra_privacy_agree");
        String res = (String) AposContextUtil.getAppConfig(mApplication).getAttribute(key);
        // Only the string "1" means agreed, so a missing entry (null) reads as not agreed.
        if("1".equals(res)){
            return true;
        }
        return false;
    }
}
