package me.andpay.ti.lnk.protocol.json;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;

import me.andpay.ti.lnk.protocol.ProtocolFactory;
import me.andpay.ti.lnk.protocol.ReplyHeader;
import me.andpay.ti.lnk.protocol.ReplyInProtocol;
import me.andpay.ti.lnk.protocol.ReplyOutProtocol;
import me.andpay.ti.lnk.protocol.RequestHeader;
import me.andpay.ti.lnk.protocol.RequestInProtocol;
import me.andpay.ti.lnk.protocol.RequestOutProtocol;
import me.andpay.ti.lnk.protocol.SimpleException;
import me.andpay.ti.lnk.transport.Message;

/**
 * The lnk protocol in JSON (Jackson). The body is one object: "header", then "args" (an array, one
 * value per parameter), "ret", "ex" (a serialized Throwable) or "sex" (a SimpleException). Objects
 * are written field by field with their class names where the declared type is not final, so
 * both sides get back the classes that were sent. Only classes of me.andpay and of java.lang,
 * java.util, java.math, java.time and java.sql, and arrays, are read back by those names.
 */
public class JsonProtocolFactory implements ProtocolFactory {

	public static final String CONTENT_TYPE = "application/json";

	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		MAPPER.setVisibility(PropertyAccessor.ALL, Visibility.NONE);
		MAPPER.setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
		MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		MAPPER.activateDefaultTyping(BasicPolymorphicTypeValidator.builder().allowIfSubType("me.andpay.")
				.allowIfSubType("java.util.").allowIfSubType("java.lang.").allowIfSubType("java.math.")
				.allowIfSubType("java.time.").allowIfSubType("java.sql.").allowIfSubTypeIsArray().build(),
				ObjectMapper.DefaultTyping.NON_FINAL);
	}

	@Override
	public String getContentType() {
		return CONTENT_TYPE;
	}

	@Override
	public RequestOutProtocol newRequestOutProtocol() {
		return new OutProtocol();
	}

	@Override
	public RequestInProtocol newRequestInProtocol(Message message) {
		return new RequestIn(message);
	}

	@Override
	public ReplyOutProtocol newReplyOutProtocol() {
		return new OutProtocol();
	}

	@Override
	public ReplyInProtocol newReplyInProtocol(Message message) {
		return new ReplyIn(message);
	}

	private static class OutProtocol implements RequestOutProtocol, ReplyOutProtocol {

		private ByteArrayOutputStream out = new ByteArrayOutputStream();

		private JsonGenerator gen;

		OutProtocol() {
			try {
				gen = MAPPER.getFactory().createGenerator(out);
				gen.writeStartObject();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		private void writeField(String name, Type type, Object value) {
			try {
				gen.writeFieldName(name);
				MAPPER.writerFor(MAPPER.constructType(type)).writeValue(gen, value);
			} catch (IOException e) {
				throw new RuntimeException("Fail to write [" + name + "].", e);
			}
		}

		@Override
		public void writeHeader(RequestHeader header) {
			writeField("header", RequestHeader.class, header);
		}

		@Override
		public void writeHeader(ReplyHeader header) {
			writeField("header", ReplyHeader.class, header);
		}

		@Override
		public void writeArgs(Method method, Object[] args) {
			Type[] types = method.getGenericParameterTypes();
			try {
				gen.writeArrayFieldStart("args");
				for (int i = 0; i < types.length; i++) {
					MAPPER.writerFor(MAPPER.constructType(types[i])).writeValue(gen, args[i]);
				}
				gen.writeEndArray();
			} catch (IOException e) {
				throw new RuntimeException("Fail to write args of " + method.getName() + ".", e);
			}
		}

		@Override
		public void writeRetObject(Method method, Object returnObject) {
			Type type = method.getReturnType() == void.class ? Object.class : method.getGenericReturnType();
			writeField("ret", type, returnObject);
		}

		@Override
		public void writeException(Throwable e) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(bytes);
				oos.writeObject(e);
				oos.close();
				gen.writeBinaryField("ex", bytes.toByteArray());
			} catch (IOException ex) {
				throw new RuntimeException("Fail to write exception.", ex);
			}
		}

		@Override
		public void writeSimpleException(SimpleException e) {
			writeField("sex", SimpleException.class, e);
		}

		@Override
		public Message getMessage() {
			try {
				gen.writeEndObject();
				gen.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			Message message = new Message();
			message.setProperty("content-type", CONTENT_TYPE);
			message.setBody(out.toByteArray());
			return message;
		}
	}

	/**
	 * Reads the body in the order it was written: the header first, then the other field.
	 */
	private static class InProtocol {

		protected JsonParser parser;

		InProtocol(Message message) {
			try {
				parser = MAPPER.getFactory().createParser(message.getBody());
				parser.nextToken();
			} catch (IOException e) {
				throw new RuntimeException("Fail to read message.", e);
			}
		}

		/**
		 * Moves to the value of the next field, which must have this name.
		 */
		protected void toField(String name) throws IOException {
			if (parser.nextToken() != JsonToken.FIELD_NAME || !name.equals(parser.getCurrentName())) {
				throw new IOException("Expect field [" + name + "] but is [" + parser.getCurrentName() + "].");
			}
			parser.nextToken();
		}

		protected Object readValue(Type type) throws IOException {
			return MAPPER.readerFor(MAPPER.constructType(type)).readValue(parser);
		}

		protected Object readField(String name, Type type) {
			try {
				toField(name);
				return readValue(type);
			} catch (IOException e) {
				throw new RuntimeException("Fail to read [" + name + "].", e);
			}
		}

	}

	private static class RequestIn extends InProtocol implements RequestInProtocol {

		RequestIn(Message message) {
			super(message);
		}

		@Override
		public RequestHeader readHeader() {
			return (RequestHeader) readField("header", RequestHeader.class);
		}

		@Override
		public Object[] readArgs(Method method) {
			Type[] types = method.getGenericParameterTypes();
			Object[] result = new Object[types.length];
			try {
				toField("args");
				for (int i = 0; i < types.length; i++) {
					parser.nextToken();
					result[i] = readValue(types[i]);
				}
			} catch (IOException e) {
				throw new RuntimeException("Fail to read args of " + method.getName() + ".", e);
			}
			return result;
		}

	}

	private static class ReplyIn extends InProtocol implements ReplyInProtocol {

		ReplyIn(Message message) {
			super(message);
		}

		@Override
		public ReplyHeader readHeader() {
			return (ReplyHeader) readField("header", ReplyHeader.class);
		}

		@Override
		public Object readRetObject(Method method) {
			return readField("ret", method.getGenericReturnType());
		}

		@Override
		public Throwable readException() {
			try {
				toField("ex");
				InputStream in = new ByteArrayInputStream(parser.getBinaryValue());
				ObjectInputStream ois = new ObjectInputStream(in) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						Class<?> clazz;
						try {
							clazz = Class.forName(desc.getName(), false, JsonProtocolFactory.class.getClassLoader());
						} catch (ClassNotFoundException e) {
							clazz = super.resolveClass(desc);
						}
						// Throwables, and for their fields the classes that the other fields read back.
						if (!Throwable.class.isAssignableFrom(clazz) && !clazz.isArray()
								&& !clazz.getName().matches("(me\\.andpay|java\\.(lang|util|math|time|sql))\\..*")) {
							throw new InvalidClassException(clazz.getName(), "Not read back from an exception reply.");
						}
						return clazz;
					}
				};
				return (Throwable) ois.readObject();
			} catch (IOException e) {
				throw new RuntimeException("Fail to read exception.", e);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Fail to read exception.", e);
			}
		}

		@Override
		public SimpleException readSimpleException() {
			return (SimpleException) readField("sex", SimpleException.class);
		}
	}

}
