/*
 * After a request finishes, removes the session cookies. Once removal completes, it records the
 * result as an event and reloads the web view of the hosting WebViewActivity, RepayCardFragment or
 * LoanProductFragment. When the request throws, those same hosts are told the session refresh
 * failed, and any other host gets the base class's error handling.
 */
package me.andpay.apos.common.webview.callback;

import android.app.Activity;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.WebViewCookieUtil;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.apos.dhc.fragment.RepayCardFragment;
import me.andpay.apos.fln.fragment.LoanProductFragment;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class TimeCallbackImpl extends AfterProcessWithErrorHandler{

  /**
   * Null when built from an activity, so the fragment branches below never match in that case.
   */
  private TiFragment tiFragment;



  public TimeCallbackImpl(Activity activity) {
    super(activity);
  }
  public TimeCallbackImpl(TiFragment tiFragment) {
    super(tiFragment.getActivity());
    this.tiFragment = tiFragment;
  }

  @Override
  public void afterRequest(ModelAndView modelAndView) {
    // Nothing is cleared or reloaded once the activity is no longer active.
    if (ActivityUtil.isActive(this.activity)) {
      WebViewCookieUtil.removeAllSessionCookie(activity, new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean value) {
          // This runs only after cookie removal completes, so the reload below happens after the
          // cookies are cleared.
          collectEvent(value);
          if (activity instanceof WebViewActivity){
            ((WebViewActivity)activity).loadWebViewWithCookie();
          }
          if(tiFragment instanceof RepayCardFragment){
            RepayCardFragment rf = (RepayCardFragment)tiFragment;
            rf.loadWebViewWithCookie();
          }else if(tiFragment instanceof LoanProductFragment){
            LoanProductFragment lf = (LoanProductFragment) tiFragment;
            lf.loadWebViewWithCookie();
          }
        }
      });
    }
  }

  @Override
  public void processThrowable(ThrowableInfo throwinfo) {
    // The activity check comes first: a fragment hosted in a WebViewActivity is reported through
    // the activity, not the fragment.
    if (activity instanceof WebViewActivity){
      ((WebViewActivity)activity).refreshSessionFailed(null);
    }else {
      if (tiFragment instanceof RepayCardFragment) {
        ((RepayCardFragment) tiFragment).refreshSessionFailed(null);
      } else if (tiFragment instanceof LoanProductFragment) {
        ((LoanProductFragment) tiFragment).refreshSessionFailed(null);
      }else {
        super.processThrowable(throwinfo);
      }
    }
  }

  /**
   * The clearResult value is "true" or "false", or "null" when the callback passes null.
   */
  private void collectEvent(Boolean value) {
    Map<String, String> stat = new HashMap<String, String>(1);
    stat.put("clearResult", String.valueOf(value));

    EventPublisherManager.getInstance().publishOriginalEvent("u_webview_clearSessionCookie_success", stat);

  }
}
