package me.andpay.timobileframework.roboguice;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import roboguice.inject.InjectView;

/**
 * Sets the InjectView fields of an object, such as an event controller, to the views of a
 * fragment's view.
 */
public class FragmentViewInjectorUtil {

	public static void injectorView(Object target, Fragment fragment) {
		View root = fragment.getView();
		if (root == null) {
			return;
		}
		for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				InjectView injectView = field.getAnnotation(InjectView.class);
				if (injectView == null) {
					continue;
				}
				View view = injectView.value() >= 0 ? root.findViewById(injectView.value())
						: root.findViewWithTag(injectView.tag());
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException("inject view error, the field is " + field.getName(), e);
				}
			}
		}
	}

}
