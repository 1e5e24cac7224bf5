package me.andpay.timobileframework.mvc.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the view controllers that receive bus events while the annotated activity or fragment is
 * shown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ViewEventController {

	public Class<?>[] eventControllers();

}
