/*
 * Tells the caller what to do after a remote call fails: call again, return a value in place of
 * the error, or throw. Each factory method sets step to "0", "1" or "2"; catchAndReturn stores the
 * return value and throwException stores the exception in relObject. recall leaves relObject null.
 */
package me.andpay.ti.lnk.rpc;

public class NextStep {

  public static final String STEP_RECALL = "0";
  
  public static final String STEP_CATCH_AND_RETURN = "1";
  
  public static final String STEP_THROW = "2";
  
  private String step;
  
  private Object relObject;
  
  public static NextStep recall() {
    NextStep result = new NextStep();
    result.step = STEP_RECALL;
    return result;
  }
  
  public static NextStep catchAndReturn(Object returnValue) {
    NextStep result = new NextStep();
    result.step = STEP_CATCH_AND_RETURN;
    result.relObject = returnValue;
    return result;
  }
  
  public static NextStep throwException(Throwable ex) {
    NextStep result = new NextStep();
    result.step = STEP_THROW;
    result.relObject = ex;
    return result;
  }

  public String getStep() {
    return step;
  }

  public void setStep(String step) {
    this.step = step;
  }

  public Object getRelObject() {
    return relObject;
  }

  public void setRelObject(Object relObject) {
    this.relObject = relObject;
  }
  
}
