package me.andpay.ti.util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

/**
 * JSON codec on Jackson, text in UTF-8. Properties the target class lacks are skipped; text that
 * cannot be read gives null; an object that cannot be written is a RuntimeException.
 */
public class JacksonSerializer implements Serializer {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final ObjectMapper mapper;

	private JacksonSerializer(ObjectMapper mapper) {
		this.mapper = mapper;
	}

	/**
	 * A serializer that writes indented JSON.
	 */
	public static JacksonSerializer newPrettySerializer() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.enable(SerializationFeature.INDENT_OUTPUT);
		mapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		return new JacksonSerializer(mapper);
	}

	@Override
	public byte[] serialize(Object orgObj) {
		try {
			return mapper.writeValueAsBytes(orgObj);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public byte[] serialize(Type type, Object orgObj) {
		try {
			return mapper.writerFor(mapper.getTypeFactory().constructType(type)).writeValueAsBytes(orgObj);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public <T> T deserialize(Class<T> c, byte[] srcs) {
		if (srcs == null)
			return null;
		try {
			return mapper.readValue(srcs, c);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public Object deserialize(Type type, byte[] srcs) {
		if (srcs == null)
			return null;
		try {
			return mapper.readValue(srcs, mapper.getTypeFactory().constructType(type));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public String serializeAsString(Type type, Object orgObj) {
		return new String(serialize(type, orgObj), UTF8);
	}

	@Override
	public String serializeAsString(Object orgObj) {
		return new String(serialize(orgObj), UTF8);
	}

	@Override
	public <T> T deserialize(Class<T> c, String s) {
		return s == null ? null : deserialize(c, s.getBytes(UTF8));
	}

	@Override
	public Object deserialize(Type type, String s) {
		return s == null ? null : deserialize(type, s.getBytes(UTF8));
	}
}
