/*
 * Holds the app's custom Android permission names as string constants under the nested permission
 * class.
 */
package me.andpay.apos;

public final class Manifest {


  public static final class permission {





    public static final String JPUSH_MESSAGE = "me.andpay.apos.permission.JPUSH_MESSAGE";



    public static final String MIPUSH_RECEIVE = "me.andpay.apos.permission.MIPUSH_RECEIVE";



    public static final String PROCESS_PUSH_MSG = "me.andpay.apos.permission.PROCESS_PUSH_MSG";

  }

}
