package me.andpay.ti.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic array type such as <br/>
 * <code><![CDATA[
 *      T[]             ->  ArrayType.of(T.class)
 * ]]></code>
 *
 */
public class ArrayType implements GenericArrayType {

  private Type componentType;

  /**
   * Returns an {@link ArrayType} with the given component type. If a {@link GenericArrayType}
   * is given, its component type is used.
   *
   * @param componentType the component of this array.
   * @return a new array type.
   */
  public static ArrayType of(Type componentType) {
    if (componentType == null) {
      throw new IllegalArgumentException("Type cannot be null");
    }
    // A GenericArrayType argument is unwrapped one level, so passing T[] describes T[] itself
    // rather than T[][].
    Type actualComponentType = componentType instanceof GenericArrayType ?
        ((GenericArrayType) componentType).getGenericComponentType() :
        componentType;

    ArrayType arrayType = new ArrayType();
    arrayType.componentType = actualComponentType;

    return arrayType;
  }

  /**
   * This mutates in place and returns this, which changes equals and hashCode, so it must not be
   * used on an instance held in a hashed collection.
   */
  public ArrayType componentType(Type componentType) {

    this.componentType = componentType;
    return this;
  }

  /**
   * Only valid when componentType is a Class; otherwise the cast throws ClassCastException.
   */
  public <T> Class<T> getGenericComponentTypeAsClass() {
    @SuppressWarnings("unchecked")
    Class<T> result = (Class<T>) componentType;
    return result;
  }

  @Override
  public Type getGenericComponentType() {
    return componentType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact ArrayType class, so other GenericArrayType implementations with the same
    // component are never equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ArrayType arrayType = (ArrayType) o;
    return Objects.equals(componentType, arrayType.componentType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(componentType);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Class components print by binary name, for example java.lang.String[]; other types use their
    // own toString.
    if (componentType instanceof Class) {
      sb.append(((Class) componentType).getName());
    } else {
      sb.append(componentType);
    }
    return sb.append("[]").toString();
  }
}
