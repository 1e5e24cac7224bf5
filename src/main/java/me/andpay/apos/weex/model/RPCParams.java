package me.andpay.apos.weex.model;

import java.util.List;

/**
 * A page's service call: the service interface by package and class name, its lnk service group,
 * the method name and the method's arguments in order.
 */
public class RPCParams {

    private String packageName;

    private String className;

    private String groupName;

    private String methodName;

    private List<Object> args;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public List<Object> getArgs() {
        return args;
    }

    public void setArgs(List<Object> args) {
        this.args = args;
    }

    @Override
    public String toString() {
        return "RPCParams{" + packageName + "." + className + "#" + methodName + ", group=" + groupName + "}";
    }
}
