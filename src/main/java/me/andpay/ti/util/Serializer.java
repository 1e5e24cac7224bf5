package me.andpay.ti.util;

import java.lang.reflect.Type;

/**
 * Turns objects into bytes or text and back.
 */
public interface Serializer {

	byte[] serialize(Object orgObj);

	byte[] serialize(Type type, Object orgObj);

	<T> T deserialize(Class<T> c, byte[] srcs);

	Object deserialize(Type type, byte[] srcs);

	String serializeAsString(Type type, Object orgObj);

	String serializeAsString(Object orgObj);

	<T> T deserialize(Class<T> c, String s);

	Object deserialize(Type type, String s);
}
