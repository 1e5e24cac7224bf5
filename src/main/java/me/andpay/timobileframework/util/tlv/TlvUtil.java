package me.andpay.timobileframework.util.tlv;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.timobileframework.sqlite.convert.DataConverter;
import me.andpay.timobileframework.util.HexUtils;

/**
 * 按 @TlvField 把对象编成 BER-TLV 十六进制串，或从中解出对象。
 * 标签取注解的十六进制值；长度小于 128 用一个字节，否则 0x81/0x82 加长度字节；
 * 字段按 index 由小到大排列，值为 null 的字段不编码。
 */
public class TlvUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encodeTvl(Object obj) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Field field : tlvFields(obj.getClass())) {
			byte[] value = toBytes(field, readField(field, obj));
			if (value == null) {
				continue;
			}
			byte[] tag = HexUtils.hexStringToBytes(field.getAnnotation(TlvField.class).value());
			out.write(tag, 0, tag.length);
			writeLength(out, value.length);
			out.write(value, 0, value.length);
		}
		return HexUtils.bytesToHexString(out.toByteArray());
	}

	/**
	 * Tags that no field declares are skipped. Truncated data throws IllegalArgumentException.
	 */
	public static <T> T decodeTlv(String hex, Class<T> cls) {
		Map<String, Field> byTag = new HashMap<String, Field>();
		for (Field field : tlvFields(cls)) {
			byTag.put(field.getAnnotation(TlvField.class).value().toUpperCase(), field);
		}
		T obj;
		try {
			obj = cls.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can not create " + cls.getName(), e);
		}
		byte[] data = HexUtils.hexStringToBytes(hex);
		int pos = 0;
		while (pos < data.length) {
			int tagStart = pos;
			if ((data[pos++] & 0x1F) == 0x1F) {
				while (pos < data.length && (data[pos++] & 0x80) != 0) {
				}
			}
			String tag = HexUtils.bytesToHexString(copy(data, tagStart, pos - tagStart));
			check(data, pos, 1);
			int length = data[pos++] & 0xFF;
			if ((length & 0x80) != 0) {
				int count = length & 0x7F;
				check(data, pos, count);
				length = 0;
				for (int i = 0; i < count; i++) {
					length = (length << 8) | (data[pos++] & 0xFF);
				}
			}
			check(data, pos, length);
			byte[] value = copy(data, pos, length);
			pos += length;
			Field field = byTag.get(tag);
			if (field != null) {
				writeField(field, obj, fromBytes(field, value));
			}
		}
		return obj;
	}

	private static List<Field> tlvFields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(TlvField.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		Collections.sort(fields, new Comparator<Field>() {
			@Override
			public int compare(Field f1, Field f2) {
				return f1.getAnnotation(TlvField.class).index() - f2.getAnnotation(TlvField.class).index();
			}
		});
		return fields;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static byte[] toBytes(Field field, Object value) {
		if (value == null) {
			return null;
		}
		DataConverter converter = converter(field);
		if (converter != null) {
			return (byte[]) converter.convertToObj(value);
		}
		if (value instanceof byte[]) {
			return (byte[]) value;
		}
		return value.toString().getBytes(UTF8);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object fromBytes(Field field, byte[] value) {
		DataConverter converter = converter(field);
		if (converter != null) {
			return converter.convertToString(value);
		}
		if (field.getType() == byte[].class) {
			return value;
		}
		return new String(value, UTF8);
	}

	@SuppressWarnings("rawtypes")
	private static DataConverter converter(Field field) {
		ConvertData convertData = field.getAnnotation(ConvertData.class);
		if (convertData == null) {
			return null;
		}
		try {
			return convertData.value().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can not create converter of " + field.getName(), e);
		}
	}

	private static void writeLength(ByteArrayOutputStream out, int length) {
		if (length < 0x80) {
			out.write(length);
		} else if (length <= 0xFF) {
			out.write(0x81);
			out.write(length);
		} else {
			out.write(0x82);
			out.write(length >> 8);
			out.write(length & 0xFF);
		}
	}

	private static Object readField(Field field, Object obj) {
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void writeField(Field field, Object obj, Object value) {
		try {
			field.set(obj, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static void check(byte[] data, int pos, int count) {
		if (pos + count > data.length) {
			throw new IllegalArgumentException("tlv data truncated at " + pos);
		}
	}

	private static byte[] copy(byte[] data, int from, int length) {
		byte[] part = new byte[length];
		System.arraycopy(data, from, part, 0, length);
		return part;
	}
}
