package me.andpay.timobileframework.mvc.form;

/**
 * Marks an activity or fragment whose widgets fill the form named by its FormBind.
 */
public interface ValueContainer {

}
