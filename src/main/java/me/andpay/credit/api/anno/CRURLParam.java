package me.andpay.credit.api.anno;

import static me.andpay.credit.api.common.CRRemoteMethodConstant.REMOTE_METHOD_KEY;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * URL http参数
 * 适配属性和方法
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface CRURLParam {
	
	/**
	 * 字段描述
	 * @return 字段描述
	 */
	String key() default "";
	
	/**
	 * 字段的value值
	 * @return
	 */
	String val() default "DEFAULT";
	
	
	/**
	 * URL常量参数Key
	 * @return
	 */
	String[] constantKeys() default REMOTE_METHOD_KEY;
	
	/**
	 * URL常量参数Value
	 * @return
	 */
	String[] constantVals() default {};
	
}
