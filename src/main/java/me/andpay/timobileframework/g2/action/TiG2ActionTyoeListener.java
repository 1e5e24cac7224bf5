package me.andpay.timobileframework.g2.action;

import com.google.inject.Inject;
import com.google.inject.MembersInjector;
import com.google.inject.TypeLiteral;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import java.lang.reflect.Field;

/**
 * Gives every field of type TiG2ActionInvocation that Guice does not inject itself the shared
 * invocation.
 */
public class TiG2ActionTyoeListener implements TypeListener {

	@Inject
	private TiG2ActionInvocation actionInvocation;

	public <I> void hear(TypeLiteral<I> type, TypeEncounter<I> encounter) {
		for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (final Field field : c.getDeclaredFields()) {
				if (field.getType() == TiG2ActionInvocation.class
						&& !field.isAnnotationPresent(Inject.class)) {
					field.setAccessible(true);
					encounter.register(new MembersInjector<I>() {
						public void injectMembers(I instance) {
							try {
								field.set(instance, actionInvocation);
							} catch (IllegalAccessException e) {
								throw new RuntimeException(e);
							}
						}
					});
				}
			}
		}
	}

}
