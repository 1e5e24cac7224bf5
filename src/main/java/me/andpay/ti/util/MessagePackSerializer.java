/*
 * Adapts MessagePack to the Serializer interface. Each method works on a fresh MessagePack
 * instance and turns an IOException into a RuntimeException that keeps the message and cause. The
 * String overloads pass bytes through ISO-8859-1 so that text and bytes convert one to one.
 */
package me.andpay.ti.util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.msgpack.MessagePack;

public class MessagePackSerializer implements Serializer {

  private static final Charset STRING_CHARSET = Charset.forName("ISO-8859-1");

  @Override
  public byte[] serialize(Object orgObj) {

    // The instance is local, so no registered templates or other state carry over between calls.
    MessagePack messagePack = new MessagePack();
    try {
      return messagePack.write(orgObj);
    } catch (IOException e) {

      // Callers of the interface see only unchecked exceptions, with the original IOException as
      // the cause.
      throw new RuntimeException(e.getMessage(), e);
    }

  }

  @Override
  public byte[] serialize(Type type, Object orgObj) {

    // Delegates to the one-argument serialize, so the type argument has no effect on the bytes.
    byte[] bs = serialize(orgObj);

    return bs;
  }

  @Override
  public <T> T deserialize(Class<T> c, byte[] srcs) {

    MessagePack messagePack = new MessagePack();

    try {
      return messagePack.read(srcs, c);
    } catch (IOException e) {

      throw new RuntimeException(e.getMessage(), e);
    }
  }

  @Override
  public Object deserialize(Type type, byte[] srcs) {

    MessagePack messagePack = new MessagePack();

    try {
      // Reading by a reflect Type rather than a Class lets callers pass parameterized types.
      return messagePack.read(srcs, type);
    } catch (IOException e) {

      throw new RuntimeException(e.getMessage(), e);
    }
  }

  @Override
  public String serializeAsString(Type type, Object orgObj) {

    byte[] bs = serialize(type, orgObj);
    // Because ISO-8859-1 gives one char per byte, deserialize(Type, String) gets these exact bytes
    // back.
    return new String(bs, STRING_CHARSET);
  }

  @Override
  public String serializeAsString(Object orgObj) {

    byte[] bs = serialize(orgObj);
    // Bytes are decoded with ISO-8859-1, which maps every byte to one char; the string overloads
    // of deserialize encode with that same charset.
    return new String(bs, STRING_CHARSET);
  }

  @Override
  public <T> T deserialize(Class<T> c, String s) {

    // A char above U+00FF has no ISO-8859-1 byte, so getBytes substitutes a replacement byte and
    // the data no longer matches.
    return deserialize(c, s.getBytes(STRING_CHARSET));
  }

  @Override
  public Object deserialize(Type type, String s) {

    return deserialize(type, s.getBytes(STRING_CHARSET));
  }
}
