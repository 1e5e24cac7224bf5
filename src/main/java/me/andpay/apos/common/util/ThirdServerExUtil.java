/*
 * Sorts a throwable into the two classes the class Javadoc describes, with one static predicate
 * per class. Both look only at the runtime type and, for the two websocket exceptions, at the
 * reported phase, so for those two types exactly one predicate is true. An AppBizException
 * satisfies only isThirdServerError, and any other throwable, or null, satisfies neither.
 */
package me.andpay.apos.common.util;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.transport.websock.common.NetworkErrorException;
import me.andpay.ti.lnk.transport.websock.common.NetworkOpPhase;
import me.andpay.ti.lnk.transport.websock.common.WebSockTimeoutException;

/**
 * 异常分类
 * 
 *         <pre>
 *         AppBizException: 第三方服务异常
 *         NetworkErrorException / WebSockTimeoutException:
 *             READ_WRITE 阶段 第三方服务异常
 *             其他阶段 网络异常
 *         </pre>
 * 
 */
public class ThirdServerExUtil {
  
  public static boolean isThirdServerError(Throwable throwable) {
    if(throwable instanceof AppBizException) {
      return true;
    }
    // A null phase fails the READ_WRITE check, so such an exception falls through to false here
    // and counts as a network error instead.
    if(throwable instanceof NetworkErrorException) {
      NetworkErrorException ne = (NetworkErrorException) throwable;
      if(NetworkOpPhase.READ_WRITE.equals(ne.getPhase())) {
        return true;
      }
    }
    if(throwable instanceof WebSockTimeoutException) {
      WebSockTimeoutException wse = (WebSockTimeoutException) throwable;
      if(NetworkOpPhase.READ_WRITE.equals(wse.getPhase())) {
        return true;
      }
    }
    return false;
  }
  
  public static boolean isNetworkError(Throwable throwable) {
    
    if(throwable instanceof NetworkErrorException) {
      NetworkErrorException ne = (NetworkErrorException) throwable;
      if(!NetworkOpPhase.READ_WRITE.equals(ne.getPhase())) {
        return true;
      }
    }
    if(throwable instanceof WebSockTimeoutException) {
      WebSockTimeoutException wse = (WebSockTimeoutException) throwable;
      if(!NetworkOpPhase.READ_WRITE.equals(wse.getPhase())) {
        return true;
      }
    }
    return false;
  }
}
