/*
 * Type annotation kept at runtime that names one class through its required modelClass member.
 */
package me.andpay.ma.sqlite.core.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Model {

	Class<?> modelClass();

}
