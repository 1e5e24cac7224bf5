package com.prisalia.http.Interface;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.utils.NotesUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次接口请求：在后台线程POST报文，回到主线程后交给response处理。
 */
public abstract class BaseHttpInterfaceTask {

    protected FormInterface mBaseForm;
    protected String lastErrorMessage;

    public BaseHttpInterfaceTask(FormInterface form) {
        this.mBaseForm = form;
    }

    public abstract ContentValues BuildParams();

    public abstract String InterfaceName();

    public abstract void SuccCallBack(JSONObject body);

    public abstract HttpResponseBean getHttpResponseBean();

    protected abstract HttpRequestBean getRequestBean();

    public void RunRequest() {
        final HttpRequestBean requestBean = getRequestBean();
        final HttpResponseBean responseBean = getHttpResponseBean();
        final ContentValues params = BuildParams();
        final Handler handler = new Handler(Looper.getMainLooper());
        mBaseForm.showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    responseBean.parse(post(requestBean.getUrl(), requestBean.buildRequest(params)));
                } catch (Exception e) {
                    responseBean.setError("网络连接失败，请稍后重试");
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseForm.hideProgress();
                        response(responseBean);
                    }
                });
            }
        }).start();
    }

    public void response(HttpResponseBean httpResponseBean) {
        if (httpResponseBean.isSuccess()) {
            SuccCallBack(httpResponseBean.getResponse());
        } else {
            lastErrorMessage = httpResponseBean.getRespMsg();
            FailRequest();
        }
    }

    public void FailRequest() {
        NotesUtil.alert(mBaseForm.getContext(), lastErrorMessage);
    }

    private static String post(String url, String data) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int count;
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
