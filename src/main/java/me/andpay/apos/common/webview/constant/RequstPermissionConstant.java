/*
 * Holds the request code used when asking for a permission.
 */
package me.andpay.apos.common.webview.constant;

public interface RequstPermissionConstant {

  // 获取通讯录权限
  int REQUEST_CODE_REQUEST_PERMISSION_READ_CONTACTS = 1001;

}
