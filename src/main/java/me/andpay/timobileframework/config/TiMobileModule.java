package me.andpay.timobileframework.config;

import com.google.inject.AbstractModule;
import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.MembersInjector;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.timobileframework.mvc.EventController;
import me.andpay.timobileframework.mvc.action.Action;
import me.andpay.timobileframework.mvc.action.DispatchCenter;

/**
 * Base of the app's RoboGuice modules. bindAction maps an action under its ActionMapping domain
 * and bindEventController binds an event controller. A module using them also has the remote
 * service fields of the objects the injector builds filled: a field not marked Inject whose type
 * is a LnkService interface and that is still null gets the client of RpcModule.
 */
public abstract class TiMobileModule extends AbstractModule {

	/**
	 * The binder the listener was bound on; a module may be configured more than once, each time
	 * with a new binder.
	 */
	private Binder lnkServiceListenerBinder;

	protected void bindAction(Class<? extends Action> actionClass) {
		DispatchCenter.registerAction(actionClass);
		bind(actionClass);
		bindLnkServiceListener();
	}

	protected void bindEventController(Class<? extends EventController> controllerClass) {
		bind(controllerClass);
		bindLnkServiceListener();
	}

	private void bindLnkServiceListener() {
		if (lnkServiceListenerBinder != binder()) {
			lnkServiceListenerBinder = binder();
			bindListener(Matchers.any(), new LnkServiceListener());
		}
	}

	static class LnkServiceListener implements TypeListener {

		public <I> void hear(TypeLiteral<I> type, TypeEncounter<I> encounter) {
			final List<Field> fields = new ArrayList<Field>();
			for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					Class<?> fieldType = field.getType();
					if (fieldType.isInterface() && fieldType.isAnnotationPresent(LnkService.class)
							&& !field.isAnnotationPresent(Inject.class)
							&& !field.isAnnotationPresent(javax.inject.Inject.class)) {
						field.setAccessible(true);
						fields.add(field);
					}
				}
			}
			if (fields.isEmpty()) {
				return;
			}
			encounter.register(new MembersInjector<I>() {
				public void injectMembers(I instance) {
					try {
						for (Field field : fields) {
							if (field.get(instance) == null) {
								RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
								field.set(instance, rpcModule.getLnkService(field.getType()));
							}
						}
					} catch (IllegalAccessException e) {
						throw new RuntimeException("set lnk service error", e);
					}
				}
			});
		}
	}

}
