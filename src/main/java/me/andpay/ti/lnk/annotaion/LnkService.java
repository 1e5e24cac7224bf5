package me.andpay.ti.lnk.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface as a remote lnk service. The service id is the interface name unless
 * serviceId is given; serviceGroup picks the server address.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LnkService {

	String serviceId() default "";

	String serviceGroup() default "";

}
