/*
 * Checks a form's validation errors after dropping those for ignored field ids, then shows the
 * first remaining one in a PromptDialog and focuses the matching view. validate drives the flow:
 * filterError builds the list, and showErrorMsg reports only its head.
 */
package me.andpay.apos.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.form.validation.ValidateErrorInfo;

public class ValidateHelper {

  /**
   * 执行表单对象的验证，并在页面显示第一个验证的错误信息。
   * 
   * @param activity 要执行验证的activity对象
   * @param formBean 表单对象
   * @param ignores 忽略执行验证的字段
   * @return 当有错误信息时返回true，当没有错误信息时返回false
   */
  public static boolean validate(Activity activity, FormBean formBean, List<Integer> ignores) {
    List<ValidateErrorInfo> errorInfos = filterError(formBean.getErrors(), ignores);
    
    if(errorInfos != null && !errorInfos.isEmpty()) {
      ValidateErrorInfo errorInfo = errorInfos.get(0);
      showErrorMsg(activity, errorInfo);
      return true;
    }
    return false;
  }
  
  /**
   * A null ignores list means nothing is skipped. Null or empty errors yield an empty list, never
   * null, and the original error order is kept, which decides the error shown.
   */
  private static  List<ValidateErrorInfo> filterError(ValidateErrorInfo[] errors, 
      List<Integer> ignores) {
    List<Integer> myIgnores = ignores != null? ignores : new ArrayList<Integer>();
    List<ValidateErrorInfo> errorInfos = new ArrayList<ValidateErrorInfo>();
    if(errors != null && errors.length > 0) {
      for(ValidateErrorInfo ei : errors) {
        if(!myIgnores.contains(ei.getParamId())) {
            errorInfos.add(ei);
        }
      }
    }
    return errorInfos;
  }
  public static void showErrorMsg(Activity activity, ValidateErrorInfo errorInfo) {
    PromptDialog promptDialog = new PromptDialog(activity, null, errorInfo.getErrorDescription());
    // The error's paramId doubles as a view id in the activity's layout.
    activity.findViewById(errorInfo.getParamId()).requestFocus();
    promptDialog.show();
  }
  
}
