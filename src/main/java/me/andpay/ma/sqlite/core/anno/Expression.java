/*
 * Field annotation kept at runtime that holds an operator string, a parameter name, a SQL format
 * string and a converter class, each with a default.
 */
package me.andpay.ma.sqlite.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.andpay.ma.sqlite.core.convert.DataConverter;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Expression {

	String operater() default "";

	String paraName() default "";
	
	String sqlformat() default "";
	
	Class<? extends DataConverter> dataConverter() default DataConverter.class;
}
