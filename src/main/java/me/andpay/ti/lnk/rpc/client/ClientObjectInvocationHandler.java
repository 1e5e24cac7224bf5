/*
 * Dynamic-proxy handler for a remote service interface. Each call is answered, in order, by the
 * request-scope cache, by a local client cache object, or by a remote call through RemoteCaller.
 * The remote path finds the service location, either from a callback address or from a lookup that
 * falls back to the callback address when it throws. It then picks the protocol and transport and
 * either calls synchronously or queues the call on a shared pool and returns null. build must run
 * after the setters and before the first call, because invoke relies on the RemoteCaller it
 * creates.
 */
package me.andpay.ti.lnk.rpc.client;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ti.cache.api.NotFoundCachedException;
import me.andpay.ti.lnk.api.RemoteObject;
import me.andpay.ti.lnk.description.ServiceDescription;
import me.andpay.ti.lnk.description.ServiceMethodDescription;
import me.andpay.ti.lnk.locator.LookupService;
import me.andpay.ti.lnk.locator.ServiceLocation;
import me.andpay.ti.lnk.protocol.ProtocolFactory;
import me.andpay.ti.lnk.protocol.ProtocolFactorySelector;
import me.andpay.ti.lnk.rpc.ClientCookieStorage;
import me.andpay.ti.lnk.rpc.ServerObjectRegistry;
import me.andpay.ti.lnk.rpc.reflect.ServiceClass;
import me.andpay.ti.lnk.rpc.reflect.ServiceMethod;
import me.andpay.ti.lnk.rpc.server.InternalServerObjectRegistry;
import me.andpay.ti.lnk.transport.Channel;
import me.andpay.ti.lnk.transport.Transport;
import me.andpay.ti.lnk.transport.TransportSelector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientObjectInvocationHandler implements InvocationHandler {
	
	private ServiceClass serviceClass;
	
	private LookupService lookupService;
	
	private TransportSelector transportSelector;
	
	private InternalServerObjectRegistry serverObjectRegistry;
	
	private ProtocolFactorySelector protocolFactorySelector;
	
	private ClientCookieStorage clientCookieStorage;
	
	private RemoteObject remoteStub;
	
	/**
	 * Optional object that each call is first tried on by reflection. An object that does not
	 * declare the method throws, that exception is swallowed, and the call goes remote instead.
	 */
	private Object clientCache;
	
	private ExecutorService asyncCallResultHandlerExecutorService;
	
	private Timer timer;
	
	private RemoteCaller remoteCaller;
	
	private ExceptionListenerManager exceptionListenerManager;
	
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Shared by every instance of this handler. A cached pool creates threads as async calls need
	 * them and reuses idle ones.
	 */
	private static ExecutorService asyncExecutorService = Executors.newCachedThreadPool();
	
	protected static String sessionId;
	
	/**
	 * Defaults to true and is passed to RemoteCaller only in build.
	 */
	private boolean trackingCode = true;
	
	private int asyncCallMode = 0; // 0: 在调用线程中准备异步通道; 其他: 在异步线程中准备
	
	/**
	 * Copies the collaborators into a new RemoteCaller. Setters called after this do not reach the
	 * caller, although transportSelector, protocolFactorySelector, lookupService and asyncCallMode
	 * are also read directly by invoke.
	 */
	public void build() {
		remoteCaller = new RemoteCaller();
		remoteCaller.setAsyncCallResultHandlerExecutorService(this.asyncCallResultHandlerExecutorService);
		remoteCaller.setExceptionListenerManager(this.exceptionListenerManager);
		remoteCaller.setLookupService(this.lookupService);
		remoteCaller.setServerObjectRegistry(this.serverObjectRegistry);
		remoteCaller.setServiceClass(this.serviceClass);
		remoteCaller.setTimer(this.timer);
		remoteCaller.setClientCookieStorage(this.clientCookieStorage);
		
		remoteCaller.setTrackingCode(trackingCode);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if (method.getDeclaringClass().equals(RemoteObject.class)) { // RemoteObject接口的调用，直接由stub执行
			return method.invoke(remoteStub, args);
		}
		// Object methods such as toString, equals and hashCode run on the handler itself and never
		// go remote.
		if (method.getDeclaringClass().equals(Object.class)) {
			return method.invoke(this, args);
		}
		
		ServiceMethod serviceMethod = null;
		serviceMethod = serviceClass.getMethod(method);
		ServiceDescription serviceDescription = serviceClass.getDescription();
		ServiceMethodDescription serviceMethodDesciption = serviceMethod.getDescription();
		if (logger.isDebugEnabled()) logger.debug("Call the lnkService=[" + 
				serviceDescription.getServiceId() + "], method=[" + method.getName() + "].");

		// 检查是否使用了请求范围缓存
		if (serviceMethodDesciption.isRequestScopeCache()) {
			try {
				// A hit returns the cached value with no remote call. NotFoundCachedException
				// means a miss, and the call continues to the steps below.
				Object retObj = RequestScopeCacheService.getCachedReturn(serviceDescription.getServiceId(), method.getName(), args);
				if (logger.isDebugEnabled()) logger.debug("Found the cached object.");
				return retObj;
			} catch (NotFoundCachedException e) {
			}
		}
		// 如果存在本地客户端缓存，则直接调用缓存对象的方法
		if (clientCache != null) {
			try {
				// Any throwable from the cache object, including the reflective wrapper around its
				// own exception, is dropped and the call proceeds remotely.
				return method.invoke(clientCache, args);
			} catch (Throwable e) {
				// 忽略所有异常
			}
		}
		
		// 定位服务位置
		ServiceLocation srvLocation = null;
		// Callback objects with an address skip the lookup and use that address and its content
		// type directly. postLookup is still told which location was chosen.
		if (serviceDescription.isCallbackObject() && serviceDescription.getCallbackAddress() != null) {
			srvLocation = new ServiceLocation();
			srvLocation.setServerAddress(transportSelector.parseAddress(serviceDescription.getCallbackAddress()));
			srvLocation.setContentType(serviceDescription.getCallbackContentType());
			lookupService.postLookup(serviceDescription.getServiceGroup(), serviceDescription.getServiceId(), method, args, srvLocation);
		} else {
			try {
				srvLocation = lookupService.lookup(serviceDescription.getServiceGroup(), serviceDescription.getServiceId(), method, args);
			} catch (RuntimeException e) {
				// A failed lookup falls back to the callback address when one is configured.
				// Otherwise the original exception propagates to the caller.
				if (serviceDescription.getCallbackAddress() != null) {
					if (logger.isDebugEnabled()) logger.debug("Fail to try lookup serviceId=[" + 
							serviceDescription.getServiceId() + "], use callback address.");
					srvLocation = new ServiceLocation();
					srvLocation.setServerAddress(transportSelector.parseAddress(serviceDescription.getCallbackAddress()));
					srvLocation.setContentType(serviceDescription.getCallbackContentType());
					lookupService.postLookup(serviceDescription.getServiceGroup(), serviceDescription.getServiceId(), method, args, srvLocation);
				} else {
					throw e;
				}
			}
		}
		// 选择协议、传输
		final ProtocolFactory protocolFactory = protocolFactorySelector.select(srvLocation.getContentType());
		final Transport transport = transportSelector.select(srvLocation.getServerAddress());
		
		// A final copy so the anonymous Runnable can capture the location.
		final ServiceLocation fsrvLocation = srvLocation;
		if (serviceMethodDesciption.isAsynchronous()) {
			// With mode 0, the channel is prepared here in the caller's thread, so a failure
			// throws to the caller. Any other mode passes null, the worker prepares the channel,
			// and failures there are only logged.
			final Channel channel = asyncCallMode == 0 ? remoteCaller.prepareAsyncCall(transport, srvLocation) : null;
			final Method fmethod = method;
			final Object[] fargs = args;
			// 检查是否其性质为需要获取异步调用返回值的
			final AsyncCallResultHolder resultHolder = ExpectAsyncCallAccessor.getAsyncCallResult();
			asyncExecutorService.execute(new Runnable() {

				@Override
				public void run() {
					try {
						Channel cchannel = channel == null ? remoteCaller.prepareAsyncCall(transport, fsrvLocation) : channel;
						remoteCaller.asyncCall(fmethod, fargs, transport, cchannel, fsrvLocation, protocolFactory, resultHolder);
					} catch (Throwable e) {
						// Errors in the worker are only logged, because the caller has already
						// received null.
						logger.error("Async call meet error, method=" + fmethod, e);
					}
				}
				
			});
			// Async methods always return null to the caller, whatever their declared type. A
			// primitive return type makes the proxy throw NullPointerException on unboxing.
			return null;
		} else {
			// Whatever syncCall returns or throws goes straight back to the proxy's caller.
			return remoteCaller.syncCall(method, args, transport, srvLocation, protocolFactory);
		}
	}

	public ServiceClass getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(ServiceClass serviceClass) {
		this.serviceClass = serviceClass;
	}

	public LookupService getLookupService() {
		return lookupService;
	}

	public void setLookupService(LookupService lookupService) {
		this.lookupService = lookupService;
	}

	public TransportSelector getTransportSelector() {
		return transportSelector;
	}
	
	public void setTransportSelector(TransportSelector transportSelector) {
		this.transportSelector = transportSelector;
	}

	public ServerObjectRegistry getServerObjectRegistry() {
		return serverObjectRegistry;
	}

	public void setServerObjectRegistry(
			InternalServerObjectRegistry serverObjectRegistry) {
		this.serverObjectRegistry = serverObjectRegistry;
	}

	public RemoteObject getRemoteStub() {
		return remoteStub;
	}

	public void setRemoteStub(RemoteObject remoteStub) {
		this.remoteStub = remoteStub;
	}

	public ProtocolFactorySelector getProtocolFactorySelector() {
		return protocolFactorySelector;
	}

	public void setProtocolFactorySelector(
			ProtocolFactorySelector protocolFactorySelector) {
		this.protocolFactorySelector = protocolFactorySelector;
	}

	public Object getClientCache() {
		return clientCache;
	}

	public void setClientCache(Object clientCache) {
		this.clientCache = clientCache;
	}

	public ExecutorService getAsyncCallResultHandlerExecutorService() {
		return asyncCallResultHandlerExecutorService;
	}

	public void setAsyncCallResultHandlerExecutorService(
			ExecutorService asyncCallResultHandlerExecutorService) {
		this.asyncCallResultHandlerExecutorService = asyncCallResultHandlerExecutorService;
	}

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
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

	/**
	 * Takes effect only if set before build, which is the one place it is copied into
	 * RemoteCaller.
	 */
	public void setTrackingCode(boolean trackingCode) {
		this.trackingCode = trackingCode;
	}

	public int getAsyncCallMode() {
		return asyncCallMode;
	}

	/**
	 * Read on every invoke, so a change applies to the next async call without rebuilding.
	 */
	public void setAsyncCallMode(int asyncCallMode) {
		this.asyncCallMode = asyncCallMode;
	}

	@Override
	public String toString() {
		return "lnkClientProxyObject";
	}
	
	
}
