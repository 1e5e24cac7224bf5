/*
 * Field annotation kept at runtime, so reflection can read its column name and converter class;
 * both members have defaults.
 */
package me.andpay.ma.sqlite.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.andpay.ma.sqlite.core.convert.DataConverter;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

	String name() default "";

	// Defaults to the DataConverter interface itself rather than a concrete converter class.
	Class<? extends DataConverter> dataConverter() default DataConverter.class;
}
