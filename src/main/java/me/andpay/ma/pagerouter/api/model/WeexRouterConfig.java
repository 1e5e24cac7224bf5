/*
 * Mutable bean holding settings for routing to Weex pages: a folder, the key names used for module
 * and page, a common action string and an activity class. It only stores values, with no
 * validation, and every field starts as null until its setter is called.
 */
package me.andpay.ma.pagerouter.api.model;

public class WeexRouterConfig {
    private String weexFolder;
    private String moduleKeyName;
    private String pageKeyName;
    private String commonWeexAction ;
    /**
     * A raw Class, so any activity type can be stored without a generic check.
     */
    private Class activityClazz;

    public String getWeexFolder() {
        return weexFolder;
    }

    public void setWeexFolder(String weexFolder) {
        this.weexFolder = weexFolder;
    }

    public String getModuleKeyName() {
        return moduleKeyName;
    }

    public void setModuleKeyName(String moduleKeyName) {
        this.moduleKeyName = moduleKeyName;
    }

    public String getPageKeyName() {
        return pageKeyName;
    }

    public void setPageKeyName(String pageKeyName) {
        this.pageKeyName = pageKeyName;
    }

    public String getCommonWeexAction() {
        return commonWeexAction;
    }

    public void setCommonWeexAction(String commonWeexAction) {
        this.commonWeexAction = commonWeexAction;
    }

    public Class getActivityClazz() {
        return activityClazz;
    }

    public void setActivityClazz(Class activityClazz) {
        this.activityClazz = activityClazz;
    }
}
