/*
 * Holds a list of flex field definitions; FLEX_FIELD_NAME equals the field's name.
 */
package me.andpay.apos.common.util;

import java.util.ArrayList;

import me.andpay.ac.term.api.base.FlexFieldDefine;

public class ClassTypes {
  public static final String FLEX_FIELD_NAME = "flexFieldDefine";

  public ArrayList<FlexFieldDefine> flexFieldDefine;
}
