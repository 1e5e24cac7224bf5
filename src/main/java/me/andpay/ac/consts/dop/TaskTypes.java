/*
 * Task type codes for data-ops tasks, each an R followed by a two-digit number.
 */
package me.andpay.ac.consts.dop;

public final class TaskTypes {
    private TaskTypes() {
    }

    //上送人工审核过的，黑名单
    public static final String RCS_PARTY_BLACK_LIST_IMPORT = "R00";
    //指定用户资料查询
    public static final String RCS_PARTY_INVESTIGATION = "R01";
}
