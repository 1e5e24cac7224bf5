/*
 * Operation-type codes; only "1", adding an agent user, is defined.
 */
package me.andpay.ac.consts.term;

/**
 * 终端管理-小台子分类 -添加子管理员/代理商账号 操作类型
 * 
 *
 */
public final class UserManOpTypes {
    /** 1：添加代理商用户 */
    public static final String ADD_USER = "1";

    private UserManOpTypes() {
        super();
    }
}
