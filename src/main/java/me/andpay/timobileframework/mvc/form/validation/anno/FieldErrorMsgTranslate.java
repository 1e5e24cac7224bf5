package me.andpay.timobileframework.mvc.form.validation.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Where the messages of a form's field errors come from. RESOURCE reads a properties file from the
 * class path, keyed by the field's ErrorCode or by field name and check, e.g. newPassword.REQUIRED.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface FieldErrorMsgTranslate {

	public enum TRANSTYPE {
		RESOURCE
	}

	public String resouceInfo();

	public TRANSTYPE transType();

}
