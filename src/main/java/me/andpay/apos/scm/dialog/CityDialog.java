/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package me.andpay.apos.scm.dialog;

public class CityDialog {

}
