package me.andpay.apos.lam.constant;

/**
 * 输入手机号流程
 */
public class InputFlow {

    /**
     * 新用户注册的流程
     */
    public static final String NEW_USER = "new_user";
    /**
     * 忘记密码的流程
     */
    public static final String FORGET_PASSWORD = "forget_password";
    /**
     * 更换用户的流程
     */
    public static final String CHANGE_USER = "change_user";


}
