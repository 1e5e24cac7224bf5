/*
 * Eagerly creates registered classes: the first instance call asks the injector for each class in
 * registration order, and later calls on that object return at once.
 */
package me.andpay.timobileframework.roboguice;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责立即实例化的类。按注册顺序实例化。
 */
public class immediatelyInstanceGroup {
  /**
   * Static, so registrations are shared by every group object, while isInit belongs to each
   * object.
   */
  private static List<Class> instanceClasses = new ArrayList<Class>();
  private boolean isInit;
  
  public void register(Class instanceClass) {
    instanceClasses.add(instanceClass);
  }
  
  public void instance(Injector injector) {
    if(isInit)
      return ;
    
    for(Class instanceClass : instanceClasses) {
      injector.getInstance(instanceClass);
    }
    
    isInit = true;
  }
}
