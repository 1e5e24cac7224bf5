/*
 * Runtime-retained field annotation marking the activity fields that
 * TiG2DataBindHelper.genModelData picks up by reflection.
 */
package me.andpay.timobileframework.g2.ui.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TiG2UIDataBind {

    public String propName();



}
