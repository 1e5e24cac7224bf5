/*
 * Declares an empty service class with no fields or methods.
 */
package me.andpay.apos.common.service;

public class ABTestLocalService {

}
