package me.andpay.ma.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Name：ModuleClass
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleClass {
    /**
     * 指定其实现类
     * 必须继承或实现了{@link me.andpay.ma.module.IModule}接口
     */
    String value() default "";
}
