/*
 * Starts a repayment for the loan application named in a web request. Each overload gets the
 * injected RepayHelper and hands it the activity. A null request or a context that is not an
 * Activity does nothing.
 */
package me.andpay.apos.common.webview.util;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import me.andpay.apos.common.webview.nativeimpl.model.JsRepayReq;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class RepayUtil {


    public static void startRepay(JsRepayReq repayReq, WebView webView) {
        if (repayReq != null) {
            Long idLoanApply = repayReq.getIdLoanApply();
            Context context = webView.getContext();
            if (context instanceof Activity) {
                // The injector is given the application context, while the helper is given the
                // activity itself, which it needs for dialogs and flows.
                RepayHelper helper = RoboGuiceUtil.getInjectObject(RepayHelper.class, ((Activity) context).getApplicationContext());
                helper.startRepay((Activity) context, idLoanApply);
            }
        }
    }

    public static void startRepay(JsRepayReq repayReq, Context context) {
        if (repayReq != null) {
            Long idLoanApply = repayReq.getIdLoanApply();
            if (context instanceof Activity) {
                RepayHelper helper = RoboGuiceUtil.getInjectObject(RepayHelper.class, ((Activity) context).getApplicationContext());
                helper.startRepay((Activity) context, idLoanApply);
            }
        }
    }

}
