package me.andpay.timobileframework.mvc.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import de.greenrobot.event.EventBus;
import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.timobileframework.mvc.anno.ViewEventController;

/**
 * Registers the view controllers named by an activity's or fragment's ViewEventController on the
 * default event bus, and unregisters them again.
 */
public class ViewEventControllerUtility {

	private static Map<Object, List<AbstractViewController<?>>> registered = new WeakHashMap<Object, List<AbstractViewController<?>>>();

	public static synchronized void registerViewEventController(Object view) {
		ViewEventController anno = view.getClass().getAnnotation(ViewEventController.class);
		if (anno == null || registered.containsKey(view)) {
			return;
		}
		EventBus eventBus = AMEventBusFactory.getDefaultEeventBus();
		List<AbstractViewController<?>> controllers = new ArrayList<AbstractViewController<?>>();
		for (Class<?> controllerClass : anno.eventControllers()) {
			try {
				AbstractViewController<?> controller = (AbstractViewController<?>) controllerClass.newInstance();
				controller.setView(view);
				eventBus.register(controller);
				controllers.add(controller);
			} catch (Exception e) {
				throw new RuntimeException("register view event controller error, the controller is "
						+ controllerClass.getName(), e);
			}
		}
		registered.put(view, controllers);
	}

	public static synchronized void unregisterViewEventController(Object view) {
		List<AbstractViewController<?>> controllers = registered.remove(view);
		if (controllers == null) {
			return;
		}
		EventBus eventBus = AMEventBusFactory.getDefaultEeventBus();
		for (AbstractViewController<?> controller : controllers) {
			eventBus.unregister(controller);
		}
	}

}
