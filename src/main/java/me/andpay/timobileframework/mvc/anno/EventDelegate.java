package me.andpay.timobileframework.mvc.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds the listener interface delegateClass of the annotated view to an event controller. Each
 * listener call reaches the controller method of the same name, with the host and the form bean
 * put before the listener's own arguments.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface EventDelegate {

	public enum DelegateType {
		// 调用页面自身的方法
		method,
		// 调用事件控制器
		eventController
	}

	/**
	 * 设置监听的方法名, 为空时为 set + 监听接口名
	 */
	public String delegate() default "";

	/**
	 * 监听接口
	 */
	public Class<?> delegateClass();

	/**
	 * type为method时调用的页面方法名
	 */
	public String toMethod() default "";

	public Class<?> toEventController() default Object.class;

	public DelegateType type() default DelegateType.eventController;

	public boolean isNeedFormBean() default false;

	public boolean isPassFastClick() default false;

	/**
	 * 调用前依次执行的校验器
	 */
	public Class<?>[] validators() default {};

}
