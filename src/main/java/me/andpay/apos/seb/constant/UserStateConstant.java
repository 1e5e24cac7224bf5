/*
 * Holds numbered states 1 to 10 for the user kinds named below. They cover invitation outcomes,
 * password reset and setup, skipping the login screen, registration, login, and registering a
 * second sub-merchant.
 */
package me.andpay.apos.seb.constant;

/**
 * 乙商户，服务商，卡点用户状态定义
 */
public class UserStateConstant {

    public static final int UNDER_INVITATION = 1;// 被邀请情况下
    public static final int REVOKED_INVITATION = 2;//被邀请撤销邀请
    public static final int EXPIRED_INVITATION = 3; //邀请过期
    public static final int NO_INVITATION = 4; //没有邀请异常
    public static final int RESET_PASSWORD = 5;// 忘记密码
    public static final int CAN_LOGIN = 6;// 跳过登陆界面，可登陆
    public static final int REGISTER = 7; //  注册
    public static final int LOGIN = 8; //   登陆
    public static final int SET_PASSWORD = 9; // 设置密码
    public static final int BROTHER_REGISTER = 10;//  用户打算注册第二个乙商户

}
