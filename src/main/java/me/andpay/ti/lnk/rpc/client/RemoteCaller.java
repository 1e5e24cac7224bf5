/*
 * Sends client-side remote method calls over a transport, either blocking for the reply or handing
 * the outcome to callbacks later. Both paths build the request header and arguments with
 * RpcRequestPreparer, copy in the static session id, stamp the client time and encode through the
 * protocol factory. processReply then decodes each reply into a value or an exception and
 * refreshes the shared session id. When an ExceptionListenerManager is set, every failure passes
 * through it, and it can supply a value, swap the exception or ask for another attempt.
 * serviceClass must be set before any call; timer and the callback executor are used only by the
 * asynchronous path.
 */
package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.concurrent.ExecutorService;

import me.andpay.ti.lnk.api.AsyncCallResult;
import me.andpay.ti.lnk.api.CallTimeoutException;
import me.andpay.ti.lnk.api.LnkClientContextAccessor;
import me.andpay.ti.lnk.description.ServiceDescription;
import me.andpay.ti.lnk.description.ServiceMethodDescription;
import me.andpay.ti.lnk.locator.LookupService;
import me.andpay.ti.lnk.locator.ServiceLocation;
import me.andpay.ti.lnk.protocol.ProtocolFactory;
import me.andpay.ti.lnk.protocol.ReplyHeader;
import me.andpay.ti.lnk.protocol.ReplyInProtocol;
import me.andpay.ti.lnk.protocol.RequestHeader;
import me.andpay.ti.lnk.protocol.RequestOutProtocol;
import me.andpay.ti.lnk.protocol.SimpleException;
import me.andpay.ti.lnk.rpc.ClientCookieStorage;
import me.andpay.ti.lnk.rpc.ExceptionListenerContext;
import me.andpay.ti.lnk.rpc.NextStep;
import me.andpay.ti.lnk.rpc.reflect.AmbiguousMethodException;
import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.lnk.rpc.server.InternalServerObjectRegistry;
import me.andpay.ti.lnk.rpc.server.NotFoundServiceException;
import me.andpay.ti.lnk.transport.Channel;
import me.andpay.ti.lnk.transport.ChannelMessageHandler;
import me.andpay.ti.lnk.transport.ChannelReadTimeoutException;
import me.andpay.ti.lnk.transport.ClientTransport;
import me.andpay.ti.lnk.transport.Message;
import me.andpay.ti.lnk.transport.TimeAndOnceChannelMessageHandler;
import me.andpay.ti.lnk.transport.Transport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteCaller {

  protected final Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Static, so one session id is shared by every RemoteCaller in the class loader; processReply
   * overwrites it from reply headers and both call paths copy it into each outgoing request
   * header.
   */
  protected static String sessionId;

  /**
   * Supplies the method and service descriptions; syncCall and asyncCall dereference it before
   * anything else.
   */
  private ServiceClass     serviceClass;

  private InternalServerObjectRegistry serverObjectRegistry;

  private LookupService lookupService;

  private ExceptionListenerManager exceptionListenerManager;
  
  /**
   * Handed to the timed handler that asyncInvokeImpl registers for each asynchronous call,
   * together with that call's timeout.
   */
  private Timer timer;
  
  /**
   * Runs the AsyncCallResult callbacks away from the thread that delivers the reply or error; used
   * only when a holder supplies an AsyncCallResult.
   */
  private ExecutorService asyncCallResultHandlerExecutorService;

  private ClientCookieStorage clientCookieStorage;

  /**
   * Passed to every RpcRequestPreparer this class creates; defaults to true.
   */
  private boolean trackingCode = true;

  /**
   * Decodes one reply into a CallResult and updates the shared session id and the last-call server
   * info as side effects. The header type picks the body format: "1" reads a return value for the
   * given method, "2" reads a full Throwable, and any other type reads a SimpleException that is
   * converted locally into an exception.
   */
  private CallResult processReply(Method method, ServiceDescription serviceDescription,
      ServiceMethodDescription methodDescription, Object[] args,
      ProtocolFactory protocolFactory, Message reply) {

    CallResult result = new CallResult();
    ReplyInProtocol replyInProtocol = protocolFactory.newReplyInProtocol(reply);
    ReplyHeader replyHeader = replyInProtocol.readHeader();

    // 重设sessionId, 返回空值时清空sessionId.
    if (replyHeader.getSessionId() != null) {
      if (replyHeader.getSessionId().equals("")) {
        sessionId = null;
      } else {
        sessionId = replyHeader.getSessionId();
      }
    }

    // Recorded before the type is checked, so failed calls record their server info too.
    ProtectedLnkClientContextAccessor.setLastCallServerInfo(replyHeader.getServerInfo());

    if (replyHeader.getType().equals("1")) {
      Object returnObject = replyInProtocol.readRetObject(method);

      // Only non-null results of methods marked for request-scope caching are cached, using the
      // caller's original args rather than the prepared ones.
      if (methodDescription.isRequestScopeCache() && returnObject != null) {
        RequestScopeCacheService.cacheReturn(serviceDescription.getServiceId(), method.getName(),
            args, returnObject);
      }

      result.returnObject = returnObject;
    } else if (replyHeader.getType().equals("2")) {
      Throwable throwable = replyInProtocol.readException();

      // Only these three exception types are logged here with the server info; every exception,
      // logged or not, is still stored in the result for the caller.
      if (throwable instanceof NotFoundServiceException
          || throwable instanceof NoSuchMethodException
          || throwable instanceof AmbiguousMethodException) {
        logger.error("Service process request meet error, serverInfo=["
            + replyHeader.getServerInfo() + "].", throwable);
      }

      result.exception = true;
      result.e = throwable;
    } else {
      SimpleException se = replyInProtocol.readSimpleException();
      result.exception = true;
      result.e = SimpleExceptionConvertor.convertToException(se);
    }

    return result;
  }

  /**
   * Registers a handler on the channel before writing the request, so a handler exists before any
   * reply can be delivered. The handler turns a reply or transport error into a success or error
   * notification; errors pass through the exception listener first. Nothing is returned, and
   * results reach the caller only through the holder's AsyncCallResult.
   */
  protected void asyncInvokeImpl(final Transport transport, final Channel channel, final ServiceLocation serviceLocation,
      final ServiceDescription serviceDescription,
      final ServiceMethodDescription methodDescription,
      final Method method,
      final Object[] args, final ProtocolFactory protocolFactory, final Message message,
      final RpcRequestPreparer rpcRequestPreparer, final AsyncCallResultHolder asyncCallResultHolder) {
    // Created for each asyncInvokeImpl call, so a retry through asyncCall starts with a new
    // listener context, whereas syncCall keeps one context across all its attempts.
    final ExceptionListenerContext elContext = new ExceptionListenerContext();
    
    
    // Defaults to 60000 ms when no holder is given; without a holder there is also no
    // AsyncCallResult, so the outcome is only logged.
    long timeout = 60000;
    AsyncCallResult asyncCallResult = null;
    if(asyncCallResultHolder != null){
      timeout = asyncCallResultHolder.getTimeout();
      asyncCallResult = asyncCallResultHolder.getAsyncCallResult();
    }
    // Final copies so the anonymous handler can capture them.
    final long timeout0 = timeout;
    final AsyncCallResult asyncCallResult0 = asyncCallResult; 
    channel.registerHandler(new TimeAndOnceChannelMessageHandler(channel, timer, timeout, new ChannelMessageHandler() {
      private void notifySuccess(final Object returnObject) {
        if(asyncCallResult0 == null){  //如果业务没有定义成功或异常回调处理方法
          if(logger.isDebugEnabled()){
            logger.debug("Success to async call.");
          }
          return;
        }
        // The callback's own exceptions are caught and logged on the executor thread, so they
        // never reach the channel handler.
        asyncCallResultHandlerExecutorService.submit(new Runnable() {
          public void run() {
            try {
              asyncCallResult0.onSuccess(args, returnObject);
            } catch (Throwable e) {
              logger.error("OnSuccess handler meet error.",e);
            }
          }
        });
      }

      private void notifyError(Throwable e) {
        // Without a listener manager the original exception goes straight to the callback or the
        // error log.
        if (exceptionListenerManager != null) {
          NextStep nextStep = exceptionListenerManager.catchException(
              method, args, e,elContext);
          // Step "1" reports the listener's object as a success, "2" replaces the exception with
          // it, and any other step re-sends the call on a newly opened channel and sends this
          // handler no further notification.
          if (nextStep.getStep().equals("1")) {
            notifySuccess(nextStep.getRelObject());
            return;
          } else if (nextStep.getStep().equals("2")) {
            e = (Throwable) nextStep.getRelObject();
          } else {
            Channel newChannel = prepareAsyncCall(transport, serviceLocation);
            asyncCall(method, args, transport, newChannel, serviceLocation, protocolFactory, asyncCallResultHolder);
            return;
          }
        }
        
        if(asyncCallResult0 == null){  //如果业务没有定义成功或异常回调处理方法
          logger.error("Fail to async call serviceId=[" +serviceDescription.getServiceId() 
              + "].[" + method.getName() + "], serverInfo=["+LnkClientContextAccessor.getLastCallServerInfo()+"].", e);
          return;
        }
        
        // e may have been reassigned above, so a final copy is needed for the Runnable to capture.
        final Throwable failure = e;
        
        asyncCallResultHandlerExecutorService.submit(new Runnable() {
          public void run() {
            try {
              asyncCallResult0.onException(args, failure);
            } catch (Throwable e) {
              logger.error("OnSuccess handler meet error.",e);
            }
          }
        });
      }

      public void onMessage(Message reply) {
        CallResult callResult = processReply(method, serviceDescription, methodDescription, args, protocolFactory, reply);
        if(callResult.exception){
          notifyError(callResult.e);
        }else{
          notifySuccess(callResult.returnObject);
        }
      }

      public void onError(Throwable e) {
        // A read timeout becomes a CallTimeoutException naming the service, method and timeout in
        // milliseconds; other errors go to notifyError unchanged.
        if(e instanceof ChannelReadTimeoutException){
          e = new CallTimeoutException("Call serviceId=["+serviceDescription.getServiceId()+"].["+method.getName()+"] timeout, timeout=["+timeout0+"].");
        }
        notifyError(e);
      }
    }));
    
    channel.write(message);
    
  }
  
  /**
   * Opens a channel to the location's server address; callers pass it to asyncCall, and the retry
   * branch of the error handler reopens through it.
   */
  public Channel prepareAsyncCall(Transport transport, ServiceLocation serviceLocation){
    return transport.getClientTransport().open(serviceLocation.getServerAddress());
  }
  
  /**
   * Builds and encodes the request the same way syncCall does, then hands it to asyncInvokeImpl
   * without waiting for a reply. The channel must already be open, normally from prepareAsyncCall.
   */
  public void asyncCall(Method method,
      final Object[] args, final Transport transport, Channel channel, final ServiceLocation serviceLocation, 
      final ProtocolFactory protocolFactory, final AsyncCallResultHolder asyncCallResultHolder){
    final ServiceMethodDescription methodDescription = serviceClass.getMethod(method).getDescription();
    
    RpcRequestPreparer rpcRequestPreparer = 
      new RpcRequestPreparer(serviceClass,
          serverObjectRegistry, transport.getTransportId(), serviceLocation.getServerAddress(),
          lookupService, clientCookieStorage, trackingCode);
    rpcRequestPreparer.prepare(method, args);
    
    RequestHeader requestHeader = rpcRequestPreparer.getHeader();
    Object[] arguments = rpcRequestPreparer.getArgs();
    
    requestHeader.setSessionId(sessionId);
    RequestOutProtocol requestOutProtocol = protocolFactory.newRequestOutProtocol();
    requestOutProtocol.writeHeader(requestHeader);
    requestOutProtocol.writeArgs(method, arguments);
    
    final Message message = requestOutProtocol.getMessage();
    
    // The same millisecond value becomes the message create time and, as base-10 text, the
    // ti-lnk.client-time property.
    long now = System.currentTimeMillis();
    message.setCreateTime(now);
    message.setProperty("ti-lnk.client-time",
        Long.toString(now, 10));
    
    asyncInvokeImpl(transport, channel, serviceLocation, serviceClass.getDescription(), methodDescription, method, 
        args, protocolFactory, message, rpcRequestPreparer, asyncCallResultHolder);
  }

  /**
   * Opens a channel, writes the request and blocks for one reply, then decodes it. The channel is
   * closed and afterCall runs even when write or read throws; a RuntimeException also triggers a
   * reconnect to the server address before it propagates. An exception carried in the reply is
   * rethrown with the local stack appended to it.
   */
  protected Object syncInvokeImpl(Transport transport, ServiceLocation serviceLocation,
      ServiceDescription serviceDescription,
      ServiceMethodDescription methodDescription,
      Method method,
      Object[] args, ProtocolFactory protocolFactory, Message message,
      RpcRequestPreparer rpcRequestPreparer) throws Throwable {
    ClientTransport clientTransport = transport.getClientTransport();

    Channel channel = clientTransport.open(serviceLocation.getServerAddress());

    boolean needReconnect = false;
    Message reply;
    try {
      channel.write(message);
      // Waits for the method's timeout plus the transport latency, for example 5000 + 200 gives
      // 5200.
      reply = channel.read(
          methodDescription.getTimeout() + clientTransport.getLatency());
    } catch (RuntimeException e) {
      needReconnect = true;
      throw e;
    } finally {
      channel.close();

      if (needReconnect) {
        clientTransport.reconnect(serviceLocation.getServerAddress());
      }
      
      rpcRequestPreparer.afterCall();
    }

    CallResult callResult = processReply(method, serviceDescription, methodDescription, args,
        protocolFactory, reply);

    if (!callResult.exception) {
      return callResult.returnObject;
    } else {
      // Remote frames come first, then a marker frame naming the last-call server info, then the
      // local frames except the first. With 3 remote and 5 local frames the array has 8 slots:
      // remote at 0-2, marker at 3, local frames 1-4 at 4-7.
      StackTraceElement[] st = callResult.e.getStackTrace();
      if (st != null) {
        StackTraceElement[] localstack = Thread.currentThread().getStackTrace();
        StackTraceElement extra = new StackTraceElement("$TiLnkProxy["
            + LnkClientContextAccessor.getLastCallServerInfo() + "]",
            "invoke",
            null, 0);

        StackTraceElement[] stack = new StackTraceElement[localstack.length + st.length];
        System.arraycopy(st, 0, stack, 0, st.length);

        stack[st.length] = extra;
        System.arraycopy(localstack, 1, stack, st.length + 1, localstack.length - 1);
        callResult.e.setStackTrace(stack);
      }

      throw callResult.e;
    }
  }

  /**
   * Loops until a value is returned or an exception escapes. Each pass builds the request with a
   * new RpcRequestPreparer and re-reads the shared session id, so a retry carries any session id
   * set by the failed reply. One ExceptionListenerContext is shared by all passes; without a
   * listener manager every failure is rethrown at once.
   */
  public Object syncCall(Method method,
      Object[] args, Transport transport, ServiceLocation serviceLocation,
      ProtocolFactory protocolFactory) throws Throwable {
    ExceptionListenerContext elContext = new ExceptionListenerContext();

    ServiceMethodDescription methodDescription = serviceClass.getMethod(method).getDescription();

    while (true) {
      RpcRequestPreparer rpcRequestPreparer = 
        new RpcRequestPreparer(serviceClass, serverObjectRegistry,
            transport.getTransportId(), serviceLocation.getServerAddress(), lookupService, clientCookieStorage, trackingCode);
      rpcRequestPreparer.prepare(method, args);

      RequestHeader requestHeader = rpcRequestPreparer.getHeader();
      Object[] arguments = rpcRequestPreparer.getArgs();

      requestHeader.setSessionId(sessionId);
      RequestOutProtocol requestOutProtocol = protocolFactory.newRequestOutProtocol();
      requestOutProtocol.writeHeader(requestHeader);
      requestOutProtocol.writeArgs(method, arguments);

      Message message = requestOutProtocol.getMessage();
      long now = System.currentTimeMillis();
      message.setCreateTime(now);
      message.setProperty("ti-lnk.client-time",
          Long.toString(now, 10));

      try {
        return syncInvokeImpl(transport, serviceLocation, serviceClass.getDescription(),
            methodDescription, method,
            args, protocolFactory, message, rpcRequestPreparer);
      } catch (Throwable e) {
        if (exceptionListenerManager == null) {
          throw e;
        }

        NextStep nextStep = exceptionListenerManager.catchException(
            method, args, e, elContext);

        // Step "1" returns the listener's object as the result, "2" throws it, and any other step
        // loops for another attempt, so only the listener decides when retries stop.
        if (nextStep.getStep().equals("1")) {
          return nextStep.getRelObject();
        } else if (nextStep.getStep().equals("2")) {
          throw (Throwable) nextStep.getRelObject();
        } else {
          continue;
        }
      }
    }
  }
  
  public static String getSessionId() {
    return sessionId;
  }

  /**
   * Overwrites the shared session id that every later request copies into its header.
   */
  public static void setSessionId(String sessionId_) {
    sessionId = sessionId_;
  }

  public ServiceClass getServiceClass() {
    return serviceClass;
  }

  public void setServiceClass(ServiceClass serviceClass) {
    this.serviceClass = serviceClass;
  }

  public InternalServerObjectRegistry getServerObjectRegistry() {
    return serverObjectRegistry;
  }

  public void setServerObjectRegistry(InternalServerObjectRegistry serverObjectRegistry) {
    this.serverObjectRegistry = serverObjectRegistry;
  }

  public LookupService getLookupService() {
    return lookupService;
  }

  public void setLookupService(LookupService lookupService) {
    this.lookupService = lookupService;
  }

  public ExceptionListenerManager getExceptionListenerManager() {
    return exceptionListenerManager;
  }

  public void setExceptionListenerManager(
      ExceptionListenerManager exceptionListenerManager) {
    this.exceptionListenerManager = exceptionListenerManager;
  }

  public Timer getTimer() {
    return timer;
  }

  public void setTimer(Timer timer) {
    this.timer = timer;
  }

  public ExecutorService getAsyncCallResultHandlerExecutorService() {
    return asyncCallResultHandlerExecutorService;
  }

  public void setAsyncCallResultHandlerExecutorService(
      ExecutorService asyncCallResultHandlerExecutorService) {
    this.asyncCallResultHandlerExecutorService = asyncCallResultHandlerExecutorService;
  }

  public Logger getLogger() {
    return logger;
  }

  public ClientCookieStorage getClientCookieStorage() {
    return clientCookieStorage;
  }

  public void setClientCookieStorage(ClientCookieStorage clientCookieStorage) {
    this.clientCookieStorage = clientCookieStorage;
  }

  public boolean isTrackingCode() {
    return trackingCode;
  }

  public void setTrackingCode(boolean trackingCode) {
    this.trackingCode = trackingCode;
  }

  /**
   * Outcome of one reply: when exception is true, e holds the error; otherwise returnObject holds
   * the value, which may be null.
   */
  private class CallResult{
    private boolean exception;
    private Object  returnObject;
    private Throwable e;
  }
}
