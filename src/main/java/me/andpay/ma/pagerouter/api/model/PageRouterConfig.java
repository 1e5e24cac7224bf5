/*
 * Mutable bean of router defaults: a Weex folder, module and page key names, common Weex and web
 * action names, and an activity class. No field is validated or given a default, so any field left
 * unset reads as null.
 */
package me.andpay.ma.pagerouter.api.model;

/**
 * @描述: Router默认配置
 */
public class PageRouterConfig {

  private String weexFolder;

  private String moduleKeyName;

  private String pageKeyName;

  private String commonWeexAction;

  private String commonWebAction;

  /**
   * Raw Class type: nothing here checks which class is set, so callers must supply the one they
   * expect.
   */
  private Class activityClazz;

  public String getWeexFolder() {
    return weexFolder;
  }

  public void setWeexFolder(final String weexFolder) {
    this.weexFolder = weexFolder;
  }

  public String getModuleKeyName() {
    return moduleKeyName;
  }

  public void setModuleKeyName(final String moduleKeyName) {
    this.moduleKeyName = moduleKeyName;
  }

  public String getPageKeyName() {
    return pageKeyName;
  }

  public void setPageKeyName(final String pageKeyName) {
    this.pageKeyName = pageKeyName;
  }

  public String getCommonWeexAction() {
    return commonWeexAction;
  }

  public void setCommonWeexAction(final String commonWeexAction) {
    this.commonWeexAction = commonWeexAction;
  }

  public Class getActivityClazz() {
    return activityClazz;
  }

  public void setActivityClazz(final Class activityClazz) {
    this.activityClazz = activityClazz;
  }

  public String getCommonWebAction() {
    return commonWebAction;
  }

  public void setCommonWebAction(final String commonWebAction) {
    this.commonWebAction = commonWebAction;
  }
}
