/*
 * Type annotation kept at runtime; only name is required, while updateDelete, version and
 * assetsDbFile default to true, 1 and false.
 */
package me.andpay.ma.sqlite.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface TableName {

	String name();

	boolean updateDelete() default true;

	/**
	 * 数据库执行的版本号
	 */
	int version() default 1;

	boolean assetsDbFile() default false;
}
