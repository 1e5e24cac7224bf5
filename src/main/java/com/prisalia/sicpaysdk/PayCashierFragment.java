package com.prisalia.sicpaysdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prisalia.base.BaseDoFragment;
import com.prisalia.base.PrisaliaActivity;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * 网页收银台：KEY_URL时打开该地址（非http地址交给对应的APP，如支付宝），
 * 否则把KEY_DATA的支付参数提交到服务器的快捷支付页面。
 * 返回时有支付参数的查询支付结果，结果原样交回上一页。
 */
public class PayCashierFragment extends BaseDoFragment {

    WebView mWebView;
    String mPayDataStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar.setTitle(getExtraStringFromBundle("KEY_TITLE"));
        mPayDataStr = getExtraStringFromBundle("KEY_DATA");
    }

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    NotesUtil.alert(mActivity, "未安装对应的支付应用");
                }
                return true;
            }
        });
        rootView = mWebView;

        String url = getExtraStringFromBundle("KEY_URL");
        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            String server = PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER");
            mWebView.postUrl(server + "interfaceWeb/appSDK/quickPay.do", buildPostData());
        }
    }

    byte[] buildPostData() {
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject payData = new JSONObject(mPayDataStr);
            Iterator<String> keys = payData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(key).append('=').append(URLEncoder.encode(payData.optString(key), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException | NullPointerException e) {
            return new byte[0];
        }
    }

    @Override
    protected void back() {
        if (mPayDataStr == null) {
            super.back();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_DATA", mPayDataStr);
        mActivity.startActivityForResult(PrisaliaActivity.intentForFragment(mActivity, PrisaliaPayResultFragment.class).putExtras(bundle),
                PrisaliaPayReusltUtil.PRISALIA_SDK_REQUST_PAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
