package me.andpay.timobileframework.mvc.form.validation.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Checks run on a form field after it is read from its widget.
 */
public interface FieldValidate {

	/**
	 * 必填, 空白字符串也不通过
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.FIELD})
	public @interface REQUIRED {
	}

	/**
	 * 字符串长度在min到max之间(含), 空值不检查
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.FIELD})
	public @interface STRRANGE {
		public int min();

		public int max();
	}

	/**
	 * 与同一表单中名为paramName的字段相等
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target({ElementType.FIELD})
	public @interface EQUALSFIELD {
		public String paramName();
	}

}
