/*
 * Runtime-retained annotation for fields that carries one required name string, which reflection
 * can read while the program runs.
 */
package me.andpay.ma.mposdriver.inner.api.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ICTag {
	
	String name();

}
