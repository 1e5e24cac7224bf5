package com.prisalia.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * SDK页面的基类：init中创建rootView，标题栏按参数KEY_SHOW_TITLE显示（默认显示），
 * 返回按钮和返回键都调用back。
 */
public abstract class BaseDoFragment extends Fragment implements FormInterface, View.OnClickListener {

    protected Activity mActivity;
    protected PrisaliaActivity.ActionBar mActionBar;
    protected View rootView;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mActionBar = ((PrisaliaActivity) mActivity).getPrisaliaActionBar();
        mActionBar.setShowTitleBar(getArguments() == null || getArguments().getBoolean("KEY_SHOW_TITLE", true));
        mActionBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater, container, savedInstanceState);
        return rootView;
    }

    public abstract void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public String getExtraStringFromBundle(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    protected void back() {
        mActivity.finish();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
