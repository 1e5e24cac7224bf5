package me.andpay.apos.common.permission;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionRequestListener {

    /**
     * 权限已授予
     */
    void onGranted(List<String> permissions);

    /**
     * 用户拒绝或放弃
     */
    void onCanceled();
}
