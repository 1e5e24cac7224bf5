/*
 * Turns a Throwable into a message for the user. Business and runtime exceptions supply their own
 * localized text, and network failures map to a check-network string. Anything else falls back to
 * the caller's default, or to a generic system error string when that default is blank.
 */
package me.andpay.apos.common.util;

import android.content.Context;

import me.andpay.apos.R;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.bugsense.ThrowableSense;

/**
 * 根据异常获取错误提示信息
 *
 */
public class ErrorMsgUtil {
	/**
	 * 获取错误默认提示信息
	 * 
	 * @param context     上下文对象
	 * @param exception   发生的异常
	 * @return            Exception中封装的业务异常提示信息
	 */
	public static String parseError(Context context, Throwable exception){
		return parseError(context, exception, null);
	}
	
	/**
	 * 获取错误提示信息
	 * 
	 * @param context          上下文对象
	 * @param exception        发生的异常
	 * @param defaultErrorMsg  错误的默认信息
	 * @return                 Exception中封装的业务异常提示信息
	 */
	public static String parseError(Context context, Throwable exception, String defaultErrorMsg){
		String errorMsg = null;
		
		// Checks run in this order, so an exception matching AppBizException wins over
		// AppRtException and over the network types.
		if(ThrowableSense.isAssignThrowable(exception, AppBizException.class)){
			AppBizException ex = ThrowableSense.getAssignThrowable(exception, AppBizException.class);
			errorMsg = ex.getLocalizedMessage();
		}
		
		else if(ThrowableSense.isAssignThrowable(exception, AppRtException.class)){
			AppRtException ex = ThrowableSense.getAssignThrowable(exception, AppRtException.class);
			errorMsg = ex.getLocalizedMessage();
		}
		
		else if(isNetworkError(exception)){
			errorMsg = ResourceUtil.getString(context, R.string.com_please_check_network_str);
		}
		
		else{
			// Example: an unrecognized exception with a default of "" or only spaces counts as
			// blank, so the system error string is returned.
			if(StringUtil.isNotBlank(defaultErrorMsg)){
				errorMsg = defaultErrorMsg;
			}
			else{
				errorMsg = ResourceUtil.getString(context, R.string.tam_syserror_str);
			}
		}
		
		return errorMsg;
	}
	
	public static boolean isNetworkError(Throwable exception){
		// True when ThrowableSense matches either NetworkErrorException or
		// WebSockTimeoutException, so a timeout also gets the network message.
		return ThrowableSense.isAssignThrowable(exception, NetworkErrorException.class) ||
			   ThrowableSense.isAssignThrowable(exception, WebSockTimeoutException.class);
	}
}
