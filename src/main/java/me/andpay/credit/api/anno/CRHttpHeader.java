package me.andpay.credit.api.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * http header信息
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CRHttpHeader {
	
	/**
	 * 是否默认为IPAD http头
	 * @return
	 */
	boolean defaultIpadAgent() default true;
	
	/**
	 * Key of Http Header
	 */
	String[] key() default "Referer";
	
	/**
	 * Value of Http Header
	 */
	String[] val() default {};
	
}
