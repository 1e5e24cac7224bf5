package me.andpay.timobileframework.util.tlv;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.andpay.timobileframework.sqlite.convert.DataConverter;

/**
 * 字段值与 TLV 值字节之间的转换器
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ConvertData {

	Class<? extends DataConverter> value();
}
