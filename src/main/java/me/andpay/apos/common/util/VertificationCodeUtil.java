/*
 * Limits voice verification-code requests per scenario with values kept in the app config context,
 * then asks the user to confirm and sends the request. showTipPromptDialog asks
 * isGetVerficationCodeMoreFive whether a request may go ahead, and that method uses is2Minutes to
 * enforce spacing. On confirmation, either the activity's own method or getVerificationCodeByPhone
 * sends the request, and the remembered activity is where vertificationCodeByPhoneFaild shows
 * errors.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.lam.activity.ActivateCodeActivity;
import me.andpay.apos.lam.callback.impl.VertificationCodeByPhoneCallbackImpl;
import me.andpay.apos.scm.activity.ChangePhoneActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 1，显示提示框 2，触发发送语音验证码请求 3，验证码发送失败时，显示提示信息。
 * 
 */

public class VertificationCodeUtil {

  private TiActivity tiActivity;

  /**
   * Returns true when a request may go ahead. A missing window start, or one at least an hour old
   * per TimeUtil.HoursOfTwo, opens a new window: start and minute stamp become now and the count
   * is cleared. Inside a window, a request needs a two-minute gap and a new count below 5,
   * allowing the opening request plus counts 1 to 4. An unparsable timestamp blocks the request.
   */
  private boolean isGetVerficationCodeMoreFive(String keyPrefix, String timeKey,
      String countKey, TiContext context, TiContext appConfig) {

    String firstTimeValue = (String) appConfig.getAttribute(keyPrefix + timeKey);
    String countValue = (String) appConfig.getAttribute(keyPrefix + countKey);
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    boolean is2Hours = false;
    if (StringUtil.isBlank(firstTimeValue)) {
      is2Hours = true;
    } else {
      Date firstDate;
      try {
        firstDate = simpleDateFormat.parse(firstTimeValue);
        Date currentDate = new Date();
        is2Hours = TimeUtil.HoursOfTwo(firstDate, currentDate);
      } catch (ParseException e) {
        is2Hours = false;
        e.printStackTrace();
      }
    }

    if (is2Hours) {
      appConfig.setAttribute(keyPrefix + timeKey, simpleDateFormat.format(new Date()));
      appConfig.setAttribute(keyPrefix + timeKey + "_minutes",
          simpleDateFormat.format(new Date()));
      appConfig.removeAttribute(keyPrefix + countKey);
    }

    if (!is2Hours) {
      boolean is2Minutes = is2Minutes(keyPrefix, timeKey, context, appConfig);
      if (is2Minutes) {
        String countStr;
        if (StringUtil.isBlank(countValue)) {
          countStr = "1";
        } else {
          countStr = Integer.parseInt(countValue) + 1 + "";
        }

        // A rejected count is not stored, so it stays at 4 and later attempts keep computing 5
        // until the window expires.
        if (Integer.parseInt(countStr) < 5) {
          appConfig.setAttribute(keyPrefix + countKey, countStr);
          is2Hours = true;
        }

      }
    }

    return is2Hours;
  }

  /**
   * Reads the stamp under the window key plus "_minutes". A blank stamp, or one at least two
   * minutes old per TimeUtil.MinutesOfTwo, returns true and refreshes the stamp to now, even if
   * the caller then rejects the count.
   */
  private boolean is2Minutes(String miniutesKey, String miniutesCount, TiContext context,
      TiContext appConfig) {


    String countTimesValue = (String) appConfig.getAttribute(miniutesKey + miniutesCount + "_minutes");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    boolean is2Minutes = false;
    if (StringUtil.isBlank(countTimesValue)) {
      is2Minutes = true;
    } else {
      Date firstDate;
      try {
        firstDate = simpleDateFormat.parse(countTimesValue);
        Date currentDate = new Date();
        is2Minutes = TimeUtil.MinutesOfTwo(firstDate, currentDate);
      } catch (ParseException e) {
        is2Minutes = false;
        e.printStackTrace();
      }
    }
    if (is2Minutes) {
      appConfig.setAttribute(miniutesKey + miniutesCount + "_minutes",
          simpleDateFormat.format(new Date()));
    }

    return is2Minutes;
  }

  /**
   * 显示提示框，点击【确定】获取语音验证码
   * 
   * @param activity 当前页面
   * @param str1 应用场景标志，保存key的前缀
   * @param str2 保存首次请求时间的key
   * @param str3 保存请求次数的key
   */

  public void showTipPromptDialog(final TiActivity activity, String str1, String str2, String str3) {
    tiActivity = activity;
    PromptDialog promptDialog;
    // The check writes the window and count, so each call counts as an attempt whether or not the
    // user confirms.
    boolean is5Times =
        isGetVerficationCodeMoreFive(str1, str2, str3, activity.getAppContext(),
            activity.getAppConfig());

    if (is5Times) {
      promptDialog =
          new PromptDialog(activity, "提示",
              "我们将以电话的方式告知您验证码，" + "请注意接听");
      final PromptDialog sureDialog = promptDialog;

      promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          sureDialog.dismiss();
          if (activity != null) {
            // Activities with their own voice request methods handle it themselves; any other
            // activity goes through the shared event dispatch.
            if (activity instanceof ChangePhoneActivity) {
              ((ChangePhoneActivity) activity).requestVerifyVoice();
            } else if (activity instanceof ActivateCodeActivity) {
              ((ActivateCodeActivity) activity).requestVoiceActivateCode();
            } else {
              getVerificationCodeByPhone(activity);
            }

          }

        }
      });
    } else {
      promptDialog =
          new PromptDialog(activity, "提示",
              "操作频繁，请稍后重试");
    }

    promptDialog.show();
  }

  /**
   * 请求语音验证发送失败时，显示提示信息。
   * 
   * @param message 错误信息
   */
  public void vertificationCodeByPhoneFaild(String message) {
    // Skipped when showTipPromptDialog has not recorded an activity or that activity is finishing.
    if (tiActivity != null) {
      if (!tiActivity.isFinishing()) {
        PromptDialog promptDialog = new PromptDialog(tiActivity, "提示", message);
        promptDialog.show();
      }
    }

  }

  /**
   * 触发发送语音验证码请求
   * 
   */
  private void getVerificationCodeByPhone(Context context) {
    // Resolves the dispatcher and application through RoboGuice and submits an asynchronous
    // "requestVoiceVerifyCode" request to "/lam/device.auth.action". The callback is built around
    // this instance, which holds the tiActivity used by vertificationCodeByPhoneFaild.
    DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, context);
    TiApplication application = RoboGuiceUtil.getInjectObject(TiApplication.class, context);
    AndroidEventRequest eventReq = new AndroidEventRequest(dispatchCenter, application.getContextProvider());
    eventReq.open("/lam/device.auth.action", "requestVoiceVerifyCode", EventRequest.Pattern.async);
    eventReq.callBack(new VertificationCodeByPhoneCallbackImpl(this));
    eventReq.submit();
  }

}
