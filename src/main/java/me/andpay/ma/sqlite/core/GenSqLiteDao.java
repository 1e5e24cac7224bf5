package me.andpay.ma.sqlite.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.Expression;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.ma.sqlite.core.convert.DataConverter;

/**
 * 通用的SQLite DAO：表名取实体的@TableName，列取@Column字段，@ID字段为主键（整数主键自增）。
 * 查询条件取条件对象中值不为null的@Expression字段（列名paraName，运算符operater，默认"="；
 * sqlformat中的${value}以参数绑定）；条件对象继承Sorts时按其排序（"+pinYin"升序，"updateTime-"降序，
 * 多个用逗号分开）。没有给数据库名时以表名作数据库名；assetsDbFile的表用assets中同名的数据库文件。
 * 版本升级时，updateDelete的表删除重建，其余只补建缺少的表。
 * 实体也可用框架的@TableName（me.andpay.timobileframework.sqlite.anno）取表名，其表升级时删除重建。
 */
public class GenSqLiteDao<T, Q, K> extends SQLiteOpenHelper implements SqLiteDao<T, Q, K> {

	private static final Pattern QUOTED_VALUE = Pattern.compile("'([^']*)\\$\\{value\\}([^']*)'|\\$\\{value\\}");

	private static final com.fasterxml.jackson.databind.ObjectMapper JSON_MAPPER = new com.fasterxml.jackson.databind.ObjectMapper()
			.configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private static final Pattern SORT_ITEM = Pattern.compile("^([+-]?)(\\w+)([+-]?)$");

	protected final Class<T> modelClass;

	protected final String tableName;

	private final boolean updateDelete;

	private final boolean assetsDbFile;

	private final Context context;

	private final String databaseName;

	private final int version;

	private final List<Field> columns = new ArrayList<Field>();

	private Field idField;

	public GenSqLiteDao(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
			Class<T> modelClass) {
		super(context, name != null ? name : tableName(modelClass), factory, version);
		TableName table = modelClass.getAnnotation(TableName.class);
		this.context = context;
		this.modelClass = modelClass;
		this.tableName = tableName(modelClass);
		this.updateDelete = table == null || table.updateDelete();
		this.assetsDbFile = table != null && table.assetsDbFile();
		this.databaseName = name != null ? name : tableName;
		this.version = version;
		for (Class<?> cls = modelClass; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					columns.add(field);
					if (field.isAnnotationPresent(ID.class)) {
						idField = field;
					}
				}
			}
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (assetsDbFile) {
			return AssetsDatabaseManager.getManager(context).getDatabase(databaseName, version);
		}
		return super.getWritableDatabase();
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return assetsDbFile ? getWritableDatabase() : super.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			Field field = columns.get(i);
			sql.append(i > 0 ? ", " : "").append(columnName(field)).append(' ').append(sqlType(field));
			if (field == idField) {
				sql.append(" PRIMARY KEY").append(isIntegral(field.getType()) ? " AUTOINCREMENT" : "");
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (updateDelete) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
		onCreate(db);
	}

	@Override
	public T get(K primaryKey) {
		Cursor cursor = getReadableDatabase().query(tableName, null, columnName(requireId()) + " = ?",
				new String[] { String.valueOf(primaryKey) }, null, null, null);
		try {
			return cursor.moveToFirst() ? read(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A negative pageSize returns every row from startRow on.
	 */
	@Override
	public List<T> query(Q cond, long startRow, long pageSize) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		for (Class<?> cls = cond == null ? null : cond.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				Expression expression = field.getAnnotation(Expression.class);
				Object value = expression == null ? null : readField(field, cond);
				if (value != null) {
					where.append(where.length() > 0 ? " AND " : "")
							.append(condition(field, expression, toSqlValue(value, expression.dataConverter()), args));
				}
			}
		}
		String orderBy = cond instanceof Sorts ? orderBy(((Sorts) cond).getSorts()) : null;
		String limit = pageSize < 0 ? (startRow > 0 ? startRow + ", -1" : null) : startRow + ", " + pageSize;
		Cursor cursor = getReadableDatabase().query(tableName, null, where.length() == 0 ? null : where.toString(),
				args.toArray(new String[args.size()]), null, null, orderBy, limit);
		List<T> result = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				result.add(read(cursor));
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	/**
	 * A generated id is set back on the entity.
	 */
	@Override
	public long insert(T t) {
		long rowId = getWritableDatabase().insert(tableName, null, toValues(t, true));
		if (rowId != -1 && idField != null && unsetId(readField(idField, t)) && isIntegral(idField.getType())) {
			Class<?> type = idField.getType();
			writeField(idField, t, type == Long.class || type == long.class ? (Object) rowId : (Object) (int) rowId);
		}
		return rowId;
	}

	/**
	 * Fields left null keep what is stored.
	 */
	@Override
	public int update(T t) {
		Field id = requireId();
		return getWritableDatabase().update(tableName, toValues(t, false), columnName(id) + " = ?",
				new String[] { String.valueOf(readField(id, t)) });
	}

	@Override
	public long delete(K primaryKey) {
		return getWritableDatabase().delete(tableName, columnName(requireId()) + " = ?",
				new String[] { String.valueOf(primaryKey) });
	}

	/**
	 * A value inside a quoted literal of the sqlformat is bound with the literal's text around it,
	 * its doubled quotes read back as single ones; an unquoted one is bound as it is, each in the
	 * order it stands.
	 */
	private String condition(Field field, Expression expression, Object value, List<String> args) {
		if (expression.sqlformat().length() > 0) {
			Matcher matcher = QUOTED_VALUE.matcher(expression.sqlformat());
			StringBuffer sql = new StringBuffer();
			while (matcher.find()) {
				args.add(matcher.group(1) == null ? String.valueOf(value)
						: matcher.group(1) + String.valueOf(value).replace("''", "'") + matcher.group(2));
				matcher.appendReplacement(sql, "?");
			}
			matcher.appendTail(sql);
			return sql.toString();
		}
		String column = expression.paraName().length() > 0 ? expression.paraName() : field.getName();
		String operator = expression.operater().length() > 0 ? expression.operater() : "=";
		if (value instanceof Collection) {
			// A collection of values matches any of them: column in (?, ?, ...).
			StringBuilder marks = new StringBuilder();
			for (Object item : (Collection<?>) value) {
				marks.append(marks.length() > 0 ? ", ?" : "?");
				args.add(String.valueOf(item));
			}
			return column + " in (" + marks + ")";
		}
		args.add(String.valueOf(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value));
		return column + " " + operator + " ?";
	}

	private String orderBy(String sorts) {
		if (sorts == null || sorts.trim().length() == 0) {
			return null;
		}
		StringBuilder orderBy = new StringBuilder();
		for (String item : sorts.split(",")) {
			Matcher matcher = SORT_ITEM.matcher(item.trim());
			if (!matcher.matches()) {
				throw new IllegalArgumentException("bad sorts: " + sorts);
			}
			boolean desc = "-".equals(matcher.group(1)) || "-".equals(matcher.group(3));
			orderBy.append(orderBy.length() > 0 ? ", " : "").append(matcher.group(2)).append(desc ? " DESC" : " ASC");
		}
		return orderBy.toString();
	}

	private ContentValues toValues(T t, boolean insert) {
		ContentValues values = new ContentValues();
		for (Field field : columns) {
			Object value = readField(field, t);
			if (field == idField && (!insert || unsetId(value)) || !insert && value == null) {
				continue;
			}
			Object sqlValue = toSqlValue(value, field.getAnnotation(Column.class).dataConverter());
			String column = columnName(field);
			if (sqlValue == null) {
				values.putNull(column);
			} else if (sqlValue instanceof Boolean) {
				values.put(column, ((Boolean) sqlValue) ? 1 : 0);
			} else if (sqlValue instanceof Long || sqlValue instanceof Integer || sqlValue instanceof Short) {
				values.put(column, ((Number) sqlValue).longValue());
			} else if (sqlValue instanceof Double || sqlValue instanceof Float) {
				values.put(column, ((Number) sqlValue).doubleValue());
			} else if (sqlValue instanceof byte[]) {
				values.put(column, (byte[]) sqlValue);
			} else if (sqlValue instanceof Collection || sqlValue instanceof java.util.Map) {
				values.put(column, toJson(sqlValue));
			} else {
				values.put(column, sqlValue.toString());
			}
		}
		return values;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private T read(Cursor cursor) {
		T t;
		try {
			t = modelClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can not create " + modelClass.getName(), e);
		}
		for (Field field : columns) {
			int index = cursor.getColumnIndex(columnName(field));
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			DataConverter converter = converter(field.getAnnotation(Column.class).dataConverter());
			Class<?> type = field.getType();
			Object value;
			if (converter != null) {
				value = converter.convertToObj(cursor.getString(index));
			} else if (type == Integer.class || type == int.class) {
				value = cursor.getInt(index);
			} else if (type == Long.class || type == long.class) {
				value = cursor.getLong(index);
			} else if (type == Short.class || type == short.class) {
				value = cursor.getShort(index);
			} else if (type == Boolean.class || type == boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (type == Double.class || type == double.class) {
				value = cursor.getDouble(index);
			} else if (type == Float.class || type == float.class) {
				value = cursor.getFloat(index);
			} else if (type == byte[].class) {
				value = cursor.getBlob(index);
			} else if (Collection.class.isAssignableFrom(type) || java.util.Map.class.isAssignableFrom(type)) {
				value = fromJson(cursor.getString(index), field);
			} else {
				value = cursor.getString(index);
			}
			writeField(field, t, value);
		}
		return t;
	}

	/** Lists and maps are kept as JSON text and read back as the field's declared type. */
	private static String toJson(Object value) {
		try {
			return JSON_MAPPER.writeValueAsString(value);
		} catch (Exception e) {
			throw new RuntimeException("can not write " + value, e);
		}
	}

	private static Object fromJson(String json, Field field) {
		try {
			return JSON_MAPPER.readValue(json, JSON_MAPPER.getTypeFactory().constructType(field.getGenericType()));
		} catch (Exception e) {
			throw new RuntimeException("can not read " + field.getName(), e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object toSqlValue(Object value, Class<? extends DataConverter> converterClass) {
		DataConverter converter = converter(converterClass);
		return converter == null || value == null ? value : converter.convertToString(value);
	}

	@SuppressWarnings("rawtypes")
	private DataConverter converter(Class<? extends DataConverter> converterClass) {
		if (converterClass == DataConverter.class) {
			return null;
		}
		try {
			return converterClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("can not create " + converterClass.getName(), e);
		}
	}

	private String sqlType(Field field) {
		Class<?> type = field.getType();
		if (field.getAnnotation(Column.class).dataConverter() != DataConverter.class) {
			return "TEXT";
		}
		if (isIntegral(type) || type == Boolean.class || type == boolean.class) {
			return "INTEGER";
		}
		if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
			return "REAL";
		}
		return type == byte[].class ? "BLOB" : "TEXT";
	}

	private static String tableName(Class<?> modelClass) {
		TableName table = modelClass.getAnnotation(TableName.class);
		return table != null ? table.name()
				: modelClass.getAnnotation(me.andpay.timobileframework.sqlite.anno.TableName.class).name();
	}

	private static boolean isIntegral(Class<?> type) {
		return type == Integer.class || type == int.class || type == Long.class || type == long.class
				|| type == Short.class || type == short.class;
	}

	private static String columnName(Field field) {
		String name = field.getAnnotation(Column.class).name();
		return name.length() > 0 ? name : field.getName();
	}

	private boolean unsetId(Object value) {
		return value == null || idField.getType().isPrimitive() && isIntegral(idField.getType())
				&& ((Number) value).longValue() == 0;
	}

	private Field requireId() {
		if (idField == null) {
			throw new IllegalStateException(modelClass.getName() + " has no @ID column");
		}
		return idField;
	}

	private static Object readField(Field field, Object obj) {
		try {
			field.setAccessible(true);
			return field.get(obj);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Through the field's setter where the model has one (a setter may fill what it derives, as
	 * FlowInfoCard's main action from its JSON), else into the field.
	 */
	private static void writeField(Field field, Object obj, Object value) {
		String setter = "set" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
		try {
			try {
				obj.getClass().getMethod(setter, field.getType()).invoke(obj, value);
			} catch (NoSuchMethodException e) {
				field.set(obj, value);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
