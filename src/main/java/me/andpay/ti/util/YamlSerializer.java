/*
 * Converts objects to and from YAML bytes or strings with SnakeYAML, tagging bean classes as
 * "!ruby/object:" plus the class's simple name. For each requested type it walks the bean
 * properties with java.beans introspection, following generic element, key and value types, and
 * registers type descriptions on a constructor (for loading) and class tags on a representer (for
 * dumping). Constructors and representers are kept in static concurrent maps keyed by the type's
 * toString(), and the results for generic type arguments are merged into one instance. serialize
 * picks a representer from the explicit type or the runtime class, and deserialize picks a
 * constructor and then uses either load or loadAs.
 */
package me.andpay.ti.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.TypeDescription;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Tag;

public class YamlSerializer implements Serializer {
  /**
   * Cached constructors, keyed by Type.toString(), so "class a.B" and "java.util.List<a.B>" get
   * separate entries.
   */
  private static Map<String, CustomSnakeYmlConstructor> constructors = new ConcurrentHashMap<String, CustomSnakeYmlConstructor>();
  /**
   * Cached representers, keyed the same way as constructors.
   */
  private static Map<String, CustomSnakeYmlReprensenter> representers = new ConcurrentHashMap<String, CustomSnakeYmlReprensenter>();
  /**
   * Pre-built descriptions and tags. parseClazz uses them only when a class has an entry in both
   * maps, and then it does not introspect that class.
   */
  private static Map<Class<?>, TypeDescription> typeDescs = new ConcurrentHashMap<Class<?>, TypeDescription>();
  private static Map<Class<?>, Tag> classTags = new ConcurrentHashMap<Class<?>, Tag>();
  /**
   * Scalar types that keep SnakeYAML's standard tags. parseClazz neither tags nor descends into
   * them. The set is filled once by the static block and only read afterwards.
   */
  private static Set<Class<?>> globalTagClasses = new HashSet<Class<?>>();
  private static String RUBY_CLASS_TAG_PREFIX = "!ruby/object:";

  static {
    globalTagClasses.add(Double.class);
    globalTagClasses.add(Double.TYPE);
    globalTagClasses.add(Float.class);
    globalTagClasses.add(Float.TYPE);
    globalTagClasses.add(BigDecimal.class);

    globalTagClasses.add(Integer.class);
    globalTagClasses.add(Integer.TYPE);
    globalTagClasses.add(Byte.TYPE);
    globalTagClasses.add(Long.class);
    globalTagClasses.add(Long.TYPE);
    globalTagClasses.add(BigInteger.class);

    globalTagClasses.add(Date.class);
    globalTagClasses.add(java.sql.Date.class);
    globalTagClasses.add(Timestamp.class);

    globalTagClasses.add(String.class);

    globalTagClasses.add(Boolean.class);
    globalTagClasses.add(Boolean.TYPE);
  }

  /**
   * Also true for primitive types listed here, such as int and boolean, because properties report
   * their primitive class.
   */
  public static boolean isGlobalTag(Class<?> tClazz) {
    return globalTagClasses.contains(tClazz);
  }

  /**
   * Registers dataClazz and every bean type reachable through its readable properties: a
   * description on constructor and a tag on rep. parsedClazs is shared across the whole recursion.
   */
  @SuppressWarnings("unchecked")
  private static void parseClazz(CustomSnakeYmlConstructor constructor, CustomSnakeYmlReprensenter rep, Class<?> dataClazz,
                                 Set<Class<?>> parsedClazs) {
    if (dataClazz.equals(Object.class)) return;
    if (isGlobalTag(dataClazz)) return;
    // Marking the class before descending stops infinite recursion on cycles, e.g. Order has a
    // Customer property and Customer has an Order property.
    if (parsedClazs.contains(dataClazz)) return;
    parsedClazs.add(dataClazz);

    TypeDescription tdesc = typeDescs.get(dataClazz);
    Tag tag = classTags.get(dataClazz);
    if (tdesc != null && tag != null) {
      constructor.addTypeDescription(tdesc);
      rep.addClassTag(dataClazz, tag);
      return;
    }

    // The tag uses only the simple name, so a class com.x.Order gets "!ruby/object:Order", and
    // same-named classes in different packages produce the same tag.
    TypeDescription clazzDesc = new TypeDescription(dataClazz, RUBY_CLASS_TAG_PREFIX + dataClazz.getSimpleName());
    Tag clazzTag = new Tag(RUBY_CLASS_TAG_PREFIX + dataClazz.getSimpleName());

    BeanInfo beanInfo = null;
    try {
      // Using Object.class as the stop class leaves out the getClass() "class" property.
      beanInfo = Introspector.getBeanInfo(dataClazz, Object.class);
    } catch (IntrospectionException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    PropertyDescriptor[] propDescs = beanInfo.getPropertyDescriptors();
    for (PropertyDescriptor propDesc : propDescs) {
      Class<?> pclass = propDesc.getPropertyType();
      if (isGlobalTag(pclass)) continue;

      Method readMethod = propDesc.getReadMethod();
      // Properties without a getter are skipped, because the generic type is read from the getter.
      if (readMethod == null) continue;

      Type returnType = readMethod.getGenericReturnType();

      if (Set.class.isAssignableFrom(pclass) || List.class.isAssignableFrom(pclass)) {
        // A raw List or Set gives no element type, so no description is added and nothing is
        // recursed into.
        if (!(returnType instanceof ParameterizedType)) continue;
        ParameterizedType aType = (ParameterizedType) readMethod.getGenericReturnType();
        Class<?> fieldArgClass = getRealClassFromType(aType.getActualTypeArguments()[0]);
        // Nested containers such as List<List<Item>> are not described. For List<Item> items, this
        // registers items -> Item and then parses Item.
        if (Collection.class.isAssignableFrom(fieldArgClass) || Map.class.isAssignableFrom(fieldArgClass)) continue;
        clazzDesc.putListPropertyType(propDesc.getName(), fieldArgClass);
        parseClazz(constructor, rep, fieldArgClass, parsedClazs);
      } else if (Map.class.isAssignableFrom(pclass)) {
        if (!(returnType instanceof ParameterizedType)) continue;
        ParameterizedType aType = (ParameterizedType) readMethod.getGenericReturnType();
        Type keyType = aType.getActualTypeArguments()[0];
        Class<?> keyClass = getRealClassFromType(keyType);

        Type valType = aType.getActualTypeArguments()[1];
        Class<?> valClass = getRealClassFromType(valType);
        // Only the value type is checked for nested containers. Map<String, Order> registers
        // String and Order, and the recursion returns at once for String because it is a global
        // tag.
        if (Collection.class.isAssignableFrom(valClass) || Map.class.isAssignableFrom(valClass)) continue;
        clazzDesc.putMapPropertyType(propDesc.getName(), keyClass, valClass);

        parseClazz(constructor, rep, keyClass, parsedClazs);
        parseClazz(constructor, rep, valClass, parsedClazs);
      } else {
        // Plain bean-typed properties are descended into so that their classes get tags too.
        parseClazz(constructor, rep, propDesc.getPropertyType(), parsedClazs);
      }
    }

    // Nested classes were registered above, so children are added before their parent.
    constructor.addTypeDescription(clazzDesc);
    rep.addClassTag(dataClazz, clazzTag);
  }

  /**
   * Reduces a type to a Class by unwrapping arrays and generics, e.g. List<Item>[] becomes
   * List<Item> and then List. A type variable or wildcard reaches the cast and throws
   * ClassCastException.
   */
  private static Class<?> getRealClassFromType(Type type) {
    if (type instanceof GenericArrayType) return getRealClassFromType(((GenericArrayType) type).getGenericComponentType());
    else if (type instanceof ParameterizedType) return getRealClassFromType(((ParameterizedType) type).getRawType());
    else return (Class<?>) type;
  }

  /**
   * Builds a constructor for one class. The representer filled in alongside it is thrown away, and
   * the result is stored under dataClazz.toString().
   */
  private static CustomSnakeYmlConstructor getConstructor(Class<?> dataClazz) {
    CustomSnakeYmlConstructor constructor = constructors.get(dataClazz);
    if (constructor != null) return constructor;
    constructor = new CustomSnakeYmlConstructor();
    parseClazz(constructor, new CustomSnakeYmlReprensenter(), dataClazz, new HashSet<Class<?>>());
    constructors.put(dataClazz.toString(), constructor);

    return constructor;
  }

  /**
   * Returns a constructor for type, merging it into currConstructor when one is passed. For
   * ParameterizedType it recurses over each type argument and threads the same accumulating
   * instance through every call.
   */
  private static CustomSnakeYmlConstructor getConstructor(Type type, CustomSnakeYmlConstructor currConstructor) {
    String typeName = type.toString();
    CustomSnakeYmlConstructor constructor = constructors.get(typeName);
    // A cached hit is merged rather than returned directly when accumulating, so descriptions from
    // several type arguments end up in one instance.
    if (constructor != null)  {
      if (currConstructor != null) {
        currConstructor.merge(constructor);
        return currConstructor;
      } else {
        return constructor;
      }
    }

    if (type instanceof Class<?>) {
      constructor = getConstructor((Class<?>) type);
      if (currConstructor != null) {
        currConstructor.merge(constructor);
        return currConstructor;
      } else {
        return constructor;
      }
    } else if (type instanceof ParameterizedType) {
      ParameterizedType aType = (ParameterizedType) type;
      // register a type description for the parameterized raw type unless it is a collection
      if (aType.getRawType() instanceof Class<?>) {
        Class<?> rclas = (Class<?>) aType.getRawType();
        if (!Set.class.isAssignableFrom(rclas) && !List.class.isAssignableFrom(rclas) && !Map.class.isAssignableFrom(rclas)) {
          if (currConstructor == null) {
            currConstructor = new CustomSnakeYmlConstructor();
          }
          // Describes the raw class of a generic bean such as Page<Order>, so that a tagged Page
          // can be built. Collection and map raw types need no description.
          currConstructor.addTypeDescription(new TypeDescription(rclas, RUBY_CLASS_TAG_PREFIX + rclas.getSimpleName()));
        }
      }

      Type[] fieldArgTypes = aType.getActualTypeArguments();
      if (currConstructor == null) currConstructor = new CustomSnakeYmlConstructor();
      for (Type fieldArgType : fieldArgTypes) {
        currConstructor = getConstructor(fieldArgType, currConstructor);
      }
    } else if (type instanceof GenericArrayType) {
      // The component type is resolved on its own and cached, then merged into the caller's
      // instance.
      constructor = getConstructor(((GenericArrayType) type).getGenericComponentType(), null);
      if (currConstructor != null) {
        currConstructor.merge(constructor);
      } else {
        currConstructor = constructor;
      }
    }
    // The accumulated instance is cached under the full generic name. The plain Class branch
    // returns before this line because the class overload caches its own result.
    constructors.put(type.toString(), currConstructor);
    return currConstructor;
  }

  private CustomSnakeYmlConstructor getConstructor(Type type) {
    return getConstructor(type, null);
  }

  /**
   * Same as the class constructor lookup, but keeps the representer. The CustomSnakeYmlConstructor
   * passed to parseClazz only receives descriptions and is discarded.
   */
  private static CustomSnakeYmlReprensenter getRepresenter(Class<?> dataClazz) {
    CustomSnakeYmlReprensenter rep = representers.get(dataClazz);
    if (rep != null) return rep;
    rep = new CustomSnakeYmlReprensenter();
    CustomSnakeYmlPropertyUtils propUtils = new CustomSnakeYmlPropertyUtils();
    rep.setPropertyUtils(propUtils);
    parseClazz(new CustomSnakeYmlConstructor(dataClazz), rep, dataClazz, new HashSet<Class<?>>());
    representers.put(dataClazz.toString(), rep);

    return rep;
  }

  /**
   * Mirrors the Type constructor lookup: it merges class tags for each type argument into one
   * representer, and every new representer gets CustomSnakeYmlPropertyUtils.
   */
  private static CustomSnakeYmlReprensenter getRepresenter(Type type, CustomSnakeYmlReprensenter currRep) {
    String typeName = type.toString();
    CustomSnakeYmlReprensenter rep = representers.get(typeName);
    if (rep != null) {
      if (currRep != null) {
        currRep.merge(rep);
        return currRep;
      } else {
        return rep;
      }
    }

    if (type instanceof Class<?>) {
      rep = getRepresenter((Class<?>) type);
      if (currRep != null) {
        currRep.merge(rep);
        return currRep;
      } else {
        return rep;
      }
    } else if (type instanceof ParameterizedType) {
      ParameterizedType aType = (ParameterizedType) type;
      if (aType.getRawType() instanceof Class<?>) {
        Class<?> rclas = (Class<?>) aType.getRawType();
        if (!Set.class.isAssignableFrom(rclas) && !List.class.isAssignableFrom(rclas) && !Map.class.isAssignableFrom(rclas)) {
          if (currRep == null) {
            currRep = new CustomSnakeYmlReprensenter();
            CustomSnakeYmlPropertyUtils propUtils = new CustomSnakeYmlPropertyUtils();
            currRep.setPropertyUtils(propUtils);
          }

          // Tags the raw generic class so a dumped Page<Order> is written as !ruby/object:Page.
          currRep.addClassTag(rclas, new Tag(RUBY_CLASS_TAG_PREFIX + rclas.getSimpleName()));
        }
      }

      Type[] fieldArgTypes = aType.getActualTypeArguments();
      if (currRep == null) {
        currRep = new CustomSnakeYmlReprensenter();
        currRep.setPropertyUtils(new CustomSnakeYmlPropertyUtils());
      }
      for (Type fieldArgType : fieldArgTypes) {
        currRep = getRepresenter(fieldArgType, currRep);
      }
    } else if (type instanceof GenericArrayType) {
      // Uses the one-argument overload, so the component's representer is built fresh before it is
      // merged.
      rep = getRepresenter(((GenericArrayType) type).getGenericComponentType());
      if (currRep != null) {
        currRep.merge(rep);
      } else {
        currRep = rep;
      }
    }

    representers.put(type.toString(), currRep);
    return currRep;
  }


  private static CustomSnakeYmlReprensenter getRepresenter(Type type) {
    return getRepresenter(type, null);
  }

  /**
   * With no type, the runtime class of data chooses the representer, so data must not be null here
   * or getClass() throws.
   */
  public byte[] serialize(Object data) {
    return serialize(null, data);
  }

  public byte[] serialize(Type type, Object data) {
    // Lets a void result with null data serialize to zero bytes instead of a YAML null document.
    if (type != null && type.toString().equals("void") && data == null) {
      return new byte[0];
    }

    CustomSnakeYmlReprensenter rep = null;
    if (type == null) rep = getRepresenter(data.getClass());
    else rep = getRepresenter(type);
    DumperOptions options = new DumperOptions();
    // Every document starts with an explicit "---" marker.
    options.setExplicitStart(true);
    Yaml yaml = new Yaml(rep, options);
    ByteArrayOutputStream byteO = new ByteArrayOutputStream();
    // OutputStreamWriter uses the platform default charset, which the String overloads below also
    // rely on when decoding.
    yaml.dump(data, new OutputStreamWriter(byteO));

    return byteO.toByteArray();
  }

  @SuppressWarnings("unchecked")
  public <T> T deserialize(Class<T> dataClazz, byte[] encoded) {
    // Uses load, not loadAs, so the root type comes from its tag. An untagged or mismatched
    // document fails only when the caller uses the unchecked cast result.
    CustomSnakeYmlConstructor constructor = getConstructor(dataClazz);
    Yaml yaml = new Yaml(constructor, new CustomSnakeYmlReprensenter(), new DumperOptions(), new CustomSnakeYmlResolver());
    Object yamlData = yaml.load(new ByteArrayInputStream(encoded));
    return ((T) yamlData);
  }

  @SuppressWarnings("unchecked")
  public Object deserialize(Type type, byte[] encoded) {
    CustomSnakeYmlConstructor constructor = getConstructor(type);
    Yaml yaml = new Yaml(constructor, new CustomSnakeYmlReprensenter(), new DumperOptions(), new CustomSnakeYmlResolver());
    Object yamlData = null;

    ByteArrayInputStream bais = new ByteArrayInputStream(encoded);
    if (type instanceof Class<?>) {
      Class<?> rclas = (Class<?>) type;
      // byte[] and primitives use their standard YAML tags. For other classes loadAs supplies the
      // root type, so an untagged mapping still becomes the requested bean.
      if (rclas == byte[].class || rclas.isPrimitive()) {
        yamlData = yaml.load(bais);
      } else {
        yamlData = yaml.loadAs(bais, rclas);
      }
    } else if (type instanceof GenericArrayType) {
      GenericArrayType catype = GenericArrayType.class.cast(type);
      if (Class.class.isInstance(catype.getGenericComponentType())) {
        Class<?> clazz = (Class<?>) Class.class.cast(catype.getGenericComponentType());
        if (clazz == String.class) {

          // Only String[] is loaded as a typed array. Other generic arrays fall through to plain
          // load, which gives SnakeYAML's default list for a sequence.
          yamlData = yaml.loadAs(bais, Array.newInstance(clazz, 0).getClass());

        } else {
          yamlData = yaml.load(bais);
        }
      } else {
        yamlData = yaml.load(bais);
      }
    } else {
      // For parameterized types the root object's type comes only from its tag or the resolver.
      // Generic arguments just contribute registered descriptions.
      yamlData = yaml.load(bais);
    }
    return yamlData;
  }

  @Override
  public String serializeAsString(Type type, Object data) {
    byte[] bytes = serialize(type, data);
    // Decodes with the platform default charset, which matches the writer in serialize.
    return new  String(bytes);
  }

  @Override
  public String serializeAsString(Object data) {
    return new String(serialize(data));
  }

  @Override
  public <T> T deserialize(Class<T> dataClazz, String encoded) {
    // getBytes uses the default charset, the same one serialize encodes with.
    return deserialize(dataClazz, encoded.getBytes());
  }

  @Override
  public Object deserialize(Type type, String encoded) {
    return deserialize(type, encoded.getBytes());
  }
}
