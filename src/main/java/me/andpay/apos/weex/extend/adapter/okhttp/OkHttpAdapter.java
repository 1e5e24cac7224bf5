package me.andpay.apos.weex.extend.adapter.okhttp;

import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Makes the network requests of Weex pages through OkHttp, off the calling thread.
 */
public class OkHttpAdapter implements IWXHttpAdapter {

    private final OkHttpClient client = new OkHttpClient();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public OkHttpAdapter(Context context) {
    }

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        if (listener != null) {
            listener.onHttpStart();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                WXResponse wxResponse = new WXResponse();
                try {
                    OkHttpClient callClient = client.clone();
                    callClient.setReadTimeout(request.timeoutMs, TimeUnit.MILLISECONDS);
                    Request.Builder builder = new Request.Builder().url(request.url);
                    if (request.paramMap != null) {
                        for (Map.Entry<String, String> entry : request.paramMap.entrySet()) {
                            builder.header(entry.getKey(), entry.getValue());
                        }
                    }
                    String method = request.method == null ? "GET" : request.method.toUpperCase();
                    RequestBody body = null;
                    if (!"GET".equals(method) && !"HEAD".equals(method)) {
                        String contentType = request.paramMap == null ? null : request.paramMap.get("Content-Type");
                        body = RequestBody.create(MediaType.parse(contentType == null ? "application/x-www-form-urlencoded" : contentType),
                                request.body == null ? "" : request.body);
                    }
                    builder.method(method, body);
                    Response response = callClient.newCall(builder.build()).execute();
                    wxResponse.statusCode = String.valueOf(response.code());
                    wxResponse.originalData = response.body().bytes();
                } catch (Exception e) {
                    wxResponse.statusCode = "-1";
                    wxResponse.errorCode = "-1";
                    wxResponse.errorMsg = e.getMessage();
                }
                if (listener != null) {
                    listener.onHttpFinish(wxResponse);
                }
            }
        });
    }
}
