package me.andpay.timobileframework.util.tlv;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的 TLV 标签（十六进制，如 "9F26"）。index 决定编码时字段的先后。
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface TlvField {

	String value();

	int index();
}
