package me.andpay.credit.api.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表单的字段，对应html form中的input
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface CRFormData {
	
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
	
}
