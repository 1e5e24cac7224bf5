/*
 * Calls TestContext only through reflection, so there is no compile-time dependency on it. If the
 * class is missing or the call fails, the exception is swallowed and false or null is returned.
 */
package me.andpay.ti.test.api;

import java.lang.annotation.Annotation;

public class TestEnv {
  
  public static boolean isUnitTest() {
    boolean result = false;
    try {
      result = (Boolean) Class.forName("me.andpay.ti.test.context.TestContext").getMethod("isUnitTest").invoke(null);
      
    } catch (Exception e) {
      //do nothing
    }
    return result;
  }
  
  @SuppressWarnings("unchecked")
  public static <T extends Annotation> T getTestCaseAnnotation(Class<T> cls) {
    
    T annotation = null;
    try {
      annotation = (T) Class.forName("me.andpay.ti.test.context.TestContext")
          .getMethod("getTestCaseAnnotation", Class.class).invoke(null, cls);

    } catch (Exception e) {
    //do nothing
    }
    return annotation;
    
  }

}
