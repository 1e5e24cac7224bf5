/*
 * Marks a class or interface with one status string, retained at runtime so it can be read
 * reflectively.
 */
package me.andpay.apos.tam.context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description 用于注解状态绑定哪个处理器的类或接口
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HandlerStatus {

    String status();
}
