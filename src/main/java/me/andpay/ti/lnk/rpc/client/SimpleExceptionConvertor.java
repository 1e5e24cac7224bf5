/*
 * Turns a SimpleException into a local Throwable. Coded exceptions become AppRtException or
 * AppBizException according to the runtime flag. Uncoded ones are rebuilt by reflection from the
 * recorded class name, with RemoteRuntimeException as the fallback.
 */
package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.Constructor;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.lnk.protocol.SimpleException;

public class SimpleExceptionConvertor {
  
  public static Throwable convertToException(SimpleException simpleException) {
    if(simpleException.getCode() != null) {
      if(simpleException.isRuntimeEx()) {
        return new AppRtException(simpleException.getCode(), simpleException.getMessage(), simpleException.getContext());
      }else {
        return new AppBizException(simpleException.getCode(), simpleException.getMessage(), simpleException.getContext());
      }
    }else {
      
      Throwable ex = null;
      
      try {
        // getConstructor throws instead of returning null when there is no public String
        // constructor, so the no-argument branch below runs only for a null message.
        Class<?> exClazz = Class.forName(simpleException.getExceptionClassName());
        Constructor<?> constructor = exClazz.getConstructor(String.class);
        
        if(constructor != null && simpleException.getMessage() != null){
          ex = (Throwable) constructor.newInstance(simpleException.getMessage());
        }else {
          ex =  (Throwable) exClazz.newInstance();
        }
      } catch (Throwable t) {
        // Any failure lands here: an unknown or null class name, a missing constructor, or a class
        // that is not a Throwable (ClassCastException).
        ex = new RemoteRuntimeException(simpleException.getMessage());
      }
      
      return ex;
    }
    
 }

}
