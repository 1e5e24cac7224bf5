package com.prisalia.base;

import android.content.Context;

/**
 * 发起接口请求的页面：提供Context，请求期间显示和关闭等待提示。
 */
public interface FormInterface {

    Context getContext();

    void showProgress();

    void hideProgress();
}
