/*
 * A monitor variant of the dynamic logger that ignores the arguments. It forwards the service
 * group, service id, method name, cost time, success flag and error text to
 * LnkServiceInvokeMetricsLogger.
 */
package me.andpay.ti.lnk.rpc.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import me.andpay.ti.jmx.LnkServiceInvokeMetricsLogger;
import me.andpay.ti.lnk.description.ServiceDescription;
import me.andpay.ti.lnk.rpc.reflect.ServiceClass;

public class MonitorLnkInvokeLogger extends DynamicConfigLogger {
  
  protected MonitorLnkInvokeLogger(String name) {
    super(name);
  }

  @Override
  public void log(ServiceClass serviceClass, Method method, Object[] args, Object... extra) {
    
    Long costTime = null;
    Boolean success = null;
    Throwable throwable = null;
    String errorMsg = null;
    
    // extra is read by position as cost time (Long), success (Boolean) and throwable. Missing
    // positions stay null, and a value of another type throws ClassCastException.
    if(extra != null) {
      costTime = extra.length > 0 ? (Long)extra[0] : null;
      success = extra.length > 1 ? (Boolean)extra[1] : null;
      throwable = extra.length > 2 ? (Throwable)extra[2] : null;
    }
    
    if(throwable != null) {						//if we have throwable, then convert it stack info to msg
      StringWriter stringWriter = new StringWriter();
      // The full stack trace, not just the message, becomes the error text sent to the metrics
      // logger.
      throwable.printStackTrace(new PrintWriter(stringWriter, true)); 
      errorMsg = stringWriter.getBuffer().toString();
    }
    
    ServiceDescription sdesc = serviceClass.getDescription();
    LnkServiceInvokeMetricsLogger.log(
        sdesc.getServiceGroup(), sdesc.getServiceId(), 
        method.getName(), costTime, success, errorMsg);
  }

}
