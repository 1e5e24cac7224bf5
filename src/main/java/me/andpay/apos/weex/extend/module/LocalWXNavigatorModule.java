/*
 * Extends the Weex navigator so pages can open new Weex screens through an intent and move back
 * through the app's activity stack. push reads a JSON string holding url and params and starts a
 * new activity with the WEEX action. It reports WX_SUCCESS or WX_FAILED to the callback. The pop
 * methods scan TiAndroidRuntimeInfo's activity stack for a target and hand a count to popCount,
 * which forwards it to LocalWXNavigatorUtil. The ext argument is a JSON string whose inWeex flag
 * decides whether the target is a WXPageActivity or an activity of another type.
 */
package me.andpay.apos.weex.extend.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Stack;

import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.weex.WXPageActivity;
import me.andpay.apos.weex.util.LocalWXNavigatorUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

public class LocalWXNavigatorModule extends WXNavigatorModule {

    private static final String BASE_PATH = "/";

    public static final String EXTRA_HIDE_LEFT = "hideLeft";

    public static final String EXTRA_PAGE = "page";

    public static final String EXTRA_PARAMS = "params";

    private static final String KEY_IN_WEEX = "inWeex";

    private static final String URL= "url";

    private static final String WEEX = "me.andpay.intent.action.WEEX";

    private static final String INSTANCE_ID = "instanceId";

    private static final String TAG = "Navigator";

    @JSMethod
    @Override
    public void push(String url, JSCallback callback) {

        // An empty argument fails at once, without trying the nav bar setter or parsing.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
            return;
        }

        // A registered nav bar setter gets the first chance; if it returns true the push counts as
        // handled and no activity is started.
        if (null != WXSDKEngine.getActivityNavBarSetter() && WXSDKEngine.getActivityNavBarSetter().push(url)) {
            if (callback != null) {
                callback.invoke("WX_SUCCESS");
            }
            return;
        }

        try {
            // The argument is a JSON object with url and params keys, not a plain address; parse
            // errors are caught below and reported as WX_FAILED.
            JSONObject parameterObj = JSON.parseObject(url);
            String jumpUrl = parameterObj.getString(URL);

            String params = parameterObj.getString(EXTRA_PARAMS);

            // Without a url entry nothing starts and the callback reports WX_FAILED.
            if (!TextUtils.isEmpty(jumpUrl)) {
                Uri uri = Uri.parse(jumpUrl);
                String scheme = uri.getScheme();
                Uri.Builder builder = uri.buildUpon();
                if (TextUtils.isEmpty(scheme)) {
                    builder.scheme("http");
                }

                // The caller's instance id, the params string and the raw jumpUrl travel as
                // extras; popToPage later matches against the bundleUrl extra set here.
                Intent intent = new Intent(IntentUtil.convertAction(mWXSDKInstance.getContext(), WEEX));
                intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());
                intent.putExtra(EXTRA_PARAMS, params);
                intent.putExtra("bundleUrl", jumpUrl);
                mWXSDKInstance.getContext().startActivity(intent);

                if (callback != null) {
                    callback.invoke("WX_SUCCESS");
                }
            } else if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        } catch (Exception e) {
            WXLogUtils.eTag(TAG, e);
            if (callback != null) {
                callback.invoke("WX_FAILED");
            }
        }
    }


    @JSMethod
    public void closeWebView() {
        LocalWXNavigatorUtil.closeCurrentWeex();
    }


    @JSMethod
    @Override
    public void close(JSONObject options, JSCallback success,
                      JSCallback failed) {
        Stack<Activity> activityStack = TiAndroidRuntimeInfo.getActivityStack();

        // An empty stack or a single activity leaves everything in place, and no callback is
        // invoked.
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }

        if (activityStack.size() == 1) {
            return;
        }

        // Enumeration runs from the bottom of the stack, so the first WXPageActivity found is the
        // oldest Weex page. Stack.search gives its 1-based distance from the top, and the full
        // distance is passed: for bottom-to-top [A, W1, B, W2], W1 is at distance 3 and
        // popCount(3) is called, one more than popToRoot would pass for the same page.
        for (Enumeration<Activity> elements = activityStack.elements(); elements.hasMoreElements(); ) {
            Activity activity = elements.nextElement();
            if (activity instanceof WXPageActivity) {
                int popCount = activityStack.search(activity);
                if (popCount > 0) {
                    popCount(popCount, null, null);
                    return;
                }
            }
        }
    }


    @JSMethod
    public void popToRoot(String ext, JSCallback callback) {
        Stack<Activity> activityStack = TiAndroidRuntimeInfo.getActivityStack();

        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }

        if (activityStack.size() == 1) {
            return;
        }

        for (Enumeration<Activity> elements = activityStack.elements(); elements.hasMoreElements(); ) {
            Activity activity = elements.nextElement();


            // With inWeex true the target is the oldest WXPageActivity, otherwise the oldest
            // activity of any other type. popCount gets the distance minus one; for [A, W1, B, W2]
            // with inWeex false, A is at distance 4 and 3 is passed.
            boolean isInWeex = isInWeex(ext);
            if ((isInWeex && activity instanceof WXPageActivity) || (!isInWeex && !(activity instanceof WXPageActivity))) {
                int popCount = activityStack.search(activity);
                if (popCount > 0) {
                    popCount(popCount - 1, ext, callback);
                    return;
                }
            }
        }
    }

    @JSMethod
    public void popToPage(String url, String ext, JSCallback callback) {
        Stack<Activity> activityStack = TiAndroidRuntimeInfo.getActivityStack();
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }

        if (activityStack.size() == 1) {
            return;
        }

        if (StringUtil.isBlank(url)) {
            return;
        }

        // "/" stands for the root of the Weex pages: ext is rewritten with inWeex true before
        // delegating to popToRoot.
        if (BASE_PATH.equals(url)) {
            popToRoot(getInWeexParam(ext), callback);
            return;
        }

        ListIterator<Activity> listIterator = activityStack.listIterator();

        // move to the top of the stack, then search downwards
        while (listIterator.hasNext()) {
            listIterator.next();
        }

        // The newest WXPageActivity whose bundleUrl contains url as a substring wins, so a short
        // url can match a longer bundle path. When none matches, nothing is popped and the
        // callback is not invoked.
        while (listIterator.hasPrevious()) {
            Activity activity = listIterator.previous();

            if (activity instanceof WXPageActivity) {
                String bundleUrl = activity.getIntent().getStringExtra("bundleUrl");
                if (StringUtil.contains(bundleUrl, url)) {
                    int popCount = activityStack.search(activity);
                    if (popCount > 0) {
                        popCount(popCount - 1, ext, callback);
                        return;
                    }
                }
            }
        }
    }


    @JSMethod
    public void popCount(Integer popCount, String ext, JSCallback callback) {
        LocalWXNavigatorUtil.popCount(popCount);
    }


    /**
     * Returns ext as a JSON string with inWeex forced to true and its other keys kept; a blank ext
     * gives {"inWeex":true}.
     */
    private String getInWeexParam(String param) {
        JSONObject extraMap = null;
        if (StringUtil.isBlank(param)) {
            extraMap = new JSONObject();
        } else if (StringUtil.isNotBlank(param)) {
            extraMap = JSON.parseObject(param);
        }

        extraMap.put(KEY_IN_WEEX, true);

        return extraMap.toJSONString();
    }

    /**
     * A blank param, or one without the key, gives false.
     */
    private boolean isInWeex(String param){
        if (StringUtil.isNotBlank(param)) {
            JSONObject params = JSON.parseObject(param);
            // The flag's value counts, so {"inWeex":false} returns false.
            return params.getBooleanValue(KEY_IN_WEEX);
        }


        return false;
    }
}
