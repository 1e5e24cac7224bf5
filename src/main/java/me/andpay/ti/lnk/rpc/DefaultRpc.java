/*
 * Wires and runs the RPC module. Collaborators such as the lookup service, protocol and transport
 * selectors, cache, sessions and validator are set through setters. initLnk then builds a client
 * object factory and a server object registry from them, links the two both ways, and starts the
 * factory and every transport. startLnk starts the registry, and stopLnk waits for each server
 * transport to close its incoming side before stopping the parts in turn. initLnk must come first,
 * because startLnk, stopLnk and both getStatus methods use the factory and registry it creates.
 */
package me.andpay.ti.lnk.rpc;

import java.util.List;

import me.andpay.ti.cache.api.CacheWrapper;
import me.andpay.ti.lnk.locator.LookupService;
import me.andpay.ti.lnk.protocol.ProtocolFactorySelector;
import me.andpay.ti.lnk.rpc.client.DefaultClientObjectFactory;
import me.andpay.ti.lnk.rpc.client.DefaultLnkServiceCallbackProxy;
import me.andpay.ti.lnk.rpc.client.ExceptionListenerManager;
import me.andpay.ti.lnk.rpc.client.InternalClientObjectFactory;
import me.andpay.ti.lnk.rpc.proxy.ProxyForwarderFactory;
import me.andpay.ti.lnk.rpc.server.DefaultAsyncReplyChannelRegistry;
import me.andpay.ti.lnk.rpc.server.DefaultServerFactory;
import me.andpay.ti.lnk.rpc.server.DefaultServerObjectRegistry;
import me.andpay.ti.lnk.rpc.server.DefaultServiceObjectBinder;
import me.andpay.ti.lnk.rpc.server.InternalServerObjectRegistry;
import me.andpay.ti.lnk.rpc.server.ServiceCallValidator;
import me.andpay.ti.lnk.rpc.status.RpcStatus;
import me.andpay.ti.lnk.rpc.status.RpcStatusAspect;
import me.andpay.ti.lnk.session.SessionFactory;
import me.andpay.ti.lnk.status.ModuleStatusReportor;
import me.andpay.ti.lnk.status.NotSupportedAspectException;
import me.andpay.ti.lnk.transport.LatchCloseIncomingEventHandler;
import me.andpay.ti.lnk.transport.Transport;
import me.andpay.ti.lnk.transport.TransportSelector;

public class DefaultRpc implements Rpc, ModuleStatusReportor {

  /**
   * Default values for the three *Concurrent fields below; initLnk passes those fields unchanged
   * to the components it builds.
   */
  public static final int DEFAULT_CALLBACK_OBJ_CTX_HANDLER_CONCURRENT = 3;
  
  public static final int DEFAULT_CALLBACK_OBJ_CONCURRENT = 5;
  
  public static final int DEFAULT_ASYNC_CALL_RESULT_HANDLER_CONCURRENT = 3;
  
  private int callbackObjectContextHandlerConcurrent = DEFAULT_CALLBACK_OBJ_CTX_HANDLER_CONCURRENT;
  
  private int callbackObjectConcurrent = DEFAULT_CALLBACK_OBJ_CONCURRENT;
  
  private int asyncCallResultHandlerConcurrent = DEFAULT_ASYNC_CALL_RESULT_HANDLER_CONCURRENT;
  
  /**
   * SERVER by default, which makes initLnk create an async reply channel registry when none is
   * injected; the value is also handed to the server object registry.
   */
  private RunMode runMode = RunMode.SERVER;
  
  private boolean trackingCode = true;
  
  /**
   * Passed as is to the client object factory; no value of it is interpreted in this class.
   */
  private int asyncCallMode = 0;
  
  private LookupService lookupService;
  
  private ServerConfigService serverConfigService;
  
  private ProtocolFactorySelector protocolFactorySelector;
  
  private TransportSelector transportSelector;
  
  private ClientCookieStorage clientCookieStorage;
  
  private CacheWrapper cacheWrapper;
  
  private SessionFactory sessionFactory;
  
  private ServiceCallValidator serviceCallValidator;
  
  private ExceptionListenerManager exceptionListenerManager;
  
  private ProxyForwarderFactory proxyForwarderFactory;
  
  /**
   * Stays null outside SERVER mode unless one is injected, so status and shutdown check for null
   * before using it.
   */
  private AsyncReplyChannelRegistry asyncReplyChannelRegistry;
  
  /**
   * Built by initLnk, together with serverObjectRegistry, and null until it runs; the two getters
   * return null before then.
   */
  private InternalClientObjectFactory clientObjectFactory;
  
  private InternalServerObjectRegistry serverObjectRegistry;
  
  /**
   * Replaced in initLnk by a DefaultLnkServiceCallbackProxy when none is injected.
   */
  private InternalLnkServiceCallbackProxy lnkServiceCallbackProxy;
  
  @Override
  public void initLnk() {
    // Only SERVER mode creates a default registry; in other modes an injected registry is still
    // started just below.
    if(this.runMode.equals(RunMode.SERVER)){
      if(this.asyncReplyChannelRegistry == null){
        this.asyncReplyChannelRegistry = new DefaultAsyncReplyChannelRegistry();
      }
    } 
    
    if(this.asyncReplyChannelRegistry != null){
      this.asyncReplyChannelRegistry.start();
    }
    
    if(this.lnkServiceCallbackProxy == null){
      this.lnkServiceCallbackProxy = new DefaultLnkServiceCallbackProxy();
    }
    
    DefaultClientObjectFactory dClientObjectFactory = new DefaultClientObjectFactory();
    // The proxy gets the new factory here and the factory gets the proxy below, so each holds the
    // other.
    lnkServiceCallbackProxy.setClientObjectFactory(dClientObjectFactory);
		
    dClientObjectFactory.setLookupService(this.lookupService);
    dClientObjectFactory.setProtocolFactorySelector(this.protocolFactorySelector);
    dClientObjectFactory.setTransportSelector(this.transportSelector);
    dClientObjectFactory.setCacheWrapper(this.cacheWrapper);
    dClientObjectFactory.setAsyncCallResultHandlerConcurrent(asyncCallResultHandlerConcurrent);
    dClientObjectFactory.setLnkServiceCallbackProxy(lnkServiceCallbackProxy);
    dClientObjectFactory.setExceptionListenerManager(exceptionListenerManager);
    dClientObjectFactory.setClientCookieStorage(this.clientCookieStorage);
    dClientObjectFactory.setTrackingCode(this.trackingCode);
    dClientObjectFactory.setAsyncCallMode(asyncCallMode);
    // init runs after every setter above; the server object registry is attached to the factory
    // only afterwards, but before start.
    dClientObjectFactory.init();
    
    this.clientObjectFactory = dClientObjectFactory;
    
    // The server side is built bottom up: the server factory goes into the binder, and the binder
    // into the registry.
    DefaultServerFactory defaultServerFactory = new DefaultServerFactory();
    defaultServerFactory.setProtocolFactorySelector(this.protocolFactorySelector);
    defaultServerFactory.setTransportSelector(this.transportSelector);
    // Receives null when not in SERVER mode and no registry was injected.
    defaultServerFactory.setAsyncReplyChannelRegistry(asyncReplyChannelRegistry);
    defaultServerFactory.setProxyForwarderFactory(this.proxyForwarderFactory);
    
    DefaultServiceObjectBinder binder = new DefaultServiceObjectBinder();
    binder.setServerConfigService(this.serverConfigService);
    binder.setServerFactory(defaultServerFactory);
    binder.setCallbackObjectConcurrent(this.callbackObjectConcurrent);
    binder.setTransportSelector(transportSelector);
    
    DefaultServerObjectRegistry serverObjectRegistry = new DefaultServerObjectRegistry();
    serverObjectRegistry.setCallbackObjectContextHandlerConcurrent(this.callbackObjectContextHandlerConcurrent);
    serverObjectRegistry.setServiceObjectBinder(binder);
    serverObjectRegistry.setCallbackObjectContextHandlerConcurrent(this.callbackObjectContextHandlerConcurrent);
    // Together with setServerObjectRegistry below, this links the client factory and the server
    // registry both ways.
    serverObjectRegistry.setClientObjectFactory(dClientObjectFactory);
    serverObjectRegistry.setSessionFactory(this.sessionFactory);
    serverObjectRegistry.setTransportSelector(this.transportSelector);
    serverObjectRegistry.setServiceCallValidator(serviceCallValidator);
    serverObjectRegistry.setRunMode(runMode);
    
    dClientObjectFactory.setServerObjectRegistry(serverObjectRegistry);
    
    this.serverObjectRegistry = serverObjectRegistry;
    
    // Only the client factory and the transports start here; the server registry is started
    // separately by startLnk.
    this.clientObjectFactory.start();
    
    // transportSelector must be set before initLnk, since it is dereferenced here without a null
    // check.
    List<Transport> allTransports = transportSelector.getAllTransports();
    for(Transport transport : allTransports) {
      transport.start();
    }
    
  }

  @Override
  public void startLnk() {
    // Requires initLnk first; before it the registry field is null and this throws
    // NullPointerException.
    this.serverObjectRegistry.start();
  }
  
  @Override
  public void stopLnk() {
    // Reads the selector at call time, so a selector replaced after initLnk decides which
    // transports are closed and stopped.
    List<Transport> allTransports = transportSelector.getAllTransports();
    // One shared handler is created with the transport count, for example 3 when three transports
    // exist, and is passed to each server transport's closeIncoming; awaitClosed is called before
    // any component is stopped.
    LatchCloseIncomingEventHandler latchCloseHandler = new LatchCloseIncomingEventHandler(allTransports.size());
    for(Transport transport : allTransports) {
      transport.getServerTransport().closeIncoming(latchCloseHandler);
    }
    
    latchCloseHandler.awaitClosed();
    
    // Runs after incoming traffic is closed and before the async reply registry and the client
    // factory stop.
    this.serverObjectRegistry.prepareStop();
    
    if(this.asyncReplyChannelRegistry != null){
      this.asyncReplyChannelRegistry.stop();
    }
    
    // The client factory stops before the server registry, and the transports stop last.
    this.clientObjectFactory.stop();
    this.serverObjectRegistry.stop();
    
    for(Transport transport : allTransports) {
      transport.stop();
    }
    
  }
  
  @Override
  public Object getStatus() {
  	// Builds a fresh RpcStatus on each call; callbackObjectContextHandlerConcurrent is reported as
  	// the expired-callback concurrency, then the factory and the registry fill in their own
  	// figures.
  	RpcStatus rpcStatus = new RpcStatus();
  	rpcStatus.setCallbackObjectExpiredConcurrent(this.callbackObjectContextHandlerConcurrent);
  	this.clientObjectFactory.fillStatus(rpcStatus);
  	this.serverObjectRegistry.fillStatus(rpcStatus);
  	
  	// Without a registry the channel count keeps whatever default RpcStatus has.
  	if(this.asyncReplyChannelRegistry != null){
  	  rpcStatus.setAsyncReplyChannelCount(asyncReplyChannelRegistry.getChannelCount());
  	}
  	
  	return rpcStatus;
  }
  
  @Override
  public Object getStatus(String aspect, Object... params) {
  	// Only SERVER_WORKER_THREAD_DUMP is supported; a null or any other aspect throws
  	// NotSupportedAspectException.
  	if(aspect == null || !aspect.equals(RpcStatusAspect.SERVER_WORKER_THREAD_DUMP)) {
  		throw new NotSupportedAspectException(aspect);
  	}
  	
  	// params[0] must be a Long thread id: an empty array throws ArrayIndexOutOfBoundsException,
  	// another type ClassCastException, and null NullPointerException on unboxing.
  	long threadId = (Long)params[0];
  	
  	return this.serverObjectRegistry.getThreadDump(threadId);
  }

  @Override
  public ClientObjectFactory getClientObjectFactory() {
    return clientObjectFactory;
  }
  
  @Override
  public ServerObjectRegistry getServerObjectRegistry() {
    return serverObjectRegistry;
  }
  
  public LookupService getLookupService() {
    return lookupService;
  }

  /**
   * Setters only store values; initLnk copies the references into the components it builds, so a
   * later reassignment does not reach them.
   */
  public void setLookupService(LookupService lookupService) {
    this.lookupService = lookupService;
  }
  
  public ProtocolFactorySelector getProtocolFactorySelector() {
    return protocolFactorySelector;
  }

  public void setProtocolFactorySelector(ProtocolFactorySelector protocolFactorySelector) {
    this.protocolFactorySelector = protocolFactorySelector;
  }
  
  @Override
  public TransportSelector getTransportSelector() {
    return transportSelector;
  }

  public void setTransportSelector(TransportSelector transportSelector) {
    this.transportSelector = transportSelector;
  }
  
  public int getCallbackObjectContextHandlerConcurrent() {
    return callbackObjectContextHandlerConcurrent;
  }

  /**
   * Also read by each getStatus call, so a later change shows up in status but not in the registry
   * already built.
   */
  public void setCallbackObjectContextHandlerConcurrent(
      int callbackObjectContextHandlerConcurrent) {
    this.callbackObjectContextHandlerConcurrent = callbackObjectContextHandlerConcurrent;
  }
  
  public ServerConfigService getServerConfigService() {
    return serverConfigService;
  }

  public void setServerConfigService(ServerConfigService serverConfigService) {
    this.serverConfigService = serverConfigService;
  }
  
  public int getCallbackObjectConcurrent() {
    return callbackObjectConcurrent;
  }

  public void setCallbackObjectConcurrent(int callbackObjectConcurrent) {
    this.callbackObjectConcurrent = callbackObjectConcurrent;
  }

  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }

  public void setSessionFactory(SessionFactory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }

  public CacheWrapper getCacheWrapper() {
    return cacheWrapper;
  }

  public void setCacheWrapper(CacheWrapper cacheWrapper) {
    this.cacheWrapper = cacheWrapper;
  }
  
  public int getAsyncCallResultHandlerConcurrent() {
    return asyncCallResultHandlerConcurrent;
  }

  public void setAsyncCallResultHandlerConcurrent(int asyncCallResultHandlerConcurrent) {
    this.asyncCallResultHandlerConcurrent = asyncCallResultHandlerConcurrent;
  }

  @Override
  public RunMode getRunMode() {
    return runMode;
  }

  public void setRunMode(RunMode runMode) {
    // Read only by initLnk, both to decide on the default async registry and to configure the
    // server registry.
    this.runMode = runMode;
  }
  
  public ServiceCallValidator getServiceCallValidator() {
    return serviceCallValidator;
  }

  public void setServiceCallValidator(ServiceCallValidator serviceCallValidator) {
    this.serviceCallValidator = serviceCallValidator;
  }

  public InternalLnkServiceCallbackProxy getLnkServiceCallbackProxy() {
    return lnkServiceCallbackProxy;
  }

  public void setLnkServiceCallbackProxy(
      InternalLnkServiceCallbackProxy lnkServiceCallbackProxy) {
    this.lnkServiceCallbackProxy = lnkServiceCallbackProxy;
  }

  public ExceptionListenerManager getExceptionListenerManager() {
    return exceptionListenerManager;
  }

  public void setExceptionListenerManager(
      ExceptionListenerManager exceptionListenerManager) {
    this.exceptionListenerManager = exceptionListenerManager;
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

  public AsyncReplyChannelRegistry getAsyncReplyChannelRegistry() {
    return asyncReplyChannelRegistry;
  }

  public void setAsyncReplyChannelRegistry(
      AsyncReplyChannelRegistry asyncReplyChannelRegistry) {
    // An injected registry is started by initLnk in any run mode.
    this.asyncReplyChannelRegistry = asyncReplyChannelRegistry;
  }
  
  public int getAsyncCallMode() {
    return asyncCallMode;
  }

  public void setAsyncCallMode(int asyncCallMode) {
    this.asyncCallMode = asyncCallMode;
  }

  public ProxyForwarderFactory getProxyForwarderFactory() {
    return proxyForwarderFactory;
  }

  public void setProxyForwarderFactory(ProxyForwarderFactory proxyForwarderFactory) {
    this.proxyForwarderFactory = proxyForwarderFactory;
  }

}
