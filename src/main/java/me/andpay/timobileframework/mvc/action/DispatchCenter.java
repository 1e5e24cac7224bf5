package me.andpay.timobileframework.mvc.action;

import android.os.Handler;
import android.os.Looper;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import me.andpay.timobileframework.bugsense.ThrowableHandler;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.bugsense.ThrowableSense;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.AfterProcessCallBackHandler;
import me.andpay.timobileframework.mvc.EventRequest.Pattern;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Runs the action bound to a request's domain. An async request runs on a worker thread and its
 * result, or the exception it threw, goes back to the handler on the UI thread. A handler class
 * marked CallBackHandler is wrapped so that the action's calls on it run on the UI thread too.
 */
@Singleton
public class DispatchCenter {

	private static final String TAG = DispatchCenter.class.getName();

	private static Map<String, Class<? extends Action>> actionMappings = new ConcurrentHashMap<String, Class<? extends Action>>();

	private static ExecutorService executor = Executors.newCachedThreadPool();


	@Inject
	private Injector injector;

	/**
	 * Registers the action under the domain of its ActionMapping.
	 */
	public static void registerAction(Class<? extends Action> actionClass) {
		ActionMapping mapping = actionClass.getAnnotation(ActionMapping.class);
		if (mapping == null) {
			throw new IllegalArgumentException("the action " + actionClass.getName()
					+ " has no ActionMapping");
		}
		actionMappings.put(mapping.domain(), actionClass);
	}

	/**
	 * The handler to hand to the action: a CallBackHandler is wrapped to run on the UI thread.
	 */
	public static Object wrapHandler(Object handler) {
		if (handler == null || !handler.getClass().isAnnotationPresent(CallBackHandler.class)) {
			return handler;
		}
		Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
		for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				interfaces.add(i);
			}
		}
		return Proxy.newProxyInstance(handler.getClass().getClassLoader(),
				interfaces.toArray(new Class<?>[interfaces.size()]), new UiThreadInvocation(handler));
	}

	public ModelAndView dispatch(final ActionRequest request, Pattern pattern) {
		Class<? extends Action> actionClass = actionMappings.get(request.getDomain());
		if (actionClass == null) {
			throw new IllegalArgumentException("no action bound to domain " + request.getDomain());
		}
		final Action action = injector.getInstance(actionClass);

		if (pattern == Pattern.sync) {
			ModelAndView mv;
			try {
				mv = action.handler(request);
			} catch (RuntimeException e) {
				LogUtil.e(TAG, "action " + request + " error", e);
				ExceptionCollectorManager.getInstance().collectException(e, request);
				mv = new ModelAndView();
				mv.setHappedEx(e);
			}
			if (request.getHandler() instanceof AfterProcessCallBackHandler) {
				((AfterProcessCallBackHandler) request.getHandler()).afterRequest(mv);
			}
			return mv;
		}

		executor.execute(new Runnable() {
			public void run() {
				ThrowableSense.caughtThrowable(Thread.currentThread());
				try {
					postAfterRequest(request.getHandler(), action.handler(request));
				} catch (final Throwable e) {
					LogUtil.e(TAG, "action " + request + " error", e);
					ExceptionCollectorManager.getInstance().collectException(e, request);
					postThrowable(request.getHandler(), e);
					if (!(request.getHandler() instanceof ThrowableHandler)) {
						ModelAndView mv = new ModelAndView();
						mv.setHappedEx(e);
						postAfterRequest(request.getHandler(), mv);
					}
				}
			}
		});
		return null;
	}

	private static Handler uiHandler() {
		return new Handler(Looper.getMainLooper());
	}

	private void postAfterRequest(final Object handler, final ModelAndView mv) {
		if (!(handler instanceof AfterProcessCallBackHandler)) {
			return;
		}
		uiHandler().post(new Runnable() {
			public void run() {
				((AfterProcessCallBackHandler) handler).afterRequest(mv);
			}
		});
	}

	private void postThrowable(final Object handler, final Throwable e) {
		if (!(handler instanceof ThrowableHandler)) {
			return;
		}
		final Thread thread = Thread.currentThread();
		uiHandler().post(new Runnable() {
			public void run() {
				ThrowableHandler throwableHandler = (ThrowableHandler) handler;
				if (throwableHandler.isSupport(thread, e)) {
					throwableHandler.processThrowable(new ThrowableInfo(e, false));
				}
			}
		});
	}

	/**
	 * Off the UI thread a call is posted to it; the worker waits only for a call that returns a
	 * value.
	 */
	static class UiThreadInvocation implements InvocationHandler {

		private final Object target;

		UiThreadInvocation(Object target) {
			this.target = target;
		}

		public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				return call(method, args);
			}

			if (method.getReturnType() == void.class) {
				uiHandler().post(new Runnable() {
					public void run() {
						try {
							call(method, args);
						} catch (RuntimeException e) {
							throw e;
						} catch (Throwable t) {
							throw new RuntimeException(t);
						}
					}
				});
				return null;
			}

			FutureTask<Object> task = new FutureTask<Object>(new Callable<Object>() {
				public Object call() throws Exception {
					try {
						return UiThreadInvocation.this.call(method, args);
					} catch (Exception e) {
						throw e;
					} catch (Throwable t) {
						throw new RuntimeException(t);
					}
				}
			});
			uiHandler().post(task);
			try {
				return task.get();
			} catch (ExecutionException e) {
				throw e.getCause();
			}
		}

		private Object call(Method method, Object[] args) throws Throwable {
			try {
				return method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}
	}

}
