package me.andpay.ti.lnk.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * async: the call returns at once and the reply is not waited for. requestScopeCache: a non-null
 * result is reused for the same arguments in the same request scope.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LnkMethod {

	boolean async() default false;

	boolean requestScopeCache() default false;

}
