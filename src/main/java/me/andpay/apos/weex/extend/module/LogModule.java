package me.andpay.apos.weex.extend.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import me.andpay.timobileframework.util.LogUtil;

/**
 * Lets script write to the app's log under a tag.
 */
public class LogModule extends WXModule {

    @JSMethod(uiThread = false)
    public void d(String tag, String message) {
        LogUtil.d(tag, message);
    }

    @JSMethod(uiThread = false)
    public void i(String tag, String message) {
        LogUtil.i(tag, message);
    }

    @JSMethod(uiThread = false)
    public void e(String tag, String message) {
        LogUtil.e(tag, message);
    }
}
