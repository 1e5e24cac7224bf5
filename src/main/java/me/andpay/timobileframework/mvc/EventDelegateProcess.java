package me.andpay.timobileframework.mvc;

import android.app.Activity;
import android.view.View;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegate.DelegateType;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.FormProcesser;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.validate.AbstractEventValidator;
import me.andpay.timobileframework.mvc.validate.EventValidator;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.publisher.util.PublishViewEventUtil;
import me.andpay.timobileframework.util.ExceptionUtil;
import me.andpay.timobileframework.util.FastDoubleClickUtil;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Binds a view listener to a proxy that sends events to an activity method or an injected
 * EventController.
 */
public class EventDelegateProcess {
	
	private static final String TAG = EventDelegateProcess.class.getName();
	
	private String method_prefix = "set";//对于base的事件，以set+事件名为方法名
	
	@Inject
	private FormProcesser formProcesser;
	
	public void delegate(Activity activity, View eventView, EventDelegate eventDelegate, Injector injector) {
		
		DelegateType delegateType = eventDelegate.type();
		
		//事件代理Class
		Class<?> delegateClass = eventDelegate.delegateClass();
		
		//设置代理的方法名
		String setterMethodName = "";
		// An empty delegate name derives the setter, e.g. OnClickListener gives
		// setOnClickListener.
		if ("".equals(eventDelegate.delegate())) {
			setterMethodName = method_prefix + delegateClass.getSimpleName();
		} else {
			setterMethodName = eventDelegate.delegate();
		}
		
		//回调的方法名
		String methodName = eventDelegate.toMethod();
		
		//EventController的Class
		Class<?> eventControllerClass = eventDelegate.toEventController();
		
		//是否需要FormBean
		boolean isNeedFormBean = eventDelegate.isNeedFormBean();
		
		//设置Handle的自定义调用
		EventInvocation eventInvocation = new EventInvocation();
		eventInvocation.setActivity(activity);
		eventInvocation.setType(delegateType);
		eventInvocation.setMethodName(methodName);
		eventInvocation.setNeedFormBean(isNeedFormBean);
		// getId below needs the view.
		if(eventView == null) {
			throw new RuntimeException("delegate happend error, view inject error the eventController is " + eventControllerClass.getName());
		}
		eventInvocation.setViewSourceId(eventView.getId());
		// The fast-click key is the view itself: id plus millis let two neighbouring ids set up a
		// millisecond apart share a key, so a tap on one dropped a tap on the other.
		eventInvocation.setViewId(System.identityHashCode(eventView));
		eventInvocation.setPassFastClick(eventDelegate.isPassFastClick());
		
		// Only this type gets a controller. For the method type, invoke returns before it is used.
		if(delegateType == DelegateType.eventController) {
			AbstractEventController eventController =  (AbstractEventController)injector.getInstance(eventControllerClass);
			eventInvocation.setEventController(eventController);	
		}
		
		Class<?>[] validationClasses = eventDelegate.validators();
		if(validationClasses.length > 0) {
			List<EventValidator> validators = new ArrayList<EventValidator>();
			for(Class<?> vClass: validationClasses) {
				AbstractEventValidator validator  =  (AbstractEventValidator)injector.getInstance(vClass);
				validators.add(validator);
			}
			eventInvocation.setEventValidatorList(validators);
		}
		
		try {
			// Proxy requires delegateClass to be an interface.
			Object delegateObject =  Proxy.newProxyInstance(delegateClass.getClassLoader(), new Class[] {delegateClass}, eventInvocation);
			// getMethod matches only a public setter whose parameter type is exactly
			// delegateClass.
			Method setterMethod = eventView.getClass().getMethod(setterMethodName, delegateClass);
			setterMethod.invoke(eventView, delegateObject);	
		} catch (Exception e) {
			throw new RuntimeException("delegate happend error, the delegateClass is " + delegateClass.getName() + ", the eventController is " + eventControllerClass.getName(), e);
		} 
	}
	
	class EventInvocation implements InvocationHandler {
		
		private Activity activity;
		
		private EventController eventController;
		
		private DelegateType type;
		
		private String methodName;
		
		private boolean isNeedFormInfo;
		
		private int viewId;
		
		private List<EventValidator> eventValidatorList;
		
		private boolean passFastClick;
		
		private int viewSourceId;
		
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			
			// Only onClick is throttled, keyed by viewId.
			if(passFastClick == false && method.getName().equals("onClick") 
					&& FastDoubleClickUtil.isFastDoubleClick(viewId)) {
				LogUtil.e(TAG, "click fast");
				return null;
			}
			
			if(type == DelegateType.method) {
				Method delegateMethod = activity.getClass().getDeclaredMethod(methodName, method.getParameterTypes());
				delegateMethod.setAccessible(true);
				return delegateMethod.invoke(activity, args);
			}
			
			// Publishing happens before validation and preProcess, so rejected events are still
			// published.
			if ("onClick".equals(method.getName())) {
				PublishViewEventUtil.publishViewOnclickEvent(activity.getClass().getName(), args);
			}
			
			if ("onItemClick".equals(method.getName())) {
				PublishViewEventUtil.publishViewItemOnclickEvent(activity.getClass().getName(), args);
			}
			
			if ("afterTextChanged".equals(method.getName())) {
				PublishViewEventUtil.publishAfterTextChangedEvent(activity, viewSourceId, args);
			}
			
			//调用之前的校验
			if(eventValidatorList != null && eventValidatorList.size() > 0) {
				// Validators run in declared order. The first false stops the event.
				for(EventValidator eventValidator: eventValidatorList) {
					boolean isValid = eventValidator.validateActivityBeforeDelegate(activity, args);
					if(isValid == false) {
						return defaultReturn(method);
					}
				}
			}
			
			// A false here drops the event before any form is read.
			if(eventController.preProcess(activity) == false) {
				LogUtil.e(TAG, "click preProcess");
				return defaultReturn(method);
			} 

			LogUtil.e(TAG, eventController.getClass().getName());
			
			FormBean formBean = null;
			/******************获取并组织FormBean******************/
			if(isNeedFormInfo == true) {
				// The activity must implement ValueContainer when a FormBean is needed.
				formBean = formProcesser.loadFormBeanAndValidate((ValueContainer) activity, 
						"Android_form_pattern");
			}
			
			
			/****************事件控制器控制****************/
			Class<?>[] methodArgs = generateMethodClassTypes(method.getParameterTypes());
			try {
				Method frameworkMethod = eventController.getClass().getMethod(method.getName(), methodArgs);
				return frameworkMethod.invoke(eventController, getMethodParam(formBean, args));
			} catch (Exception e) {
				LogUtil.e(TAG, "eventController proxy throw exception", e);
				
				Map<String, String> exceptionEvent = new HashMap<String, String>();
				exceptionEvent.put("eventController", eventController.getClass().getName());
				exceptionEvent.put("methodName", this.methodName);
				exceptionEvent.put("exceptionStack", ExceptionUtil.genExceptionString(e));
				
				
				StringBuilder argsBuilder = new StringBuilder();
				if (args != null) {
					for(Object arg : args) {
						argsBuilder.append(String.valueOf(arg));
						argsBuilder.append(",");
					}					
				}
				
				// This drops the trailing comma, e.g. "a,b," becomes "a,b". With no args it stays
				// empty.
				int lenth = (argsBuilder.length() - 1) < 0 ? 0 : (argsBuilder.length() - 1);
				exceptionEvent.put("args", argsBuilder.substring(0, lenth));
				EventPublisherManager.getInstance().publishOriginalEvent("u_eventController_proxy_exception", exceptionEvent);
			}  
			return defaultReturn(method);
		}
		
		
		/**
		 * The types are prepended in the same order getMethodParam fills the values.
		 */
		private Class<?>[] generateMethodClassTypes(Class<?>[] eventParameters) {
			List<Class<?>> parameters = new ArrayList<Class<?>>();
			parameters.add(Activity.class);
			parameters.add(FormBean.class);
			
			if(eventParameters != null) {
				for(Class<?> par: eventParameters) {
					parameters.add(par);
				}
			}
			return parameters.toArray(new Class[parameters.size()]);
		}
		
		private Object defaultReturn(Method method) {
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		}
		
		private Object[] getMethodParam(FormBean formBean, Object[] eventParameters) {
			int len = eventParameters == null ? 0 : eventParameters.length;
			len = len + 2;
			Object[] params = new Object[len];
			params[0] = activity;
			// The FormBean stays null when the delegate does not need it.
			params[1] = formBean;
			
			if(eventParameters == null) {
				return params;
			} else {
				for(int i = 0; i < eventParameters.length; i ++) {
					// Listener args are shifted by two after the activity and FormBean.
					params[i + 2] = eventParameters[i];
				}
				return params;
			}
		}

		public void setPassFastClick(boolean passFastClick) {
			this.passFastClick = passFastClick;
		}
		
		public void setNeedFormBean(boolean isNeedFormInfo) {
			this.isNeedFormInfo = isNeedFormInfo;
		}

		public void setActivity(Activity activity) {
			this.activity = activity;
		}

		public void setEventController(EventController eventController) {
			this.eventController = eventController;
		}

		public void setMethodName(String methodName) {
			this.methodName = methodName;
		}

		public void setType(DelegateType type) {
			this.type = type;
		}

		public void setViewId(int viewId) {
			this.viewId = viewId;
		}

		public void setViewSourceId(int viewSourceId) {
			this.viewSourceId = viewSourceId;
		}
		
		public void setEventValidatorList(List<EventValidator> eventValidatorList) {
			this.eventValidatorList = eventValidatorList;
		}
	}

}
