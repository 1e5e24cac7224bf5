/*
 * Builds and caches dynamic-proxy client objects for remote service interfaces. Each proxy is
 * backed by a ClientObjectInvocationHandler wired with the lookup, transport, protocol, cache and
 * async settings held here. Plain interface lookups are cached by class, and abstract-service
 * lookups by serviceId and serviceGroup. Callback, stub-based and partitioned proxies are built
 * fresh on every call. init must run after the setters and before any proxy is made, because it
 * creates the timer and thread pool that newClientObject gives to every handler; stop releases
 * both.
 */
package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ti.cache.api.CacheWrapper;
import me.andpay.ti.lnk.annotaion.LnkAbstractService;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.lnk.api.AppPartitioner;
import me.andpay.ti.lnk.api.LnkServiceCallbackProxy;
import me.andpay.ti.lnk.api.RemoteObject;
import me.andpay.ti.lnk.locator.LookupService;
import me.andpay.ti.lnk.protocol.ProtocolFactorySelector;
import me.andpay.ti.lnk.rpc.ClientCookieStorage;
import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.lnk.rpc.server.InternalServerObjectRegistry;
import me.andpay.ti.lnk.rpc.status.RpcStatus;
import me.andpay.ti.lnk.transport.TransportSelector;

public class DefaultClientObjectFactory implements InternalClientObjectFactory{
	
	private LookupService lookupService;
	
	private TransportSelector transportSelector;
	
	private ProtocolFactorySelector protocolFactorySelector;
	
	private InternalServerObjectRegistry serverObjectRegistry;
	
	private CacheWrapper cacheWrapper;
	
	private Timer asyncCallResultTimer;
	
	private ExecutorService asyncCallResultHandlerExecutorService;
	
	/**
	 * Thread count for the pool made in init; it stays 0 unless set, and
	 * Executors.newFixedThreadPool rejects 0 with IllegalArgumentException, so it must be set to a
	 * positive value before init.
	 */
	private int asyncCallResultHandlerConcurrent;
	
	private ExceptionListenerManager exceptionListenerManager;
	
	private ClientCookieStorage clientCookieStorage;
	
	private LnkServiceCallbackProxy lnkServiceCallbackProxy;
	
	private boolean trackingCode = true;
	
	/**
	 * Proxies cached per interface class by getClientObject(Class); ConcurrentHashMap lets several
	 * threads read and fill it at once.
	 */
	private Map<Class<?>, Object> clientObjects = new ConcurrentHashMap<Class<?>, Object>();
	
	/**
	 * Proxies cached per text key serviceId,serviceGroup, e.g. id orders and group g1 give the key
	 * orders,g1.
	 */
	private Map<String, Object> abstractServiceClientObjects = new ConcurrentHashMap<String, Object>();
	
	private int asyncCallMode = 0;
	
	public void init() {
		// The callback proxy goes through a static setter, so it is shared by every user of that
		// accessor class, not held by this factory alone.
		ProtectedLnkClientContextAccessor.setCallbackProxy(lnkServiceCallbackProxy);
		
		// The second argument makes the timer thread a daemon, so it does not keep the JVM alive.
		this.asyncCallResultTimer = new Timer("asyncCallResultTimer", true);
		
		this.asyncCallResultHandlerExecutorService = Executors.newFixedThreadPool(asyncCallResultHandlerConcurrent);
	}
	
	public void start() {
		
	}
	
	/**
	 * Cancels the timer and lets the pool finish queued tasks without accepting new ones; both
	 * fields are null until init runs, so init must come first.
	 */
	public void stop() {
		this.asyncCallResultTimer.cancel();
		
		this.asyncCallResultHandlerExecutorService.shutdown();
	}

	@Override
	public void fillStatus(RpcStatus status) {
		// Counts only cached proxies; callback, stub-based and partitioned proxies are never
		// stored, so they are not counted.
		status.setClientObjectCount(clientObjects.size() + abstractServiceClientObjects.size());
	}

	/**
	 * Wires a new handler with this factory's shared collaborators and a stub describing the
	 * service, then wraps it in a JDK proxy; every call yields a new handler and proxy.
	 */
	private Object newClientObject(ServiceClass serviceClass) {
		ClientObjectInvocationHandler clientObjectInvocationHandler = new ClientObjectInvocationHandler();
		clientObjectInvocationHandler.setServiceClass(serviceClass);
		clientObjectInvocationHandler.setLookupService(lookupService);
		clientObjectInvocationHandler.setProtocolFactorySelector(protocolFactorySelector);
		clientObjectInvocationHandler.setTransportSelector(transportSelector);
		clientObjectInvocationHandler.setServerObjectRegistry(serverObjectRegistry);
		clientObjectInvocationHandler.setTimer(asyncCallResultTimer);
		clientObjectInvocationHandler.setAsyncCallResultHandlerExecutorService(asyncCallResultHandlerExecutorService);
		clientObjectInvocationHandler.setExceptionListenerManager(exceptionListenerManager);
		clientObjectInvocationHandler.setClientCookieStorage(clientCookieStorage);
		clientObjectInvocationHandler.setTrackingCode(trackingCode);
		clientObjectInvocationHandler.setAsyncCallMode(asyncCallMode);
		
		// A client cache is attached only when a CacheWrapper is set and reports the interface as
		// a cache class; otherwise the handler gets none.
		if (cacheWrapper != null && cacheWrapper.isCacheClass(serviceClass.getInfClazz()))
			clientObjectInvocationHandler.setClientCache(cacheWrapper.clientCache(serviceClass.getInfClazz()));
		
		// The stub copies the service id, group, callback content type, callback flag and callback
		// address from the description, and is handed to the handler with them.
		RemoteStubImpl remoteObjectStub = new RemoteStubImpl();
		remoteObjectStub.setServiceId(serviceClass.getDescription().getServiceId());
		remoteObjectStub.setServiceGroup(serviceClass.getDescription().getServiceGroup());
		remoteObjectStub.setContentType(serviceClass.getDescription().getCallbackContentType());
		remoteObjectStub.setCallbackObject(serviceClass.getDescription().isCallbackObject());
		remoteObjectStub.setServerAddress(serviceClass.getDescription().getCallbackAddress());
		
		clientObjectInvocationHandler.setRemoteStub(remoteObjectStub);
		
		// build runs last, after every setter including the stub, so it sees the full
		// configuration.
		clientObjectInvocationHandler.build();
		
		Class proxyClazz = serviceClass.getInfClazz();
		
		// The proxy implements both the service interface and RemoteObject, so callers may cast it
		// to either; every method call goes to the handler.
		Object clientObject = Proxy.newProxyInstance(proxyClazz.getClassLoader(),
								new Class[]{proxyClazz, RemoteObject.class},
								clientObjectInvocationHandler);
	
		return clientObject;
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getClientObject(Class<T> infClazz) {
		
		// Returns the cached proxy when present; otherwise it builds one from newServiceClass with
		// a null second argument and caches it, so later calls with the same class get the same
		// instance.
		Object clientObject = clientObjects.get(infClazz);
		
		if (clientObject != null)
			return (T) clientObject;
		
		clientObject = newClientObject(ServiceClass.newServiceClass(infClazz, null));
		
		clientObjects.put(infClazz, clientObject);
		
		return (T) clientObject;
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getClientObject(Class<T> infClazz, String serviceId, String serviceGroup) {
		
		// StringBuffer.append writes a null argument as the text null, so a null serviceId with
		// group g1 gives the key null,g1.
		StringBuffer key = new StringBuffer();
		key.append(serviceId);
		key.append(",");
		key.append(serviceGroup);
		
		Object clientObject = abstractServiceClientObjects.get(key.toString());
		
		if (clientObject != null)
			return (T) clientObject;
		
		// On a miss the interface plus the given id and group describe the service, and the new
		// proxy is cached under that key.
		clientObject = newClientObject(ServiceClass.newServiceClass(infClazz, serviceId, serviceGroup));
		
		abstractServiceClientObjects.put(key.toString(), clientObject);
		
		return (T) clientObject;
		
	}
	
	@Override
	public <T> T getClientObjectForCallback(String serviceId,
			String serviceGroup, String callbackAddress, String contentType,
			Class<T> infClazz, boolean callbackObject) {
		
		// Never cached: each call builds a new callback proxy from the given address, content type
		// and callbackObject flag.
		return (T) newClientObject(ServiceClass.newCallbackClass(infClazz, serviceId, serviceGroup, callbackAddress, contentType, callbackObject));
		
	}
	
	@Override
	public <T> T getClientObject(String remoteStub, Class<T> infClazz) {
		// Rebuilds the stub from its serialized text and passes its fields to
		// getClientObjectForCallback, so the result is a fresh, uncached callback proxy.
		RemoteStubImpl remoteObjectStub = new RemoteStubImpl();
		remoteObjectStub.deserializeStub(remoteStub);
		
		return getClientObjectForCallback(remoteObjectStub.getServiceId(), 
				remoteObjectStub.getServiceGroup(), 
				remoteObjectStub.getServerAddress(), 
				remoteObjectStub.getContentType(), 
				infClazz,
				remoteObjectStub.isCallbackObject());
	}
	
	@Override
	public <T> T getClientObject(Class<T> infClazz, AppPartitioner partitioner) {
		
		LnkAbstractService abstractService = infClazz.getAnnotation(LnkAbstractService.class);
		
		LnkService service = infClazz.getAnnotation(LnkService.class);
		
		// The interface needs at least one of the two annotations; with neither, a
		// RuntimeException naming the class is thrown before any proxy is made.
		if (abstractService == null && service == null)
			throw new RuntimeException("The infClazz hasn't LnkService or LnkAbstractService annotation, clazz=[" + infClazz.getName() + "].");
		
		AppPartitionObjectInvocationHandler handler = new AppPartitionObjectInvocationHandler();
		
		handler.setAppPartitioner(partitioner);
		handler.setInfClass(infClazz);
		// The handler gets the partitioner, the interface and this factory itself; the proxy below
		// implements only infClazz, not RemoteObject, and is not cached.
		handler.setClientObjectFactory(this);
		
		ClassLoader loader = infClazz.getClassLoader();
		
		Object obj = Proxy.newProxyInstance(loader, new Class[]{infClazz}, handler);
		
		return (T) obj;
	}

	
	public LookupService getLookupService() {
		return lookupService;
	}

	public void setLookupService(LookupService serviceLookupService) {		
		this.lookupService = serviceLookupService;
	}

	public TransportSelector getTransportSelector() {
		return transportSelector;
	}

	public void setTransportSelector(TransportSelector transportSelector) {
		this.transportSelector = transportSelector;
	}

	public ProtocolFactorySelector getProtocolFactorySelector() {
		return protocolFactorySelector;
	}

	public void setProtocolFactorySelector(
			ProtocolFactorySelector protocolFactorySelector) {
		this.protocolFactorySelector = protocolFactorySelector;
	}

	public InternalServerObjectRegistry getServerObjectRegistry() {
		return serverObjectRegistry;
	}

	public void setServerObjectRegistry(
			InternalServerObjectRegistry serverObjectRegistry) {
		this.serverObjectRegistry = serverObjectRegistry;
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

	public LnkServiceCallbackProxy getLnkServiceCallbackProxy() {
		return lnkServiceCallbackProxy;
	}

	public void setLnkServiceCallbackProxy(
			LnkServiceCallbackProxy lnkServiceCallbackProxy) {
		this.lnkServiceCallbackProxy = lnkServiceCallbackProxy;
	}

	public ExceptionListenerManager getExceptionListenerManager() {
		return exceptionListenerManager;
	}

	public void setExceptionListenerManager(ExceptionListenerManager exceptionListenerManager) {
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

	/**
	 * Like the other settings, this is read only when newClientObject builds a handler, so proxies
	 * already cached keep the value they were built with.
	 */
	public void setTrackingCode(boolean trackingCode) {
		this.trackingCode = trackingCode;
	}

	public int getAsyncCallMode() {
		return asyncCallMode;
	}

	public void setAsyncCallMode(int asyncCallMode) {
		this.asyncCallMode = asyncCallMode;
	}
	
}
