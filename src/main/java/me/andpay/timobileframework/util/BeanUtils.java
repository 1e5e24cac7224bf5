package me.andpay.timobileframework.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Bean 属性复制。属性按 getter/setter 配对：源对象的 getX()/isX() 与目标对象的 setX(..)，
 * 值类型可赋给参数类型才复制。
 */
public class BeanUtils {

	/**
	 * Copies every matching property from source onto target. A null side does nothing.
	 */
	public static void copyProperties(Object source, Object target) {
		if (source == null || target == null) {
			return;
		}
		for (Method setter : target.getClass().getMethods()) {
			if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1
					|| Modifier.isStatic(setter.getModifiers())) {
				continue;
			}
			Method getter = findGetter(source.getClass(), setter.getName().substring(3));
			if (getter == null || !wrap(setter.getParameterTypes()[0]).isAssignableFrom(wrap(getter.getReturnType()))) {
				continue;
			}
			try {
				Object value = getter.invoke(source);
				if (value == null && setter.getParameterTypes()[0].isPrimitive()) {
					continue;
				}
				setter.invoke(target, value);
			} catch (Exception e) {
				throw new RuntimeException("copy property " + setter.getName().substring(3) + " failed", e);
			}
		}
	}

	/**
	 * A new instance of targetClass with the properties of source. A null source gives null.
	 */
	public static <T> T copyProperties(Class<T> targetClass, Object source) {
		if (source == null) {
			return null;
		}
		try {
			T target = targetClass.newInstance();
			copyProperties(source, target);
			return target;
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Trims every String property that has a getter and a setter.
	 */
	public static void trimStringProperties(Object obj) {
		if (obj == null) {
			return;
		}
		for (Method setter : obj.getClass().getMethods()) {
			if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1
					|| setter.getParameterTypes()[0] != String.class) {
				continue;
			}
			Method getter = findGetter(obj.getClass(), setter.getName().substring(3));
			if (getter == null || getter.getReturnType() != String.class) {
				continue;
			}
			try {
				String value = (String) getter.invoke(obj);
				if (value != null) {
					setter.invoke(obj, value.trim());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The value of the named field, declared on the object's class or a superclass, whatever its
	 * visibility, as the given type. An unknown name throws.
	 */
	public static <T> T getFieldValue(Object obj, Class<T> fieldType, String fieldName) {
		for (Class<?> cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(fieldName);
				field.setAccessible(true);
				return fieldType.cast(field.get(obj));
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException("no field " + fieldName + " in " + obj.getClass().getName());
	}

	/**
	 * A copy made by serializing and reading back, so the object graph must be Serializable.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deepClone(T obj) {
		if (obj == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (T) in.readObject();
		} catch (Exception e) {
			throw new RuntimeException("deep clone failed", e);
		}
	}

	private static Method findGetter(Class<?> cls, String property) {
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method getter = cls.getMethod(prefix + property);
				if (getter.getReturnType() != void.class && !Modifier.isStatic(getter.getModifiers())) {
					return getter;
				}
			} catch (NoSuchMethodException e) {
				// try the next prefix
			}
		}
		return null;
	}

	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		return type;
	}
}
